/*
 * Inflates or wraps the R.layout.item_scene tree and keeps typed references to its RelativeLayout
 * root and its intro_tv, name_tv and thumb_iv children. These are the same three IDs that
 * ItemCatalogBinding requires; only the root type differs. Both inflate overloads end in bind, the
 * only caller of the private constructor, so a returned binding never holds a null field.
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

import com.milelia.emsfit.R;

public final class ItemSceneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView introTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView thumbIv;

  private ItemSceneBinding(@NonNull RelativeLayout rootView, @NonNull TextView introTv,
      @NonNull TextView nameTv, @NonNull ImageView thumbIv) {
    this.rootView = rootView;
    this.introTv = introTv;
    this.nameTv = nameTv;
    this.thumbIv = thumbIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies layout params; the optional addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up intro_tv, name_tv and thumb_iv in order and stops at the first miss, leaving id set
   * to that view's ID. For example, if name_tv is absent, the message names name_tv and thumb_iv
   * is not searched.
   */
  @NonNull
  public static ItemSceneBinding bind(@NonNull View rootView) {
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

      // Because the child IDs match ItemCatalogBinding, a LinearLayout-rooted tree passes every
      // lookup and fails only here with ClassCastException.
      return new ItemSceneBinding((RelativeLayout) rootView, introTv, nameTv, thumbIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
