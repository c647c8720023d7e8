/*
 * Binds the activity_fit_result layout, with a RelativeLayout root, to eleven typed child views:
 * images, texts, a LinearLayout, a nested RelativeLayout and a TitleLayout. Callers go through
 * inflate, which builds the tree and delegates to bind, or call bind on an existing tree. bind
 * resolves every id in a fixed order and returns one immutable holder. If any id is missing, it
 * throws a NullPointerException that names the first absent id, so the binding is never partly
 * filled.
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

import com.renvetix.lsxlibrary.views.TitleLayout;
import com.milelia.emsfit.R;

public final class ActivityFitResultBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind treats the view it is given as this RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView calTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView introTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView nikeTv;

  @NonNull
  public final LinearLayout punchCardLl;

  /**
   * A child RelativeLayout found by its own id, separate from the private root even though the two
   * share a type.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TitleLayout title;

  /**
   * Private so that a binding exists only after bind has found all eleven views non-null.
   */
  private ActivityFitResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarIv,
      @NonNull TextView calTv, @NonNull TextView dateTv, @NonNull TextView introTv,
      @NonNull TextView nameTv, @NonNull TextView nikeTv, @NonNull LinearLayout punchCardLl,
      @NonNull RelativeLayout rl, @NonNull ImageView thumbIv, @NonNull TextView timeTv,
      @NonNull TitleLayout title) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.calTv = calTv;
    this.dateTv = dateTv;
    this.introTv = introTv;
    this.nameTv = nameTv;
    this.nikeTv = nikeTv;
    this.punchCardLl = punchCardLl;
    this.rl = rl;
    this.thumbIv = thumbIv;
    this.timeTv = timeTv;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFitResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the root has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFitResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the layout root; attaching happens below
    // only when asked.
    View root = inflater.inflate(R.layout.activity_fit_result, parent, false);
    if (attachToParent) {
      // Assumes a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFitResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any null result skip the constructor call and fall to the throw with
    // id naming that view. avatar_iv is tried first, so when the whole layout is wrong it is the
    // id reported.
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.cal_tv;
      TextView calTv = rootView.findViewById(id);
      if (calTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = rootView.findViewById(id);
      if (dateTv == null) {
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

      id = R.id.nike_tv;
      TextView nikeTv = rootView.findViewById(id);
      if (nikeTv == null) {
        break missingId;
      }

      id = R.id.punch_card_ll;
      LinearLayout punchCardLl = rootView.findViewById(id);
      if (punchCardLl == null) {
        break missingId;
      }

      id = R.id.rl;
      // Assignment casts the found view to RelativeLayout, so a view with this id of another class
      // fails with ClassCastException rather than the missing-view error.
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.thumb_iv;
      ImageView thumbIv = rootView.findViewById(id);
      if (thumbIv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title;
      TitleLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new ActivityFitResultBinding((RelativeLayout) rootView, avatarIv, calTv, dateTv,
          introTv, nameTv, nikeTv, punchCardLl, rl, thumbIv, timeTv, title);
    }
    // Builds the readable package:type/entry name from the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
