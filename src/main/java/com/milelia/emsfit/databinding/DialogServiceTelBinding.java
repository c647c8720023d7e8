/*
 * Binds the dialog_service_tel layout, a RelativeLayout root with three TextViews: call, cancel
 * and the telephone number text. Both inflate overloads build the tree and hand it to bind. bind
 * checks each child in turn and constructs an instance only when all three exist.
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

public final class DialogServiceTelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView callTv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView telNumberTv;

  private DialogServiceTelBinding(@NonNull RelativeLayout rootView, @NonNull TextView callTv,
      @NonNull TextView cancelTv, @NonNull TextView telNumberTv) {
    this.rootView = rootView;
    this.callTv = callTv;
    this.cancelTv = cancelTv;
    this.telNumberTv = telNumberTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServiceTelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServiceTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params, while attaching is left to the addView below; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_service_tel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServiceTelBinding bind(@NonNull View rootView) {
    int id;
    // The block exits on the first null lookup with id still on that view; if call_tv and
    // cancel_tv exist but tel_number_tv does not, the exception names tel_number_tv.
    missingId: {
      id = R.id.call_tv;
      TextView callTv = rootView.findViewById(id);
      if (callTv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.tel_number_tv;
      TextView telNumberTv = rootView.findViewById(id);
      if (telNumberTv == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout at the top of the layout.
      return new DialogServiceTelBinding((RelativeLayout) rootView, callTv, cancelTv, telNumberTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
