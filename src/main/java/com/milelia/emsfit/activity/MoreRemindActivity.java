/*
 * Shows the remote reminder page in a WebView with JavaScript turned on, and keeps link clicks
 * inside that same view. Both the close button and back finish the activity with the same custom
 * transition.
 */
package com.milelia.emsfit.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milelia.emsfit.R;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.databinding.ActivityMoreRemindBinding;

public class MoreRemindActivity extends BaseActivity {

    private ActivityMoreRemindBinding binding;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityMoreRemindBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        WebSettings webSettings = binding.webView.getSettings();
        //支持js代码
        webSettings.setJavaScriptEnabled(true);
        binding.webView.loadUrl("https://app.fitservice.example/reminder.html");
    }

    @Override
    protected void setListener() {
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        binding.closeTv.setOnClickListener(v -> {
            finish();
            // Called after finish so that this exit uses the custom animations.
            mContext.overridePendingTransition(R.anim.open_anim, R.anim.close_anim);
        });
    }

    /**
     * Back is overridden so leaving this way plays the same animation as the close button.
     */
    @Override
    public void onBackPressed() {
        finish();
        mContext.overridePendingTransition(R.anim.open_anim, R.anim.close_anim);
    }
}
