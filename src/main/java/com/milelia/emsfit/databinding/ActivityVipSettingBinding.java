/*
 * Binds the activity_vip_setting layout, whose root is a ConstraintLayout, to nine typed fields:
 * one ImageView, one ImageButton and seven CustomButton views. Both inflate overloads produce the
 * view tree and hand it to bind, which finds every id or throws; an instance is built only when
 * all nine are present.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.milelia.emsfit.R;
import com.milelia.emsfit.zcontrol.CustomButton;

/**
 * Has no public constructor, so bind is the only way in and every field is non-null.
 */
public final class ActivityVipSettingBinding implements ViewBinding {
  /**
   * Root view; bind casts it to ConstraintLayout, so a layout with a different root fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final CustomButton pauseWidth;

  @NonNull
  public final CustomButton pulseNege;

  @NonNull
  public final CustomButton pulsePause;

  @NonNull
  public final CustomButton pulsePose;

  @NonNull
  public final CustomButton pulseTime;

  @NonNull
  public final CustomButton setFrequency;

  /**
   * startBtn is an ImageButton, unlike the CustomButton fields around it; the layout's start_btn
   * must have that type.
   */
  @NonNull
  public final ImageButton startBtn;

  @NonNull
  public final CustomButton trainingTime;

  private ActivityVipSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull CustomButton pauseWidth, @NonNull CustomButton pulseNege,
      @NonNull CustomButton pulsePause, @NonNull CustomButton pulsePose,
      @NonNull CustomButton pulseTime, @NonNull CustomButton setFrequency,
      @NonNull ImageButton startBtn, @NonNull CustomButton trainingTime) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.pauseWidth = pauseWidth;
    this.pulseNege = pulseNege;
    this.pulsePause = pulsePause;
    this.pulsePose = pulsePose;
    this.pulseTime = pulseTime;
    this.setFrequency = setFrequency;
    this.startBtn = startBtn;
    this.trainingTime = trainingTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent for the addView call; a null parent with
   * false just leaves the root detached.
   */
  @NonNull
  public static ActivityVipSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, not parent.
    View root = inflater.inflate(R.layout.activity_vip_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks ids up in field order under rootView; the error names the first missing one, e.g.
   * pulseNege before trainingTime if both are gone.
   */
  @NonNull
  public static ActivityVipSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.pauseWidth;
      CustomButton pauseWidth = rootView.findViewById(id);
      if (pauseWidth == null) {
        break missingId;
      }

      id = R.id.pulseNege;
      CustomButton pulseNege = rootView.findViewById(id);
      if (pulseNege == null) {
        break missingId;
      }

      id = R.id.pulsePause;
      CustomButton pulsePause = rootView.findViewById(id);
      if (pulsePause == null) {
        break missingId;
      }

      id = R.id.pulsePose;
      CustomButton pulsePose = rootView.findViewById(id);
      if (pulsePose == null) {
        break missingId;
      }

      id = R.id.pulseTime;
      CustomButton pulseTime = rootView.findViewById(id);
      if (pulseTime == null) {
        break missingId;
      }

      id = R.id.setFrequency;
      CustomButton setFrequency = rootView.findViewById(id);
      if (setFrequency == null) {
        break missingId;
      }

      id = R.id.start_btn;
      ImageButton startBtn = rootView.findViewById(id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.trainingTime;
      CustomButton trainingTime = rootView.findViewById(id);
      if (trainingTime == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all lookups pass, and throws ClassCastException
      // for another root type.
      return new ActivityVipSettingBinding((ConstraintLayout) rootView, backIv, pauseWidth,
          pulseNege, pulsePause, pulsePose, pulseTime, setFrequency, startBtn, trainingTime);
    }
    // Builds the message from the id's resource name; getResourceName throws
    // Resources.NotFoundException for an id not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
