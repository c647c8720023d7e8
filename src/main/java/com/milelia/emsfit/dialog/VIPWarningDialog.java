/*
 * Shows a non-cancelable dialog with cancel and OK buttons, where only OK forwards to an optional
 * View.OnClickListener set through setOnOkListener.
 */
package com.milelia.emsfit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milelia.emsfit.R;
import com.milelia.emsfit.databinding.DialogVipWarningBinding;

public class VIPWarningDialog {

    private Dialog dialog;
    private View.OnClickListener onOkClickListener;

    public VIPWarningDialog(Context mContext) {
        dialog = new Dialog(mContext, R.style.Transparent);
        DialogVipWarningBinding binding = DialogVipWarningBinding.inflate(LayoutInflater.from(mContext));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);

        binding.cancelTv.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // The listener runs after the dialog has been dismissed and receives the OK button view as
        // its argument; cancel never notifies it.
        binding.okTv.setOnClickListener(view -> {
            dialog.dismiss();
            if(onOkClickListener != null) {
                onOkClickListener.onClick(binding.okTv);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void setOnOkListener(View.OnClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

}
