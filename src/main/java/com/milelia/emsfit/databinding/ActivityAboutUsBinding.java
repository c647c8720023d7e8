package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvetix.lsxlibrary.views.TitleLayout;
import com.milelia.emsfit.R;

/**
 * Binding for R.layout.activity_about_us, a static page whose only looked-up view is the title
 * bar.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleLayout title;

  /**
   * Private: only bind builds one, after the lookup found the title, so title is never null.
   */
  private ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull TitleLayout title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so the returned root is always the layout's own
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      // Added once here; when attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    // bind runs after attaching and finds the same views either way.
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup breaks out when the title is absent, leaving its id for the message.
    missingId: {
      id = R.id.title;
      TitleLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException.
      return new ActivityAboutUsBinding((LinearLayout) rootView, title);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind fails loudly instead of returning a binding with a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
