/*
 * Runs a timed four-channel EMS training session against a connected BLE device, pairing each of
 * four on-screen intensity controls with one device channel. On start-up a program built from the
 * scene is queued to the device and a five-second heartbeat begins. A fixed seven-second connect
 * dialog then loads the saved per-area values and resets the countdown. Starting a fresh session
 * ramps the enabled channels up over eight half-second steps, while a one-second countdown adds
 * calories every ten seconds. Pausing sends an all-off enable mask but keeps the channel bits in
 * CH, so resuming restores them. All device commands go through the BleUtils work queue, and a
 * training record is posted on completion or on exit.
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
import com.milelia.emsfit.databinding.ActivityVipModeFourBinding;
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

public class VIPModeFourActivity extends BaseActivity {

    private ActivityVipModeFourBinding binding;
    private BleUtils bleUtils = null;
    private BleDevice bleDevice = null;
    /**
     * Scene parameters: they supply the program sent to the device, the training minutes for the
     * countdown and the context for uploading saved values.
     */
    private SceneBean.ParameterBean modeBean;
    /**
     * Saved per-area intensities for back, abdomen, arm and leg; loaded onto the buttons after the
     * connect dialog and overwritten with the button values on exit.
     */
    private ParameterBean parameterBean;
    private ProgressDialog progressDialog;
    /**
     * True between startRun and pauseRun; while true, channel toggles reach the device at once,
     * and back, quit or reset first pause and then ask.
     */
    private boolean isRunning = false;
    /**
     * Stays true until the warning dialog's OK is pressed once; until then a control reading 41
     * brings up the warning.
     */
    private boolean isFirstTrain = true;
    /**
     * Main-thread handler shared by the heartbeat and the delayed close of the connect dialog;
     * onDestroy clears both.
     */
    private final Handler handler = new Handler();
    /**
     * Seconds left in the countdown; set from the training minutes by initTimer and lowered by one
     * on each tick.
     */
    private int timerCount;
    private AlertDialog alertDialog;
    /**
     * Calories summed since the last initTimer; shown on screen and posted as heat.
     */
    private double currentExpend = 0;
    /**
     * Set when the countdown runs out; makes the next start reset the timer and keeps onDestroy
     * from posting a second record.
     */
    private boolean isCompleted = false;
    private SceneBean sceneBean;
    /**
     * Seconds actually counted since the last initTimer, summed across pauses; posted as
     * training_time.
     */
    private int runTime = 0;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityVipModeFourBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // sceneBean is dereferenced straight away, so an intent that reaches here must carry the
        // sceneBean extra.
        if (getIntent() != null) {
            sceneBean = (SceneBean) getIntent().getSerializableExtra("sceneBean");
            modeBean = sceneBean.getParameter();
            parameterBean = (ParameterBean) getIntent().getSerializableExtra("parameterBean");
            bleDevice = Constant.bleDevice;
        }
        // finish() schedules the close and does not return, so the heartbeat and setMode below
        // still run in this case.
        if (bleDevice == null) {
            finish();
        }
        // The heartbeat starts with handler.post, so its first beat runs after initData returns,
        // by which time setMode has assigned bleUtils.
        startHeartBag(true);
        setMode();
    }

    /**
     * Each button is tied to a fixed pair: button 3 to CH.C4 and CHANNEL4, button 4 to C8 and
     * CHANNEL8, button 5 to C6 and CHANNEL6, button 8 to C7 and CHANNEL7. The middle click toggles
     * the enable bit and body overlays, a value change sends the new intensity, and an increase
     * click may raise the warning.
     */
    @Override
    protected void setListener() {
        binding.back.setOnClickListener(view -> quitFit());

        binding.controlFinish.setOnClickListener(v -> quitFit());

        binding.customButton3.setIncreaseClickListener(v -> {
            // The warning fires when this control reads exactly 41 during the first training;
            // cancelling takes the control down one step, while OK clears isFirstTrain so 41 no
            // longer triggers it.
            if (isFirstTrain && binding.customButton3.getValue() == 41) {
                showDialog(customType.customBT3);
            }
        });

        // The bit is flipped in CH whether or not a session runs; the mask reaches the device now
        // only when running, and otherwise with the next startRun.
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
        // Sent on every change whether or not a session is running; while paused, the all-off
        // enable mask sent by pauseRun stays in place.
        binding.customButton3.setmNumberChangeListener((changedNumber, oldNumber) -> {
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL4, changedNumber));
        });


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
        binding.customButton4.setmNumberChangeListener((changedNumber, oldNumber) -> {
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL8, changedNumber));
        });
        binding.customButton4.setIncreaseClickListener(v -> {
            if (isFirstTrain && binding.customButton4.getValue() == 41) {
                showDialog(customType.customBT4);
            }
        });

        // The arm channel has two overlays, control5 and control9, which are shown and hidden
        // together.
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
        binding.customButton5.setmNumberChangeListener((changedNumber, oldNumber) -> {
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL6, changedNumber));
        });
        binding.customButton5.setIncreaseClickListener(v -> {
            if (isFirstTrain && binding.customButton5.getValue() == 41) {
                showDialog(customType.customBT5);
            }
        });

        binding.customButton8.setIncreaseClickListener(v -> {
            if (isFirstTrain && binding.customButton8.getValue() == 41) {
                showDialog(customType.customBT8);
            }
        });

        // The leg channel has two overlays, control6 and control8, which are shown and hidden
        // together.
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
        binding.customButton8.setmNumberChangeListener((changedNumber, oldNumber) -> {
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL7, changedNumber));
        });

        // If any control already reads 41 in the first training, the dialog asks first; OK then
        // applies addAll, and cancel leaves every value as it is.
        binding.customButtonAll.setIncreaseClickListener(v -> {
            if (isShowWarningDialog()) {
                showDialog(customType.customAll);
            } else {
                addAll();
            }
        });

        // Each control steps down by 5 below 35 and by 1 from 35 up. Example: 36 goes to 35, then
        // 34, then 29.
        binding.customButtonAll.setDecreaseClickListener(v -> {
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
            if (binding.customButton8.getValue() < 35) {
                binding.customButton8.decrease(5);
            } else {
                binding.customButton8.decrease(1);
            }
        });

        // While running, the channels are switched off with the all-off mask before the reset
        // dialog appears; choosing continue resumes through startRun.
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
                // A finished session restarts from the full training time and zero calories. A
                // paused, unfinished session resumes with the remaining count.
                if (isCompleted){
                    initTimer();
                }
                // The ramp runs only once per activity: currentRiseLevel is never reset, so once
                // the first ramp has started every resume calls startRun, and a ramp still stepping
                // goes on to full intensity.
                if (currentRiseLevel > 0){
                    startRun();
                }else {
                    strengthRise();
                }
            } else {
                pauseRun();
            }
        });

    }

    @Override
    protected void onPause() {
        // Leaving the foreground pauses output and countdown; nothing resumes them automatically
        // on return.
        super.onPause();
        pauseRun();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A record is posted on exit only if some time was counted and the session did not
        // complete: a completed session has posted once at completion.
        if(runTime>0 && !isCompleted) {
            commitRecord();
        }
        stopRun();
        // The connect dialog's close and a ramp still stepping end with the screen.
        handler.removeCallbacksAndMessages(null);
        riseHandler.removeCallbacks(riseRunnable);
        progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        quitFit();
    }

    /**
     * Clears isCompleted so a resumed or restarted session can complete again. The mask sent is
     * CH's current bits, which restores the channels that pauseRun's all-off mask switched off.
     */
    private void startRun() {
        isRunning = true;
        isCompleted = false;
        binding.controlStart.setImageResource(R.drawable.control_pause);
        bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.getStatus()));
        startTimer();
    }

    /**
     * Only the device enable mask is cleared: CH keeps its bits, the buttons keep their values,
     * and timerCount and runTime are kept, so startRun can carry on from the same state.
     */
    private void pauseRun() {
        isRunning = false;
        binding.controlStart.setImageResource(R.drawable.control_start);
        bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.ALLOFF));
        stopTimer();
    }

    /**
     * Current values are saved and uploaded (not by a screen opened without a device, which never
     * loaded them), the heartbeat and timer stop, and a device reset is queued.
     */
    private void stopRun() {
        if (bleDevice != null) {
            saveParameter();
        }
        startHeartBag(false);
        stopTimer();
        bleUtils.addWorkItem(new ResetEMSWorkItem(bleDevice));
    }

    /**
     * While running, output is paused before the quit dialog; going on calls startRun, and
     * quitting finishes the screen, so onDestroy posts the record and stops the device.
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
     * A saved value above 0 enables its control, shows its overlays and sets its CH bit; a value
     * of 0 or less disables it. No enable mask is sent here, so the bits go out with the next
     * startRun.
     */
    private void setParameter() {
        binding.customButton3.setValue(parameterBean.getBack());
        binding.customButton3.setEnable(parameterBean.getBack() > 0);
        if(parameterBean.getBack()>0) {
            binding.control3.setVisibility(View.VISIBLE);
            CH.On(CH.C4);
        }else{
            binding.control3.setVisibility(View.INVISIBLE);
            CH.Off(CH.C4);
        }

        binding.customButton4.setValue(parameterBean.getAbdomen());
        binding.customButton4.setEnable(parameterBean.getAbdomen() > 0);
        if(parameterBean.getAbdomen()>0) {
            binding.control4.setVisibility(View.VISIBLE);
            CH.On(CH.C8);
        }else{
            binding.control4.setVisibility(View.INVISIBLE);
            CH.Off(CH.C8);
        }

        binding.customButton5.setValue(parameterBean.getArm());
        binding.customButton5.setEnable(parameterBean.getArm() > 0);
        if(parameterBean.getArm()>0) {
            binding.control5.setVisibility(View.VISIBLE);
            binding.control9.setVisibility(View.VISIBLE);
            CH.On(CH.C6);
        }else{
            binding.control5.setVisibility(View.INVISIBLE);
            binding.control9.setVisibility(View.INVISIBLE);
            CH.Off(CH.C6);
        }

        binding.customButton8.setValue(parameterBean.getLeg());
        binding.customButton8.setEnable(parameterBean.getLeg() > 0);
        if(parameterBean.getLeg()>0) {
            binding.control8.setVisibility(View.VISIBLE);
            binding.control6.setVisibility(View.VISIBLE);
            CH.On(CH.C7);
        }else{
            binding.control8.setVisibility(View.INVISIBLE);
            binding.control6.setVisibility(View.INVISIBLE);
            CH.Off(CH.C7);
        }
    }

    /**
     * The program is queued only when both the queue and the device exist; the connect dialog is
     * shown either way, and its timed close loads the saved values.
     */
    private void setMode() {
        bleUtils = BleUtils.getInstance();
        if (bleUtils != null && bleDevice != null) {
            bleUtils.addWorkItem(ZProgramFactory.createProgram(bleDevice , modeBean));
        }
        showInitDialog();
    }

    /**
     * Hides all ten overlays with GONE rather than INVISIBLE, and clears CH, so a later startRun
     * sends an all-off mask until channels are enabled again.
     */
    private void resetParameter() {
        binding.customButton3.setValue(0);
        binding.customButton4.setValue(0);
        binding.customButton5.setValue(0);
        binding.customButton8.setValue(0);
        binding.customButton3.setEnable(false);
        binding.customButton4.setEnable(false);
        binding.customButton5.setEnable(false);
        binding.customButton8.setEnable(false);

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
     * Names the source of a warning dialog; goAhead acts only on customBT3, customBT4, customBT5,
     * customBT8 and customAll, and the other constants fall to its default.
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
     * The dialog can't be cancelled, so one of its two buttons must be chosen. OK always ends the
     * first-training state; for a single control it leaves the value, and for the all-button it
     * goes on to addAll. Cancel lowers a single control by one and leaves the all-button's values
     * untouched.
     */
    public void showDialog(customType type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getText(R.string.training_alert_title));
        builder.setMessage(getResources().getText(R.string.training_alert_msg));
        builder.setPositiveButton(getResources().getText(R.string.ok), (dialog, which) -> {
            alertDialog.dismiss();
            isFirstTrain = false;
            if (type == customType.customAll) {
                goAhead(type);
            }
        });
        builder.setNegativeButton(getResources().getText(R.string.cancel), (dialog, which) -> {
            if (type != customType.customAll) {
                goAhead(type);
            }
            alertDialog.dismiss();
        });
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();
    }


    private void goAhead(customType type) {
        switch (type) {
            case customBT3:
                binding.customButton3.decrease(1);
                break;
            case customBT4:
                binding.customButton4.decrease(1);
                break;
            case customBT5:
                binding.customButton5.decrease(1);
                break;
            case customBT8:
                binding.customButton8.decrease(1);
                break;
            case customAll:
                addAll();
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors the decrease rule: below 35 a control rises by 5, and from 35 up by 1. Example: 30
     * goes to 35, then 36.
     */
    public void addAll() {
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
        if (binding.customButton8.getValue() < 35) {
            binding.customButton8.increase(5);
        } else {
            binding.customButton8.increase(1);
        }
    }

    /**
     * True only during the first training and only while at least one of the four controls reads
     * exactly 41; a control at 42 or more does not trigger it.
     */
    public boolean isShowWarningDialog() {
        return isFirstTrain &&
               (binding.customButton3.getValue() == 41 || binding.customButton4.getValue() == 41 || binding.customButton5.getValue() == 41|| binding.customButton8.getValue() == 41);
    }

    /**
     * An already built dialog is reused. It closes after a fixed seven-second delay rather than on
     * a device reply, so the saved values and the timer appear only once that delay ends.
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
        handler.postDelayed(this::closeInitDialog, 7 * 1000);
        progressDialog.show();
    }

    /**
     * Runs even if the dialog was already dismissed, so the parameters and timer are loaded
     * whenever the delay ends.
     */
    private void closeInitDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        setParameter();
        initTimer();
    }

    /**
     * Example: 20 training minutes give a timerCount of 1200 and a total label of "20:00 /". The
     * counted time and calories are cleared too, which is why the start button calls this after a
     * completed session.
     */
    private void initTimer() {
        timerCount = modeBean.getTraining_time() * 60;
        runTime = 0;
        binding.totalTime.setText(String.format("%s:00 /", modeBean.getTraining_time()));
        binding.timeRecord.setText(R.string.default_time);
        currentExpend = 0;
        binding.labelClaorieValue.setText(R.string.zero_cal);
    }

    /**
     * The first tick comes one second after the start, and each tick schedules the next on the
     * same view, so a single removal in stopTimer ends the chain.
     */
    private void startTimer() {
        binding.timeRecord.postDelayed(countRunnable, 1000);
    }

    private void stopTimer() {
        binding.timeRecord.removeCallbacks(countRunnable);
    }

    /**
     * The tick that brings the count to 0 still shows 00:00 and adds calories; completion, the
     * pause and the record post happen one tick later, when the count is already 0.
     */
    Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            if (timerCount > 0) {
                timerCount--;
                runTime++;
                binding.timeRecord.setText(getTimeString(timerCount));
                binding.timeRecord.postDelayed(this, 1000);
            } else {
                isCompleted = true;
                pauseRun();
                commitRecord();
                return;
            }
            // This check runs on every counted tick, not on the final one, which commits, so
            // calories are added once per 10 seconds of countdown. Example: 20 minutes = 1200 s
            // gives 120 additions.
            if (timerCount % 10 == 0) {
                getExpend(10);
            }
        }
    };

    /**
     * Example: 125 seconds give 2 minutes and 5 seconds, formatted as "02:05".
     */
    private String getTimeString(int total_seconds) {
        int minute = total_seconds / 60;
        int seconds = total_seconds % 60;

        return String.format("%02d:%02d", minute, seconds);
    }

    /**
     * period is the number of seconds the calories cover; the countdown passes 10. Disabled
     * controls add nothing to the sum, yet it is still divided by four. Example: with only one
     * control enabled at 40, the average is 10.
     */
    private void getExpend(int period) {
        int totalStrength = 0;
        if (binding.customButton3.isEnable()) {
            totalStrength += binding.customButton3.getValue();
        }
        if (binding.customButton4.isEnable()) {
            totalStrength += binding.customButton4.getValue();
        }
        if (binding.customButton5.isEnable()) {
            totalStrength += binding.customButton5.getValue();
        }
        if (binding.customButton8.isEnable()) {
            totalStrength += binding.customButton8.getValue();
        }

        // The enabled channels' sum is averaged over the four channels with integer division.
        // Example: 40+40+40+40 = 160 gives an average of 40.
        int averageStrength = totalStrength / 4;

        // Only the first run of digits in the stored height or weight string is used. Example:
        // "175cm" gives 175 and "68.5kg" gives 68. A string with no digits counts as 0.
        double userHeight = Double.parseDouble(getNumber(spUtils.getUserHeight()));

        double userWeight = Double.parseDouble(getNumber(spUtils.getUserWeight()));

        // Calories for this period are computed in the professional mode and added to the running
        // total.
        currentExpend += CalorieUtil.calculateCalorie(userHeight,userWeight,averageStrength,ControlConfig.MODE_PROFESSIONAL, period);

        // The total is rounded to two places and then printed with one. Example: 12.3367 becomes
        // 12.34 and shows as "12.3/cal".
        binding.labelClaorieValue.setText(String.format("%.1f", Math.round(100 * currentExpend) / 100.0) + "/cal");

        // The label fades in over one second on each update.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        binding.labelClaorieValue.startAnimation(alphaAnimation);
    }

    /**
     * Button 5 is stored as arm, 4 as abdomen, 3 as back and 8 as leg, the same mapping that
     * setParameter reads; the values are then uploaded for the four-channel device type.
     */
    private void saveParameter(){
        parameterBean.setArm(binding.customButton5.getValue());
        parameterBean.setAbdomen(binding.customButton4.getValue());
        parameterBean.setBack(binding.customButton3.getValue());
        parameterBean.setLeg(binding.customButton8.getValue());
        NetUtils.uploadVIPParams(mContext, DeviceTypeEnum.FOUR,modeBean,parameterBean);
    }

    /**
     * Posting starts the repeating beat and removal stops it; start is called only from initData
     * and stop only from stopRun.
     */
    public void startHeartBag(boolean isStart){
        if(isStart) {
            handler.post(hartRunnable);
        }else{
            handler.removeCallbacks(hartRunnable);
        }
    }
    /**
     * Each beat queues one sync item and then schedules the next beat five seconds later.
     */
    Runnable hartRunnable = new Runnable() {
        @Override
        public void run() {
            sendHeartBag();
            handler.postDelayed(this,5000);
        }
    };

    /**
     * Any exception from queueing is printed and swallowed, so the reschedule in hartRunnable
     * still runs and the heartbeat keeps going.
     */
    public void sendHeartBag() {
        synchronized (this){
            try {
                bleUtils.addWorkItem(new SetSyncPriWorkItem(bleDevice,0x06));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener is set after show(); quit finishes the screen, and going on resumes output and
     * the countdown.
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
     * Reset zeroes every control and leaves the session paused; continue resumes it through
     * startRun.
     */
    private void showResetParameterDialog(){
        ResetParameterDialog resetParameterDialog = new ResetParameterDialog(mContext);
        resetParameterDialog.show();
        resetParameterDialog.setOnResetParameterListener(new ResetParameterDialog.OnResetParameterListener() {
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
     * Returns the first run of digits, or "0" when there is none, so parseDouble in getExpend
     * always receives a string of digits.
     */
    private String getNumber(String source){
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(source);
        return matcher.find() ? matcher.group() : "0";
    }

    /**
     * Posts the counted seconds as training_time and the calorie total as heat for this scene,
     * with curriculum_id fixed at 0. It is called when the countdown completes, and from onDestroy
     * for an unfinished session with time counted.
     */
    private void commitRecord(){
        BaseRequestParams params = new BaseRequestParams("https://app.example/app/training_record/push.json", mContext);
        params.addParameter("token", spUtils.getToken());
        params.addParameter("context_id", sceneBean.getId());
        params.addParameter("curriculum_id", 0);
        params.addParameter("training_time", runTime);
        params.addParameter("heat", currentExpend);
        NetUtils.postNoOut(mContext, params);
    }

    /**
     * Number of ramp steps; each step adds one eighth of the set value, truncated.
     */
    private final int RISE_TIME = 8;

    /**
     * Drives only riseRunnable, which onDestroy removes along with the heartbeat.
     */
    private Handler riseHandler = new Handler();

    /**
     * A zero delay still defers the first step to the next pass of the main loop instead of
     * running it inside the click.
     */
    private void strengthRise(){
        riseHandler.postDelayed(riseRunnable,0);
    }

    /**
     * Ramp step from 0 to 8; 8 marks the ramp as done, and the start button skips the ramp for any
     * value above 0.
     */
    private int currentRiseLevel = 0;
    // Raises the enabled channels step by step, then applies the full set values.
    Runnable riseRunnable = new Runnable() {
        @Override
        public void run() {
            // Values are read afresh on each step, and integer division comes before the multiply.
            // Example: a set value of 40 gives 5 per step, so 0, 5, 10 up to 35; a value below 8
            // stays at 0 until the final step.
            if (binding.customButton3.isEnable()) {
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL4, (binding.customButton3.getValue() / RISE_TIME) * currentRiseLevel));
            }
            if (binding.customButton4.isEnable()) {
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL8, (binding.customButton4.getValue() / RISE_TIME) * currentRiseLevel));
            }
            if (binding.customButton5.isEnable()) {
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL6, (binding.customButton5.getValue() / RISE_TIME) * currentRiseLevel));
            }
            if (binding.customButton8.isEnable()) {
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL7, (binding.customButton8.getValue() / RISE_TIME) * currentRiseLevel));
            }
            // Output and countdown start at step 0, with every enabled channel at 0, so the
            // countdown includes the ramp.
            if (currentRiseLevel ==0){
                startRun();
            }
            currentRiseLevel++;
            // Steps run every 500 ms, so step 0 runs at once and step 7 at 3.5 s.
            if (currentRiseLevel < RISE_TIME) {
                riseHandler.postDelayed(this, 500);
            } else if (currentRiseLevel == RISE_TIME) {
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL4, binding.customButton3.getValue()));
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL8, binding.customButton4.getValue()));
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL6, binding.customButton5.getValue()));
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL7, binding.customButton8.getValue()));
            }
        }
    };
}
