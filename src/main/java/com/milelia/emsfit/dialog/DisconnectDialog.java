/*
 * Shows a non-cancelable two-button dialog whose buttons route to onQuitFit or onToConnect of an
 * optional OnDisconnectDialogListener.
 */
package com.milelia.emsfit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.milelia.emsfit.R;
import com.milelia.emsfit.databinding.DialogDisconnectBinding;
import com.milelia.emsfit.my_interface.OnDisconnectDialogListener;

public class DisconnectDialog {
    private Dialog dialog;
    private OnDisconnectDialogListener onDisconnectDialogListener;

    public DisconnectDialog(Context mContext) {
        dialog = new Dialog(mContext, R.style.Transparent);
        DialogDisconnectBinding binding = DialogDisconnectBinding.inflate(LayoutInflater.from(mContext));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        // Both buttons dismiss first and then notify the listener; with no listener set, a tap
        // only closes the dialog.
        binding.quitTv.setOnClickListener(view -> {
            dialog.dismiss();
            if(onDisconnectDialogListener != null) {
                onDisconnectDialogListener.onQuitFit();
            }
        });
        binding.toConnectTv.setOnClickListener(view -> {
            dialog.dismiss();
            if(onDisconnectDialogListener != null) {
                onDisconnectDialogListener.onToConnect();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    /**
     * Can be called before or after show, since the click handlers read this field only when a
     * button is pressed.
     */
    public void setOnDisconnectDialogListener(OnDisconnectDialogListener onDisconnectDialogListener) {
        this.onDisconnectDialogListener = onDisconnectDialogListener;
    }
}
