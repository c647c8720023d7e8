/*
 * Inflates or wraps the R.layout.item_scene_details tree and keeps typed references to its
 * LinearLayout root and eight children. These include the download_rl RelativeLayout and a
 * CircleProgressView from the lsxlibrary views package, alongside TextViews and ImageViews. Both
 * inflate overloads end in bind, which is the only caller of the private constructor, so a
 * returned binding has every field non-null. A missing child makes bind throw a
 * NullPointerException naming the first missing ID, while a child of the wrong class fails with
 * ClassCastException at its assignment.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvetix.lsxlibrary.views.CircleProgressView;
import com.milelia.emsfit.R;

public final class ItemSceneDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The download_rl container itself, distinct from the downloadTv and progress views that bind
   * looks up separately by their own IDs.
   */
  @NonNull
  public final RelativeLayout downloadRl;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final TextView enNameTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView playIv;

  /**
   * Typed as CircleProgressView, so the view with ID progress_bar must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final CircleProgressView progressBar;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final ImageView thumbIv;

  /**
   * Private so that instances exist only after bind has null-checked all eight children; arguments
   * follow bind's lookup order.
   */
  private ItemSceneDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout downloadRl, @NonNull TextView downloadTv, @NonNull TextView enNameTv,
      @NonNull TextView nameTv, @NonNull ImageView playIv, @NonNull CircleProgressView progressBar,
      @NonNull TextView progressTv, @NonNull ImageView thumbIv) {
    this.rootView = rootView;
    this.downloadRl = downloadRl;
    this.downloadTv = downloadTv;
    this.enNameTv = enNameTv;
    this.nameTv = nameTv;
    this.playIv = playIv;
    this.progressBar = progressBar;
    this.progressTv = progressTv;
    this.thumbIv = thumbIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies layout params; if attachToParent is true, parent must
    // be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.item_scene_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the root and its descendants for eight IDs in a fixed order, from download_rl to
   * thumb_iv, and stops at the first null. For example, if progress_bar and progress_tv are both
   * absent, id holds R.id.progress_bar when the block is left, so only progress_bar is named.
   */
  @NonNull
  public static ItemSceneDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.download_rl;
      RelativeLayout downloadRl = rootView.findViewById(R.id.download_rl);
      if (downloadRl == null) {
        break missingId;
      }

      id = R.id.download_tv;
      TextView downloadTv = rootView.findViewById(R.id.download_tv);
      if (downloadTv == null) {
        break missingId;
      }

      id = R.id.en_name_tv;
      TextView enNameTv = rootView.findViewById(R.id.en_name_tv);
      if (enNameTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(R.id.name_tv);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIv = rootView.findViewById(R.id.play_iv);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Assigning the found view to CircleProgressView throws ClassCastException if progress_bar
      // is some other View type.
      CircleProgressView progressBar = rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = rootView.findViewById(R.id.progress_tv);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.thumb_iv;
      ImageView thumbIv = rootView.findViewById(R.id.thumb_iv);
      if (thumbIv == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ItemSceneDetailsBinding((LinearLayout) rootView, downloadRl, downloadTv, enNameTv,
          nameTv, playIv, progressBar, progressTv, thumbIv);
    }
    // getResourceName returns the full "package:type/entry" form and throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
