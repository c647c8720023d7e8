/*
 * Holds typed references to the views of the activity_vip_mode_four layout. Its fields are those
 * of ActivityVipModeBinding without customButton1, customButton2, customButton6 and customButton7,
 * leaving twenty-eight required views. Both inflate overloads end in bind, which looks up each id
 * in a fixed order and builds an instance only when every one is found; a missing id ends in an
 * exception instead. Fields are final and set once by the private constructor.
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
import com.milelia.emsfit.zcontrol.CustomButton;

/**
 * Instances exist only through bind, so a caller holding one can use any field without a null
 * check.
 */
public final class ActivityVipModeFourBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed RelativeLayout because bind casts to that type; getRoot
   * returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Each control ImageView is required; their lookups run 1, 10, then 2 through 9, the same order
   * the constructor takes them in.
   */
  @NonNull
  public final ImageView control1;

  @NonNull
  public final ImageView control10;

  @NonNull
  public final ImageView control2;

  @NonNull
  public final ImageView control3;

  @NonNull
  public final ImageView control4;

  @NonNull
  public final ImageView control5;

  @NonNull
  public final ImageView control6;

  @NonNull
  public final ImageView control7;

  @NonNull
  public final ImageView control8;

  @NonNull
  public final ImageView control9;

  @NonNull
  public final ImageView controlFinish;

  @NonNull
  public final ImageView controlReset;

  @NonNull
  public final RelativeLayout controlRl;

  @NonNull
  public final ImageView controlSet;

  @NonNull
  public final ImageView controlStart;

  /**
   * Only customButton3, 4, 5 and 8 plus customButtonAll exist here; code written against
   * ActivityVipModeBinding that touches customButton1, 2, 6 or 7 does not compile against this
   * class.
   */
  @NonNull
  public final CustomButton customButton3;

  @NonNull
  public final CustomButton customButton4;

  @NonNull
  public final CustomButton customButton5;

  @NonNull
  public final CustomButton customButton8;

  @NonNull
  public final CustomButton customButtonAll;

  /**
   * labelClaorie is an ImageView and labelClaorieValue a TextView; the layout's views under those
   * ids must have matching types for bind's assignments to succeed.
   */
  @NonNull
  public final ImageView labelClaorie;

  @NonNull
  public final TextView labelClaorieValue;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout middleContent;

  @NonNull
  public final TextView timeRecord;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView totalTime;

  /**
   * Stores the views bind found; the parameter order must match the argument list at the end of
   * bind, since most parameters share a type and a swap would still compile.
   */
  private ActivityVipModeFourBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView control1, @NonNull ImageView control10, @NonNull ImageView control2,
      @NonNull ImageView control3, @NonNull ImageView control4, @NonNull ImageView control5,
      @NonNull ImageView control6, @NonNull ImageView control7, @NonNull ImageView control8,
      @NonNull ImageView control9, @NonNull ImageView controlFinish, @NonNull ImageView controlReset,
      @NonNull RelativeLayout controlRl, @NonNull ImageView controlSet,
      @NonNull ImageView controlStart, @NonNull CustomButton customButton3,
      @NonNull CustomButton customButton4, @NonNull CustomButton customButton5,
      @NonNull CustomButton customButton8, @NonNull CustomButton customButtonAll,
      @NonNull ImageView labelClaorie, @NonNull TextView labelClaorieValue,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout middleContent,
      @NonNull TextView timeRecord, @NonNull RelativeLayout titleRl, @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.back = back;
    this.control1 = control1;
    this.control10 = control10;
    this.control2 = control2;
    this.control3 = control3;
    this.control4 = control4;
    this.control5 = control5;
    this.control6 = control6;
    this.control7 = control7;
    this.control8 = control8;
    this.control9 = control9;
    this.controlFinish = controlFinish;
    this.controlReset = controlReset;
    this.controlRl = controlRl;
    this.controlSet = controlSet;
    this.controlStart = controlStart;
    this.customButton3 = customButton3;
    this.customButton4 = customButton4;
    this.customButton5 = customButton5;
    this.customButton8 = customButton8;
    this.customButtonAll = customButtonAll;
    this.labelClaorie = labelClaorie;
    this.labelClaorieValue = labelClaorieValue;
    this.leftPanel = leftPanel;
    this.middleContent = middleContent;
    this.timeRecord = timeRecord;
    this.titleRl = titleRl;
    this.totalTime = totalTime;
  }

  /**
   * Same RelativeLayout on every call, typed narrower than ViewBinding's View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root gets no LayoutParams from a
   * parent.
   */
  @NonNull
  public static ActivityVipModeFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityVipModeFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root itself, which bind needs; attachment is done
    // separately.
    View root = inflater.inflate(R.layout.activity_vip_mode_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws even though the view may already be in parent.
    return bind(root);
  }

  /**
   * Checks ids in field order and stops at the first one not found in rootView or its descendants;
   * a found view of the wrong type throws ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityVipModeFourBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.control1;
      ImageView control1 = rootView.findViewById(id);
      if (control1 == null) {
        break missingId;
      }

      id = R.id.control10;
      ImageView control10 = rootView.findViewById(id);
      if (control10 == null) {
        break missingId;
      }

      id = R.id.control2;
      ImageView control2 = rootView.findViewById(id);
      if (control2 == null) {
        break missingId;
      }

      id = R.id.control3;
      ImageView control3 = rootView.findViewById(id);
      if (control3 == null) {
        break missingId;
      }

      id = R.id.control4;
      ImageView control4 = rootView.findViewById(id);
      if (control4 == null) {
        break missingId;
      }

      id = R.id.control5;
      ImageView control5 = rootView.findViewById(id);
      if (control5 == null) {
        break missingId;
      }

      id = R.id.control6;
      ImageView control6 = rootView.findViewById(id);
      if (control6 == null) {
        break missingId;
      }

      id = R.id.control7;
      ImageView control7 = rootView.findViewById(id);
      if (control7 == null) {
        break missingId;
      }

      id = R.id.control8;
      ImageView control8 = rootView.findViewById(id);
      if (control8 == null) {
        break missingId;
      }

      id = R.id.control9;
      ImageView control9 = rootView.findViewById(id);
      if (control9 == null) {
        break missingId;
      }

      id = R.id.control_finish;
      ImageView controlFinish = rootView.findViewById(id);
      if (controlFinish == null) {
        break missingId;
      }

      id = R.id.control_reset;
      ImageView controlReset = rootView.findViewById(id);
      if (controlReset == null) {
        break missingId;
      }

      id = R.id.control_rl;
      RelativeLayout controlRl = rootView.findViewById(id);
      if (controlRl == null) {
        break missingId;
      }

      id = R.id.control_set;
      ImageView controlSet = rootView.findViewById(id);
      if (controlSet == null) {
        break missingId;
      }

      id = R.id.control_start;
      ImageView controlStart = rootView.findViewById(id);
      if (controlStart == null) {
        break missingId;
      }

      // Lookup goes straight from control_start to customButton3, since ids 1, 2, 6 and 7 are not
      // required by this binding.
      id = R.id.customButton3;
      CustomButton customButton3 = rootView.findViewById(id);
      if (customButton3 == null) {
        break missingId;
      }

      id = R.id.customButton4;
      CustomButton customButton4 = rootView.findViewById(id);
      if (customButton4 == null) {
        break missingId;
      }

      id = R.id.customButton5;
      CustomButton customButton5 = rootView.findViewById(id);
      if (customButton5 == null) {
        break missingId;
      }

      id = R.id.customButton8;
      CustomButton customButton8 = rootView.findViewById(id);
      if (customButton8 == null) {
        break missingId;
      }

      id = R.id.customButtonAll;
      CustomButton customButtonAll = rootView.findViewById(id);
      if (customButtonAll == null) {
        break missingId;
      }

      id = R.id.label_claorie;
      ImageView labelClaorie = rootView.findViewById(id);
      if (labelClaorie == null) {
        break missingId;
      }

      id = R.id.label_claorie_value;
      TextView labelClaorieValue = rootView.findViewById(id);
      if (labelClaorieValue == null) {
        break missingId;
      }

      id = R.id.left_panel;
      LinearLayout leftPanel = rootView.findViewById(id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.middle_content;
      LinearLayout middleContent = rootView.findViewById(id);
      if (middleContent == null) {
        break missingId;
      }

      id = R.id.timeRecord;
      TextView timeRecord = rootView.findViewById(id);
      if (timeRecord == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = rootView.findViewById(id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.totalTime;
      TextView totalTime = rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded; the cast throws ClassCastException
      // if rootView is not a RelativeLayout.
      return new ActivityVipModeFourBinding((RelativeLayout) rootView, back, control1, control10,
          control2, control3, control4, control5, control6, control7, control8, control9,
          controlFinish, controlReset, controlRl, controlSet, controlStart, customButton3,
          customButton4, customButton5, customButton8, customButtonAll, labelClaorie,
          labelClaorieValue, leftPanel, middleContent, timeRecord, titleRl, totalTime);
    }
    // Converts the failed id to its full resource name, e.g. one ending in id/customButton8 when
    // that button is absent; an id unknown to these resources makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException message is the fixed prefix plus that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
