/*
 * Binds R.layout.activity_change_info: inflate builds the layout, and bind collects twelve
 * children into final fields beside the LinearLayout root. These are the EditTexts, TextViews, row
 * layouts, a RecyclerView and the title bar. The screen reads and writes those fields directly
 * after one inflate or bind call. A missing child makes bind throw a NullPointerException carrying
 * that child's resource name, so a layout edit that drops or renames one of these ids fails at
 * bind time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renvetix.lsxlibrary.views.TitleLayout;
import com.milelia.emsfit.R;

/**
 * Holds the views of R.layout.activity_change_info, the profile form; bind returns only when all
 * twelve views exist.
 */
public final class ActivityChangeInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final LinearLayout avatarLl;

  @NonNull
  public final LinearLayout birthdayLl;

  @NonNull
  public final TextView birthdayTv;

  /**
   * Nothing here sets an adapter or layout manager; the screen has to supply both before the list
   * shows items.
   */
  @NonNull
  public final RecyclerView flagRlv;

  @NonNull
  public final LinearLayout genderLl;

  @NonNull
  public final TextView genderTv;

  /**
   * nickEt, statureEt and weightEt are EditTexts that take typed input, while birthdayTv and
   * genderTv are TextViews.
   */
  @NonNull
  public final EditText nickEt;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final EditText statureEt;

  @NonNull
  public final TitleLayout title;

  @NonNull
  public final EditText weightEt;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ActivityChangeInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarIv,
      @NonNull LinearLayout avatarLl, @NonNull LinearLayout birthdayLl,
      @NonNull TextView birthdayTv, @NonNull RecyclerView flagRlv, @NonNull LinearLayout genderLl,
      @NonNull TextView genderTv, @NonNull EditText nickEt, @NonNull TextView saveTv,
      @NonNull EditText statureEt, @NonNull TitleLayout title, @NonNull EditText weightEt) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.avatarLl = avatarLl;
    this.birthdayLl = birthdayLl;
    this.birthdayTv = birthdayTv;
    this.flagRlv = flagRlv;
    this.genderLl = genderLl;
    this.genderTv = genderTv;
    this.nickEt = nickEt;
    this.saveTv = saveTv;
    this.statureEt = statureEt;
    this.title = title;
    this.weightEt = weightEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If inflation throws, parent is untouched, because addView runs only after inflate returns.
    View root = inflater.inflate(R.layout.activity_change_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every required child is checked in order; a break leaves id set to the first one not found
    // under the root.
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.avatar_ll;
      LinearLayout avatarLl = rootView.findViewById(id);
      if (avatarLl == null) {
        break missingId;
      }

      id = R.id.birthday_ll;
      LinearLayout birthdayLl = rootView.findViewById(id);
      if (birthdayLl == null) {
        break missingId;
      }

      id = R.id.birthday_tv;
      TextView birthdayTv = rootView.findViewById(id);
      if (birthdayTv == null) {
        break missingId;
      }

      // Lookups stop at the first failure. If flag_rlv and weight_et were both missing, only
      // flag_rlv, the fifth lookup, would be named.
      id = R.id.flag_rlv;
      RecyclerView flagRlv = rootView.findViewById(id);
      if (flagRlv == null) {
        break missingId;
      }

      id = R.id.gender_ll;
      LinearLayout genderLl = rootView.findViewById(id);
      if (genderLl == null) {
        break missingId;
      }

      id = R.id.gender_tv;
      TextView genderTv = rootView.findViewById(id);
      if (genderTv == null) {
        break missingId;
      }

      id = R.id.nick_et;
      EditText nickEt = rootView.findViewById(id);
      if (nickEt == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = rootView.findViewById(id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.stature_et;
      EditText statureEt = rootView.findViewById(id);
      if (statureEt == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up by the shared R.id.title, so the layout's title bar has to carry exactly that
      // id.
      TitleLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.weight_et;
      EditText weightEt = rootView.findViewById(id);
      if (weightEt == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. A root of another type that still holds all
      // twelve children passes every lookup and then throws ClassCastException here.
      return new ActivityChangeInfoBinding((LinearLayout) rootView, avatarIv, avatarLl, birthdayLl,
          birthdayTv, flagRlv, genderLl, genderTv, nickEt, saveTv, statureEt, title, weightEt);
    }
    // getResourceName gives the readable name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking weight_et passes eleven lookups and the message names
    // weight_et, the last one tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
