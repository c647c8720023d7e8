/*
 * Wraps the inherited post helper for the app's server calls. requestFail reads a failed JSON
 * reply, logging the user out to the login screen on code 201 and toasting its error text.
 * getVIPParams and uploadVIPParams read and save the stored training parameters, sending the saved
 * login token and a unique key chosen by device type. The read path splits one SaveParameterBean
 * reply into a pulse-mode bean and a body-area bean for the listener, and the upload path flattens
 * both beans back into request fields.
 */
package com.milelia.emsfit.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.renvetix.lsxlibrary.utils.LSXNetUtils;
import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.renvetix.lsxlibrary.views.LoadingDialog;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.base.BaseResultBean;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.bean.result_bean.ParameterBean;
import com.milelia.emsfit.bean.result_bean.SaveParameterBean;
import com.milelia.emsfit.manager.ActivityManager;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.my_interface.OnGetVIPParamsListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils extends LSXNetUtils {

    /**
     * Expects JSON with an int code and a string error, such as {"code":201,"error":"..."}: this
     * closes all activities, clears the login, opens the login page and still shows the toast. A
     * missing key or malformed text throws JSONException, which goes to jsonError with no toast,
     * though a 201 logout already done stays in effect.
     */
    public static void requestFail(Context mContext, String data){
        try{
            JSONObject jsonObject =  new JSONObject(data);
            int code = jsonObject.getInt("code");
            if (code == 201) {
                //退出登录并返回登录页
                ActivityManager.finishAll();
                SpUtils.getInstance(mContext).logout();
                IntentManager.startToLoginActivity(mContext);
            }
            LSXToastUtils.show(mContext,jsonObject.getString("error"));
        }catch (JSONException e){
            e.printStackTrace();
            jsonError(mContext, e.toString());
        }
    }


    /**
     * 获取当前设备的保存参数
     * @param mContext
     * @param deviceType
     * @param onGetVIPParamsListener
     */
    public static void getVIPParams(Context mContext, DeviceTypeEnum deviceType, final OnGetVIPParamsListener onGetVIPParamsListener){
        BaseRequestParams params =  new BaseRequestParams("https://app.fitservice.example/app/parameters.json", mContext);

        params.addParameter("token", SpUtils.getInstance(mContext).getToken());

        // Device types other than FOUR, EIGHT and EIGHT_BTA add no unique parameter, and the
        // request is sent without it.
        switch (deviceType){
            case FOUR:
                params.addParameter("unique", "4ems");
                break;

                case EIGHT:
                case EIGHT_BTA:
                    params.addParameter("unique", "8ems");
                break;
        }

        post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    BaseResultBean<SaveParameterBean> baseResultBean = gson.fromJson(s,
                            new TypeToken<BaseResultBean<SaveParameterBean>>() {
                            }.getType());
                    // Field names differ between the beans: getPulse_frequency feeds setFrequency
                    // and getLegs feeds setLeg. uploadVIPParams maps them back to pulse_frequency
                    // and legs.
                    if (baseResultBean.isStatus()) {
                        SceneBean.ParameterBean parameterBean = new SceneBean.ParameterBean();
                        parameterBean.setPulse_time(baseResultBean.getData().getPulse_time());
                        parameterBean.setPulse_pause(baseResultBean.getData().getPulse_pause());
                        parameterBean.setTraining_time(baseResultBean.getData().getTraining_time());
                        parameterBean.setFrequency(baseResultBean.getData().getPulse_frequency());
                        parameterBean.setPulse_width(baseResultBean.getData().getPulse_width());
                        parameterBean.setPulse_pose(baseResultBean.getData().getPulse_pose());
                        parameterBean.setPulse_nege(baseResultBean.getData().getPulse_nege());

                        ParameterBean vipParams = new ParameterBean();
                        vipParams.setArm(baseResultBean.getData().getArm());
                        vipParams.setChest(baseResultBean.getData().getChest());
                        vipParams.setAbdomen(baseResultBean.getData().getAbdomen());
                        vipParams.setShoulder(baseResultBean.getData().getShoulder());
                        vipParams.setBack(baseResultBean.getData().getBack());
                        vipParams.setWaist(baseResultBean.getData().getWaist());
                        vipParams.setHips(baseResultBean.getData().getHips());
                        vipParams.setLeg(baseResultBean.getData().getLegs());
                        onGetVIPParamsListener.onSuccess(parameterBean, vipParams);
                    }
                    else {
                        // The listener gets onFail when status is false, when the reply does not
                        // parse, or, through onError, when the request itself fails.
                        onGetVIPParamsListener.onFail();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    jsonError(mContext, e.toString());
                    onGetVIPParamsListener.onFail();
                }
            }

            @Override
            public void onError() {
                onGetVIPParamsListener.onFail();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 上传参数
     * @param mContext
     * @param deviceType
     * @param modeBean
     * @param parameterBean
     */
    public static void uploadVIPParams(Context mContext, DeviceTypeEnum deviceType, SceneBean.ParameterBean modeBean, ParameterBean parameterBean){
        // Same token and unique handling as getVIPParams, with both beans sent as flat fields
        // under the names the read path decodes.
        BaseRequestParams params =  new BaseRequestParams("https://app.fitservice.example/app/parameters/save.json", mContext);

        params.addParameter("token", SpUtils.getInstance(mContext).getToken());

        switch (deviceType){
            case FOUR:
                params.addParameter("unique", "4ems");
                break;

            case EIGHT:
            case EIGHT_BTA:
                params.addParameter("unique", "8ems");
                break;
        }

        params.addParameter("pulse_pose", modeBean.getPulse_pose());
        params.addParameter("pulse_frequency", modeBean.getFrequency());
        params.addParameter("pulse_pause", modeBean.getPulse_pause());
        params.addParameter("pulse_time", modeBean.getPulse_time());
        params.addParameter("training_time", modeBean.getTraining_time());
        params.addParameter("pulse_width", modeBean.getPulse_width());
        params.addParameter("pulse_nege", modeBean.getPulse_nege());

        //8个位置要传给接口的参数
        params.addParameter("chest", parameterBean.getChest());
        params.addParameter("shoulder", parameterBean.getShoulder());
        params.addParameter("arm", parameterBean.getArm());
        params.addParameter("abdomen", parameterBean.getAbdomen());
        params.addParameter("legs", parameterBean.getLeg());
        params.addParameter("back", parameterBean.getBack());
        params.addParameter("waist", parameterBean.getWaist());
        params.addParameter("hips", parameterBean.getHips());

        // A null dialog sends the save with no loading UI. Only a parsed reply with a false status
        // is reported, through requestFail, and a failed request produces no message.
        post(mContext, params, null, new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    BaseResultBean baseResultBean = gson.fromJson(s, BaseResultBean.class);
                    if (!baseResultBean.isStatus()) {
                        // The whole answer goes to requestFail, which reads its code and error.
                        requestFail(mContext,s);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    jsonError(mContext, e.toString());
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
