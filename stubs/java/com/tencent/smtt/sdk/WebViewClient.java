/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), which no registry here serves;
 * not the real SDK. Only what this app calls.
 */
package com.tencent.smtt.sdk;

/**
 * Platform web view client whose link hook receives the X5-named WebView.
 */
public class WebViewClient extends android.webkit.WebViewClient {

    /**
     * @return true when the load was handled here; false lets the web view load url itself
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return shouldOverrideUrlLoading((WebView) view, url);
    }
}
