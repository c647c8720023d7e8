/*
 * Binds the dialog_disconnect layout, a RelativeLayout root with the quit_tv and to_connect_tv
 * TextViews, as public fields. inflate creates the tree and passes it to bind, which builds the
 * binding only after both lookups succeed.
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

public final class DialogDisconnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView quitTv;

  @NonNull
  public final TextView toConnectTv;

  private DialogDisconnectBinding(@NonNull RelativeLayout rootView, @NonNull TextView quitTv,
      @NonNull TextView toConnectTv) {
    this.rootView = rootView;
    this.quitTv = quitTv;
    this.toConnectTv = toConnectTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens in the addView below when
    // attachToParent is true, and that call then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisconnectBinding bind(@NonNull View rootView) {
    int id;
    // A missing quit_tv is reported before to_connect_tv is ever looked up, since the block exits
    // on the first null with id holding that view.
    missingId: {
      id = R.id.quit_tv;
      TextView quitTv = rootView.findViewById(id);
      if (quitTv == null) {
        break missingId;
      }

      id = R.id.to_connect_tv;
      TextView toConnectTv = rootView.findViewById(id);
      if (toConnectTv == null) {
        break missingId;
      }

      return new DialogDisconnectBinding((RelativeLayout) rootView, quitTv, toConnectTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
