/*
 * WebView subclass for the com.tencent.smtt engine that, when built from XML, installs a client
 * keeping link navigation inside the view and makes its view clickable.
 */
package com.renvetix.lsxlibrary.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {

    /**
     * Returning true after loading the URL here tells the engine the navigation is already
     * handled, so it does no further loading of its own.
     */
    private WebViewClient client = new WebViewClient() {
        /**
         * 防止加载网页时调起系统浏览器
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    public X5WebView(Context context) {
        super(context);
        setBackgroundColor(85621);
    }

    public X5WebView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        this.setWebViewClient(client);
        initWebViewSettings();
        this.getView().setClickable(true);
    }

    private void initWebViewSettings() {
        this.getSettings();
    }

    /**
     * The canvas is saved before the child is drawn and restored after it.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        canvas.save();
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return result;
    }
}
