/*
 * Holds typed references into the activity_scene layout: three TextViews and two ImageViews, a
 * RecyclerView and a TitleLayout, under a LinearLayout root. A view tree reaches bind either
 * through one of the inflate overloads or from a caller who passes it directly. bind looks up the
 * seven children in order, stops at the first one that is absent and throws, and otherwise hands
 * them all to the private constructor. The resulting object only exposes views; it keeps no other
 * state.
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

public final class ActivitySceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView enNameTv;

  @NonNull
  public final ImageView helpIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView openCourseTv;

  @NonNull
  public final RecyclerView rlv;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public final TitleLayout title;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view of the
   * declared type.
   */
  private ActivitySceneBinding(@NonNull LinearLayout rootView, @NonNull TextView enNameTv,
      @NonNull ImageView helpIv, @NonNull TextView nameTv, @NonNull TextView openCourseTv,
      @NonNull RecyclerView rlv, @NonNull ImageView thumbIv, @NonNull TitleLayout title) {
    this.rootView = rootView;
    this.enNameTv = enNameTv;
    this.helpIv = helpIv;
    this.nameTv = nameTv;
    this.openCourseTv = openCourseTv;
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
  public static ActivitySceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root keeps only the layout
    // params declared in its own layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; attaching happens in the next step, only when
    // asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.en_name_tv;
      TextView enNameTv = rootView.findViewById(id);
      if (enNameTv == null) {
        break missingId;
      }

      id = R.id.help_iv;
      ImageView helpIv = rootView.findViewById(id);
      if (helpIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.open_course_tv;
      TextView openCourseTv = rootView.findViewById(id);
      if (openCourseTv == null) {
        break missingId;
      }

      // rlv is looked up like any other child; bind does not set an adapter or layout manager on
      // it.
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

      // Last lookup. Reaching the return below means all seven ids resolved inside this tree.
      id = R.id.title;
      TitleLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new ActivitySceneBinding((LinearLayout) rootView, enNameTv, helpIv, nameTv,
          openCourseTv, rlv, thumbIv, title);
    }
    // id keeps the value from the lookup that failed. If en_name_tv and help_iv were found but
    // name_tv was not, the message names name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
