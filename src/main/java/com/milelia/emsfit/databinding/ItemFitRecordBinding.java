/*
 * Inflates or wraps the R.layout.item_fit_record tree and keeps typed references to its
 * LinearLayout root and six TextView children: course_tv, date_tv, expend_tv, min_tv, scene_tv and
 * time_tv. Both inflate overloads end in bind, which is the only caller of the private
 * constructor, so a returned binding never holds a null field. A missing child makes bind throw a
 * NullPointerException naming the first missing ID.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.milelia.emsfit.R;

public final class ItemFitRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView expendTv;

  @NonNull
  public final TextView minTv;

  @NonNull
  public final TextView sceneTv;

  @NonNull
  public final TextView timeTv;

  /**
   * Private so that instances exist only after bind has null-checked all six children; arguments
   * follow bind's lookup order.
   */
  private ItemFitRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView courseTv,
      @NonNull TextView dateTv, @NonNull TextView expendTv, @NonNull TextView minTv,
      @NonNull TextView sceneTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.courseTv = courseTv;
    this.dateTv = dateTv;
    this.expendTv = expendTv;
    this.minTv = minTv;
    this.sceneTv = sceneTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFitRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFitRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies layout params; the optional addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_fit_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the root and its descendants for the six IDs in a fixed order and stops at the first
   * miss. For example, if expend_tv and time_tv are both absent, id still holds R.id.expend_tv
   * when the block is left, so only expend_tv is named and time_tv is never looked up. Each found
   * view must be a TextView, or the assignment throws ClassCastException.
   */
  @NonNull
  public static ItemFitRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.course_tv;
      TextView courseTv = rootView.findViewById(R.id.course_tv);
      if (courseTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = rootView.findViewById(R.id.date_tv);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.expend_tv;
      TextView expendTv = rootView.findViewById(R.id.expend_tv);
      if (expendTv == null) {
        break missingId;
      }

      id = R.id.min_tv;
      TextView minTv = rootView.findViewById(R.id.min_tv);
      if (minTv == null) {
        break missingId;
      }

      id = R.id.scene_tv;
      TextView sceneTv = rootView.findViewById(R.id.scene_tv);
      if (sceneTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(R.id.time_tv);
      if (timeTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all six lookups
      // have passed.
      return new ItemFitRecordBinding((LinearLayout) rootView, courseTv, dateTv, expendTv, minTv,
          sceneTv, timeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
