/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), which no registry here serves;
 * not the real SDK. Only what this app calls: it is the platform android.webkit.WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The platform web view under the X5 name.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return the view that shows the page, this view itself
     */
    public View getView() {
        return this;
    }
}
