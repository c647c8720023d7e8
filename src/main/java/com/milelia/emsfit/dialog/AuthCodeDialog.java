/*
 * Builds a non-cancelable dialog that shows an image loaded from a URL, takes a typed code and
 * passes it to the listener set through setOnAuthCodeDialogListener when the action button is
 * pressed. The close icon dismisses the dialog without notifying anyone, and show displays it.
 */
package com.milelia.emsfit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.milelia.emsfit.R;
import com.milelia.emsfit.databinding.DialogAuthCodeBinding;
import com.milelia.emsfit.util.ImageUtils;

public class AuthCodeDialog {

    private Dialog dialog;
    private DialogAuthCodeBinding binding;
    private OnAuthCodeDialogListener onAuthCodeDialogListener;

    /**
     * btnText is a string resource ID, not literal text, because it goes to setText(int).
     */
    public AuthCodeDialog(Context mContext, String url, int btnText) {
        dialog = new Dialog(mContext, R.style.Transparent);
        binding = DialogAuthCodeBinding.inflate(LayoutInflater.from(mContext));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);

        ImageUtils.loadImageNoScaleType(mContext, url, binding.imgIv);
        binding.getNowTv.setText(btnText);

        binding.closeIv.setOnClickListener(view -> {
            dialog.dismiss();
        });

        binding.getNowTv.setOnClickListener(view -> {
            // An empty field keeps the dialog open and shows a toast; any non-empty text,
            // whitespace included, is handed to the listener before the dialog is dismissed.
            if(binding.codeEt.getText().toString().length() > 0) {
                onAuthCodeDialogListener.onGetNow(binding.codeEt.getText().toString());
                dialog.dismiss();
            } else {
                LSXToastUtils.show(mContext, R.string.empty_auth_code);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void setOnAuthCodeDialogListener(OnAuthCodeDialogListener onAuthCodeDialogListener) {
        this.onAuthCodeDialogListener = onAuthCodeDialogListener;
    }

    public interface OnAuthCodeDialogListener {
        void onGetNow(String code);
    }
}
