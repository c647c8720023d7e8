/*
 * Binds the activity_feedback layout's LinearLayout root and three required children into one
 * immutable holder. The inflate overloads build the tree and pass its root to bind. bind looks up
 * commit_tv, content_et and title in that order and returns the binding, or throws naming the
 * first id that came back null.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvetix.lsxlibrary.views.TitleLayout;
import com.milelia.emsfit.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commitTv;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final TitleLayout title;

  /**
   * Only bind calls this, so every field is non-null once an instance exists.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView commitTv,
      @NonNull EditText contentEt, @NonNull TitleLayout title) {
    this.rootView = rootView;
    this.commitTv = commitTv;
    this.contentEt = contentEt;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root instead of the parent,
    // which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup leaves id at that view's id and jumps to the name lookup below. With
    // content_et and title both absent, the exception names content_et.
    missingId: {
      id = R.id.commit_tv;
      TextView commitTv = rootView.findViewById(id);
      if (commitTv == null) {
        break missingId;
      }

      id = R.id.content_et;
      EditText contentEt = rootView.findViewById(id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.title;
      TitleLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Fails with ClassCastException rather than the missing-view error if the layout's top
      // element is not a LinearLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, commitTv, contentEt, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
