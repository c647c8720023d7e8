/*
 * Inflates or wraps the R.layout.item_flag tree and keeps typed references to its RelativeLayout
 * root and to checked_iv, flag_rl, name_tv and thumb_iv. flag_rl must be a RoundLayout from the
 * lsxlibrary views package. Both inflate overloads end in bind, the only caller of the private
 * constructor, so a returned binding never holds a null field. A missing child makes bind throw a
 * NullPointerException naming the first missing ID.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvetix.lsxlibrary.views.RoundLayout;
import com.milelia.emsfit.R;

public final class ItemFlagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkedIv;

  /**
   * Typed as RoundLayout, so the view with ID flag_rl must be that class or a subclass.
   */
  @NonNull
  public final RoundLayout flagRl;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView thumbIv;

  private ItemFlagBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkedIv,
      @NonNull RoundLayout flagRl, @NonNull TextView nameTv, @NonNull ImageView thumbIv) {
    this.rootView = rootView;
    this.checkedIv = checkedIv;
    this.flagRl = flagRl;
    this.nameTv = nameTv;
    this.thumbIv = thumbIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies layout params; if attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks checked_iv, flag_rl, name_tv and thumb_iv in that order and reports only the first that
   * is missing; for example, without flag_rl the message names flag_rl and the last two IDs are
   * never searched.
   */
  @NonNull
  public static ItemFlagBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checked_iv;
      ImageView checkedIv = rootView.findViewById(R.id.checked_iv);
      if (checkedIv == null) {
        break missingId;
      }

      id = R.id.flag_rl;
      // Assigning the found view to RoundLayout throws ClassCastException if flag_rl is some other
      // View type, which is a different failure from the missing-ID message.
      RoundLayout flagRl = rootView.findViewById(R.id.flag_rl);
      if (flagRl == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(R.id.name_tv);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.thumb_iv;
      ImageView thumbIv = rootView.findViewById(R.id.thumb_iv);
      if (thumbIv == null) {
        break missingId;
      }

      return new ItemFlagBinding((RelativeLayout) rootView, checkedIv, flagRl, nameTv, thumbIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
