/*
 * Binds the activity_help_center layout's LinearLayout root to seven required children, including
 * a RecyclerView, a SwipeRefreshLayout and a TitleLayout. inflate builds the tree and hands its
 * root to bind. bind looks each id up in order and returns an immutable binding, or throws naming
 * the first id not found. The binding only holds references; it sets no adapter on rlv and no
 * listener on srl, so callers configure those after binding.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.renvetix.lsxlibrary.views.TitleLayout;
import com.milelia.emsfit.R;

public final class ActivityHelpCenterBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts whatever view it gets to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faqTv;

  @NonNull
  public final LinearLayout feedbackLl;

  @NonNull
  public final TextView operatingInstructionsTv;

  @NonNull
  public final RecyclerView rlv;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final LinearLayout telServiceLl;

  @NonNull
  public final TitleLayout title;

  /**
   * Reachable only from bind, after every one of the seven lookups has succeeded.
   */
  private ActivityHelpCenterBinding(@NonNull LinearLayout rootView, @NonNull TextView faqTv,
      @NonNull LinearLayout feedbackLl, @NonNull TextView operatingInstructionsTv,
      @NonNull RecyclerView rlv, @NonNull SwipeRefreshLayout srl,
      @NonNull LinearLayout telServiceLl, @NonNull TitleLayout title) {
    this.rootView = rootView;
    this.faqTv = faqTv;
    this.feedbackLl = feedbackLl;
    this.operatingInstructionsTv = operatingInstructionsTv;
    this.rlv = rlv;
    this.srl = srl;
    this.telServiceLl = telServiceLl;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the call returns the layout root that bind needs; a
    // given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_help_center, parent, false);
    if (attachToParent) {
      // A true flag with a null parent reaches this call unguarded.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On the first null lookup, control leaves the block with id still set, skipping the return.
    // With rlv and srl both absent, rlv is named because it is looked up first.
    missingId: {
      id = R.id.faq_tv;
      TextView faqTv = rootView.findViewById(id);
      if (faqTv == null) {
        break missingId;
      }

      id = R.id.feedback_ll;
      LinearLayout feedbackLl = rootView.findViewById(id);
      if (feedbackLl == null) {
        break missingId;
      }

      id = R.id.operating_instructions_tv;
      TextView operatingInstructionsTv = rootView.findViewById(id);
      if (operatingInstructionsTv == null) {
        break missingId;
      }

      id = R.id.rlv;
      RecyclerView rlv = rootView.findViewById(id);
      if (rlv == null) {
        break missingId;
      }

      id = R.id.srl;
      // Each lookup's result is cast to the declared type on assignment, so a view with this id
      // that is not a SwipeRefreshLayout throws ClassCastException here.
      SwipeRefreshLayout srl = rootView.findViewById(id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tel_service_ll;
      LinearLayout telServiceLl = rootView.findViewById(id);
      if (telServiceLl == null) {
        break missingId;
      }

      id = R.id.title;
      TitleLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a LinearLayout, even when all
      // seven children exist.
      return new ActivityHelpCenterBinding((LinearLayout) rootView, faqTv, feedbackLl,
          operatingInstructionsTv, rlv, srl, telServiceLl, title);
    }
    // Converts the failed id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
