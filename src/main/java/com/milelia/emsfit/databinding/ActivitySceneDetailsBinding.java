/*
 * Binds the activity_scene_details layout to three views: a RecyclerView, a SwipeRefreshLayout and
 * a TitleLayout, under a LinearLayout root. The inflate overloads create the tree and pass it to
 * bind. bind checks each id and throws on the first one missing, so any binding it returns is
 * complete.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.renvetix.lsxlibrary.views.TitleLayout;
import com.milelia.emsfit.R;

public final class ActivitySceneDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlv;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final TitleLayout title;

  /**
   * Reached only from bind, so rlv, srl and title are always present in the rootView tree.
   */
  private ActivitySceneDetailsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rlv,
      @NonNull SwipeRefreshLayout srl, @NonNull TitleLayout title) {
    this.rootView = rootView;
    this.rlv = rlv;
    this.srl = srl;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached, and the caller must add getRoot() to the screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only shapes the layout params. The view joins the parent only when
    // attachToParent is true, and that branch throws a NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.activity_scene_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // rlv and srl are found independently by id, so bind does not check whether rlv sits inside
      // srl.
      id = R.id.rlv;
      RecyclerView rlv = rootView.findViewById(id);
      if (rlv == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayout srl = rootView.findViewById(id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.title;
      TitleLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Requires a LinearLayout root element, or the cast throws a ClassCastException.
      return new ActivitySceneDetailsBinding((LinearLayout) rootView, rlv, srl, title);
    }
    // The message carries the resource name of the first failed lookup, for example srl if rlv was
    // found and srl was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
