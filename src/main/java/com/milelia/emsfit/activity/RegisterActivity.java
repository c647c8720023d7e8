/*
 * Runs one screen for two flows, chosen by the "type" intent extra: account registration and
 * password reset. Both flows need an SMS code first. getMobileAuthCode posts the mobile number and
 * may get code 202 back, asking for an image captcha; showAuthCodeDialog collects that captcha and
 * calls getMobileAuthCode again. A successful SMS request stores mobileTaskId, locks the mobile
 * field and starts a one-second countdown driven by the Handler. register or resetPassword then
 * sends the passwords, the SMS code and mobileTaskId to its endpoint and closes the screen on
 * success.
 */
package com.milelia.emsfit.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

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
import com.milelia.emsfit.databinding.ActivityRegisterBinding;
import com.milelia.emsfit.dialog.AuthCodeDialog;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.util.NetUtils;

public class RegisterActivity extends BaseActivity {

    private ActivityRegisterBinding binding;
    /**
     * Either "register" or "findPassword". It is read once in initData and checked again on every
     * press of the main button, so any other value leaves the title unset and the button doing
     * nothing.
     */
    private String type;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityRegisterBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        setPolicy();
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        switch (type) {
            case "register":
                binding.registerNowTv.setText(R.string.register_now);
                binding.title.setTitle(R.string.register_account);
                // The policy row is shown only for registration, because register() is the only
                // flow that requires the policy checkbox.
                binding.policyLl.setVisibility(View.VISIBLE);
                break;
            case "findPassword":
                binding.registerNowTv.setText(R.string.reset_now);
                binding.title.setTitle(R.string.find_password);
                binding.policyLl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void setListener() {
        binding.title.setLeftBtnListener(view -> finish());
        binding.getAuthCodeTv.setOnClickListener(view -> getMobileAuthCode());
        binding.registerNowTv.setOnClickListener(view -> {
            switch (type) {
                case "register":
                    register();
                    break;
                case "findPassword":
                    resetPassword();
                    break;
            }
        });
        binding.policyIv.setOnClickListener(view -> {
            // The selected state serves as the agreement flag; register() refuses to submit while
            // it is false.
            binding.policyIv.setSelected(!binding.policyIv.isSelected());
        });
    }

    private void setPolicy() {
        SpannableString spannableString = new SpannableString(getString(R.string.register_reader));
        // Character ranges of the two policy links inside the register_reader text
        PrivacyPolicyClick privacyPolicyClick = new PrivacyPolicyClick();
        // Span ends are exclusive, so the first link covers characters 7 to 12 and the second runs
        // from 14 to the end, leaving index 13 plain. These offsets have to follow any change to
        // the register_reader text.
        spannableString.setSpan(privacyPolicyClick, 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ServicePolicyClick servicePolicyClick = new ServicePolicyClick();
        spannableString.setSpan(servicePolicyClick, 14, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        binding.policyTv.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps. The
        // transparent highlight removes the tint a tapped span would otherwise get.
        binding.policyTv.setMovementMethod(LinkMovementMethod.getInstance());
        binding.policyTv.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Draws its span in the app green without an underline, and on tap opens the privacy page in
     * the in-app web view, titled with the privacy_policy string.
     */
    private class PrivacyPolicyClick extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.green));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View view) {
            IntentManager.startToWebViewActivity(mContext, "https://app.fitness.example/m/privacy.html"
                    , getString(R.string.privacy_policy));
        }
    }

    /**
     * Same styling as PrivacyPolicyClick, but it opens the service terms page with the
     * service_policy title.
     */
    private class ServicePolicyClick extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.green));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View view) {
            IntentManager.startToWebViewActivity(mContext, "https://app.fitness.example/m/service.html"
                    , getString(R.string.service_policy));
        }
    }

    /**
     * The label shows MAX_COUNT - currentCount. With currentCount starting at 1 it counts 119,
     * 118, ... down to 1, one second apart, before the button is enabled again.
     */
    private final int MAX_COUNT = 120;
    private int currentCount = 1;

    /**
     * The button is disabled first so that no second SMS request can be started while the
     * countdown runs.
     */
    private void countDown() {
        binding.getAuthCodeTv.setEnabled(false);
        startCountDown();
    }

    private void startCountDown() {
        binding.getAuthCodeTv.setText(String.format(getString(R.string.auth_count_down), MAX_COUNT - currentCount));
        if (!isDestroyed()) {
            // Each tick is scheduled by the previous one, so skipping the post once the activity
            // is destroyed ends the chain. The message's what value is ignored; handleMessage
            // reads currentCount instead.
            handler.sendEmptyMessageDelayed(currentCount++, 1000);
        }
    }

    /**
     * Trace: after the label shows 1, currentCount becomes 120, so 120 - 120 = 0 takes the else
     * branch. That branch restores the button text and resets currentCount to 1 for the next
     * request.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MAX_COUNT - currentCount > 0) {
                startCountDown();
            } else {
                binding.getAuthCodeTv.setEnabled(true);
                binding.getAuthCodeTv.setText(R.string.get_auth_code);
                currentCount = 1;
            }
        }
    };

    /**
     * mobileTaskId identifies the SMS code request, and register or resetPassword submit only when
     * it is set. imageTaskId and imgAuthCode hold an image captcha answer between the dialog and
     * the next SMS request.
     */
    private String mobileTaskId;
    private String imgAuthCode;
    private String imageTaskId;

    private void getMobileAuthCode() {
        String mobile = binding.mobileEt.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            LSXToastUtils.show(mContext, R.string.empty_mobile);
            return;
        }
        BaseRequestParams params = new BaseRequestParams("https://app.fitness.example/app/captcha.json", mContext);
        params.addParameter("mb", mobile);
        // The image captcha fields are sent only after a 202 reply has supplied a task id. They
        // are cleared after a success or after a failure other than 202.
        if (!TextUtils.isEmpty(imageTaskId)) {
            params.addParameter("task_id", imageTaskId);
            params.addParameter("code", imgAuthCode);
        }
        NetUtils.post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseResultBean<LoginBean> responseBean = new Gson().fromJson(result, new TypeToken<BaseResultBean<LoginBean>>() {
                    }.getType());
                    if (responseBean.isStatus()) {
                        LSXToastUtils.show(mContext, responseBean.getMessage());
                        mobileTaskId = responseBean.getData().getTask_id();
                        // Locking the number makes the later register or reset request use the
                        // same mobile the SMS code was sent to.
                        binding.mobileEt.setEnabled(false);
                        countDown();
                        imageTaskId = "";
                        imgAuthCode = "";
                    } else {
                        // 202: an image captcha has to be entered first
                        if (responseBean.getCode() == 202) {
                            // The reply carries the captcha's task id and image url. The dialog's
                            // answer starts a fresh SMS request rather than finishing this one.
                            showAuthCodeDialog(responseBean.getData().getTask_id(), responseBean.getData().getUrl());
                        } else {
                            imageTaskId = "";
                            imgAuthCode = "";
                            NetUtils.requestFail(mContext, result);
                        }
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
     * The callback stores the entered code together with the task id it belongs to, then re-enters
     * getMobileAuthCode, which now sends them as task_id and code.
     */
    private void showAuthCodeDialog(String taskId, String url) {
        AuthCodeDialog dialog = new AuthCodeDialog(mContext, url, R.string.get_now);
        dialog.show();
        dialog.setOnAuthCodeDialogListener(code -> {
            imageTaskId = taskId;
            imgAuthCode = code;
            getMobileAuthCode();
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one with a matching toast.
     * The mobile number is not checked here because mobileTaskId is set only after a successful
     * SMS request, which needed a non-empty number and then locked the field.
     */
    private void register() {
        String password = binding.passwordEt.getText().toString();
        if (TextUtils.isEmpty(password)) {
            LSXToastUtils.show(mContext, R.string.empty_password);
            return;
        }
        String confirm_password = binding.confirmPasswordEt.getText().toString();
        if (TextUtils.isEmpty(confirm_password)) {
            LSXToastUtils.show(mContext, R.string.empty_confirm_password);
            return;
        }
        String auth_code = binding.authCodeEt.getText().toString();
        if (TextUtils.isEmpty(auth_code)) {
            LSXToastUtils.show(mContext, R.string.empty_auth_code);
            return;
        }
        if (TextUtils.isEmpty(mobileTaskId)) {
            LSXToastUtils.show(mContext, R.string.mobile_code_verify_error);
            return;
        }
        if (!binding.policyIv.isSelected()) {
            LSXToastUtils.show(mContext, R.string.no_apply_policy);
            return;
        }
        String mobile = binding.mobileEt.getText().toString();
        BaseRequestParams params = new BaseRequestParams("https://app.fitness.example/app/register.json", mContext);
        params.addParameter("mb", mobile);
        params.addParameter("pwd", password);
        params.addParameter("pwd2", confirm_password);
        params.addParameter("task_id", mobileTaskId);
        params.addParameter("code", auth_code);
        NetUtils.post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The raw BaseResultBean is enough here because only status and message are
                    // read. On success the mobile number is saved through spUtils before the
                    // screen closes.
                    BaseResultBean responseBean = new Gson().fromJson(result, BaseResultBean.class);
                    if (responseBean.isStatus()) {
                        spUtils.setAccount(mobile);
                        LSXToastUtils.show(mContext, responseBean.getMessage());
                        finish();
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
     * Uses the same checks as register, with two differences. It skips the policy checkbox, whose
     * row initData hides in this mode, and it checks the mobile field for emptiness.
     */
    private void resetPassword() {
        String mobile = binding.mobileEt.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            LSXToastUtils.show(mContext, R.string.empty_mobile);
            return;
        }
        String password = binding.passwordEt.getText().toString();
        if (TextUtils.isEmpty(password)) {
            LSXToastUtils.show(mContext, R.string.empty_password);
            return;
        }
        String confirm_password = binding.confirmPasswordEt.getText().toString();
        if (TextUtils.isEmpty(confirm_password)) {
            LSXToastUtils.show(mContext, R.string.empty_confirm_password);
            return;
        }
        String auth_code = binding.authCodeEt.getText().toString();
        if (TextUtils.isEmpty(auth_code)) {
            LSXToastUtils.show(mContext, R.string.empty_auth_code);
            return;
        }
        if (TextUtils.isEmpty(mobileTaskId)) {
            LSXToastUtils.show(mContext, R.string.mobile_code_verify_error);
            return;
        }
        BaseRequestParams params = new BaseRequestParams("https://app.fitness.example/app/findpwd.json", mContext);
        params.addParameter("mb", mobile);
        params.addParameter("pwd", password);
        params.addParameter("pwd2", confirm_password);
        params.addParameter("code", auth_code);
        params.addParameter("task_id", mobileTaskId);
        NetUtils.post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseResultBean responseBean = new Gson().fromJson(result, BaseResultBean.class);
                    if (responseBean.isStatus()) {
                        LSXToastUtils.show(mContext, responseBean.getMessage());
                        finish();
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
