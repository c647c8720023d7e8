/*
 * Binds the custom_button_layout view tree, a LinearLayout root holding a RelativeLayout, two
 * ImageViews and two TextViews, so callers reach the decrease and increase icons, title and value
 * text without their own lookups. inflate builds the tree and delegates to bind. bind resolves all
 * five children in a fixed order before the private constructor runs, so an instance exists only
 * when every view was found.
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

import com.milelia.emsfit.R;

public final class CustomButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout controlBackLayout;

  @NonNull
  public final ImageView customDecrease;

  @NonNull
  public final ImageView customIncrease;

  @NonNull
  public final TextView customTitle;

  @NonNull
  public final TextView customValue;

  /**
   * Only bind calls this constructor, after confirming each argument is non-null.
   */
  private CustomButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout controlBackLayout, @NonNull ImageView customDecrease,
      @NonNull ImageView customIncrease, @NonNull TextView customTitle,
      @NonNull TextView customValue) {
    this.rootView = rootView;
    this.controlBackLayout = controlBackLayout;
    this.customDecrease = customDecrease;
    this.customIncrease = customIncrease;
    this.customTitle = customTitle;
    this.customValue = customValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to the addView below, so the root
    // is added at most once; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss: if control_back_layout and
    // custom_decrease are found but custom_increase is not, id still holds custom_increase and the
    // exception below reports that name.
    missingId: {
      id = R.id.control_back_layout;
      RelativeLayout controlBackLayout = rootView.findViewById(id);
      if (controlBackLayout == null) {
        break missingId;
      }

      id = R.id.custom_decrease;
      ImageView customDecrease = rootView.findViewById(id);
      if (customDecrease == null) {
        break missingId;
      }

      id = R.id.custom_increase;
      ImageView customIncrease = rootView.findViewById(id);
      if (customIncrease == null) {
        break missingId;
      }

      id = R.id.custom_title;
      TextView customTitle = rootView.findViewById(id);
      if (customTitle == null) {
        break missingId;
      }

      id = R.id.custom_value;
      TextView customValue = rootView.findViewById(id);
      if (customValue == null) {
        break missingId;
      }

      return new CustomButtonLayoutBinding((LinearLayout) rootView, controlBackLayout,
          customDecrease, customIncrease, customTitle, customValue);
    }
    // getResourceName turns the numeric id into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
