/*
 * Account safety screen where the user logs out, opens the mobile or password change screens,
 * views the privacy policy, and binds or unbinds WeChat. The shown mobile number and bind switch
 * are read from spUtils in putInfo, which runs on every resume and after each successful bind or
 * unbind request, so the screen always mirrors the stored values. Binding starts with a WeChat
 * auth request through iwxapi, and bindWX posts a third-party token; unbinding asks for
 * confirmation before unbindWX posts.
 */
package com.milelia.emsfit.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.renvetix.lsxlibrary.views.LoadingDialog;
import com.milelia.emsfit.R;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.base.BaseResultBean;
import com.milelia.emsfit.bean.result_bean.LoginBean;
import com.milelia.emsfit.databinding.ActivityAccountSafetyBinding;
import com.milelia.emsfit.manager.ActivityManager;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.util.NetUtils;
import com.milelia.emsfit.util.PublicUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 账号安全界面：
 * <p>
 * 修改密码，修改手机号，绑定微信
 */
public class AccountSafetyActivity extends BaseActivity {

    private ActivityAccountSafetyBinding binding;
    /**
     * WeChat API handle created in initData and used only by getWeChatToken to send the auth
     * request.
     */
    private IWXAPI iwxapi;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityAccountSafetyBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        binding.title.setLeftBtnListener(v -> finish());
        // The stored session is cleared first, then every tracked activity is finished, and the
        // login screen is started last so it is not among the screens finishAll closes.
        binding.logoutTv.setOnClickListener(v -> {
            spUtils.logout();
            ActivityManager.finishAll();
            IntentManager.startToLoginActivity(mContext);
        });

        binding.changeMobileLl.setOnClickListener(v -> IntentManager.startToChangePwdAndMobileActivity(mContext, "mobile"));

        binding.changePasswordLl.setOnClickListener(v -> IntentManager.startToChangePwdAndMobileActivity(mContext, "pwd"));

        binding.privacyPolicyLl.setOnClickListener(v -> IntentManager.startToWebViewActivity(mContext, "https://app.sample-service.example/m/privacy.html", getString(R.string.privacy_policy)));

        // The switch's selected state mirrors the stored bind flag set in putInfo: when already
        // bound the user is asked to confirm an unbind, otherwise a new WeChat authorisation
        // starts.
        binding.bindWeixinLl.setOnClickListener(v -> {
            if (binding.wxBindSwitchIv.isSelected()) {
                showUnbindDialog();
            } else {
                getWeChatToken();
            }
        });
    }

    @Override
    protected void onResume() {
        // Re-reading stored values on each resume makes changes saved while another screen was on
        // top show up when the user returns here.
        super.onResume();
        putInfo();
    }

    /**
     * Only dispatches the auth request; this method gets no token back and does not call bindWX
     * itself.
     */
    private void getWeChatToken() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
        req.state = "none";
        iwxapi.sendReq(req);
    }

    /**
     * Posts the session token with the given third-party token; on a true status the returned
     * login data replaces the stored user info and the view is refreshed from it, while a false
     * status or malformed JSON is reported through NetUtils.
     */
    public void bindWX(String thirdToken) {
        BaseRequestParams params = new BaseRequestParams("https://app.sample-service.example/app/third/bind.json", mContext);
        params.addParameter("token", spUtils.getToken());
        params.addParameter("third_platform", "weixin");
        params.addParameter("third_token", thirdToken);
        NetUtils.post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    BaseResultBean<LoginBean> resultBean = gson.fromJson(result, new TypeToken<BaseResultBean<LoginBean>>() {
                    }.getType());
                    if (resultBean.isStatus()) {
                        LSXToastUtils.show(mContext, resultBean.getMessage());
                        PublicUtils.saveInfo(resultBean.getData(), spUtils);
                        putInfo();
                    } else {
                        NetUtils.requestFail(mContext, result);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    NetUtils.jsonError(mContext, e.toString());
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Unlike bindWX, the reply is parsed without a data type because only the status is read, and
     * success clears just the local bind flag before refreshing the switch.
     */
    private void unbindWX() {
        BaseRequestParams params = new BaseRequestParams("https://app.sample-service.example/app/third/unbind.json", mContext);
        params.addParameter("token", spUtils.getToken());
        params.addParameter("third_platform", "weixin");
        NetUtils.post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    BaseResultBean baseResultBean = gson.fromJson(result, BaseResultBean.class);
                    if (baseResultBean.isStatus()) {
                        spUtils.setWxBind(false);
                        putInfo();
                    } else {
                        NetUtils.requestFail(mContext, result);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    NetUtils.jsonError(mContext, e.toString());
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showUnbindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.waring);
        builder.setMessage(R.string.unbind_hint);
        // A null listener on the negative button only dismisses the dialog, so no request is sent
        // unless the positive button is tapped.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> unbindWX());
        builder.show();
    }

    private void putInfo() {
        binding.mobileTv.setText(spUtils.getMobile());
        binding.wxBindSwitchIv.setSelected(spUtils.getWxBind());
    }
}
