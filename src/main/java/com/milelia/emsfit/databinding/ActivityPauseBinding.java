/*
 * Holds typed references to thirteen child views of the activity_pause layout, among them a
 * CircleProgressView from the lsxlibrary views package. Unlike the LinearLayout-rooted bindings
 * beside it, the root here must be a RelativeLayout. The inflate methods inflate the layout and
 * pass its root to bind. bind resolves the views by id in declaration order and throws a
 * NullPointerException naming the first one not found.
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

public final class ActivityPauseBinding implements ViewBinding {
  /**
   * Root of the tree, typed RelativeLayout so getRoot returns that type without a cast at the call
   * site.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout continueLl;

  @NonNull
  public final TextView currentModeTv;

  @NonNull
  public final RelativeLayout downloadRl;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final ImageView nextIv;

  @NonNull
  public final LinearLayout nextLl;

  /**
   * Shares the progress_bar id used in activity_main, but here the view must be a
   * CircleProgressView.
   */
  @NonNull
  public final CircleProgressView progressBar;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final LinearLayout quitLl;

  @NonNull
  public final LinearLayout restartLl;

  @NonNull
  public final TextView sloganTv;

  @NonNull
  public final TextView switchModeAtv;

  @NonNull
  public final ImageView thumbIv;

  /**
   * Private; only bind calls it, after every argument has been found under the root.
   */
  private ActivityPauseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout continueLl, @NonNull TextView currentModeTv,
      @NonNull RelativeLayout downloadRl, @NonNull TextView downloadTv,
      @NonNull ImageView nextIv, @NonNull LinearLayout nextLl,
      @NonNull CircleProgressView progressBar, @NonNull TextView progressTv,
      @NonNull LinearLayout quitLl, @NonNull LinearLayout restartLl, @NonNull TextView sloganTv,
      @NonNull TextView switchModeAtv, @NonNull ImageView thumbIv) {
    this.rootView = rootView;
    this.continueLl = continueLl;
    this.currentModeTv = currentModeTv;
    this.downloadRl = downloadRl;
    this.downloadTv = downloadTv;
    this.nextIv = nextIv;
    this.nextLl = nextLl;
    this.progressBar = progressBar;
    this.progressTv = progressTv;
    this.quitLl = quitLl;
    this.restartLl = restartLl;
    this.sloganTv = sloganTv;
    this.switchModeAtv = switchModeAtv;
    this.thumbIv = thumbIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPauseBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached, so the caller is responsible for adding getRoot() to a container or
    // window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the layout root that bind needs. The manual
    // addView keeps attachToParent working, provided parent is non-null.
    View root = inflater.inflate(R.layout.activity_pause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPauseBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the break path reports the first failure. If
    // download_tv is absent, continue_ll through download_rl were found, the remaining nine are
    // skipped, and the message names download_tv.
    missingId: {
      id = R.id.continue_ll;
      LinearLayout continueLl = rootView.findViewById(id);
      if (continueLl == null) {
        break missingId;
      }

      id = R.id.current_mode_tv;
      TextView currentModeTv = rootView.findViewById(id);
      if (currentModeTv == null) {
        break missingId;
      }

      id = R.id.download_rl;
      RelativeLayout downloadRl = rootView.findViewById(id);
      if (downloadRl == null) {
        break missingId;
      }

      id = R.id.download_tv;
      TextView downloadTv = rootView.findViewById(id);
      if (downloadTv == null) {
        break missingId;
      }

      id = R.id.next_iv;
      ImageView nextIv = rootView.findViewById(id);
      if (nextIv == null) {
        break missingId;
      }

      id = R.id.next_ll;
      LinearLayout nextLl = rootView.findViewById(id);
      if (nextLl == null) {
        break missingId;
      }

      // The declared type is applied by a cast on the result. A view under this id that is not a
      // CircleProgressView therefore throws ClassCastException instead of the missing-view error.
      id = R.id.progress_bar;
      CircleProgressView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = rootView.findViewById(id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.quit_ll;
      LinearLayout quitLl = rootView.findViewById(id);
      if (quitLl == null) {
        break missingId;
      }

      id = R.id.restart_ll;
      LinearLayout restartLl = rootView.findViewById(id);
      if (restartLl == null) {
        break missingId;
      }

      id = R.id.slogan_tv;
      TextView sloganTv = rootView.findViewById(id);
      if (sloganTv == null) {
        break missingId;
      }

      id = R.id.switch_mode_atv;
      TextView switchModeAtv = rootView.findViewById(id);
      if (switchModeAtv == null) {
        break missingId;
      }

      id = R.id.thumb_iv;
      ImageView thumbIv = rootView.findViewById(id);
      if (thumbIv == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the layout's root is any other
      // type.
      return new ActivityPauseBinding((RelativeLayout) rootView, continueLl, currentModeTv,
          downloadRl, downloadTv, nextIv, nextLl, progressBar, progressTv, quitLl, restartLl,
          sloganTv, switchModeAtv, thumbIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
