/*
 * Binds the dialog_remind layout, a RelativeLayout root holding three TextViews for agree,
 * disagree and more, as public final fields. Both inflate overloads end in bind. bind resolves all
 * three views before the private constructor runs, so no instance has a null view.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.milelia.emsfit.R;

public final class DialogRemindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreeTv;

  @NonNull
  public final TextView disagreeTv;

  @NonNull
  public final TextView moreTv;

  private DialogRemindBinding(@NonNull RelativeLayout rootView, @NonNull TextView agreeTv,
      @NonNull TextView disagreeTv, @NonNull TextView moreTv) {
    this.rootView = rootView;
    this.agreeTv = agreeTv;
    this.disagreeTv = disagreeTv;
    this.moreTv = moreTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the explicit addView attaches the root, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemindBinding bind(@NonNull View rootView) {
    int id;
    // The lookups go agree_tv, disagree_tv, more_tv and stop at the first null; if only more_tv is
    // missing, id ends on more_tv and the thrown message names that resource.
    missingId: {
      id = R.id.agree_tv;
      TextView agreeTv = rootView.findViewById(id);
      if (agreeTv == null) {
        break missingId;
      }

      id = R.id.disagree_tv;
      TextView disagreeTv = rootView.findViewById(id);
      if (disagreeTv == null) {
        break missingId;
      }

      id = R.id.more_tv;
      TextView moreTv = rootView.findViewById(id);
      if (moreTv == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a RelativeLayout.
      return new DialogRemindBinding((RelativeLayout) rootView, agreeTv, disagreeTv, moreTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
