/*
 * Binds the activity_target layout to four views: a NoDataView, a RecyclerView, a
 * SwipeRefreshLayout and a TitleLayout, under a LinearLayout root. Both inflate overloads inflate
 * the layout and funnel into bind, which also accepts a tree inflated elsewhere. bind resolves the
 * four ids in order and throws on the first one missing; only when all are found does it call the
 * private constructor.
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

import com.renvetix.lsxlibrary.views.NoDataView;
import com.renvetix.lsxlibrary.views.TitleLayout;
import com.milelia.emsfit.R;

public final class ActivityTargetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoDataView noData;

  @NonNull
  public final RecyclerView rlv;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final TitleLayout title;

  /**
   * bind is the only caller, so these four references always belong to the same rootView tree.
   */
  private ActivityTargetBinding(@NonNull LinearLayout rootView, @NonNull NoDataView noData,
      @NonNull RecyclerView rlv, @NonNull SwipeRefreshLayout srl, @NonNull TitleLayout title) {
    this.rootView = rootView;
    this.noData = noData;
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
  public static ActivityTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the root is returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves the view detached; the next step attaches it only on request. That branch
    // throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTargetBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // noData is the first lookup, so it is the one reported when the layout lacks every required
      // view.
      id = R.id.no_data;
      NoDataView noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }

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

      // The root element must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivityTargetBinding((LinearLayout) rootView, noData, rlv, srl, title);
    }
    // id holds the failed lookup's value. For example, if no_data and rlv resolve but srl does
    // not, the message names srl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
