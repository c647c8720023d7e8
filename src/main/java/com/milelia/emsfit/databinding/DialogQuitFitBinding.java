/*
 * Binds the dialog_quit_fit layout, a RelativeLayout root with the go_on_tv and quit_tv TextViews.
 * inflate builds the tree and defers to bind, which returns an instance only when both views
 * exist.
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

public final class DialogQuitFitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView goOnTv;

  @NonNull
  public final TextView quitTv;

  private DialogQuitFitBinding(@NonNull RelativeLayout rootView, @NonNull TextView goOnTv,
      @NonNull TextView quitTv) {
    this.rootView = rootView;
    this.goOnTv = goOnTv;
    this.quitTv = quitTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuitFitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuitFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the parent's layout params while
    // attaching only once; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_quit_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuitFitBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id on the failed lookup, so with go_on_tv present and quit_tv absent the
    // exception reports quit_tv; on success, the cast requires a RelativeLayout root.
    missingId: {
      id = R.id.go_on_tv;
      TextView goOnTv = rootView.findViewById(id);
      if (goOnTv == null) {
        break missingId;
      }

      id = R.id.quit_tv;
      TextView quitTv = rootView.findViewById(id);
      if (quitTv == null) {
        break missingId;
      }

      return new DialogQuitFitBinding((RelativeLayout) rootView, goOnTv, quitTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
