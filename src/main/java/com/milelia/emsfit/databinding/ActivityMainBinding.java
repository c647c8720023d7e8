/*
 * Holds typed references to the five child views of the activity_main layout, including a
 * RecyclerView and a TitleLayout from the lsxlibrary views package. The inflate methods inflate
 * the layout and pass its root to bind. bind resolves the views by id in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renvetix.lsxlibrary.views.TitleLayout;
import com.milelia.emsfit.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noDeviceLl;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView rescanIv;

  @NonNull
  public final RecyclerView rlv;

  @NonNull
  public final TitleLayout titleLayout;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noDeviceLl,
      @NonNull ProgressBar progressBar, @NonNull ImageView rescanIv, @NonNull RecyclerView rlv,
      @NonNull TitleLayout titleLayout) {
    this.rootView = rootView;
    this.noDeviceLl = noDeviceLl;
    this.progressBar = progressBar;
    this.rescanIv = rescanIv;
    this.rlv = rlv;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is not attached during inflation, so the returned view is this layout's root. A
    // true attachToParent requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_device_ll;
      LinearLayout noDeviceLl = rootView.findViewById(id);
      if (noDeviceLl == null) {
        break missingId;
      }

      // findViewById's result is cast to the declared type. A view under progress_bar that is not
      // a ProgressBar therefore throws ClassCastException rather than taking the missing-view
      // path.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rescan_iv;
      ImageView rescanIv = rootView.findViewById(id);
      if (rescanIv == null) {
        break missingId;
      }

      id = R.id.rlv;
      RecyclerView rlv = rootView.findViewById(id);
      if (rlv == null) {
        break missingId;
      }

      id = R.id.title_layout;
      TitleLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // Every lookup succeeded to get here; the root must be a LinearLayout for the cast.
      return new ActivityMainBinding((LinearLayout) rootView, noDeviceLl, progressBar, rescanIv,
          rlv, titleLayout);
    }
    // id still holds the lookup that failed, for example rescan_iv if that view was the first
    // absent. Its package:type/entry name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
