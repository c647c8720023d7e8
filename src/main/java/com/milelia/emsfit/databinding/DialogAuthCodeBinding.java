/*
 * Binds the dialog_auth_code layout, a ConstraintLayout root with an EditText, two ImageViews, two
 * TextViews and a plain View, and exposes each as a public final field. Instances come only from
 * bind, called directly or through inflate. bind checks all six children before it constructs the
 * binding.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.milelia.emsfit.R;

public final class DialogAuthCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final EditText codeEt;

  /**
   * Typed as a plain View, so any widget with the deep_one id satisfies the lookup.
   */
  @NonNull
  public final View deepOne;

  @NonNull
  public final TextView getNowTv;

  @NonNull
  public final ImageView imgIv;

  @NonNull
  public final TextView titleTv;

  private DialogAuthCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull EditText codeEt, @NonNull View deepOne, @NonNull TextView getNowTv,
      @NonNull ImageView imgIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.codeEt = codeEt;
    this.deepOne = deepOne;
    this.getNowTv = getNowTv;
    this.imgIv = imgIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; the addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_auth_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthCodeBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in declaration order; the first one to return null breaks out with id
    // left on that view, e.g. code_et when close_iv exists but the EditText does not, and the
    // message below names it.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.deep_one;
      View deepOne = rootView.findViewById(id);
      if (deepOne == null) {
        break missingId;
      }

      id = R.id.get_now_tv;
      TextView getNowTv = rootView.findViewById(id);
      if (getNowTv == null) {
        break missingId;
      }

      id = R.id.img_iv;
      ImageView imgIv = rootView.findViewById(id);
      if (imgIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogAuthCodeBinding((ConstraintLayout) rootView, closeIv, codeEt, deepOne,
          getNowTv, imgIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
