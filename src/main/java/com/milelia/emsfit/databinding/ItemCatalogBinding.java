/*
 * Inflates or wraps the R.layout.item_catalog tree and keeps typed references to its LinearLayout
 * root and its intro_tv, name_tv and thumb_iv children. Both inflate overloads end in bind, the
 * only caller of the private constructor, so a returned binding never holds a null field; a
 * missing child makes bind throw a NullPointerException naming its ID.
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

public final class ItemCatalogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView introTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView thumbIv;

  private ItemCatalogBinding(@NonNull LinearLayout rootView, @NonNull TextView introTv,
      @NonNull TextView nameTv, @NonNull ImageView thumbIv) {
    this.rootView = rootView;
    this.introTv = introTv;
    this.nameTv = nameTv;
    this.thumbIv = thumbIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies layout params; attaching, if requested, happens next
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks intro_tv, name_tv and thumb_iv in that order and reports only the first one missing;
   * for example, with only thumb_iv absent, the message names thumb_iv. The LinearLayout cast runs
   * only after all three lookups succeed, and it throws ClassCastException instead of this message
   * if the root is of another type.
   */
  @NonNull
  public static ItemCatalogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.intro_tv;
      TextView introTv = rootView.findViewById(R.id.intro_tv);
      if (introTv == null) {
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

      return new ItemCatalogBinding((LinearLayout) rootView, introTv, nameTv, thumbIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
