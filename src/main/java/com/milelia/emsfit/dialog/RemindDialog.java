/*
 * Builds a non-cancelable dialog with agree and disagree buttons and a partly clickable message
 * line. Agreeing only closes it, disagreeing finishes the given Activity and ends the process, and
 * tapping the linked part of the message opens another screen through IntentManager. An Activity
 * rather than a plain Context is needed because finish is called on it.
 */
package com.milelia.emsfit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.milelia.emsfit.R;
import com.milelia.emsfit.databinding.DialogRemindBinding;
import com.milelia.emsfit.manager.IntentManager;

public class RemindDialog {
    private Activity mContext;
    private Dialog dialog;
    private DialogRemindBinding binding;

    public RemindDialog(Activity mContext) {
        this.mContext = mContext;
        dialogInit();
    }

    private void dialogInit() {
        binding = DialogRemindBinding.inflate(LayoutInflater.from(mContext));
        dialog = new Dialog(mContext, R.style.Transparent);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        SpannableString spannableString = new SpannableString(mContext.getString(R.string.remind_more));
        // The clickable span runs from character offset 9 to the end of the resource text, so that
        // text must be at least 9 characters long or setSpan rejects the range.
        spannableString.setSpan(new DetailsClick(), 9, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.moreTv.setText(spannableString);
        // LinkMovementMethod is what makes the span react to taps, and the transparent highlight
        // keeps the tapped text from being tinted.
        binding.moreTv.setMovementMethod(LinkMovementMethod.getInstance());
        binding.moreTv.setHighlightColor(Color.TRANSPARENT);
        binding.agreeTv.setOnClickListener(view -> {
            dialog.dismiss();
        });
        binding.disagreeTv.setOnClickListener(view -> {
            mContext.finish();
            // System.exit ends the whole process right after finishing the Activity, so nothing
            // after this line runs.
            System.exit(0);
        });
    }

    public void show() {
        dialog.show();
    }

    /**
     * Declared as an inner class so onClick can reach the enclosing dialog's Activity to start the
     * next screen.
     */
    private class DetailsClick extends ClickableSpan {
        @Override
        public void onClick(View view) {
            IntentManager.startToMoreRemindActivity(mContext);
        }
    }
}
