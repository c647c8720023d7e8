/*
 * Binds the fragment_fit layout, a LinearLayout root holding four TextViews, a ViewPager, an
 * ImageView and a second LinearLayout. inflate inflates the tree and calls bind. bind resolves all
 * seven children in declaration order and only then runs the private constructor. The first
 * missing child aborts with an exception that names it, so a returned binding has every field
 * non-null.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.milelia.emsfit.R;

public final class FragmentFitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView batTv;

  @NonNull
  public final TextView bindDeviceTv;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final ViewPager fitViewPager;

  @NonNull
  public final ImageView helpIv;

  @NonNull
  public final LinearLayout unbindLl;

  @NonNull
  public final TextView unbindTv;

  private FragmentFitBinding(@NonNull LinearLayout rootView, @NonNull TextView batTv,
      @NonNull TextView bindDeviceTv, @NonNull TextView deviceNameTv,
      @NonNull ViewPager fitViewPager, @NonNull ImageView helpIv, @NonNull LinearLayout unbindLl,
      @NonNull TextView unbindTv) {
    this.rootView = rootView;
    this.batTv = batTv;
    this.bindDeviceTv = bindDeviceTv;
    this.deviceNameTv = deviceNameTv;
    this.fitViewPager = fitViewPager;
    this.helpIv = helpIv;
    this.unbindLl = unbindLl;
    this.unbindTv = unbindTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; the addView below attaches when asked
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFitBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the failed view; with the
    // first six found and unbind_tv missing, the exception names unbind_tv.
    missingId: {
      id = R.id.bat_tv;
      TextView batTv = rootView.findViewById(id);
      if (batTv == null) {
        break missingId;
      }

      id = R.id.bind_device_tv;
      TextView bindDeviceTv = rootView.findViewById(id);
      if (bindDeviceTv == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = rootView.findViewById(id);
      if (deviceNameTv == null) {
        break missingId;
      }

      // findViewById is generic, so each result is cast to the local's type on assignment; a
      // fit_view_pager view that is not a ViewPager throws ClassCastException here rather than
      // taking the missing-id path.
      id = R.id.fit_view_pager;
      ViewPager fitViewPager = rootView.findViewById(id);
      if (fitViewPager == null) {
        break missingId;
      }

      id = R.id.help_iv;
      ImageView helpIv = rootView.findViewById(id);
      if (helpIv == null) {
        break missingId;
      }

      id = R.id.unbind_ll;
      LinearLayout unbindLl = rootView.findViewById(id);
      if (unbindLl == null) {
        break missingId;
      }

      id = R.id.unbind_tv;
      TextView unbindTv = rootView.findViewById(id);
      if (unbindTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires a LinearLayout root.
      return new FragmentFitBinding((LinearLayout) rootView, batTv, bindDeviceTv, deviceNameTv,
          fitViewPager, helpIv, unbindLl, unbindTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
