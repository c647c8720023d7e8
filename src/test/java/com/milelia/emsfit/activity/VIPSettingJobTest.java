/*
 * Checks that the VIP setting screen fills its form from the parameters saved on the backend for
 * the connected device kind, and passes the chosen values on to the matching mode screen. The test
 * saves parameters under "8ems" and connects an 8-channel device, then reads the form, raises the
 * frequency once and starts. It then reads the started Intent's two extras and the frequency kept
 * in SpUtils. After that it reconnects as a 4-channel device, for which nothing was saved, so the
 * form takes the stored values, including the frequency chosen in the first part.
 */
package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.bean.result_bean.ParameterBean;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.util.BleUtils;
import com.milelia.emsfit.util.DeviceTypeEnum;
import com.milelia.emsfit.util.SpUtils;
import com.milelia.emsfit.zcontrol.CustomButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * VIP settings: the parameters saved for the device kind, or else the stored ones, fill the form,
 * and the chosen values go on to the mode screen of the connected device.
 */
@RunWith(RobolectricTestRunner.class)
public class VIPSettingJobTest {

    private static final String MOBILE = "13800000021";

    /**
     * Each test runs against the backend this rule provides, so the sign-up and the saved
     * parameters below reach the screens through it.
     */
    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    /**
     * Reads the current number of one of the form's CustomButtons; the cast fails if the id names
     * another kind of view.
     */
    private static int value(VIPSettingActivity screen, int id) {
        return ((CustomButton) screen.findViewById(id)).getValue();
    }

    @Test
    public void savedParametersFillTheFormAndGoOnToTheModeOfTheDevice() throws Exception {
        VIPJobSteps.signUp(MOBILE);
        VIPJobSteps.logIn(MOBILE);
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        // The parameters are saved before any screen opens, so the setting screen for "8ems" finds
        // them when it loads.
        TestSupport.post("/app/parameters/save.json", "token", sp.getToken(), "unique", "8ems",
                "pulse_time", "6", "pulse_pause", "3", "training_time", "15", "pulse_frequency", "50",
                "pulse_width", "300", "pulse_pose", "4", "pulse_nege", "2", "arm", "24", "chest", "0",
                "abdomen", "16", "shoulder", "20", "back", "30", "waist", "40", "hips", "8", "legs", "12");

        // 8 channels: the form shows what the backend saved; the chosen values go to VIPModeActivity
        TestSupport.connect("EMS08");
        // Connecting to "EMS08" is what sets the global device type, which decides both the
        // "unique" key and the mode screen started later.
        assertEquals(DeviceTypeEnum.EIGHT_BTA, Constant.DEVICE_TYPE);
        VIPSettingActivity setting = VIPJobSteps.openSetting(sp.getToken(), "8ems", 50);
        // The pauseWidth button carries the saved pulse_width, 300.
        assertEquals(300, value(setting, R.id.pauseWidth));
        assertEquals(6, value(setting, R.id.pulseTime));
        assertEquals(3, value(setting, R.id.pulsePause));
        assertEquals(4, value(setting, R.id.pulsePose));
        assertEquals(2, value(setting, R.id.pulseNege));
        assertEquals(15, value(setting, R.id.trainingTime));

        // One press of increase takes the frequency from the saved 50 to 51, the value checked in
        // the Intent and in SpUtils below.
        setting.findViewById(R.id.setFrequency).findViewById(R.id.custom_increase).performClick();
        setting.findViewById(R.id.start_btn).performClick();
        Intent mode = TestSupport.nextStarted(1000);
        assertEquals(VIPModeActivity.class.getName(), mode.getComponent().getClassName());
        // The sceneBean extra carries the pulse settings, and the parameterBean extra carries the
        // body-area levels.
        SceneBean.ParameterBean chosen = ((SceneBean) mode.getSerializableExtra("sceneBean")).getParameter();
        assertEquals(51, chosen.getFrequency());
        assertEquals(15, chosen.getTraining_time());
        ParameterBean areas = (ParameterBean) mode.getSerializableExtra("parameterBean");
        assertEquals(20, areas.getShoulder());
        assertEquals(12, areas.getLeg());
        // The chosen frequency is also stored in SpUtils, which is why the 4-channel form below
        // opens with 51.
        assertEquals(51, sp.getFrequency());

        // 4 channels: nothing saved for them, so the stored values fill the form and go to VIPModeFourActivity
        BleUtils.getInstance().disconnectDevice(Constant.bleDevice);
        TestSupport.connect("EMS04");
        assertEquals(DeviceTypeEnum.FOUR, Constant.DEVICE_TYPE);
        // 51 is the frequency stored by the first part, not a value saved for "4ems".
        VIPSettingActivity four = VIPJobSteps.openSetting(sp.getToken(), "4ems", 51);
        // pulseTime 6 can only come from the stored values, since nothing was saved on the backend
        // for the 4-channel kind.
        assertEquals(6, value(four, R.id.pulseTime));
        four.findViewById(R.id.start_btn).performClick();
        mode = TestSupport.nextStarted(1000);
        assertEquals(VIPModeFourActivity.class.getName(), mode.getComponent().getClassName());
        assertEquals(51, ((SceneBean) mode.getSerializableExtra("sceneBean")).getParameter().getFrequency());
        // The shoulder level is 0 here, so the 8-channel save of 20 is not carried over to the
        // 4-channel areas.
        assertEquals(0, ((ParameterBean) mode.getSerializableExtra("parameterBean")).getShoulder());
    }
}
