/*
 * Shows a web page whose address and title come from the intent extras "url" and "title". The
 * WebView runs with JavaScript, DOM storage, zoom and a wide viewport, and blocks file-URL scripts
 * from reading local or cross-origin content. Every link followed inside the page loads back into
 * the same view.
 */
package com.milelia.emsfit.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvetix.lsxlibrary.utils.LSXLogUtils;
import com.renvetix.lsxlibrary.utils.LSXStatusBarUtil;
import com.milelia.emsfit.R;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.databinding.ActivityWebViewBinding;

public class WebViewActivity extends BaseActivity {
    private ActivityWebViewBinding binding;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityWebViewBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // Tints the status bar with the app's theme color.
        LSXStatusBarUtil.setStatusBarColor(mContext, getResources().getColor(R.color.theme_color));
        initWebSetting();
    }

    @Override
    protected void initData() {
        // The same "url" extra is read again for the log line below.
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
        binding.webViewTitle.setTitle(getIntent().getStringExtra("title"));

        LSXLogUtils.i(getClass().getName(), "lsx-----------openWebView:" + getIntent().getStringExtra("url"));
    }

    @Override
    protected void setListener() {
        binding.webViewTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's left button closes the page.
                finish();
            }
        });
    }

    /**
     * The wide viewport together with overview mode scales the page to fit the screen width.
     */
    private void initWebSetting() {
        WebSettings settings = binding.webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);//适应H5最新语法
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        settings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        // 是否允许通过file url加载的Javascript读取本地文件，默认值 false
        settings.setAllowFileAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，默认值 false
        settings.setAllowUniversalAccessFromFileURLs(false);
        //允许执行js
        settings.setJavaScriptEnabled(true);
        //设置放大缩小
        settings.setSupportZoom(true);
        // Keeps the default user agent and appends a fixed suffix, so requests identify this app's
        // WebView.
        settings.setUserAgentString(settings.getUserAgentString() + "; vendor.example");

        binding.webView.setWebViewClient(new MyWebClient());
    }

    /**
     * Loads each requested URL into the same WebView and returns true to mark it handled, so links
     * do not leave the app for an external browser.
     */
    private class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            binding.webView.loadUrl(url);
            return true;
        }
    }
}
