/*
 * Binds R.layout.activity_account_safety: inflate builds the layout, and bind looks up eight child
 * views by id and returns them as final fields beside the LinearLayout root. A screen calls
 * inflate, or bind on a view it already has, once and then uses fields such as logoutTv or
 * mobileTv directly. If any id is absent, bind throws a NullPointerException naming it rather than
 * returning a partly filled binding.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvetix.lsxlibrary.views.TitleLayout;
import com.milelia.emsfit.R;

/**
 * Holds the views of R.layout.activity_account_safety; all eight are required, and wxBindSwitchIv
 * shows the WeChat link through its selected state.
 */
public final class ActivityAccountSafetyBinding implements ViewBinding {
  /**
   * Private; callers reach the whole layout through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bindWeixinLl;

  @NonNull
  public final LinearLayout changeMobileLl;

  @NonNull
  public final LinearLayout changePasswordLl;

  @NonNull
  public final TextView logoutTv;

  @NonNull
  public final TextView mobileTv;

  @NonNull
  public final LinearLayout privacyPolicyLl;

  @NonNull
  public final TitleLayout title;

  @NonNull
  public final ImageView wxBindSwitchIv;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ActivityAccountSafetyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bindWeixinLl, @NonNull LinearLayout changeMobileLl,
      @NonNull LinearLayout changePasswordLl, @NonNull TextView logoutTv,
      @NonNull TextView mobileTv, @NonNull LinearLayout privacyPolicyLl, @NonNull TitleLayout title,
      @NonNull ImageView wxBindSwitchIv) {
    this.rootView = rootView;
    this.bindWeixinLl = bindWeixinLl;
    this.changeMobileLl = changeMobileLl;
    this.changePasswordLl = changePasswordLl;
    this.logoutTv = logoutTv;
    this.mobileTv = mobileTv;
    this.privacyPolicyLl = privacyPolicyLl;
    this.title = title;
    this.wxBindSwitchIv = wxBindSwitchIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSafetyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params. attachToParent true
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_account_safety, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSafetyBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still read the last id tried.
    int id;
    // Lookups run in field order and stop at the first null, so only one missing id is
    // reported.
    missingId: {
      id = R.id.bind_weixin_ll;
      // findViewById searches the whole subtree under rootView, so a child nested at any depth is
      // found.
      LinearLayout bindWeixinLl = rootView.findViewById(id);
      if (bindWeixinLl == null) {
        break missingId;
      }

      id = R.id.change_mobile_ll;
      LinearLayout changeMobileLl = rootView.findViewById(id);
      if (changeMobileLl == null) {
        break missingId;
      }

      id = R.id.change_password_ll;
      LinearLayout changePasswordLl = rootView.findViewById(id);
      if (changePasswordLl == null) {
        break missingId;
      }

      id = R.id.logout_tv;
      TextView logoutTv = rootView.findViewById(id);
      if (logoutTv == null) {
        break missingId;
      }

      id = R.id.mobile_tv;
      TextView mobileTv = rootView.findViewById(id);
      if (mobileTv == null) {
        break missingId;
      }

      id = R.id.privacy_policy_ll;
      LinearLayout privacyPolicyLl = rootView.findViewById(id);
      if (privacyPolicyLl == null) {
        break missingId;
      }

      id = R.id.title;
      // title uses a generic id and the first match in the subtree is taken, so a second view with
      // this id inside the layout would be skipped.
      TitleLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wx_bind_switch_iv;
      ImageView wxBindSwitchIv = rootView.findViewById(id);
      if (wxBindSwitchIv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which must match the top element of
      // activity_account_safety.
      return new ActivityAccountSafetyBinding((LinearLayout) rootView, bindWeixinLl, changeMobileLl,
          changePasswordLl, logoutTv, mobileTv, privacyPolicyLl, title, wxBindSwitchIv);
    }
    // Reached only through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with mobile_tv absent the first four lookups pass and the message ends in a
    // name of the form package:id/mobile_tv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
