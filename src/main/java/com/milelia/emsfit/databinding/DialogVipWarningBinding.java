/*
 * Binds the dialog_vip_warning layout, a RelativeLayout root with the cancel_tv and ok_tv
 * TextViews. inflate builds the tree and delegates to bind, which yields an instance only once
 * both views are found, so the public fields are never null.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.milelia.emsfit.R;

public final class DialogVipWarningBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView okTv;

  private DialogVipWarningBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView okTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.okTv = okTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent sets layout params only; the addView below does any attaching and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_vip_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipWarningBinding bind(@NonNull View rootView) {
    int id;
    // cancel_tv is looked up first, so when both views are missing the exception reports
    // cancel_tv; id holds whichever lookup failed.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = rootView.findViewById(id);
      if (okTv == null) {
        break missingId;
      }

      return new DialogVipWarningBinding((RelativeLayout) rootView, cancelTv, okTv);
    }
    // getResourceName renders the id as its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
