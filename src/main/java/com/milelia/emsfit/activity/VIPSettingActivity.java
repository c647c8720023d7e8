/*
 * Lets the user edit seven pulse and training values, fills them in first, then saves them and
 * opens a mode screen chosen by device type. initData reads the scene from the intent and asks
 * NetUtils for VIP parameters. Both the success and the failure callback end in initParameters,
 * which lets values stored in spUtils win over the given ones whenever their sum is above zero.
 * The start button runs saveParameter, which writes the controls back to spUtils and into
 * sceneBean, then routes by Constant.DEVICE_TYPE.
 */
package com.milelia.emsfit.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.bean.result_bean.ParameterBean;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.databinding.ActivityVipSettingBinding;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.my_interface.OnGetVIPParamsListener;
import com.milelia.emsfit.util.NetUtils;

public class VIPSettingActivity extends BaseActivity {
    private ActivityVipSettingBinding binding;

    /**
     * Read from the intent extra "sceneBean"; saveParameter calls setParameter on it, so the
     * launching intent must carry this extra before the start button is used.
     */
    private SceneBean sceneBean;
    /**
     * Set in the onSuccess callback from the server result, or to a new empty bean in onFail; it
     * is forwarded unchanged to the next screen.
     */
    private ParameterBean parameterBean;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityVipSettingBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        sceneBean = (SceneBean) getIntent().getSerializableExtra("sceneBean");

        // Both outcomes end in initParameters, so the controls are filled whether or not the
        // request succeeds.
        NetUtils.getVIPParams(mContext, Constant.DEVICE_TYPE, new OnGetVIPParamsListener() {
            @Override
            public void onSuccess(SceneBean.ParameterBean modeBean, ParameterBean pb) {
                parameterBean = pb;
                initParameters(modeBean);
            }

            @Override
            public void onFail() {
                // On failure the starting bean is built from the stored values; if they are all
                // zero, initParameters keeps this bean and shows zeros.
                SceneBean.ParameterBean modeBean = new SceneBean.ParameterBean();
                modeBean.setPulse_time(spUtils.getPulseTime());
                modeBean.setPulse_pause(spUtils.getPulsePause());
                modeBean.setTraining_time(spUtils.getTrainingTime());

                modeBean.setFrequency(spUtils.getFrequency());
                modeBean.setPulse_width(spUtils.getPulseWidth());
                modeBean.setPulse_pose(spUtils.getPulsePose());
                modeBean.setPulse_nege(spUtils.getPulseNege());

                // An empty bean here means the next screen receives an object rather than null
                // after a failed request.
                parameterBean = new ParameterBean();
                initParameters(modeBean);
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        // Saving comes first so that sceneBean carries the edited values when it is passed on.
        // FOUR opens the four-channel screen, EIGHT and EIGHT_BTA share the other one, and any
        // other type opens nothing but still finishes.
        binding.startBtn.setOnClickListener(view -> {
            saveParameter();
            switch (Constant.DEVICE_TYPE) {
                case FOUR:
                    IntentManager.startToVIPModeFourActivity(mContext, sceneBean, parameterBean);
                    break;

                case EIGHT:
                case EIGHT_BTA:
                    IntentManager.startToVIPModeActivity(mContext, sceneBean, parameterBean);
                    break;
            }
            finish();
        });
        // Back closes the screen without saving the edited values.
        binding.backIv.setOnClickListener(view -> finish());
    }

    /**
     * Enables six of the controls, limits training time, then shows either the stored values or
     * the given modeBean. The trainingTime control's enable state is not touched here.
     */
    private void initParameters(SceneBean.ParameterBean modeBean) {
        binding.setFrequency.setEnable(true);
        binding.setFrequency.setForbidden(false);
        binding.pauseWidth.setEnable(true);
        binding.pauseWidth.setForbidden(false);
        binding.pulseTime.setEnable(true);
        binding.pulseTime.setForbidden(false);
        binding.pulsePause.setEnable(true);
        binding.pulsePause.setForbidden(false);
        binding.pulsePose.setEnable(true);
        binding.pulsePose.setForbidden(false);
        binding.pulseNege.setEnable(true);
        binding.pulseNege.setForbidden(false);

        // Training time is limited to the range 1 to 20.
        binding.trainingTime.setMinValue(1);
        binding.trainingTime.setMaxValue(20);

        int pulse_time = spUtils.getPulseTime();
        int pulse_pause = spUtils.getPulsePause();
        int train_time = spUtils.getTrainingTime();

        int frequency = spUtils.getFrequency();
        int pulse_width = spUtils.getPulseWidth();
        int pulse_pose = spUtils.getPulsePose();
        int pulse_nege = spUtils.getPulseNege();

        // Only the sum is checked, not each value. For example, if all seven stored values are 0,
        // the sum is 0 and the given modeBean is shown; if only frequency is stored as 50, the sum
        // is 50 and all seven stored values replace it, including the zeros.
        if ((pulse_time + pulse_pause + train_time + frequency + pulse_width + pulse_pose + pulse_nege) > 0) {
            modeBean = new SceneBean.ParameterBean();
            modeBean.setPulse_time(pulse_time);
            modeBean.setPulse_pause(pulse_pause);
            modeBean.setTraining_time(train_time);
            modeBean.setFrequency(frequency);
            modeBean.setPulse_width(pulse_width);
            modeBean.setPulse_pose(pulse_pose);
            modeBean.setPulse_nege(pulse_nege);
        }

        // Each int becomes text by appending "", because the controls take strings.
        binding.pulseTime.setValueString(modeBean.getPulse_time() + "");
        binding.pulsePause.setValueString(modeBean.getPulse_pause() + "");
        binding.trainingTime.setValueString(modeBean.getTraining_time() + "");

        binding.setFrequency.setValueString(modeBean.getFrequency() + "");
        // The pauseWidth control holds the pulse width value, both here and in saveParameter.
        binding.pauseWidth.setValueString(modeBean.getPulse_width() + "");
        binding.pulsePose.setValueString(modeBean.getPulse_pose() + "");
        binding.pulseNege.setValueString(modeBean.getPulse_nege() + "");
    }

    /**
     * Writing to spUtils first means the next initParameters call sees a non-zero sum and shows
     * these values instead of the server's. The same seven values are then copied into a new bean
     * on sceneBean.
     */
    private void saveParameter() {
        spUtils.setPulseTime(binding.pulseTime.getValue());
        spUtils.setPulsePause(binding.pulsePause.getValue());
        spUtils.setTrainingTime(binding.trainingTime.getValue());
        spUtils.setFrequency(binding.setFrequency.getValue());
        spUtils.setPulseWidth(binding.pauseWidth.getValue());
        spUtils.setPulsePose(binding.pulsePose.getValue());
        spUtils.setPulseNege(binding.pulseNege.getValue());

        SceneBean.ParameterBean modeBean = new SceneBean.ParameterBean();
        modeBean.setPulse_time(binding.pulseTime.getValue());
        modeBean.setPulse_pause(binding.pulsePause.getValue());
        modeBean.setTraining_time(binding.trainingTime.getValue());

        modeBean.setFrequency(binding.setFrequency.getValue());
        modeBean.setPulse_width(binding.pauseWidth.getValue());
        modeBean.setPulse_pose(binding.pulsePose.getValue());
        modeBean.setPulse_nege(binding.pulseNege.getValue());
        sceneBean.setParameter(modeBean);
    }
}
