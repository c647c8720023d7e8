/*
 * Holds typed references to the views of the activity_information layout. Either inflate method
 * inflates that layout and passes its root to bind, and bind can also be called on a tree inflated
 * elsewhere. bind looks up ten child views by id in a fixed order and builds an instance only when
 * every one is found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.milelia.emsfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.milelia.emsfit.R;

public final class ActivityInformationBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout birthdayLl;

  @NonNull
  public final TextView birthdayTv;

  @NonNull
  public final TextView femaleTv;

  @NonNull
  public final RecyclerView flagRlv;

  @NonNull
  public final TextView maleTv;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final LinearLayout statureLl;

  @NonNull
  public final EditText statureTv;

  @NonNull
  public final LinearLayout weightLl;

  @NonNull
  public final EditText weightTv;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityInformationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout birthdayLl,
      @NonNull TextView birthdayTv, @NonNull TextView femaleTv, @NonNull RecyclerView flagRlv,
      @NonNull TextView maleTv, @NonNull TextView okTv, @NonNull LinearLayout statureLl,
      @NonNull EditText statureTv, @NonNull LinearLayout weightLl, @NonNull EditText weightTv) {
    this.rootView = rootView;
    this.birthdayLl = birthdayLl;
    this.birthdayTv = birthdayTv;
    this.femaleTv = femaleTv;
    this.flagRlv = flagRlv;
    this.maleTv = maleTv;
    this.okTv = okTv;
    this.statureLl = statureLl;
    this.statureTv = statureTv;
    this.weightLl = weightLl;
    this.weightTv = weightTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root, which
    // bind needs. Attaching is then done by hand, and a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformationBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a break jumps out it still holds the failing
    // id. For example, if only female_tv is absent, the message names female_tv.
    missingId: {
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

      id = R.id.female_tv;
      TextView femaleTv = rootView.findViewById(id);
      if (femaleTv == null) {
        break missingId;
      }

      id = R.id.flag_rlv;
      RecyclerView flagRlv = rootView.findViewById(id);
      if (flagRlv == null) {
        break missingId;
      }

      id = R.id.male_tv;
      TextView maleTv = rootView.findViewById(id);
      if (maleTv == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = rootView.findViewById(id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.stature_ll;
      LinearLayout statureLl = rootView.findViewById(id);
      if (statureLl == null) {
        break missingId;
      }

      id = R.id.stature_tv;
      EditText statureTv = rootView.findViewById(id);
      if (statureTv == null) {
        break missingId;
      }

      id = R.id.weight_ll;
      LinearLayout weightLl = rootView.findViewById(id);
      if (weightLl == null) {
        break missingId;
      }

      id = R.id.weight_tv;
      EditText weightTv = rootView.findViewById(id);
      if (weightTv == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityInformationBinding((LinearLayout) rootView, birthdayLl, birthdayTv,
          femaleTv, flagRlv, maleTv, okTv, statureLl, statureTv, weightLl, weightTv);
    }
    // getResourceName returns the package:type/entry form, giving a message such as "Missing
    // required view with ID: com.milelia.emsfit:id/weight_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
