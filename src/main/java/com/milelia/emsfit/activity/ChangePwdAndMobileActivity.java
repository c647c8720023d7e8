/*
 * Serves two flows chosen by the "changeType" extra: changing the password ("pwd") or binding a
 * new mobile number ("mobile"). The type picks the visible form and title, and routes the submit
 * button. For a new number, getMobileCode requests a phone verification code; if the server
 * answers with code 202, an image code dialog is shown and the request is repeated with its
 * answer. A successful request stores the returned task id, locks the number field and starts a
 * countdown driven by the Handler. bindMobile later sends the number, the typed code and that task
 * id.
 */
package com.milelia.emsfit.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.milelia.emsfit.databinding.ActivityChangePwdAndMobileBinding;
import com.milelia.emsfit.dialog.AuthCodeDialog;
import com.milelia.emsfit.util.NetUtils;

/**
 * 项目名: EMSFit
 * 包名: com.milelia.emsfit.activity
 * 描述: 修改手机或者修改密码界面
 */
public class ChangePwdAndMobileActivity extends BaseActivity {
    private ActivityChangePwdAndMobileBinding binding;
    // 倒计时最大值
    private final int MAX_COUNT = 60 * 2;
    // 当前倒计时
    private int currentCount = 1;
    /**
     * Task id and the user's answer from the image code dialog. When set, the next code request
     * sends them; both are cleared after any reply other than 202.
     */
    private String imgCodeTaskId;
    private String imgCode;
    // 手机验证码的任务id(换绑手机时需要)
    private String mobileCodeTaskId;
    // 换绑手机和修改密码的判断标记
    private String type;
    /**
     * Each delayed message is one tick. Trace: the first tick shows 119 and leaves currentCount at
     * 2. Ticks continue while 120 - currentCount > 0; the last one shows 1 and sets the count to
     * 120, so the next message restores the button and its text and resets the count.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (MAX_COUNT - currentCount > 0) {
                // 循环倒计时
                startCountDown();
            } else {
                // 倒计时结束
                binding.getAuthCodeTv.setEnabled(true);
                binding.getAuthCodeTv.setText(R.string.get_auth_code);
                // 倒计时恢复默认初始值
                currentCount = 1;
            }
        }
    };

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityChangePwdAndMobileBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // 获取页面判断标记
        type = getIntent().getStringExtra("changeType");
        // initInfo reads type, so the extra must be read first.
        initInfo();
    }

    @Override
    protected void setListener() {
        // 返回上层
        binding.title.setLeftBtnListener(view -> finish());
        // 提交
        binding.commitTv.setOnClickListener(view -> {
            // Any other type leaves the button without an action.
            switch (type) {
                case "pwd": // 修改密码
                    changePassword();
                    break;
                case "mobile": // 换绑手机
                    bindMobile();
                    break;
            }
        });
        // 获取验证码
        binding.getAuthCodeTv.setOnClickListener(view -> getMobileCode());
    }

    /**
     * 初始化展示
     */
    private void initInfo() {
        // Shows the form and title for the given type; any other value shows neither.
        switch (type) {
            case "pwd":
                binding.title.setTitle(R.string.change_password);
                binding.pwdLl.setVisibility(View.VISIBLE);
                break;
            case "mobile":
                binding.title.setTitle(R.string.change_mobile);
                binding.changeMobileLl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 倒计时(2分钟)
     */
    private void countDown() {
        // 点击后禁用点击事件
        binding.getAuthCodeTv.setEnabled(false);
        // 需要先执行一次
        startCountDown();
    }

    /**
     * 开启倒计时
     */
    private void startCountDown() {
        // 更新时间
        binding.getAuthCodeTv.setText(String.format(getString(R.string.auth_count_down),
                MAX_COUNT - currentCount));
        // 下次倒计时
        if (!isDestroyed()) {
            // The message's what value is the count before the increment; handleMessage ignores it
            // and reads the field instead. No further tick is queued once the activity is
            // destroyed, which stops the countdown.
            handler.sendEmptyMessageDelayed(currentCount++, 1000);
        }
    }

    /**
     * 获取新手机验证码
     */
    private void getMobileCode() {
        // The code button stays disabled for the whole countdown, so this runs again only after it
        // ends or through the image code dialog.
        String mobile = binding.mobileEt.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            LSXToastUtils.show(mContext, R.string.empty_mobile);
            return;
        }
        BaseRequestParams params =
                new BaseRequestParams("https://app.fitness-host.example/app/captcha.json", mContext);
        params.addParameter("mb", mobile);
        // After the image code dialog, the task id and typed answer go along with the number; on a
        // first attempt they are absent.
        if (!TextUtils.isEmpty(imgCodeTaskId)) {
            params.addParameter("task_id", imgCodeTaskId);
            params.addParameter("code", imgCode);
        }
        NetUtils.post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseResultBean<LoginBean> bean = new Gson().fromJson(result,
                            new TypeToken<BaseResultBean<LoginBean>>() {
                            }.getType());
                    if (bean.isStatus()) {
                        LSXToastUtils.show(mContext, bean.getMessage());
                        // This task id is what bindMobile sends with the typed code. Locking the
                        // number field keeps the submitted number the same as the one the code was
                        // sent to.
                        mobileCodeTaskId = bean.getData().getTask_id();
                        binding.mobileEt.setEnabled(false);
                        // 开始倒计时
                        countDown();
                        imgCodeTaskId = "";
                        imgCode = "";
                    } else {
                        // 202 means the server wants an image code first; the dialog's answer
                        // triggers the same request again.
                        if (bean.getCode() == 202) {
                            // 展示输入验证码界面
                            showAuthCodeDialog(bean.getData().getTask_id(), bean.getData().getUrl());
                        } else {
                            imgCodeTaskId = "";
                            imgCode = "";
                            NetUtils.requestFail(mContext, result);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    NetUtils.jsonError(mContext, e.toString());
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 展示验证码界面
     *
     * @param taskId 任务id
     * @param imgUrl 图片验证码地址
     */
    private void showAuthCodeDialog(String taskId, String imgUrl) {
        AuthCodeDialog authCodeDialog = new AuthCodeDialog(mContext, imgUrl, R.string.get_now);
        authCodeDialog.show();
        // Storing the task id and answer before calling getMobileCode is what makes the retry
        // include them.
        authCodeDialog.setOnAuthCodeDialogListener(authCode -> {
            imgCodeTaskId = taskId;
            imgCode = authCode;
            getMobileCode();
        });
    }

    /**
     * 换绑手机
     */
    private void bindMobile() {
        String mobile = binding.mobileEt.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            LSXToastUtils.show(mContext, R.string.empty_mobile);
            return;
        }
        String authCode = binding.authCodeEt.getText().toString();
        if (TextUtils.isEmpty(authCode)) {
            LSXToastUtils.show(mContext, R.string.empty_auth_code);
            return;
        }
        BaseRequestParams params =
                new BaseRequestParams("https://app.fitness-host.example/app/user/bind.json", mContext);
        params.addParameter("token", spUtils.getToken());
        params.addParameter("mb", mobile);
        params.addParameter("code", authCode);
        // mobileCodeTaskId is set only by a successful getMobileCode.
        params.addParameter("task_id", mobileCodeTaskId);
        NetUtils.post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseResultBean bean = new Gson().fromJson(result, BaseResultBean.class);
                    if (bean.isStatus()) {
                        LSXToastUtils.show(mContext, bean.getMessage());
                        // The new number is stored locally only after the server accepts the
                        // binding.
                        spUtils.setMobile(mobile);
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
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 修改密码
     */
    private void changePassword() {
        String oldPwd = binding.oldPwdEt.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            LSXToastUtils.show(mContext, R.string.empty_old_pwd);
            return;
        }
        String password = binding.passwordEt.getText().toString();
        if (TextUtils.isEmpty(password)) {
            LSXToastUtils.show(mContext, R.string.empty_new_pwd);
            return;
        }
        String confirmPassword = binding.confirmPasswordEt.getText().toString();
        if (TextUtils.isEmpty(confirmPassword)) {
            LSXToastUtils.show(mContext, R.string.empty_confirm_password);
            return;
        }
        // The client does not compare the new and confirmed passwords; both are sent, as pwd and
        // pwd2.
        BaseRequestParams params =
                new BaseRequestParams("https://app.fitness-host.example/app/user/password.json", mContext);
        params.addParameter("token", spUtils.getToken());
        params.addParameter("oldpwd", oldPwd);
        params.addParameter("pwd", password);
        params.addParameter("pwd2", confirmPassword);
        NetUtils.post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseResultBean bean = new Gson().fromJson(result, BaseResultBean.class);
                    if (bean.isStatus()) {
                        LSXToastUtils.show(mContext, bean.getMessage());
                        // The screen closes on success; a failed status keeps the form open with
                        // its entries.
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
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }
}
