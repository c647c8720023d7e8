/*
 * Stand-in for the Tencent X5 document reader (com.tencent.smtt.sdk.TbsReaderView), which no
 * registry here serves; not the real SDK. It renders no document: it shows which file it was
 * asked to open.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;

/**
 * Shows the name of the opened file in place of its pages.
 */
public class TbsReaderView extends TextView {

    /**
     * Reader events; this stand-in sends none.
     */
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param fileType the file's extension, without the dot
     * @return whether a file of this type can be opened; any named type can, since only its name
     * is shown
     */
    public boolean preOpen(String fileType, boolean isTemp) {
        return !TextUtils.isEmpty(fileType);
    }

    /**
     * Opens the file named by the "filePath" entry of params.
     */
    public void openFile(Bundle params) {
        setText(new File(params.getString("filePath")).getName());
    }

    /**
     * Closes the open file.
     */
    public void onStop() {
        setText("");
    }
}
