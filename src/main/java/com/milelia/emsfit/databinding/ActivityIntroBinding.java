/*
 * Holds typed references to the three child views of the activity_intro layout, whose root must be
 * a LinearLayout. The inflate methods inflate the layout and hand the root to bind. bind finds
 * each view by id in order and throws a NullPointerException naming the first one that is missing.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.milelia.emsfit.R;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final EditText nickEt;

  private ActivityIntroBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarIv,
      @NonNull TextView nextTv, @NonNull EditText nickEt) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.nextTv = nextTv;
    this.nickEt = nickEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break leaves it on the missing view. With avatar_iv
    // present but next_tv absent, the error names next_tv and nick_et is never searched.
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = rootView.findViewById(id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.nick_et;
      EditText nickEt = rootView.findViewById(id);
      if (nickEt == null) {
        break missingId;
      }

      return new ActivityIntroBinding((LinearLayout) rootView, avatarIv, nextTv, nickEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
