/*
 * Holds typed references into the activity_train_catalog layout: four TextViews, a RecyclerView,
 * an ImageView and a TitleLayout, under a LinearLayout root. The inflate overloads build the tree
 * and hand it to bind. bind walks the seven ids in a fixed order, throws on the first absent one,
 * and otherwise creates the binding with every reference set. The public final fields are the only
 * way callers reach these views; the binding holds nothing else.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renvetix.lsxlibrary.views.TitleLayout;
import com.milelia.emsfit.R;

public final class ActivityTrainCatalogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView enNameTv;

  @NonNull
  public final TextView groupTv;

  @NonNull
  public final TextView introTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RecyclerView rlv;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public final TitleLayout title;

  /**
   * Private and called only from bind, after each lookup has returned a view of the declared type.
   */
  private ActivityTrainCatalogBinding(@NonNull LinearLayout rootView, @NonNull TextView enNameTv,
      @NonNull TextView groupTv, @NonNull TextView introTv, @NonNull TextView nameTv,
      @NonNull RecyclerView rlv, @NonNull ImageView thumbIv, @NonNull TitleLayout title) {
    this.rootView = rootView;
    this.enNameTv = enNameTv;
    this.groupTv = groupTv;
    this.introTv = introTv;
    this.nameTv = nameTv;
    this.rlv = rlv;
    this.thumbIv = thumbIv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the parent's layout params apply without
    // attaching yet. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_train_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainCatalogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // This lookup order decides the error message. If intro_tv and thumb_iv are both missing,
      // only intro_tv is reported, because the block exits at the first null.
      id = R.id.en_name_tv;
      TextView enNameTv = rootView.findViewById(id);
      if (enNameTv == null) {
        break missingId;
      }

      id = R.id.group_tv;
      TextView groupTv = rootView.findViewById(id);
      if (groupTv == null) {
        break missingId;
      }

      id = R.id.intro_tv;
      TextView introTv = rootView.findViewById(id);
      if (introTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.rlv;
      RecyclerView rlv = rootView.findViewById(id);
      if (rlv == null) {
        break missingId;
      }

      id = R.id.thumb_iv;
      ImageView thumbIv = rootView.findViewById(id);
      if (thumbIv == null) {
        break missingId;
      }

      id = R.id.title;
      TitleLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All seven views were found. The root must still be a LinearLayout, or this cast throws a
      // ClassCastException.
      return new ActivityTrainCatalogBinding((LinearLayout) rootView, enNameTv, groupTv, introTv,
          nameTv, rlv, thumbIv, title);
    }
    // getResourceName gives the full package:id/entry name of the id that failed, which reads more
    // clearly than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
