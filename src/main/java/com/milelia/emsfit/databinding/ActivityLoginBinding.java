/*
 * Holds typed references to the eight child views of the activity_login layout: text fields,
 * clickable text views and image views. Both inflate methods funnel into bind, which also accepts
 * a tree inflated elsewhere. bind looks the views up by id in declaration order and constructs the
 * binding only once all eight are present. A missing view stops the lookup and is reported by its
 * resource name.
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

import com.milelia.emsfit.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView findPasswordTv;

  @NonNull
  public final EditText mobileEt;

  @NonNull
  public final TextView openTv;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final ImageView qqIv;

  @NonNull
  public final TextView registerTv;

  @NonNull
  public final ImageView wechatIv;

  @NonNull
  public final ImageView weiboIv;

  /**
   * Reached only from bind, so each argument is a view already found under rootView.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView findPasswordTv, @NonNull EditText mobileEt, @NonNull TextView openTv,
      @NonNull EditText passwordEt, @NonNull ImageView qqIv, @NonNull TextView registerTv,
      @NonNull ImageView wechatIv, @NonNull ImageView weiboIv) {
    this.rootView = rootView;
    this.findPasswordTv = findPasswordTv;
    this.mobileEt = mobileEt;
    this.openTv = openTv;
    this.passwordEt = passwordEt;
    this.qqIv = qqIv;
    this.registerTv = registerTv;
    this.wechatIv = wechatIv;
    this.weiboIv = weiboIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The result is not attached to anything, and the root's
    // layout attributes have no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this layout's root rather than the parent. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // If, say, password_et is absent, the first three lookups succeed, id is left on password_et
    // when the break fires, and qq_iv through weibo_iv are never looked up.
    missingId: {
      id = R.id.find_password_tv;
      TextView findPasswordTv = rootView.findViewById(id);
      if (findPasswordTv == null) {
        break missingId;
      }

      id = R.id.mobile_et;
      EditText mobileEt = rootView.findViewById(id);
      if (mobileEt == null) {
        break missingId;
      }

      id = R.id.open_tv;
      TextView openTv = rootView.findViewById(id);
      if (openTv == null) {
        break missingId;
      }

      id = R.id.password_et;
      EditText passwordEt = rootView.findViewById(id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.qq_iv;
      ImageView qqIv = rootView.findViewById(id);
      if (qqIv == null) {
        break missingId;
      }

      id = R.id.register_tv;
      TextView registerTv = rootView.findViewById(id);
      if (registerTv == null) {
        break missingId;
      }

      id = R.id.wechat_iv;
      ImageView wechatIv = rootView.findViewById(id);
      if (wechatIv == null) {
        break missingId;
      }

      id = R.id.weibo_iv;
      ImageView weiboIv = rootView.findViewById(id);
      if (weiboIv == null) {
        break missingId;
      }

      // Casting throws ClassCastException unless the layout root is a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, findPasswordTv, mobileEt, openTv,
          passwordEt, qqIv, registerTv, wechatIv, weiboIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
