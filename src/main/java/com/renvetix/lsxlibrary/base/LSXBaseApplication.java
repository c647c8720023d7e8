package com.renvetix.lsxlibrary.base;

import android.app.Application;

import com.renvetix.lsxlibrary.constant.LSXConstant;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * Starts xUtils so x.http() and x.getDb() can be used anywhere in the app. Subclasses set
 * LSXConstant.UMENG_APP_KEY before calling super.onCreate so it is read here; no analytics SDK is
 * bundled, so the key is only logged.
 */
public class LSXBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any x.http() or x.getDb() call in the app.
        x.Ext.init(this);
        // The key is read only here; setting it after super.onCreate is not shown.
        LogUtil.i("lsx----------UMENG_APP_KEY:" + LSXConstant.UMENG_APP_KEY);
    }
}
