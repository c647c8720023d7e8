package com.milelia.emsfit.base;

import android.os.Bundle;

import com.renvetix.lsxlibrary.base.LSXBaseActivityOfView;
import com.renvetix.lsxlibrary.utils.LSXStatusBarUtil;
import com.milelia.emsfit.R;
import com.milelia.emsfit.manager.ActivityManager;
import com.milelia.emsfit.util.SpUtils;

/**
 * BaseActivity for a screen that hosts fragments through getSupportFragmentManager(). Like
 * BaseActivity, it is registered with ActivityManager from creation to destruction.
 */
public abstract class BaseFragmentActivity extends LSXBaseActivityOfView {

    public SpUtils spUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityManager.addActivity(this);
    }

    @Override
    public void init() {
        spUtils = SpUtils.getInstance(mContext);

        LSXStatusBarUtil.setStatusBarColor(mContext, getResources().getColor(R.color.theme_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityManager.removeOf(this);
    }
}
