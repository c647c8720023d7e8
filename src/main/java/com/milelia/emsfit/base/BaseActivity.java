/*
 * Base for the app's activities. Each activity registers itself with ActivityManager in onCreate
 * and removes itself in onDestroy, so the manager tracks live activities. init fetches the shared
 * SpUtils, which stays null until init runs, and paints the status bar in the theme color.
 */
package com.milelia.emsfit.base;

import android.os.Bundle;

import com.renvetix.lsxlibrary.base.LSXBaseActivityOfView;
import com.renvetix.lsxlibrary.utils.LSXStatusBarUtil;
import com.milelia.emsfit.R;
import com.milelia.emsfit.manager.ActivityManager;
import com.milelia.emsfit.util.SpUtils;

public abstract class BaseActivity extends LSXBaseActivityOfView {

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
