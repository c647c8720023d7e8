/*
 * Collects the user's profile: gender, birthday, height, weight and one or more goal tags. During
 * setup it requests the selectable goals and fills the horizontal tag list through FitFlagAdapter;
 * the height and weight option lists from the same reply are kept in fields. The two gender
 * buttons toggle a single enum field, and chooseGender mirrors it onto the views' selected state.
 * commit checks the inputs and posts them; on a successful reply, saveInfo writes the values to
 * spUtils and marks the user logged in, then the home screen opens and this activity closes.
 */
package com.milelia.emsfit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.renvetix.lsxlibrary.views.LoadingDialog;
import com.milelia.emsfit.R;
import com.milelia.emsfit.adapter.FitFlagAdapter;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.base.BaseResultBean;
import com.milelia.emsfit.bean.result_bean.InformationBean;
import com.milelia.emsfit.databinding.ActivityInformationBinding;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.util.NetUtils;
import com.milelia.emsfit.util.PublicUtils;

import java.util.ArrayList;

public class InformationActivity extends BaseActivity {

    private ActivityInformationBinding binding;
    /**
     * Starts as MALE, so the male button shows as selected before the user touches either button.
     */
    private GenderEnum gender = GenderEnum.MALE;

    private FitFlagAdapter adapter;
    private ArrayList<String> height;
    /**
     * height and weight are filled from the goals response and are separate from the local weight
     * string inside commit.
     */
    private ArrayList<String> weight;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityInformationBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // A horizontal layout keeps the goal tags in one row that scrolls sideways.
        binding.flagRlv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL,
                false));
        // Applies the default gender to the two views.
        chooseGender();
    }

    @Override
    protected void initData() {
        adapter = new FitFlagAdapter(mContext);
        // The adapter is attached before getParameter sends its request, so the response callback
        // finds it ready to fill.
        binding.flagRlv.setAdapter(adapter);
        getParameter();
    }

    @Override
    protected void setListener() {
        binding.maleTv.setOnClickListener(v -> {
            // The guard skips redundant work when the gender that is already selected is tapped
            // again.
            if (gender != GenderEnum.MALE) {
                gender = GenderEnum.MALE;
                chooseGender();
            }
        });
        binding.femaleTv.setOnClickListener(v -> {
            if (gender != GenderEnum.FEMALE) {
                gender = GenderEnum.FEMALE;
                chooseGender();
            }
        });
        // The date picker writes the chosen date into birthdayTv, which commit later reads back as
        // text.
        binding.birthdayLl.setOnClickListener(v -> PublicUtils.showDatePickView(
                mContext, binding.birthdayTv));
        binding.okTv.setOnClickListener(v -> commit());
    }

    /**
     * Exactly one of the two gender views is marked selected, matching the gender field.
     */
    private void chooseGender() {
        switch (gender) {
            case MALE:
                binding.femaleTv.setSelected(false);
                binding.maleTv.setSelected(true);
                break;
            case FEMALE:
                binding.femaleTv.setSelected(true);
                binding.maleTv.setSelected(false);
                break;
        }
    }

    /**
     * Fetches the goal tags plus the height and weight lists, authenticated with the stored token.
     */
    private void getParameter() {
        BaseRequestParams requestParams = new BaseRequestParams("https://app.fitservice.example/app/perfect.json",
                mContext);
        requestParams.addParameter("token", spUtils.getToken());
        NetUtils.post(mContext, requestParams, new LoadingDialog(mContext),
                new LSXOnRequestCommonCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            TypeToken<BaseResultBean<InformationBean>> type = new TypeToken<BaseResultBean<InformationBean>>() {
                            };
                            BaseResultBean<InformationBean> baseResultBean = gson.fromJson(result,
                                    type.getType());
                            // A false status hands the raw body to NetUtils.requestFail; a body
                            // that is not valid JSON goes to the JsonSyntaxException branch
                            // instead.
                            if (baseResultBean.isStatus()) {
                                adapter.setData(baseResultBean.getData().getGoals());
                                height = baseResultBean.getData().getHeight();
                                weight = baseResultBean.getData().getWeight();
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
     * The checks run in the order birthday, height, weight, goals, and the first empty one shows
     * its own toast and stops the submit.
     */
    private void commit() {
        String finalGenderStr;
        // The enum is turned into the fixed label string sent as the sex parameter.
        switch (gender) {
            case MALE:
                finalGenderStr = "男";
                break;
            case FEMALE:
                finalGenderStr = "女";
                break;
            default:
                finalGenderStr = "";
                break;
        }
        String birthday = binding.birthdayTv.getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            LSXToastUtils.show(mContext, R.string.empty_birthday);
            return;
        }
        String stature = binding.statureTv.getText().toString();
        if (TextUtils.isEmpty(stature)) {
            LSXToastUtils.show(mContext, R.string.empty_stature);
            return;
        }
        // This local weight string shadows the weight list field, and both the request and
        // saveInfo use the text view's value.
        String weight = binding.weightTv.getText().toString();
        if (TextUtils.isEmpty(weight)) {
            LSXToastUtils.show(mContext, R.string.empty_weight);
            return;
        }
        // builder collects goal ids for the request and flagsStr collects goal names for local
        // storage, each with a trailing separator.
        StringBuilder builder = new StringBuilder();
        StringBuilder flagsStr = new StringBuilder();
        ArrayList<InformationBean.GoalsBean> data = adapter.getSelectorData();
        for (InformationBean.GoalsBean bean : data) {
            builder.append(bean.getId());
            builder.append(",");
            flagsStr.append(bean.getName());
            flagsStr.append("、");
        }
        // This check returns before either trim below, so each string has at least one trailing
        // separator to cut.
        if (data.size() <= 0) {
            LSXToastUtils.show(mContext, R.string.empty_flags);
            return;
        }
        BaseRequestParams requestParams = new BaseRequestParams("https://app.fitservice.example/app/perfect/submit.json",
                mContext);
        requestParams.addParameter("token", spUtils.getToken());
        // Cuts the final comma: selected ids 3 and 7 give "3,7," which becomes "3,7".
        requestParams.addParameter("goals", builder.toString().substring(0,
                builder.length() - 1));
        requestParams.addParameter("height", stature);
        requestParams.addParameter("weight", weight);
        requestParams.addParameter("sex", finalGenderStr);
        requestParams.addParameter("birthday", birthday);
        NetUtils.post(mContext, requestParams, new LoadingDialog(mContext),
                new LSXOnRequestCommonCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            BaseResultBean baseResultBean = gson.fromJson(result,
                                    BaseResultBean.class);
                            if (baseResultBean.isStatus()) {
                                saveInfo(finalGenderStr, stature, weight, birthday,
                                        flagsStr.toString().substring(0, flagsStr.length() - 1));
                                IntentManager.startToHomeActivity(mContext);
                                // Finishing removes this form, so pressing back on the home screen
                                // does not return to it.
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
     * Persists the submitted profile in spUtils, setting the login flag last, after every field is
     * written.
     */
    private void saveInfo(String gender, String stature, String weight, String birthday,
                          String flags) {
        spUtils.setGender(gender);
        spUtils.setUserHeight(stature);
        spUtils.setUserWeight(weight);
        spUtils.setBirthday(birthday);
        spUtils.setFlags(flags);
        spUtils.setLogin(true);
    }

    private enum GenderEnum {
        MALE, FEMALE
    }
}
