/*
 * Shows a non-cancelable dialog offering reset or continue, each forwarding to the matching method
 * of an optional OnResetParameterListener.
 */
package com.milelia.emsfit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.milelia.emsfit.R;
import com.milelia.emsfit.databinding.DialogResetParameterBinding;

public class ResetParameterDialog {

    private Dialog dialog;
    private OnResetParameterListener onResetParameterListener;

    public ResetParameterDialog(Context mContext) {
        dialog = new Dialog(mContext, R.style.Transparent);
        DialogResetParameterBinding binding = DialogResetParameterBinding.inflate(LayoutInflater.from(mContext));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);

        // Both buttons dismiss before notifying, and with no listener set they only close the
        // dialog.
        binding.resetTv.setOnClickListener(view -> {
            dialog.dismiss();
            if(onResetParameterListener != null) {
                onResetParameterListener.onReset();
            }
        });

        binding.continueTv.setOnClickListener(view -> {
            dialog.dismiss();
            if(onResetParameterListener != null) {
                onResetParameterListener.onContinue();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void setOnResetParameterListener(OnResetParameterListener onResetParameterListener) {
        this.onResetParameterListener = onResetParameterListener;
    }

    /**
     * Callers implement both methods; exactly one of them is called per dialog, for the button
     * tapped.
     */
    public interface OnResetParameterListener {
        void onReset();
        void onContinue();
    }
}
