/*
 * Binds the activity_fit_details layout, whose root is a RelativeLayout, to eight typed child
 * fields, one of them a MyJzvdStd view. Both inflate overloads end in bind. bind checks each id in
 * field order and either builds the immutable binding or throws a NullPointerException carrying
 * the resource name of the first id that returned null. getRoot returns the RelativeLayout root,
 * ready to be placed into a window or container.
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

import com.milelia.emsfit.MyJzvdStd;
import com.milelia.emsfit.R;

public final class ActivityFitDetailsBinding implements ViewBinding {
  /**
   * The root's declared type, and getRoot's narrowed return type, are RelativeLayout, so a caller
   * gets the root without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyJzvdStd jzVideo;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ImageView minusIv;

  @NonNull
  public final ImageView pauseStartIv;

  @NonNull
  public final LinearLayout pauseStartLl;

  @NonNull
  public final ImageView plusIv;

  @NonNull
  public final LinearLayout quitLl;

  /**
   * Private, and reached only from bind once all eight views are known to be non-null.
   */
  private ActivityFitDetailsBinding(@NonNull RelativeLayout rootView, @NonNull MyJzvdStd jzVideo,
      @NonNull TextView levelTv, @NonNull LinearLayout ll, @NonNull ImageView minusIv,
      @NonNull ImageView pauseStartIv, @NonNull LinearLayout pauseStartLl,
      @NonNull ImageView plusIv, @NonNull LinearLayout quitLl) {
    this.rootView = rootView;
    this.jzVideo = jzVideo;
    this.levelTv = levelTv;
    this.ll = ll;
    this.minusIv = minusIv;
    this.pauseStartIv = pauseStartIv;
    this.pauseStartLl = pauseStartLl;
    this.plusIv = plusIv;
    this.quitLl = quitLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFitDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFitDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root; a non-null parent still lends
    // its layout params.
    View root = inflater.inflate(R.layout.activity_fit_details, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so a true flag with a null parent cannot work.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFitDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw with id set to that view's id. If jz_video and
    // quit_ll are both missing, jz_video is reported because it is checked first.
    missingId: {
      id = R.id.jz_video;
      // findViewById is generic, so the result is cast to MyJzvdStd on assignment. A view with
      // this id but of another class throws ClassCastException here instead of being reported as
      // missing.
      MyJzvdStd jzVideo = rootView.findViewById(id);
      if (jzVideo == null) {
        break missingId;
      }

      id = R.id.level_tv;
      TextView levelTv = rootView.findViewById(id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.minus_iv;
      ImageView minusIv = rootView.findViewById(id);
      if (minusIv == null) {
        break missingId;
      }

      id = R.id.pause_start_iv;
      ImageView pauseStartIv = rootView.findViewById(id);
      if (pauseStartIv == null) {
        break missingId;
      }

      id = R.id.pause_start_ll;
      LinearLayout pauseStartLl = rootView.findViewById(id);
      if (pauseStartLl == null) {
        break missingId;
      }

      id = R.id.plus_iv;
      ImageView plusIv = rootView.findViewById(id);
      if (plusIv == null) {
        break missingId;
      }

      id = R.id.quit_ll;
      LinearLayout quitLl = rootView.findViewById(id);
      if (quitLl == null) {
        break missingId;
      }

      // The root cast to RelativeLayout throws ClassCastException if the layout's top element has
      // another type.
      return new ActivityFitDetailsBinding((RelativeLayout) rootView, jzVideo, levelTv, ll, minusIv,
          pauseStartIv, pauseStartLl, plusIv, quitLl);
    }
    // Resolves the last id tried into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
