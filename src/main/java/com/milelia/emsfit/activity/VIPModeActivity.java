/*
 * Runs a timed electrical muscle stimulation session over BLE from one screen with eight intensity
 * controls. Each control is tied to a device channel, a body area in the parameter bean and one or
 * two area outlines. initData reads the scene and parameters from the intent, starts a heartbeat
 * every 5 seconds, queues the scene's program and shows a connect dialog; the dialog closes after
 * 7 seconds, and then the controls are filled and the countdown is set. Start ramps intensities up
 * on first use, then a one-second tick counts time, adds calories every 10 seconds and commits a
 * record at the end. The CH channel mask is shared state: area toggles edit it, startRun sends it,
 * and pauseRun sends all-off while keeping it.
 */
package com.milelia.emsfit.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.R;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.bean.result_bean.ParameterBean;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.databinding.ActivityVipModeBinding;
import com.milelia.emsfit.dialog.QuitFitDialog;
import com.milelia.emsfit.dialog.ResetParameterDialog;
import com.milelia.emsfit.my_interface.OnQuitFitListener;
import com.milelia.emsfit.util.BleUtils;
import com.milelia.emsfit.util.DeviceTypeEnum;
import com.milelia.emsfit.util.NetUtils;
import com.milelia.emsfit.zcontrol.CalorieUtil;
import com.milelia.emsfit.zcontrol.ControlConfig;
import com.milelia.emsfit.zcontrol.protocol.commands.CH;
import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.workqueue.ResetEMSWorkItem;
import com.milelia.emsfit.zcontrol.protocol.workqueue.SetENWorkItem;
import com.milelia.emsfit.zcontrol.protocol.workqueue.SetImpulseIntensityPercentWorkItem;
import com.milelia.emsfit.zcontrol.protocol.workqueue.SetSyncPriWorkItem;
import com.milelia.emsfit.zcontrol.protocol.workqueue.program.ZProgramFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VIPModeActivity extends BaseActivity {

    private ActivityVipModeBinding binding;


    /**
     * Taken from BleUtils.getInstance in setMode; every command this screen sends goes through its
     * addWorkItem queue.
     */
    private BleUtils bleUtils = null;
    /**
     * Copied from the shared Constant.bleDevice in initData and passed to every work item.
     */
    private BleDevice bleDevice = null;

    /**
     * Read from the intent; its id is sent as context_id in commitRecord.
     */
    private SceneBean sceneBean;
    /**
     * The scene's parameter: it builds the program queued in setMode, gives training_time in
     * minutes to initTimer, and goes with the upload in saveParameter.
     */
    private SceneBean.ParameterBean modeBean;
    /**
     * Per-area intensities from the intent; setParameter reads them, falling back to stored values
     * when all are zero, and saveParameter writes the current button values back.
     */
    private ParameterBean parameterBean;

    /**
     * True from startRun until pauseRun. While true, area toggles send the new mask at once, and
     * back or reset pause first and ask through a dialog.
     */
    private boolean isRunning = false;
    /**
     * Cleared only by OK in the warning dialog; until then, any button reading 41 asks again.
     */
    private boolean isFirstTrain = true;

    /**
     * Holds the latest warning dialog so its button handlers can dismiss it.
     */
    private AlertDialog alertDialog;

    private ProgressDialog progressDialog;

    /**
     * Main-thread handler for the connect dialog's timed close and the heartbeat; onDestroy clears
     * all its callbacks.
     */
    private final Handler handler = new Handler();
    /**
     * In seconds: initTimer sets it to training_time * 60, and countRunnable ends the session once
     * runTime has reached it.
     */
    private int timerCount; // 有效运行时长
    /**
     * Sum of calories added by getExpend since the last initTimer; sent unrounded as heat in
     * commitRecord.
     */
    private double currentExpend = 0;

    /**
     * Set when the countdown runs out and cleared by startRun. It makes the next start reset the
     * timer and keeps onDestroy from committing a second record.
     */
    private boolean isCompleted = false;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityVipModeBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // sceneBean must be present in the intent, since getParameter is called on it directly.
        if (getIntent() != null) {
            sceneBean = (SceneBean) getIntent().getSerializableExtra("sceneBean");
            modeBean = sceneBean.getParameter();
            parameterBean = (ParameterBean) getIntent().getSerializableExtra("parameterBean");
            bleDevice = Constant.bleDevice;
        }
        if (bleDevice == null) {
            finish();
        }
        // handler.post defers the first heartbeat to a later main-loop pass, by which time setMode
        // below has assigned bleUtils.
        startHeartBag(true);
        setMode();
    }

    @Override
    protected void setListener() {
        binding.back.setOnClickListener(v -> {
            quitFit();
        });
        binding.controlFinish.setOnClickListener(v -> {
            quitFit();
        });

        // Shoulder area: customButton1 drives CH.C3 and CHANNEL3 and shows control1. When the
        // value reads exactly 41 here and isFirstTrain is still set, a warning opens. Cancel steps
        // this button back by one through goAhead; OK keeps the value and ends the warnings for
        // all buttons.
        binding.customButton1.setIncreaseClickListener(v -> {
            if (isFirstTrain == true && binding.customButton1.getValue() == 41) {
                showDialog(customType.customBT1);
            }
        });
        // Sets the area's CH bit and outline to match the button's enabled state. The new mask
        // goes out only while running: when paused, the device already holds all-off, and startRun
        // sends the mask on resume.
        binding.customButton1.setMiddleClickListener(v -> {
            if (binding.customButton1.isEnable()) {
                CH.On(CH.C3);
                binding.control1.setVisibility(View.VISIBLE);
            } else {
                CH.Off(CH.C3);
                binding.control1.setVisibility(View.INVISIBLE);
            }
            if (isRunning) {
                bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.getStatus()));
            }
        });

        // Each value change sends that channel's intensity at once, whether or not the session is
        // running.
        binding.customButton1.setmNumberChangeListener((value, direction) -> {
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL3, value));
        });

        // Chest area: customButton2 drives CH.C5 and CHANNEL5 and shows control2; its handlers
        // follow the same pattern as the shoulder button.
        binding.customButton2.setIncreaseClickListener(v -> {
            if (isFirstTrain == true && binding.customButton2.getValue() == 41) {
                showDialog(customType.customBT2);
            }
        });
        binding.customButton2.setMiddleClickListener(v -> {
            if (binding.customButton2.isEnable()) {
                CH.On(CH.C5);
                binding.control2.setVisibility(View.VISIBLE);
            } else {
                CH.Off(CH.C5);
                binding.control2.setVisibility(View.INVISIBLE);
            }
            if (isRunning) {
                bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.getStatus()));
            }
        });

        binding.customButton2.setmNumberChangeListener((value, direction) -> {
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL5, value));
        });

        // Back area: customButton3 drives CH.C4 and CHANNEL4 and shows control3.
        binding.customButton3.setIncreaseClickListener(v -> {
            if (isFirstTrain == true && binding.customButton3.getValue() == 41) {
                showDialog(customType.customBT3);
            }
        });
        binding.customButton3.setMiddleClickListener(v -> {
            if (binding.customButton3.isEnable()) {
                CH.On(CH.C4);
                binding.control3.setVisibility(View.VISIBLE);
            } else {
                CH.Off(CH.C4);
                binding.control3.setVisibility(View.INVISIBLE);
            }
            if (isRunning) {
                bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.getStatus()));
            }
        });

        binding.customButton3.setmNumberChangeListener((value, direction) -> {
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL4, value));
        });

        // Abdomen area: customButton4 drives CH.C8 and CHANNEL8 and shows control4.
        binding.customButton4.setMiddleClickListener(v -> {
            if (binding.customButton4.isEnable()) {
                CH.On(CH.C8);
                binding.control4.setVisibility(View.VISIBLE);
            } else {
                CH.Off(CH.C8);
                binding.control4.setVisibility(View.INVISIBLE);
            }
            if (isRunning) {
                bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.getStatus()));
            }
        });

        binding.customButton4.setmNumberChangeListener((value, direction) -> {
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL8, value));
        });
        binding.customButton4.setIncreaseClickListener(v -> {
            if (isFirstTrain == true && binding.customButton4.getValue() == 41) {
                showDialog(customType.customBT4);
            }
        });

        // Arm area: customButton5 drives CH.C6 and CHANNEL6 and shows two outlines, control5 and
        // control9, together.
        binding.customButton5.setMiddleClickListener(v -> {
            if (binding.customButton5.isEnable()) {
                CH.On(CH.C6);
                binding.control5.setVisibility(View.VISIBLE);
                binding.control9.setVisibility(View.VISIBLE);
            } else {
                CH.Off(CH.C6);
                binding.control5.setVisibility(View.INVISIBLE);
                binding.control9.setVisibility(View.INVISIBLE);
            }
            if (isRunning) {
                bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.getStatus()));
            }
        });

        binding.customButton5.setmNumberChangeListener((value, direction) -> {
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL6, value));
        });

        binding.customButton5.setIncreaseClickListener(v -> {
            if (isFirstTrain == true && binding.customButton5.getValue() == 41) {
                showDialog(customType.customBT5);
            }
        });

        // Waist area: customButton6 drives CH.C1 and CHANNEL1 and shows control10.
        binding.customButton6.setIncreaseClickListener(v -> {
            if (isFirstTrain == true && binding.customButton6.getValue() == 41) {
                showDialog(customType.customBT6);
            }
        });
        binding.customButton6.setMiddleClickListener(v -> {
            if (binding.customButton6.isEnable()) {
                CH.On(CH.C1);
                binding.control10.setVisibility(View.VISIBLE);
            } else {
                CH.Off(CH.C1);
                binding.control10.setVisibility(View.INVISIBLE);
            }
            if (isRunning) {
                bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.getStatus()));
            }
        });

        binding.customButton6.setmNumberChangeListener((value, direction) -> {
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL1, value));
        });


        // Hips area: customButton7 drives CH.C2 and CHANNEL2 and shows control7.
        binding.customButton7.setIncreaseClickListener(v -> {
            if (isFirstTrain == true && binding.customButton7.getValue() == 41) {
                showDialog(customType.customBT7);
            }
        });

        binding.customButton7.setMiddleClickListener(v -> {
            if (binding.customButton7.isEnable()) {
                CH.On(CH.C2);
                binding.control7.setVisibility(View.VISIBLE);
            } else {
                CH.Off(CH.C2);
                binding.control7.setVisibility(View.INVISIBLE);
            }
            if (isRunning) {
                bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.getStatus()));
            }
        });

        binding.customButton7.setmNumberChangeListener((value, direction) -> {
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL2, value));
        });

        // Leg area: customButton8 drives CH.C7 and CHANNEL7 and shows two outlines, control6 and
        // control8.
        binding.customButton8.setIncreaseClickListener(v -> {
            if (isFirstTrain == true && binding.customButton8.getValue() == 41) {
                showDialog(customType.customBT8);
            }
        });

        binding.customButton8.setMiddleClickListener(v -> {
            if (binding.customButton8.isEnable()) {
                CH.On(CH.C7);
                binding.control6.setVisibility(View.VISIBLE);
                binding.control8.setVisibility(View.VISIBLE);
            } else {
                CH.Off(CH.C7);
                binding.control6.setVisibility(View.INVISIBLE);
                binding.control8.setVisibility(View.INVISIBLE);
            }
            if (isRunning) {
                bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.getStatus()));
            }
        });

        binding.customButton8.setmNumberChangeListener((value, direction) -> {
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL7, value));
        });
        // Checks for a button at 41 before raising anything. If one is there and warnings are
        // still on, addAll runs only after OK; otherwise it runs at once. A button that addAll
        // itself moves from 40 to 41 gets no warning on this click.
        binding.customButtonAll.setIncreaseClickListener(v -> {
            if (isShowWarningDialog()) {
                showDialog(customType.customAll);
            } else {
                addAll();
            }
        });
        // Lowers each of the eight buttons, enabled or not, by 5 below 35 and by 1 from 35 up: 34
        // becomes 29, and 35 becomes 34. This handler applies no lower bound of its own.
        binding.customButtonAll.setDecreaseClickListener(v -> {
            if (binding.customButton1.getValue() < 35) {
                binding.customButton1.decrease(5);
            } else {
                binding.customButton1.decrease(1);
            }
            if (binding.customButton2.getValue() < 35) {
                binding.customButton2.decrease(5);
            } else {
                binding.customButton2.decrease(1);
            }
            if (binding.customButton3.getValue() < 35) {
                binding.customButton3.decrease(5);
            } else {
                binding.customButton3.decrease(1);
            }
            if (binding.customButton4.getValue() < 35) {
                binding.customButton4.decrease(5);
            } else {
                binding.customButton4.decrease(1);
            }
            if (binding.customButton5.getValue() < 35) {
                binding.customButton5.decrease(5);
            } else {
                binding.customButton5.decrease(1);
            }
            if (binding.customButton6.getValue() < 35) {
                binding.customButton6.decrease(5);
            } else {
                binding.customButton6.decrease(1);
            }
            if (binding.customButton7.getValue() < 35) {
                binding.customButton7.decrease(5);
            } else {
                binding.customButton7.decrease(1);
            }
            if (binding.customButton8.getValue() < 35) {
                binding.customButton8.decrease(5);
            } else {
                binding.customButton8.decrease(1);
            }
        });

        // While running, output is paused first and the dialog decides: reset clears all areas,
        // and continue resumes. When stopped, the reset happens with no dialog.
        binding.controlReset.setOnClickListener(v -> {
            if (isRunning) {
                pauseRun();
                showResetParameterDialog();
            } else {
                resetParameter();
            }
        });

        binding.controlStart.setOnClickListener(v -> {
            if (!isRunning) {
                if (isCompleted) {
                    // A finished session has runTime equal to timerCount; without this reset, the
                    // next tick would end it again at once.
                    initTimer();
                }
                // currentRiseLevel is never reset in this class. Once the first ramp has started,
                // later starts and resumes skip the ramp: a ramp still stepping goes on to full
                // intensity, a finished one left it there.
                if (currentRiseLevel > 0) {
                    startRun();
                } else {
                    strengthRise();
                }

            } else {
                pauseRun();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops output and the tick. Nothing here restarts them on return, so
        // the user must press start.
        pauseRun();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A record is committed on destroy only if some time has run and the session did not
        // finish on its own: countRunnable has committed that one already.
        if (runTime > 0 && !isCompleted) {
            commitRecord();
        }
        stopRun();
        // The connect dialog's close and a ramp still stepping end with the screen.
        handler.removeCallbacksAndMessages(null);
        riseHandler.removeCallbacks(riseRunnable);
        // progressDialog exists here because initData always reaches showInitDialog through
        // setMode.
        progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        quitFit();
    }

    /**
     * Sends the kept CH mask, so channels turned off during a pause stay off on resume. The tick
     * is posted one second out, so a second is counted only after a full second of output.
     */
    private void startRun() {
        isRunning = true;
        isCompleted = false;
        binding.controlStart.setImageResource(R.drawable.control_pause);
        bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.getStatus()));
        startTimer();
    }

    /**
     * Sends all-off without touching the CH mask, so startRun can restore the same channels later.
     * runTime and currentExpend stay, so a resume carries on from them.
     */
    private void pauseRun() {
        isRunning = false;
        binding.controlStart.setImageResource(R.drawable.control_start);
        bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.ALLOFF));
        stopTimer();
    }

    private void stopRun() {
        // stopRun saves the current values and uploads them before the EMS reset is queued. A
        // screen opened without a device never loaded them, so it keeps the saved ones.
        if (bleDevice != null) {
            saveParameter();
        }
        startHeartBag(false);
        stopTimer();
        // Queued last, after the heartbeat has stopped and the tick is cleared.
        bleUtils.addWorkItem(new ResetEMSWorkItem(bleDevice));
    }

    /**
     * The back arrow, the finish control and the hardware back key all land here. A running
     * session is paused and the quit dialog chooses; otherwise the screen closes, and onDestroy
     * commits any time counted.
     */
    private void quitFit() {
        if (isRunning) {
            pauseRun();
            showQuitDialog();
        } else {
            finish();
        }
    }

    /**
     * Called once the connect dialog closes. Each button takes its area's value from the bean and
     * is enabled only when that value is above 0; its outline and CH bit are set to match, so the
     * mask agrees with the buttons on return. Example: shoulder 20 and chest 0 leave C3 on, C5 off
     * and control2 hidden.
     */
    private void setParameter() {
        // When the eight values add to 0, all eight are replaced by the values saveParameter last
        // stored locally.
        if (parameterBean.getArm() + parameterBean.getChest() + parameterBean.getBack() + parameterBean.getAbdomen()
                + parameterBean.getShoulder() + parameterBean.getHips() + parameterBean.getLeg() + parameterBean.getWaist() == 0){
            parameterBean.setArm(spUtils.getArm());
            parameterBean.setChest(spUtils.getChest());
            parameterBean.setBack(spUtils.getBack());
            parameterBean.setAbdomen(spUtils.getAbdomen());
            parameterBean.setShoulder(spUtils.getShoulder());
            parameterBean.setHips(spUtils.getHips());
            parameterBean.setLeg(spUtils.getLeg());
            parameterBean.setWaist(spUtils.getWaist());
        }
        binding.customButton1.setValue(parameterBean.getShoulder());
        binding.customButton1.setEnable(parameterBean.getShoulder() > 0);
        if (parameterBean.getShoulder() > 0) {
            binding.control1.setVisibility(View.VISIBLE);
            CH.On(CH.C3);
        } else {
            binding.control1.setVisibility(View.INVISIBLE);
            CH.Off(CH.C3);
        }
        binding.customButton2.setValue(parameterBean.getChest());
        binding.customButton2.setEnable(parameterBean.getChest() > 0);
        if (parameterBean.getChest() > 0) {
            binding.control2.setVisibility(View.VISIBLE);
            CH.On(CH.C5);
        } else {
            binding.control2.setVisibility(View.INVISIBLE);
            CH.Off(CH.C5);
        }
        binding.customButton3.setValue(parameterBean.getBack());
        binding.customButton3.setEnable(parameterBean.getBack() > 0);
        if (parameterBean.getBack() > 0) {
            binding.control3.setVisibility(View.VISIBLE);
            CH.On(CH.C4);
        } else {
            binding.control3.setVisibility(View.INVISIBLE);
            CH.Off(CH.C4);
        }
        binding.customButton4.setValue(parameterBean.getAbdomen());
        binding.customButton4.setEnable(parameterBean.getAbdomen() > 0);
        if (parameterBean.getAbdomen() > 0) {
            binding.control4.setVisibility(View.VISIBLE);
            CH.On(CH.C8);
        } else {
            binding.control4.setVisibility(View.INVISIBLE);
            CH.Off(CH.C8);
        }
        binding.customButton5.setValue(parameterBean.getArm());
        binding.customButton5.setEnable(parameterBean.getArm() > 0);
        if (parameterBean.getArm() > 0) {
            binding.control5.setVisibility(View.VISIBLE);
            binding.control9.setVisibility(View.VISIBLE);
            CH.On(CH.C6);
        } else {
            binding.control5.setVisibility(View.INVISIBLE);
            binding.control9.setVisibility(View.INVISIBLE);
            CH.Off(CH.C6);
        }
        binding.customButton6.setValue(parameterBean.getWaist());
        binding.customButton6.setEnable(parameterBean.getWaist() > 0);
        if (parameterBean.getWaist() > 0) {
            binding.control10.setVisibility(View.VISIBLE);
            CH.On(CH.C1);
        } else {
            binding.control10.setVisibility(View.INVISIBLE);
            CH.Off(CH.C1);
        }
        binding.customButton7.setValue(parameterBean.getHips());
        binding.customButton7.setEnable(parameterBean.getHips() > 0);
        if (parameterBean.getHips() > 0) {
            binding.control7.setVisibility(View.VISIBLE);
            CH.On(CH.C2);
        } else {
            binding.control7.setVisibility(View.INVISIBLE);
            CH.Off(CH.C2);
        }
        binding.customButton8.setValue(parameterBean.getLeg());
        binding.customButton8.setEnable(parameterBean.getLeg() > 0);
        if (parameterBean.getLeg() > 0) {
            binding.control8.setVisibility(View.VISIBLE);
            binding.control6.setVisibility(View.VISIBLE);
            CH.On(CH.C7);
        } else {
            binding.control8.setVisibility(View.INVISIBLE);
            binding.control6.setVisibility(View.INVISIBLE);
            CH.Off(CH.C7);
        }
    }

    /**
     * The program is queued only when both the BLE helper and a device exist. The connect dialog
     * is shown either way, and its timed close later fills the controls.
     */
    private void setMode() {
        bleUtils = BleUtils.getInstance();
        if (bleUtils != null && bleDevice != null) {
            bleUtils.addWorkItem(ZProgramFactory.createProgram(bleDevice, modeBean));
        }
        showInitDialog();
    }

    /**
     * Reached only while stopped, because controlReset pauses first when running. The values go to
     * 0, so a later stopRun stores zeros, and a following setParameter that falls back to storage
     * gets those zeros.
     */
    private void resetParameter() {
        binding.customButton1.setValue(0);
        binding.customButton2.setValue(0);
        binding.customButton3.setValue(0);
        binding.customButton4.setValue(0);
        binding.customButton5.setValue(0);
        binding.customButton6.setValue(0);
        binding.customButton7.setValue(0);
        binding.customButton8.setValue(0);

        binding.customButton1.setEnable(false);
        binding.customButton2.setEnable(false);
        binding.customButton3.setEnable(false);
        binding.customButton4.setEnable(false);
        binding.customButton5.setEnable(false);
        binding.customButton6.setEnable(false);
        binding.customButton7.setEnable(false);
        binding.customButton8.setEnable(false);

        // Controls are set to GONE here, while toggles elsewhere use INVISIBLE, so a reset can
        // change the layout. The CH bits are cleared with the mask, so a later start keeps the
        // disabled areas off.
        binding.control1.setVisibility(View.GONE);
        binding.control2.setVisibility(View.GONE);
        binding.control3.setVisibility(View.GONE);
        binding.control4.setVisibility(View.GONE);
        binding.control5.setVisibility(View.GONE);
        binding.control6.setVisibility(View.GONE);
        binding.control7.setVisibility(View.GONE);
        binding.control8.setVisibility(View.GONE);
        binding.control9.setVisibility(View.GONE);
        binding.control10.setVisibility(View.GONE);

        CH.setStatus(CH.ALLOFF);
        bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.ALLOFF));
    }

    /**
     * Names the button a warning dialog was opened for; customAll stands for the raise-all button,
     * whose increase waits for OK instead of being undone on Cancel.
     */
    enum customType {
        customBT1,
        customBT2,
        customBT3,
        customBT4,
        customBT5,
        customBT6,
        customBT7,
        customBT8,
        customAll
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so one of the two buttons always
     * decides. Cancel leaves isFirstTrain set, so the warning returns the next time a button reads
     * 41.
     */
    public void showDialog(final customType type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getText(R.string.training_alert_title));
        builder.setMessage(getResources().getText(R.string.training_alert_msg));
        builder.setPositiveButton(getResources().getText(R.string.ok), (dialog, which) -> {
            alertDialog.dismiss();
            // Accepting once turns the check off for every button, single and all, for the rest of
            // this screen's life.
            isFirstTrain = false;
            // For the "all" button, only OK applies the increase, while for a single button, only
            // Cancel undoes it.
            if (type == customType.customAll) {
                goAhead(type);
            }
        });
        builder.setNegativeButton(getResources().getText(R.string.cancel), (dialog, which) -> {
                    if (type != customType.customAll) {
                        goAhead(type);
                    }
                    alertDialog.dismiss();
                }
        );
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * For a single button the step is decrease(1), undoing the increase that brought it to 41; for
     * customAll it is the deferred addAll.
     */
    private void goAhead(customType type) {
        switch (type) {
            case customBT1:
                binding.customButton1.decrease(1);
                break;
            case customBT2:
                binding.customButton2.decrease(1);
                break;
            case customBT3:
                binding.customButton3.decrease(1);
                break;
            case customBT4:
                binding.customButton4.decrease(1);
                break;
            case customBT5:
                binding.customButton5.decrease(1);
                break;
            case customBT6:
                binding.customButton6.decrease(1);
                break;
            case customBT7:
                binding.customButton7.decrease(1);
                break;
            case customBT8:
                binding.customButton8.decrease(1);
                break;
            case customAll:
                addAll();
                break;
        }
    }

    /**
     * Raises each of the eight buttons, enabled or not, by 5 below 35 and by 1 from 35 up: 30
     * becomes 35, and 35 becomes 36. No warning check happens here; callers do it.
     */
    public void addAll() {
        if (binding.customButton1.getValue() < 35) {
            binding.customButton1.increase(5);
        } else {
            binding.customButton1.increase(1);
        }
        if (binding.customButton2.getValue() < 35) {
            binding.customButton2.increase(5);
        } else {
            binding.customButton2.increase(1);
        }
        if (binding.customButton3.getValue() < 35) {
            binding.customButton3.increase(5);
        } else {
            binding.customButton3.increase(1);
        }
        if (binding.customButton4.getValue() < 35) {
            binding.customButton4.increase(5);
        } else {
            binding.customButton4.increase(1);
        }
        if (binding.customButton5.getValue() < 35) {
            binding.customButton5.increase(5);
        } else {
            binding.customButton5.increase(1);
        }
        if (binding.customButton6.getValue() < 35) {
            binding.customButton6.increase(5);
        } else {
            binding.customButton6.increase(1);
        }
        if (binding.customButton7.getValue() < 35) {
            binding.customButton7.increase(5);
        } else {
            binding.customButton7.increase(1);
        }
        if (binding.customButton8.getValue() < 35) {
            binding.customButton8.increase(5);
        } else {
            binding.customButton8.increase(1);
        }
    }

    /**
     * True while warnings are on and any button reads exactly 41; other values such as 40 or 42 do
     * not trigger it.
     */
    public boolean isShowWarningDialog() {
        return (isFirstTrain == true && (binding.customButton1.getValue() == 41 || binding.customButton2.getValue() == 41
                || binding.customButton3.getValue() == 41 || binding.customButton4.getValue() == 41 || binding.customButton5.getValue() == 41
                || binding.customButton6.getValue() == 41 || binding.customButton7.getValue() == 41 || binding.customButton8.getValue() == 41));
    }

    /**
     * The dialog is built once and reused. Each call schedules its own close 7 seconds later, on
     * time alone rather than on a reply from the device.
     */
    private void showInitDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.connect_title);
            progressDialog.setMessage(getResources().getString(R.string.connect_ems));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        handler.postDelayed(() -> closeInitDialog(), 7000);
        progressDialog.show();
    }

    /**
     * Runs on the handler 7 seconds after showInitDialog; if the screen is destroyed first,
     * onDestroy removes this callback.
     */
    private void closeInitDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Must run before the first start, because it sets the CH bits that startRun sends and the
        // button values the ramp uses.
        setParameter();
        initTimer();
    }

    private void initTimer() {
        // Example: a training_time of 20 gives 1200 seconds and a total label of "20:00 /".
        timerCount = modeBean.getTraining_time() * 60;
        runTime = 0;
        binding.totalTime.setText(String.format("%s:00 /", modeBean.getTraining_time()));
        binding.timeRecord.setText(R.string.default_time);
        currentExpend = 0;
        binding.labelClaorieValue.setText(R.string.zero_cal);
    }

    /**
     * Posted on the time label's view, so stopTimer removes it from that same view.
     */
    private void startTimer() {
        binding.timeRecord.postDelayed(countRunnable, 1000);
    }

    private void stopTimer() {
        binding.timeRecord.removeCallbacks(countRunnable);
    }

    /**
     * Seconds counted since initTimer; kept across pauses and sent as training_time in
     * commitRecord.
     */
    private int runTime = 0;

    /**
     * Ticks once per second while running. Each counted pass reposts itself before the calorie
     * check, and pauseRun's removeCallbacks cancels the next one.
     */
    Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            // With timerCount 1200, the display reaches 20:00 on the tick that makes runTime 1200,
            // and the session ends on the next tick, one second later. A timerCount of 0 ends on
            // the first tick with runTime 0.
            if (runTime < timerCount) {
                // 累计时长
                runTime += 1;
                binding.timeRecord.setText(getTimeString(runTime));
                binding.timeRecord.postDelayed(this, 1000);
            } else {
                // 训练结束，提交训练记录
                isCompleted = true;
                // isCompleted is set before this so onDestroy will not commit again, and output
                // stops before the record is sent.
                pauseRun();
                commitRecord();
                return;
            }
            // This check runs on every counted tick, not on the final one, which commits. It adds
            // calories only when runTime is a non-zero multiple of 10, so each call covers exactly
            // 10 seconds.
            if (runTime != 0 && runTime % 10 == 0) {
                getExpend(10);
            }
        }
    };

    /**
     * Example: 125 gives "02:05". Minutes are not capped, so 6000 gives "100:00".
     */
    private String getTimeString(int runTime) {
        int minute = runTime / 60;
        int second = runTime % 60;
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Adds calories for the last period seconds. Only enabled buttons count toward the power sum,
     * and the sum becomes a level by integer division by 5.
     */
    private void getExpend(int period) {
        int powerSum = 0;
        if (binding.customButton1.isEnable()) {
            powerSum += binding.customButton1.getValue();
        }
        if (binding.customButton2.isEnable()) {
            powerSum += binding.customButton2.getValue();
        }
        if (binding.customButton3.isEnable()) {
            powerSum += binding.customButton3.getValue();
        }
        if (binding.customButton4.isEnable()) {
            powerSum += binding.customButton4.getValue();
        }
        if (binding.customButton5.isEnable()) {
            powerSum += binding.customButton5.getValue();
        }
        if (binding.customButton6.isEnable()) {
            powerSum += binding.customButton6.getValue();
        }
        if (binding.customButton7.isEnable()) {
            powerSum += binding.customButton7.getValue();
        }
        if (binding.customButton8.isEnable()) {
            powerSum += binding.customButton8.getValue();
        }
        // Example: three enabled areas at 12, 12 and 13 sum to 37, giving level 7; the remainder
        // is dropped.
        int totalLevel = powerSum / 5;

        // Only the first run of digits in the stored height and weight strings is used, so any
        // decimal part is dropped. A string with no digit counts as 0.
        double userHeight = Double.parseDouble(getNumber(spUtils.getUserHeight()));
        double userWeight = Double.parseDouble(getNumber(spUtils.getUserWeight()));
        // Height and weight are read again on every call, so a stored change takes effect from the
        // next 10-second step.
        currentExpend = currentExpend + CalorieUtil.calculateCalorie(userHeight, userWeight, totalLevel, ControlConfig.MODE_PROFESSIONAL, period);

        // Rounded to two places and then shown to one place with "/cal" appended, while
        // currentExpend keeps the full value. Example: 3.2749 rounds to 3.27 and shows as "3.3".
        double round = Math.round(currentExpend * 100);
        double calorie = round/100d;
        binding.labelClaorieValue.setText(String.format("%.1f", calorie) + "/cal");

        // Fades the label in over one second to mark each update.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000);
        binding.labelClaorieValue.startAnimation(animation);
    }

    /**
     * Posting runs the first heartbeat on the next main-loop pass; stopping removes the pending
     * repost, which ends the loop.
     */
    public void startHeartBag(boolean isStart) {
        if (isStart) {
            handler.post(hartRunnable);
        } else {
            handler.removeCallbacks(hartRunnable);
        }
    }

    Runnable hartRunnable = new Runnable() {
        @Override
        public void run() {
            sendHeartBag();
            // Reposts after each send, so heartbeats go on every 5 seconds until
            // startHeartBag(false) runs or onDestroy clears the handler.
            handler.postDelayed(this, 5000);
        }
    };

    public void sendHeartBag() {
        synchronized (this) {
            // An exception from queuing is printed and swallowed, so run() still reaches its
            // repost and the heartbeat loop keeps going.
            try {
                bleUtils.addWorkItem(new SetSyncPriWorkItem(bleDevice, 6));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each button's value is written to the bean and to local storage under the same area
     * setParameter read it from: button5 is arm, button2 chest, and so on. The enabled state is
     * not stored; setParameter later enables any area whose value is above 0.
     */
    private void saveParameter() {
        parameterBean.setArm(binding.customButton5.getValue());
        parameterBean.setChest(binding.customButton2.getValue());
        parameterBean.setAbdomen(binding.customButton4.getValue());
        parameterBean.setShoulder(binding.customButton1.getValue());
        parameterBean.setBack(binding.customButton3.getValue());
        parameterBean.setWaist(binding.customButton6.getValue());
        parameterBean.setHips(binding.customButton7.getValue());
        parameterBean.setLeg(binding.customButton8.getValue());

        spUtils.setArm(binding.customButton5.getValue());
        spUtils.setChest(binding.customButton2.getValue());
        spUtils.setAbdomen(binding.customButton4.getValue());
        spUtils.setShoulder(binding.customButton1.getValue());
        spUtils.setBack(binding.customButton3.getValue());
        spUtils.setWaist(binding.customButton6.getValue());
        spUtils.setHips(binding.customButton7.getValue());
        spUtils.setLeg(binding.customButton8.getValue());
        // Uploads the same values, tagged with the eight-channel device type and the scene's
        // parameter.
        NetUtils.uploadVIPParams(mContext, DeviceTypeEnum.EIGHT, modeBean, parameterBean);
    }

    /**
     * Quit closes the screen, so onDestroy saves and commits. Go-on resumes through startRun and
     * keeps the counted time.
     */
    private void showQuitDialog() {
        QuitFitDialog quitFitDialog = new QuitFitDialog(mContext);
        quitFitDialog.show();
        quitFitDialog.setOnQuitFitListener(new OnQuitFitListener() {
            @Override
            public void quit() {
                finish();
            }

            @Override
            public void fitGoOn() {
                startRun();
            }
        });
    }

    /**
     * Shown only after pauseRun. Reset leaves the session paused with every area off; continue
     * resumes with the unchanged mask.
     */
    private void showResetParameterDialog() {
        ResetParameterDialog dialog = new ResetParameterDialog(mContext);
        dialog.show();
        dialog.setOnResetParameterListener(new ResetParameterDialog.OnResetParameterListener() {
            @Override
            public void onReset() {
                resetParameter();
            }

            @Override
            public void onContinue() {
                startRun();
            }
        });
    }

    /**
     * Example: "172.5cm" gives "172".
     */
    private String getNumber(String data) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(data);
        return matcher.find() ? matcher.group() : "0";
    }

    /**
     * Called when the countdown ends, or from onDestroy for an unfinished session with counted
     * time.
     */
    private void commitRecord() {
        // 提交训练记录
        BaseRequestParams params = new BaseRequestParams("https://app.emsvendor.example/app/training_record/push.json", mContext);
        params.addParameter("token", spUtils.getToken());
        params.addParameter("context_id", sceneBean.getId());
        params.addParameter("curriculum_id", 0);
        // The seconds actually counted, not the planned length.
        params.addParameter("training_time", runTime);
        // The full unrounded sum, not the one-place value shown.
        params.addParameter("heat", currentExpend);
        NetUtils.postNoOut(mContext, params);
    }

    /**
     * Number of ramp steps; each channel's target is divided by it.
     */
    private final int RISE_TIME = 8;
    private final Handler riseHandler = new Handler();
    /**
     * The next ramp step to send. It reaches 8 when the ramp ends and is never reset here.
     */
    private int currentRiseLevel = 0;

    // 强度分级递增，每 500ms 升一级，最后一级发送完整强度
    Runnable riseRunnable = new Runnable() {
        @Override
        public void run() {
            // The value is divided by 8 before multiplying, so it steps by whole units and any
            // remainder waits for the final send. Example: 30 gives 30/8 = 3, so levels 0 to 7
            // send 0, 3, up to 21, and the last pass sends 30; a value below 8 stays at 0 until
            // then.
            if (binding.customButton1.isEnable())
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL3, binding.customButton1.getValue() / RISE_TIME * currentRiseLevel));
            if (binding.customButton2.isEnable())
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL5, binding.customButton2.getValue() / RISE_TIME * currentRiseLevel));
            if (binding.customButton3.isEnable())
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL4, binding.customButton3.getValue() / RISE_TIME * currentRiseLevel));
            if (binding.customButton4.isEnable())
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL8, binding.customButton4.getValue() / RISE_TIME * currentRiseLevel));
            if (binding.customButton5.isEnable())
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL6, binding.customButton5.getValue() / RISE_TIME * currentRiseLevel));
            if (binding.customButton6.isEnable())
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL1, binding.customButton6.getValue() / RISE_TIME * currentRiseLevel));
            if (binding.customButton7.isEnable())
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL2, binding.customButton7.getValue() / RISE_TIME * currentRiseLevel));
            if (binding.customButton8.isEnable())
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL7, binding.customButton8.getValue() / RISE_TIME * currentRiseLevel));

            if (currentRiseLevel == 0) {
                // 首次执行发送指令
                startRun();
            }

            currentRiseLevel++;
            // Passes run at 0, 500 and so on up to 3500 ms. The pass that lifts the level from 7
            // to 8 also sends the full values, so full intensity is queued 3.5 seconds after
            // start.
            if (currentRiseLevel < RISE_TIME) {
                riseHandler.postDelayed(this, 500);
            } else if (currentRiseLevel == RISE_TIME) {
                // Sent for all eight channels, including disabled ones, whose CH bits are off.
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL3, binding.customButton1.getValue()));
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL5, binding.customButton2.getValue()));
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL4, binding.customButton3.getValue()));
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL8, binding.customButton4.getValue()));
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL6, binding.customButton5.getValue()));
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL1, binding.customButton6.getValue()));
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL2, binding.customButton7.getValue()));
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL7, binding.customButton8.getValue()));
            }
        }
    };

    /**
     * A delay of 0 runs the first pass on a later main-loop pass, not inside the click handler.
     */
    private void strengthRise() {
        riseHandler.postDelayed(riseRunnable, 0);
    }
}
