/*
 * Asks the user to confirm calling a given phone number in a non-cancelable dialog; cancel only
 * closes it, while call closes it and passes the Activity and number to PublicUtils.call.
 */
package com.milelia.emsfit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;

import com.milelia.emsfit.R;
import com.milelia.emsfit.databinding.DialogServiceTelBinding;
import com.milelia.emsfit.util.PublicUtils;

public class ServiceTelDialog {
    private Dialog dialog;

    public ServiceTelDialog(Activity mContext, String tel) {
        dialog = new Dialog(mContext, R.style.Transparent);
        DialogServiceTelBinding binding = DialogServiceTelBinding.inflate(LayoutInflater.from(mContext));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);

        binding.cancelTv.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // The lambda captures the constructor's tel and Activity, so each dialog instance stays
        // tied to the number it was built with.
        binding.callTv.setOnClickListener(view -> {
            dialog.dismiss();
            PublicUtils.call(mContext, tel);
        });
    }

    public void show() {
        dialog.show();
    }
}
