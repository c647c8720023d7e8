/*
 * Inflates or wraps the R.layout.fragment_my view tree and keeps typed references to its root and
 * to 17 child views found by ID, so callers read fields instead of calling findViewById. Both
 * inflate overloads end in bind, and bind is the only caller of the private constructor. As a
 * result, bind either returns a binding whose fields are all non-null or throws, naming the first
 * missing ID. The root must be a SwipeRefreshLayout, and the srl field holds that same root
 * object.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.milelia.emsfit.R;

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout aboutUsLl;

  @NonNull
  public final LinearLayout accountSafetyLl;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final LinearLayout clearCacheLl;

  @NonNull
  public final ImageView helpIv;

  @NonNull
  public final TextView howTargetTv;

  @NonNull
  public final LinearLayout infoLl;

  @NonNull
  public final TextView nickTv;

  /**
   * Not looked up by ID, because bind casts the root itself, so srl and getRoot() are the same
   * object in every instance.
   */
  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final TextView statureTv;

  @NonNull
  public final LinearLayout targetRecordLl;

  @NonNull
  public final TextView targetTv;

  @NonNull
  public final TextView totalCountTv;

  @NonNull
  public final TextView totalExpend;

  @NonNull
  public final TextView totalTimeTv;

  @NonNull
  public final TextView versionTv;

  @NonNull
  public final LinearLayout versionUpdateLl;

  @NonNull
  public final TextView weightTv;

  /**
   * Private so that every instance comes from bind, which has already null-checked each looked-up
   * child; arguments arrive in the order bind passes them.
   */
  private FragmentMyBinding(@NonNull SwipeRefreshLayout rootView, @NonNull LinearLayout aboutUsLl,
      @NonNull LinearLayout accountSafetyLl, @NonNull ImageView avatarIv,
      @NonNull LinearLayout clearCacheLl, @NonNull ImageView helpIv, @NonNull TextView howTargetTv,
      @NonNull LinearLayout infoLl, @NonNull TextView nickTv, @NonNull SwipeRefreshLayout srl,
      @NonNull TextView statureTv, @NonNull LinearLayout targetRecordLl, @NonNull TextView targetTv,
      @NonNull TextView totalCountTv, @NonNull TextView totalExpend, @NonNull TextView totalTimeTv,
      @NonNull TextView versionTv, @NonNull LinearLayout versionUpdateLl,
      @NonNull TextView weightTv) {
    this.rootView = rootView;
    this.aboutUsLl = aboutUsLl;
    this.accountSafetyLl = accountSafetyLl;
    this.avatarIv = avatarIv;
    this.clearCacheLl = clearCacheLl;
    this.helpIv = helpIv;
    this.howTargetTv = howTargetTv;
    this.infoLl = infoLl;
    this.nickTv = nickTv;
    this.srl = srl;
    this.statureTv = statureTv;
    this.targetRecordLl = targetRecordLl;
    this.targetTv = targetTv;
    this.totalCountTv = totalCountTv;
    this.totalExpend = totalExpend;
    this.totalTimeTv = totalTimeTv;
    this.versionTv = versionTv;
    this.versionUpdateLl = versionUpdateLl;
    this.weightTv = weightTv;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-generated layout params, so layout_* attributes
    // on the root element are not applied; use the three-argument form when the container is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so parent only supplies layout params and the returned View is the
    // layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      // Attaches only after inflating; if attachToParent is true while parent is null, this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each required child in a fixed order, and the first
   * null result stops the search, so only one missing ID is reported even when several are absent.
   * Example: if about_us_ll is found but account_safety_ll is not, id holds R.id.account_safety_ll
   * when the block is left, and the message names that resource.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.about_us_ll;
      LinearLayout aboutUsLl = rootView.findViewById(R.id.about_us_ll);
      if (aboutUsLl == null) {
        break missingId;
      }

      id = R.id.account_safety_ll;
      LinearLayout accountSafetyLl = rootView.findViewById(R.id.account_safety_ll);
      if (accountSafetyLl == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      ImageView avatarIv = rootView.findViewById(R.id.avatar_iv);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.clear_cache_ll;
      LinearLayout clearCacheLl = rootView.findViewById(R.id.clear_cache_ll);
      if (clearCacheLl == null) {
        break missingId;
      }

      id = R.id.help_iv;
      ImageView helpIv = rootView.findViewById(R.id.help_iv);
      if (helpIv == null) {
        break missingId;
      }

      id = R.id.how_target_tv;
      TextView howTargetTv = rootView.findViewById(R.id.how_target_tv);
      if (howTargetTv == null) {
        break missingId;
      }

      id = R.id.info_ll;
      LinearLayout infoLl = rootView.findViewById(R.id.info_ll);
      if (infoLl == null) {
        break missingId;
      }

      id = R.id.nick_tv;
      TextView nickTv = rootView.findViewById(R.id.nick_tv);
      if (nickTv == null) {
        break missingId;
      }

      // Casts the root instead of searching for it; a root that is not a SwipeRefreshLayout throws
      // ClassCastException here, after eight lookups have passed and before stature_tv is checked.
      SwipeRefreshLayout srl = (SwipeRefreshLayout) rootView;

      id = R.id.stature_tv;
      TextView statureTv = rootView.findViewById(R.id.stature_tv);
      if (statureTv == null) {
        break missingId;
      }

      id = R.id.target_record_ll;
      LinearLayout targetRecordLl = rootView.findViewById(R.id.target_record_ll);
      if (targetRecordLl == null) {
        break missingId;
      }

      id = R.id.target_tv;
      TextView targetTv = rootView.findViewById(R.id.target_tv);
      if (targetTv == null) {
        break missingId;
      }

      id = R.id.total_count_tv;
      TextView totalCountTv = rootView.findViewById(R.id.total_count_tv);
      if (totalCountTv == null) {
        break missingId;
      }

      id = R.id.total_expend;
      TextView totalExpend = rootView.findViewById(R.id.total_expend);
      if (totalExpend == null) {
        break missingId;
      }

      id = R.id.total_time_tv;
      TextView totalTimeTv = rootView.findViewById(R.id.total_time_tv);
      if (totalTimeTv == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = rootView.findViewById(R.id.version_tv);
      if (versionTv == null) {
        break missingId;
      }

      id = R.id.version_update_ll;
      LinearLayout versionUpdateLl = rootView.findViewById(R.id.version_update_ll);
      if (versionUpdateLl == null) {
        break missingId;
      }

      id = R.id.weight_tv;
      TextView weightTv = rootView.findViewById(R.id.weight_tv);
      if (weightTv == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeed, so no field of the new binding is null.
      return new FragmentMyBinding((SwipeRefreshLayout) rootView, aboutUsLl, accountSafetyLl,
          avatarIv, clearCacheLl, helpIv, howTargetTv, infoLl, nickTv, srl, statureTv,
          targetRecordLl, targetTv, totalCountTv, totalExpend, totalTimeTv, versionTv,
          versionUpdateLl, weightTv);
    }
    // getResourceName returns the full "package:type/entry" form, for example one ending in
    // "id/weight_tv", and throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
