/*
 * Binds the activity_home layout's LinearLayout root to two LinearLayout children and a
 * FrameLayout. The inflate overloads build the tree and delegate to bind. bind requires fit_ll,
 * home_fm and my_ll in that order and returns an immutable holder, or throws naming the first one
 * missing.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.milelia.emsfit.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fitLl;

  @NonNull
  public final FrameLayout homeFm;

  @NonNull
  public final LinearLayout myLl;

  /**
   * Private, so every instance comes from bind with all three children already found.
   */
  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fitLl,
      @NonNull FrameLayout homeFm, @NonNull LinearLayout myLl) {
    this.rootView = rootView;
    this.fitLl = fitLl;
    this.homeFm = homeFm;
    this.myLl = myLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's own root, which is what bind receives;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id left on that view. If home_fm and my_ll are both absent,
    // home_fm is reported.
    missingId: {
      id = R.id.fit_ll;
      LinearLayout fitLl = rootView.findViewById(id);
      if (fitLl == null) {
        break missingId;
      }

      id = R.id.home_fm;
      FrameLayout homeFm = rootView.findViewById(id);
      if (homeFm == null) {
        break missingId;
      }

      id = R.id.my_ll;
      LinearLayout myLl = rootView.findViewById(id);
      if (myLl == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the top element is not a LinearLayout.
      return new ActivityHomeBinding((LinearLayout) rootView, fitLl, homeFm, myLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
