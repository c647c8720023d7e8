/*
 * Holds typed references to the activity_operation layout's RadioGroup, three RadioButtons, eight
 * CheckBoxes named part1 to part8, and the startTv TextView. The inflate methods inflate the
 * layout and pass its root to bind, which looks up all thirteen views by id in declaration order.
 * An instance exists only when every lookup succeeds. Otherwise a NullPointerException names the
 * first id that came back null.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.milelia.emsfit.R;

public final class ActivityOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton heightBtn;

  @NonNull
  public final RadioButton lowBtn;

  @NonNull
  public final RadioButton midBtn;

  @NonNull
  public final CheckBox part1;

  @NonNull
  public final CheckBox part2;

  @NonNull
  public final CheckBox part3;

  @NonNull
  public final CheckBox part4;

  @NonNull
  public final CheckBox part5;

  @NonNull
  public final CheckBox part6;

  @NonNull
  public final CheckBox part7;

  @NonNull
  public final CheckBox part8;

  /**
   * The RadioGroup is bound separately from the three RadioButtons. This class does not link them,
   * so any grouping comes from the layout.
   */
  @NonNull
  public final RadioGroup radio;

  @NonNull
  public final TextView startTv;

  /**
   * Private; bind supplies the arguments in the same order as the fields, after every view has
   * been found.
   */
  private ActivityOperationBinding(@NonNull LinearLayout rootView, @NonNull RadioButton heightBtn,
      @NonNull RadioButton lowBtn, @NonNull RadioButton midBtn, @NonNull CheckBox part1,
      @NonNull CheckBox part2, @NonNull CheckBox part3, @NonNull CheckBox part4,
      @NonNull CheckBox part5, @NonNull CheckBox part6, @NonNull CheckBox part7,
      @NonNull CheckBox part8, @NonNull RadioGroup radio, @NonNull TextView startTv) {
    this.rootView = rootView;
    this.heightBtn = heightBtn;
    this.lowBtn = lowBtn;
    this.midBtn = midBtn;
    this.part1 = part1;
    this.part2 = part2;
    this.part3 = part3;
    this.part4 = part4;
    this.part5 = part5;
    this.part6 = part6;
    this.part7 = part7;
    this.part8 = part8;
    this.radio = radio;
    this.startTv = startTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot() into a window or container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root, as bind
    // requires. A true attachToParent then adds it by hand and fails at addView if parent is null.
    View root = inflater.inflate(R.layout.activity_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOperationBinding bind(@NonNull View rootView) {
    int id;
    // The checks run heightBtn, lowBtn, midBtn, part1 through part8, radio, then startTv. If part5
    // is the first missing view, part6 onward are never looked up and id still holds part5 for the
    // message.
    missingId: {
      id = R.id.height_btn;
      RadioButton heightBtn = rootView.findViewById(id);
      if (heightBtn == null) {
        break missingId;
      }

      id = R.id.low_btn;
      RadioButton lowBtn = rootView.findViewById(id);
      if (lowBtn == null) {
        break missingId;
      }

      id = R.id.mid_btn;
      RadioButton midBtn = rootView.findViewById(id);
      if (midBtn == null) {
        break missingId;
      }

      id = R.id.part1;
      CheckBox part1 = rootView.findViewById(id);
      if (part1 == null) {
        break missingId;
      }

      id = R.id.part2;
      CheckBox part2 = rootView.findViewById(id);
      if (part2 == null) {
        break missingId;
      }

      id = R.id.part3;
      CheckBox part3 = rootView.findViewById(id);
      if (part3 == null) {
        break missingId;
      }

      id = R.id.part4;
      CheckBox part4 = rootView.findViewById(id);
      if (part4 == null) {
        break missingId;
      }

      id = R.id.part5;
      CheckBox part5 = rootView.findViewById(id);
      if (part5 == null) {
        break missingId;
      }

      id = R.id.part6;
      CheckBox part6 = rootView.findViewById(id);
      if (part6 == null) {
        break missingId;
      }

      id = R.id.part7;
      CheckBox part7 = rootView.findViewById(id);
      if (part7 == null) {
        break missingId;
      }

      id = R.id.part8;
      CheckBox part8 = rootView.findViewById(id);
      if (part8 == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioGroup radio = rootView.findViewById(id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.start_tv;
      TextView startTv = rootView.findViewById(id);
      if (startTv == null) {
        break missingId;
      }

      // All thirteen views were found. The cast to LinearLayout throws ClassCastException for any
      // other root type.
      return new ActivityOperationBinding((LinearLayout) rootView, heightBtn, lowBtn, midBtn,
          part1, part2, part3, part4, part5, part6, part7, part8, radio, startTv);
    }
    // The message reads like "Missing required view with ID: com.milelia.emsfit:id/part5".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
