/*
 * Binds the views of the activity_change_pwd_and_mobile layout to typed public fields, so a caller
 * reads each child without its own lookups. Every path runs through bind: the inflate overloads
 * build the view tree and hand its root to bind, and a caller can also call bind directly on a
 * tree that already exists. bind searches the root for ten required ids in a fixed order and
 * returns one immutable holder with all of them. If any id is not found, it throws a
 * NullPointerException that names the first missing id.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvetix.lsxlibrary.views.TitleLayout;
import com.milelia.emsfit.R;

public final class ActivityChangePwdAndMobileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed view to LinearLayout, so the
   * layout's top element must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText authCodeEt;

  @NonNull
  public final LinearLayout changeMobileLl;

  @NonNull
  public final TextView commitTv;

  @NonNull
  public final EditText confirmPasswordEt;

  @NonNull
  public final TextView getAuthCodeTv;

  @NonNull
  public final EditText mobileEt;

  @NonNull
  public final EditText oldPwdEt;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final LinearLayout pwdLl;

  @NonNull
  public final TitleLayout title;

  /**
   * Private so that instances come only from bind, after every lookup has returned non-null, which
   * is what makes the NonNull fields hold.
   */
  private ActivityChangePwdAndMobileBinding(@NonNull LinearLayout rootView,
      @NonNull EditText authCodeEt, @NonNull LinearLayout changeMobileLl,
      @NonNull TextView commitTv, @NonNull EditText confirmPasswordEt,
      @NonNull TextView getAuthCodeTv, @NonNull EditText mobileEt, @NonNull EditText oldPwdEt,
      @NonNull EditText passwordEt, @NonNull LinearLayout pwdLl, @NonNull TitleLayout title) {
    this.rootView = rootView;
    this.authCodeEt = authCodeEt;
    this.changeMobileLl = changeMobileLl;
    this.commitTv = commitTv;
    this.confirmPasswordEt = confirmPasswordEt;
    this.getAuthCodeTv = getAuthCodeTv;
    this.mobileEt = mobileEt;
    this.oldPwdEt = oldPwdEt;
    this.passwordEt = passwordEt;
    this.pwdLl = pwdLl;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePwdAndMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the root gets no layout params from a container and
    // is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePwdAndMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflating with true would return the parent rather
    // than the layout's own root, and bind needs the root; the parent, if given, still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_change_pwd_and_mobile, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and parent is then used directly, so that
      // combination needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePwdAndMobileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still holding the failed id, skipping the return and
    // landing on the throw. Because lookups run in this order, if both mobile_et and password_et
    // are absent only mobile_et is reported.
    missingId: {
      id = R.id.auth_code_et;
      EditText authCodeEt = rootView.findViewById(id);
      if (authCodeEt == null) {
        break missingId;
      }

      id = R.id.change_mobile_ll;
      LinearLayout changeMobileLl = rootView.findViewById(id);
      if (changeMobileLl == null) {
        break missingId;
      }

      id = R.id.commit_tv;
      TextView commitTv = rootView.findViewById(id);
      if (commitTv == null) {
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

      id = R.id.old_pwd_et;
      EditText oldPwdEt = rootView.findViewById(id);
      if (oldPwdEt == null) {
        break missingId;
      }

      id = R.id.password_et;
      EditText passwordEt = rootView.findViewById(id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.pwd_ll;
      LinearLayout pwdLl = rootView.findViewById(id);
      if (pwdLl == null) {
        break missingId;
      }

      id = R.id.title;
      TitleLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout, even
      // when every child was found.
      return new ActivityChangePwdAndMobileBinding((LinearLayout) rootView, authCodeEt,
          changeMobileLl, commitTv, confirmPasswordEt, getAuthCodeTv, mobileEt, oldPwdEt,
          passwordEt, pwdLl, title);
    }
    // getResourceName gives the full package:type/entry form of the id, such as one ending in
    // id/auth_code_et, which is more useful in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so neither inflate nor bind declares a checked failure to
    // its callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
