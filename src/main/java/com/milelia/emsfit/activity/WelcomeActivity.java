/*
 * Splash screen that, after a fixed delay, opens the home screen when a login is stored and the
 * login screen otherwise, then closes itself. A launch that only brings an existing task forward
 * closes at once. onDestroy drops the pending delayed step.
 */
package com.milelia.emsfit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.renvetix.lsxlibrary.utils.LSXStatusBarUtil;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.databinding.ActivityWelcomeBinding;
import com.milelia.emsfit.manager.IntentManager;

public class WelcomeActivity extends BaseActivity {
    /**
     * Holds the delayed routing step so onDestroy can cancel it.
     */
    private Handler handler = new Handler();

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        ActivityWelcomeBinding binding = ActivityWelcomeBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // This flag is set when the intent brought an already running task to the front; closing
        // here keeps the splash from appearing over it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // A translucent status bar, with the root not fitting system windows, lets the splash
        // layout draw beneath the status bar.
        LSXStatusBarUtil.setTranslucentStatus(this);
        LSXStatusBarUtil.setRootViewFitsSystemWindows(this, false);
    }

    @Override
    protected void initData() {
        // A copy closed by initView routes nowhere.
        if (isFinishing()) {
            return;
        }
        // After 3000 ms, open home if a login is stored, otherwise login; finish so back does not
        // return here. A splash closed before then routes nowhere.
        handler.postDelayed(() -> {
            if (spUtils.isLogin()) {
                IntentManager.startToHomeActivity(mContext);
            } else {
                IntentManager.startToLoginActivity(mContext);
            }
            finish();
        }, 3000);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, including the
        // delayed routing step.
        handler.removeCallbacksAndMessages(null);
    }
}
