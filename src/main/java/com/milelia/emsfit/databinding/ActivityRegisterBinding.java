/*
 * Binds the activity_register layout to ten typed view references: four EditTexts, three
 * TextViews, an ImageView, a nested LinearLayout and a TitleLayout, all under a LinearLayout root.
 * Both inflate overloads build the tree and delegate to bind. bind resolves each child by id in a
 * fixed order and only constructs the binding once all ten are found; otherwise it throws, naming
 * the first missing id. Callers then read views straight from the public final fields, which never
 * change after construction.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvetix.lsxlibrary.views.TitleLayout;
import com.milelia.emsfit.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText authCodeEt;

  @NonNull
  public final EditText confirmPasswordEt;

  @NonNull
  public final TextView getAuthCodeTv;

  @NonNull
  public final EditText mobileEt;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final ImageView policyIv;

  @NonNull
  public final LinearLayout policyLl;

  @NonNull
  public final TextView policyTv;

  @NonNull
  public final TextView registerNowTv;

  @NonNull
  public final TitleLayout title;

  /**
   * Every argument is a view found under rootView by bind, which is the only caller, so no field
   * is ever null.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull EditText authCodeEt,
      @NonNull EditText confirmPasswordEt, @NonNull TextView getAuthCodeTv,
      @NonNull EditText mobileEt, @NonNull EditText passwordEt, @NonNull ImageView policyIv,
      @NonNull LinearLayout policyLl, @NonNull TextView policyTv,
      @NonNull TextView registerNowTv, @NonNull TitleLayout title) {
    this.rootView = rootView;
    this.authCodeEt = authCodeEt;
    this.confirmPasswordEt = confirmPasswordEt;
    this.getAuthCodeTv = getAuthCodeTv;
    this.mobileEt = mobileEt;
    this.passwordEt = passwordEt;
    this.policyIv = policyIv;
    this.policyLl = policyLl;
    this.policyTv = policyTv;
    this.registerNowTv = registerNowTv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params come only from the layout file, and the returned root is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. That root is what bind needs. When attachToParent is true, a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // The lookups run in this order, and that order decides which id is reported when more than
      // one is missing. If both auth_code_et and title are absent, only auth_code_et appears in
      // the message.
      id = R.id.auth_code_et;
      EditText authCodeEt = rootView.findViewById(id);
      if (authCodeEt == null) {
        break missingId;
      }

      id = R.id.confirm_password_et;
      EditText confirmPasswordEt = rootView.findViewById(id);
      if (confirmPasswordEt == null) {
        break missingId;
      }

      id = R.id.get_auth_code_tv;
      TextView getAuthCodeTv = rootView.findViewById(id);
      if (getAuthCodeTv == null) {
        break missingId;
      }

      id = R.id.mobile_et;
      EditText mobileEt = rootView.findViewById(id);
      if (mobileEt == null) {
        break missingId;
      }

      id = R.id.password_et;
      EditText passwordEt = rootView.findViewById(id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.policy_iv;
      ImageView policyIv = rootView.findViewById(id);
      if (policyIv == null) {
        break missingId;
      }

      id = R.id.policy_ll;
      // policyLl is a LinearLayout nested somewhere below the root. It is a separate view from the
      // root LinearLayout returned by getRoot.
      LinearLayout policyLl = rootView.findViewById(id);
      if (policyLl == null) {
        break missingId;
      }

      id = R.id.policy_tv;
      TextView policyTv = rootView.findViewById(id);
      if (policyTv == null) {
        break missingId;
      }

      id = R.id.register_now_tv;
      TextView registerNowTv = rootView.findViewById(id);
      if (registerNowTv == null) {
        break missingId;
      }

      // R.id.title is one app-wide integer, so other layouts can reuse this id. findViewById only
      // searches this tree and returns the first match it finds.
      id = R.id.title;
      TitleLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This line runs only after all ten lookups succeed. The cast requires the layout's root to
      // be a LinearLayout.
      return new ActivityRegisterBinding((LinearLayout) rootView, authCodeEt, confirmPasswordEt,
          getAuthCodeTv, mobileEt, passwordEt, policyIv, policyLl, policyTv, registerNowTv, title);
    }
    // getResourceName turns the integer id into its full package:id/entry name, so the message
    // shows for example id/policy_tv rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
