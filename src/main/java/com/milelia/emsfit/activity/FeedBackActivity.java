/*
 * Sends the user's feedback text and stored token to the server as a POST and closes the page when
 * the server reports success. commit rejects empty input, and NetUtils.post shows a LoadingDialog
 * while the request runs. onSuccess parses the body as a BaseResultBean: if its status is true, it
 * shows the server's message as a toast and finishes; otherwise it passes the raw body to
 * NetUtils.requestFail.
 */
package com.milelia.emsfit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.renvetix.lsxlibrary.views.LoadingDialog;
import com.milelia.emsfit.R;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.base.BaseResultBean;
import com.milelia.emsfit.databinding.ActivityFeedbackBinding;
import com.milelia.emsfit.util.NetUtils;

/**
 * 反馈页面
 */
public class FeedBackActivity extends BaseActivity {
    private ActivityFeedbackBinding binding;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityFeedbackBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        binding.title.setLeftBtnListener(view -> finish());
        binding.commitTv.setOnClickListener(view -> commit());
    }

    private void commit() {
        String content = binding.contentEt.getText().toString();
        // Only null or zero-length text is rejected, so text made only of whitespace is still
        // sent.
        if (TextUtils.isEmpty(content)) {
            LSXToastUtils.show(mContext, R.string.empty_feedback);
            return;
        }
        BaseRequestParams params = new BaseRequestParams("https://app.vendor.example/app/feedback.json", mContext);
        // The stored token and the entered text are sent as the parameters token and mark.
        params.addParameter("token", spUtils.getToken());
        params.addParameter("mark", content);
        NetUtils.post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    BaseResultBean resultBean = gson.fromJson(result, BaseResultBean.class);
                    // Only a true status shows the server's message and closes the page; otherwise
                    // the page stays open with the text kept.
                    if (resultBean.isStatus()) {

                        LSXToastUtils.show(mContext, resultBean.getMessage());
                        finish();
                    } else {
                        NetUtils.requestFail(mContext, result);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    NetUtils.jsonError(mContext, e.toString());
                }
            }

            // onFinish and onError do nothing, so after a network error the page stays open and
            // the text is kept for another try.
            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {

            }


        });
    }
}
