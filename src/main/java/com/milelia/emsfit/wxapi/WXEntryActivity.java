/*
 * Receives WeChat SDK results as intents. The API handle built in onCreate reads the intent and
 * calls back onReq or onResp, and then the activity finishes without showing anything. Only a
 * successful authorization answer is used, and its code goes to the screen that ActivityManager
 * reports as created last.
 */
package com.milelia.emsfit.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.milelia.emsfit.activity.AccountSafetyActivity;
import com.milelia.emsfit.activity.LoginActivity;
import com.milelia.emsfit.manager.ActivityManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat delivers its answers here (the SDK's wxapi.WXEntryActivity convention). A successful
 * authorization goes on to the screen that asked for it: the login screen, or account safety when
 * binding.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest intent WeChat delivered.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other answer types, and cancelled or refused authorizations, end here, so the asking
        // screen hears nothing.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        String code = ((SendAuth.Resp) resp).code;
        // This class extends Activity, not BaseActivity, so it is never in ActivityManager's list
        // and the top entry is an app screen.
        Activity asker = ActivityManager.getTopActivity();
        if (asker instanceof LoginActivity) {
            ((LoginActivity) asker).checkOtherState(code);
        } else if (asker instanceof AccountSafetyActivity) {
            ((AccountSafetyActivity) asker).bindWX(code);
        }
    }
}
