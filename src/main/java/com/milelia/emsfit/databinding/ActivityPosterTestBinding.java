/*
 * Wraps the activity_poster_test layout and holds typed references to its image view, two buttons
 * and progress bar, so callers do not repeat findViewById calls. Both inflate overloads build the
 * view tree and pass it to bind. bind can also take a tree inflated elsewhere, and it is the only
 * caller of the private constructor. It resolves every child once, so a returned binding always
 * has all four references set; if any view is missing, bind throws instead of returning a binding.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.milelia.emsfit.R;

public final class ActivityPosterTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentIv;

  @NonNull
  public final Button createBtn;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final Button saveBtn;

  /**
   * Private, so every instance comes from bind, and its fields always point at views found inside
   * that one tree.
   */
  private ActivityPosterTestBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView contentIv,
      @NonNull Button createBtn, @NonNull ContentLoadingProgressBar progress,
      @NonNull Button saveBtn) {
    this.rootView = rootView;
    this.contentIv = contentIv;
    this.createBtn = createBtn;
    this.progress = progress;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPosterTestBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosterTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply the right layout
    // params. Adding the view by hand afterwards keeps a single path into bind. If attachToParent
    // is true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_poster_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPosterTestBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.content_iv;
      ImageView contentIv = rootView.findViewById(id);
      if (contentIv == null) {
        break missingId;
      }

      id = R.id.create_btn;
      Button createBtn = rootView.findViewById(id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ActivityPosterTestBinding((ConstraintLayout) rootView, contentIv, createBtn,
          progress, saveBtn);
    }
    // Reached only through a break, so id still holds the first lookup that returned null. For
    // example, if content_iv is found but create_btn is not, create_btn is reported and progress
    // and save_btn are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
