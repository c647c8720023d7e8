/*
 * Holds typed references into the activity_share layout: six ImageViews, a CuteIndicator and a
 * ViewPager, under a LinearLayout root. Inflation goes through the two inflate overloads, which
 * both end in bind. bind looks up each child by id in a fixed order; a single absent view aborts
 * with an exception naming it. On success it builds the binding through the private constructor,
 * and the fields then stay fixed for the binding's life.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.djk.library.CuteIndicator;
import com.milelia.emsfit.R;

public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView circleIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final CuteIndicator indicator;

  @NonNull
  public final ImageView localIv;

  @NonNull
  public final ImageView qqIv;

  @NonNull
  public final ImageView sinaIv;

  @NonNull
  public final ViewPager vp;

  @NonNull
  public final ImageView wechatIv;

  /**
   * The only caller is bind, so every field refers to a non-null view found in that one rootView
   * tree.
   */
  private ActivityShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView circleIv,
      @NonNull ImageView closeIv, @NonNull CuteIndicator indicator, @NonNull ImageView localIv,
      @NonNull ImageView qqIv, @NonNull ImageView sinaIv, @NonNull ViewPager vp,
      @NonNull ImageView wechatIv) {
    this.rootView = rootView;
    this.circleIv = circleIv;
    this.closeIv = closeIv;
    this.indicator = indicator;
    this.localIv = localIv;
    this.qqIv = qqIv;
    this.sinaIv = sinaIv;
    this.vp = vp;
    this.wechatIv = wechatIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The returned root is detached, and layout params come only
    // from its own layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false, so it returns the layout root itself. That root
    // is what bind expects. When attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.circle_iv;
      ImageView circleIv = rootView.findViewById(id);
      if (circleIv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      // indicator and vp are resolved separately; bind does not link the indicator to the
      // ViewPager.
      id = R.id.indicator;
      CuteIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.local_iv;
      ImageView localIv = rootView.findViewById(id);
      if (localIv == null) {
        break missingId;
      }

      id = R.id.qq_iv;
      ImageView qqIv = rootView.findViewById(id);
      if (qqIv == null) {
        break missingId;
      }

      id = R.id.sina_iv;
      ImageView sinaIv = rootView.findViewById(id);
      if (sinaIv == null) {
        break missingId;
      }

      // vp is only looked up here; no adapter is set on it in this method.
      id = R.id.vp;
      ViewPager vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // Eighth and last lookup; after it succeeds, all required views exist.
      id = R.id.wechat_iv;
      ImageView wechatIv = rootView.findViewById(id);
      if (wechatIv == null) {
        break missingId;
      }

      // The cast only succeeds if the layout's root element is a LinearLayout.
      return new ActivityShareBinding((LinearLayout) rootView, circleIv, closeIv, indicator,
          localIv, qqIv, sinaIv, vp, wechatIv);
    }
    // Names the first failing id in lookup order. If both qq_iv and wechat_iv are missing, only
    // qq_iv is reported, since the block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
