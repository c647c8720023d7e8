/*
 * Signs a user in with mobile number and password, or through the WeChat SDK. login posts the
 * credentials. When the server answers with code 202, it shows an image-captcha dialog; the entry
 * is kept in taskId and imgAuthCode and sent with the next login call. On success, a data status
 * of 0 stores only the token and sends the user to IntroActivity; any other status saves the full
 * login data and opens the home screen. checkOtherState does the same routing for a third-party
 * openId.
 */
package com.milelia.emsfit.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.milelia.emsfit.databinding.ActivityLoginBinding;
import com.milelia.emsfit.dialog.AuthCodeDialog;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.util.NetUtils;
import com.milelia.emsfit.util.PublicUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding binding;
    private IWXAPI iwxapi;
    /**
     * Captcha state: the dialog sets both fields together and a plain failure clears both
     * together, and login sends them only while taskId is non-empty.
     */
    private String imgAuthCode;
    private String taskId;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityLoginBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.openTv.setSelected(true);
    }

    @Override
    protected void initData() {
        iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
    }

    @Override
    protected void setListener() {
        // Both links open the screen through startToRegisterActivity, each with a different mode
        // string.
        binding.findPasswordTv.setOnClickListener(v -> IntentManager.startToRegisterActivity(mContext
                , "findPassword"));
        binding.openTv.setOnClickListener(v -> login());
        binding.registerTv.setOnClickListener(v -> IntentManager.startToRegisterActivity(mContext
                , "register"));
        binding.wechatIv.setOnClickListener(v -> getWeChatToken());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills the mobile field on every resume from the account saved after the last
        // successful login.
        binding.mobileEt.setText(spUtils.getAccount());
    }

    private void login() {
        String account = binding.mobileEt.getText().toString();
        if (TextUtils.isEmpty(account)) {
            LSXToastUtils.show(mContext, R.string.empty_mobile);
            return;
        }
        String password = binding.passwordEt.getText().toString();
        if (TextUtils.isEmpty(password)) {
            LSXToastUtils.show(mContext, R.string.empty_password);
            return;
        }
        BaseRequestParams requestParams = new BaseRequestParams("https://app.fitservice.example/app/login.json", mContext);
        requestParams.addParameter("mb", account);
        requestParams.addParameter("pwd", password);
        // A captcha is attached only after a 202 reply has set taskId, so a first attempt sends
        // the mobile number and password alone.
        if (!TextUtils.isEmpty(taskId)) {
            requestParams.addParameter("task_id", taskId);
            requestParams.addParameter("code", imgAuthCode);
        }
        NetUtils.post(mContext, requestParams, new LoadingDialog(mContext),
                new LSXOnRequestCommonCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            TypeToken<BaseResultBean<LoginBean>> type = new TypeToken<BaseResultBean<LoginBean>>() {
                            };
                            BaseResultBean<LoginBean> baseResultBean = gson.fromJson(result,
                                    type.getType());
                            if (baseResultBean.isStatus()) {
                                // With data status 0, only the token is stored and the user goes
                                // to IntroActivity, whose basic-profile request sends that token;
                                // login is not flagged yet.
                                if (baseResultBean.getData().getStatus() == 0) {
                                    spUtils.setToken(baseResultBean.getData().getUnique());
                                    IntentManager.startToIntroActivity(mContext);
                                } else {
                                    PublicUtils.saveInfo(baseResultBean.getData(), spUtils);
                                    IntentManager.startToHomeActivity(mContext);
                                    spUtils.setLogin(true);
                                }
                                // The account is remembered on both branches so onResume can
                                // prefill it.
                                spUtils.setAccount(account);
                                finish();
                            } else if (baseResultBean.getCode() == 202) {
                                // The task id and image URL from the data feed the captcha dialog.
                                showAuthCodeDialog(baseResultBean.getData().getTask_id(),
                                        baseResultBean.getData().getUrl());
                            } else {
                                // Any other failure discards the captcha state, so the next
                                // attempt starts without it.
                                taskId = "";
                                imgAuthCode = "";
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

    private void showAuthCodeDialog(String taskId, String imgUrl) {
        AuthCodeDialog authCodeDialog = new AuthCodeDialog(mContext, imgUrl,
                R.string.login_now);
        authCodeDialog.show();
        authCodeDialog.setOnAuthCodeDialogListener(imgAuthCode -> {
            // The entered code and this task id are stored before login is called again, so the
            // retry carries them.
            this.taskId = taskId;
            this.imgAuthCode = imgAuthCode;
            login();
        });
    }

    private void getWeChatToken() {
        SendAuth.Req req = new SendAuth.Req();
        // The scopes and state go with the authorization request. Nothing in this class receives
        // the reply; checkOtherState is the public method that takes the resulting openId.
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
        req.state = "none";
        iwxapi.sendReq(req);
    }

    /**
     * Asks the server about the account bound to this openId on the weixin platform.
     */
    public void checkOtherState(String openId) {
        BaseRequestParams requestParams = new BaseRequestParams("https://app.fitservice.example/app/third.json", mContext);
        requestParams.addParameter("third_platform", "weixin");
        requestParams.addParameter("third_token", openId);
        NetUtils.post(mContext, requestParams, new LoadingDialog(mContext),
                new LSXOnRequestCommonCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            TypeToken<BaseResultBean<LoginBean>> type = new TypeToken<BaseResultBean<LoginBean>>() {
                            };
                            BaseResultBean<LoginBean> baseResultBean = gson.fromJson(result,
                                    type.getType());
                            if (baseResultBean.isStatus()) {
                                // Status 0 sends the user to IntroActivity with the platform and
                                // openId; otherwise the full login data is saved and the home
                                // screen opens.
                                if (baseResultBean.getData().getStatus() == 0) {
                                    IntentManager.startToIntroActivity(mContext, "weixin",
                                            openId);
                                } else {
                                    PublicUtils.saveInfo(baseResultBean.getData(), spUtils);
                                    IntentManager.startToHomeActivity(mContext);
                                    spUtils.setLogin(true);
                                }
                                finish();
                            } else if (baseResultBean.getCode() == 200) {
                                // A false status with code 200 also leads to IntroActivity, but
                                // this screen stays open underneath.
                                IntentManager.startToIntroActivity(mContext, "weixin",
                                        openId);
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
}
