/*
 * Inflates or wraps the R.layout.item_device tree and keeps typed references to its LinearLayout
 * root and its dev_name_tv, dot_iv and status_tv children. Every path goes through bind to the
 * private constructor, so a returned binding has no null field. A missing child makes bind throw a
 * NullPointerException naming the first missing ID.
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

import com.milelia.emsfit.R;

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView devNameTv;

  @NonNull
  public final ImageView dotIv;

  @NonNull
  public final TextView statusTv;

  private ItemDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView devNameTv,
      @NonNull ImageView dotIv, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.devNameTv = devNameTv;
    this.dotIv = dotIv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies layout params; if attachToParent is true, parent must
    // be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up dev_name_tv, then dot_iv, then status_tv; the first null leaves the block with id
   * still set to that view's ID. For example, if dot_iv is absent, status_tv is never searched and
   * the message names dot_iv.
   */
  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dev_name_tv;
      TextView devNameTv = rootView.findViewById(R.id.dev_name_tv);
      if (devNameTv == null) {
        break missingId;
      }

      id = R.id.dot_iv;
      ImageView dotIv = rootView.findViewById(R.id.dot_iv);
      if (dotIv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = rootView.findViewById(R.id.status_tv);
      if (statusTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it is reached only
      // after all three lookups succeed.
      return new ItemDeviceBinding((LinearLayout) rootView, devNameTv, dotIv, statusTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
