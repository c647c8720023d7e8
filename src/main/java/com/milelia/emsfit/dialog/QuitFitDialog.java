/*
 * Shows a non-cancelable dialog with a quit button and a go-on button, each forwarding to quit or
 * fitGoOn on an optional OnQuitFitListener.
 */
package com.milelia.emsfit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.milelia.emsfit.R;
import com.milelia.emsfit.databinding.DialogQuitFitBinding;
import com.milelia.emsfit.my_interface.OnQuitFitListener;

public class QuitFitDialog {

    private Dialog dialog;
    private OnQuitFitListener onQuitFitListener;

    public QuitFitDialog(Context mContext) {
        dialog = new Dialog(mContext, R.style.Transparent);
        DialogQuitFitBinding binding = DialogQuitFitBinding.inflate(LayoutInflater.from(mContext));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);

        // The dialog is dismissed before the callback, so the listener runs with it already
        // closed; a null listener turns both buttons into plain close buttons.
        binding.quitTv.setOnClickListener(view -> {
            dialog.dismiss();
            if(onQuitFitListener != null) {
                onQuitFitListener.quit();
            }
        });

        binding.goOnTv.setOnClickListener(view -> {
            dialog.dismiss();
            if(onQuitFitListener != null) {
                onQuitFitListener.fitGoOn();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void setOnQuitFitListener(OnQuitFitListener onQuitFitListener) {
        this.onQuitFitListener = onQuitFitListener;
    }

}
