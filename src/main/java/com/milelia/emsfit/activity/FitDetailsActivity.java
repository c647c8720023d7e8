/*
 * Runs one training course from a scene: it plays the course video while sending per-channel
 * intensity commands to a Bluetooth device, tracks time and estimated calories, and posts the
 * session to a server. On start it reads the scene and course from the intent and queues the
 * device program. It then waits 7 seconds behind a loading dialog, starts the video and steps
 * channel strengths up to the course's default level. The player listener ties device output to
 * playback: starting turns all channels on and runs a one-second timer and a five-second
 * heartbeat, while pausing, completing or failing turns them off. Pauses, completion, quitting and
 * disconnects go through a pause/completed screen or dialogs, whose results decide whether to
 * resume, replay, play another course or finish.
 */
package com.milelia.emsfit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.heaton.blelibrary.ble.BleDevice;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.renvetix.lsxlibrary.views.LoadingDialog;
import com.milelia.emsfit.R;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.base.BaseResultBean;
import com.milelia.emsfit.bean.CourseBean;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.bean.result_bean.ParameterBean;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.databinding.ActivityFitDetailsBinding;
import com.milelia.emsfit.dialog.DisconnectDialog;
import com.milelia.emsfit.dialog.QuitFitDialog;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.my_interface.OnDisconnectDialogListener;
import com.milelia.emsfit.my_interface.OnPlayerListener;
import com.milelia.emsfit.my_interface.OnQuitFitListener;
import com.milelia.emsfit.util.BleUtils;
import com.milelia.emsfit.util.DeviceTypeEnum;
import com.milelia.emsfit.util.NetUtils;
import com.milelia.emsfit.zcontrol.CalorieUtil;
import com.milelia.emsfit.zcontrol.ControlConfig;
import com.milelia.emsfit.zcontrol.protocol.commands.CH;
import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.workqueue.SetENWorkItem;
import com.milelia.emsfit.zcontrol.protocol.workqueue.SetImpulseIntensityPercentWorkItem;
import com.milelia.emsfit.zcontrol.protocol.workqueue.SetSyncPriWorkItem;
import com.milelia.emsfit.zcontrol.protocol.workqueue.program.ZProgramFactory;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;

/**
 * Every device command here is added as a work item to the shared BleUtils queue rather than sent
 * directly.
 */
public class FitDetailsActivity extends BaseActivity {

    private ActivityFitDetailsBinding binding;
    private SceneBean sceneBean;
    private CourseBean courseBean;
    /**
     * Request code for the pause/completed screen; onActivityResult handles its result codes 20001
     * to 20006.
     */
    private final int PAUSE_REQUEST_CODE = 10001;
    private final int RECONNECT_REQUEST_CODE = 10002;
    /**
     * Zero-based index into courseBean.getParameter(); the level shown on screen is this plus one.
     */
    private int level;
    private BleDevice bleDevice;
    private BleUtils bleUtils;
    private LoadingDialog loadingDialog;

    private final int BLUETOOTH_CONNECTED = 30001;
    private final int BLUETOOTH_RECONNECT = 30002;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BLUETOOTH_CONNECTED:
                    // The message arrives 7 seconds after initBle, so the isDestroyed check keeps
                    // it from touching views of an activity that has already closed.
                    if (loadingDialog != null && !isDestroyed()) {
                        loadingDialog.dismiss();
                        initVideo();
                    }
                    break;
                case BLUETOOTH_RECONNECT:
                    if (loadingDialog != null && !isDestroyed()) {
                        loadingDialog.dismiss();
                        videoPlay();
                    }
                    break;
            }
        }
    };

    /**
     * Parsed from stored user strings in getStatureAndWeight and passed to the calorie
     * calculation.
     */
    private double statureNumber;
    private double weightNumber;
    /**
     * Running totals for the current course. They carry across pauses and are reset only by
     * results that move to another course, replay this one or leave with 20005.
     */
    private double currentExpend = 0;
    private int runTime = 0;
    private DecimalFormat df;

    private Handler timerHandler = new Handler();
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the one-second cycle going until startTimer(false) removes it,
            // so runTime counts seconds of running playback.
            timerHandler.postDelayed(this, 1000);
            runTime++;
            // Every sixth tick adds calories for that span at the average of the eight body-area
            // strengths; with integer division a sum of 100 gives an average of 12.
            if (runTime % 6 == 0) {
                ParameterBean bean = courseBean.getParameter().get(level);
                int sumStrength = bean.getArm() + bean.getChest() + bean.getAbdomen() + bean.getShoulder()
                        + bean.getBack() + bean.getWaist() + bean.getHips() + bean.getLeg();
                int averageStrength = sumStrength / 8;
                currentExpend += CalorieUtil.calculateCalorie(statureNumber, weightNumber, averageStrength, ControlConfig.MODE_PROFESSIONAL, 6);
            }
            // The course bean carries the time and the formatted calories to the screens started
            // with it, e.g. 3.5 shows as 3.5 and 2.0 as 2.
            courseBean.setTrainTime(runTime);
            courseBean.setExpend(df.format(currentExpend));
        }
    };

    Runnable hartRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends one heartbeat now and schedules the next, so startHeartBag(true) yields one
            // every 5 seconds until the callbacks are removed.
            sendHeartBag();
            handler.postDelayed(this, 5000);
        }
    };

    private Handler riseHandler = new Handler();
    private int currentRiseLevel = 0;
    /**
     * Raises each channel toward the chosen level in eight steps 500 ms apart, and step n sends
     * value/8*n. A shoulder value of 40 goes 0, 5, 10 up to 35 over the eight runs, and after the
     * eighth run changeLevelState sends the full 40.
     */
    Runnable riseRunnable = new Runnable() {
        @Override
        public void run() {
            ParameterBean bean = courseBean.getParameter().get(level);
            // Shoulder and chest channels are driven only on the eight-channel device types; the
            // other six channels go to every device.
            if (Constant.DEVICE_TYPE == DeviceTypeEnum.EIGHT || Constant.DEVICE_TYPE == DeviceTypeEnum.EIGHT_BTA) {
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL3, bean.getShoulder() / 8 * currentRiseLevel));
                bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL5, bean.getChest() / 8 * currentRiseLevel));
                LogUtil.i("lsx------------胸部肩部");
            }
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL4, bean.getBack() / 8 * currentRiseLevel));
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL8, bean.getAbdomen() / 8 * currentRiseLevel));
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL6, bean.getArm() / 8 * currentRiseLevel));
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL1, bean.getWaist() / 8 * currentRiseLevel));
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL2, bean.getHips() / 8 * currentRiseLevel));
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL7, bean.getLeg() / 8 * currentRiseLevel));
            currentRiseLevel++;
            if (currentRiseLevel < 8) {
                riseHandler.postDelayed(this, 500);
            } else if (currentRiseLevel == 8) {
                changeLevelState(level);
            }
        }
    };

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityFitDetailsBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // When getData returns false it has already shown a toast and finished the activity, so
        // nothing else may start.
        if (!getData()) {
            return;
        }
        // initBle's delayed message starts the video later, and by then the height and weight
        // loaded next are in place for the timer.
        initBle(false);
        getStatureAndWeight();
    }

    private boolean getData() {
        sceneBean = (SceneBean) getIntent().getSerializableExtra("sceneBean");
        // A missing position extra yields -1, which is treated as bad input in the same way as a
        // scene without courses.
        int position = getIntent().getIntExtra("position", -1);
        df = new DecimalFormat("#.##");
        if ((position == -1) || (sceneBean.getCourseData().size() < 1)) {
            LSXToastUtils.show(mContext, R.string.video_data_error);
            finish();
            return false;
        } else {
            courseBean = sceneBean.getCourseData().get(position);
            // The course's current value is its default level index; resetLevel and
            // changeLevelState compare against it again.
            level = courseBean.getCurrent();
            return true;
        }
    }

    @Override
    protected void setListener() {
        binding.pauseStartLl.setOnClickListener(view -> {
            // The Jzvd player state decides: a fresh video starts, a playing one pauses and opens
            // the pause screen, a paused one resumes, and a completed one restarts playback.
            if (binding.jzVideo.state == Jzvd.STATE_NORMAL) {
                binding.jzVideo.startVideo();
            } else if (binding.jzVideo.state == Jzvd.STATE_PLAYING) {
                // isBreak is set before the pause screen opens so that this activity's own onPause
                // does not open a second one.
                videoPause();
                isBreak = true;
                IntentManager.startToPauseOrCompletedActivity(mContext, sceneBean, courseBean, false, PAUSE_REQUEST_CODE);
            } else if (binding.jzVideo.state == Jzvd.STATE_PAUSE) {
                videoPlay();
            } else if (binding.jzVideo.state == Jzvd.STATE_AUTO_COMPLETE) {
                binding.jzVideo.startVideo();
            }
        });
        binding.quitLl.setOnClickListener(view -> {
            videoPause();
            showQuitDialog();
        });
        // Device output follows playback, so channels are on and counters run only while the video
        // plays.
        binding.jzVideo.setOnPlayerListener(new OnPlayerListener() {
            @Override
            public void onStart() {
                binding.pauseStartIv.setImageResource(R.drawable.pause_icon);
                startRun();
            }

            @Override
            public void onPause() {
                binding.pauseStartIv.setImageResource(R.drawable.gray_play_icon);
                stopRun();
            }

            @Override
            public void onCompleted() {
                videoCompleted();
                stopRun();
            }

            @Override
            public void onError() {
                binding.pauseStartIv.setImageResource(R.drawable.gray_play_icon);
                stopRun();
            }
        });
        binding.plusIv.setOnClickListener(view -> levelPlus());
        binding.minusIv.setOnClickListener(view -> levelMinus());
        binding.levelTv.setOnClickListener(view -> resetLevel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the pause/completed screen: 20001 quits to the result screen, 20002
        // resumes, 20003 plays the course returned in the data extra, 20004 replays this course,
        // 20005 hands 20005 back to the caller, and 20006 records and closes.
        if (requestCode == PAUSE_REQUEST_CODE) {
            switch (resultCode) {
                case 20001:
                    quitFit();
                    break;
                case 20002:
                    isBreak = false;
                    videoPlay();
                    break;
                case 20003:
                    // commitRecord reads runTime and currentExpend while building its parameters,
                    // so it must run before they are reset for the next course.
                    commitRecord();
                    currentExpend = 0;
                    runTime = 0;
                    isBreak = false;
                    // A null courseBean extra shows an error and finishes inside playNextAction.
                    // Otherwise initLevel moves the level to the new course's default and sends
                    // its strengths.
                    playNextAction((CourseBean) data.getSerializableExtra("courseBean"));
                    initLevel();
                    break;
                case 20004:
                    commitRecord();
                    currentExpend = 0;
                    runTime = 0;
                    isBreak = false;
                    setUpVideo();
                    break;
                case 20005:
                    commitRecord();
                    currentExpend = 0;
                    runTime = 0;
                    isBreak = false;
                    setResult(20005);
                    finish();
                    break;
                case 20006:
                    commitRecord();
                    finish();
                    break;
                default:
                    break;
            }
        }
        if (requestCode == RECONNECT_REQUEST_CODE) {
            // Back from the connect screen, success reloads the program and resumes after the
            // 7-second wait; any other result shows the disconnect dialog again.
            isBreak = false;
            if (resultCode == RESULT_OK) {
                initBle(true);
            } else {
                showDisconnectDialog();
            }
        }
    }

    /**
     * True while the activity is away from training on purpose (pause screen, completion, quit,
     * reconnect); onPause opens the pause screen only while it is false.
     */
    private boolean isBreak = false;

    @Override
    protected void onResume() {
        super.onResume();
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
        // Leaving the activity without an explicit break, such as going to the background, opens
        // the pause screen to hold the session; a finishing activity has no session to hold.
        if (!isBreak && !isFinishing()) {
            IntentManager.startToPauseOrCompletedActivity(mContext, sceneBean, courseBean, false, PAUSE_REQUEST_CODE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static Jzvd release, so playback stops together with the activity.
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during training
    }

    private void setUpVideo() {
        // Fill-and-crop is a global Jzvd display setting; setUp loads the course video path and
        // startVideo begins playback.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
        binding.jzVideo.setUp(courseBean.getPath(), "");
        binding.jzVideo.startVideo();
    }

    /**
     * Drives the media player directly and then moves the view into its playing state, so the
     * pause/start button's checks of jzVideo.state see the change.
     */
    private void videoPlay() {
        binding.jzVideo.mediaInterface.start();
        binding.jzVideo.onStatePlaying();
    }

    private void videoPause() {
        binding.jzVideo.mediaInterface.pause();
        binding.jzVideo.onStatePause();
    }

    private void videoCompleted() {
        isBreak = true;
        binding.pauseStartIv.setImageResource(R.drawable.gray_play_icon);
        // Completed course ids are joined into one string, each between two marker characters, so
        // contains() matches whole ids only.
        String currentCourseId = "å" + courseBean.getId() + "å";
        // For example, after course 13 the string holds å13å, which does not contain å3å, so
        // course 3 still counts as unfinished.
        if (!Constant.finalCourses.contains(currentCourseId)) {
            Constant.finalCourses = Constant.finalCourses + currentCourseId;
        }
        boolean isFinish = true;
        // The scene counts as finished only when every course id in it appears in
        // Constant.finalCourses, a static string that keeps earlier completions while the process
        // lives.
        for (CourseBean bean : sceneBean.getCourseData()) {
            if (!Constant.finalCourses.contains("å" + bean.getId() + "å")) {
                isFinish = false;
                break;
            }
        }
        if (isFinish) {
            // With all courses done the activity goes straight to the result screen; otherwise the
            // pause/completed screen opens in completed mode.
            quitFit();
        } else {
            IntentManager.startToPauseOrCompletedActivity(mContext, sceneBean, courseBean, true, PAUSE_REQUEST_CODE);
        }
    }

    private void showQuitDialog() {
        QuitFitDialog dialog = new QuitFitDialog(mContext);
        dialog.show();
        dialog.setOnQuitFitListener(new OnQuitFitListener() {
            @Override
            public void quit() {
                // Quitting from the dialog opens the pause screen instead of finishing, so that
                // screen's result code decides what happens next.
                isBreak = true;
                IntentManager.startToPauseOrCompletedActivity(mContext, sceneBean, courseBean, false, PAUSE_REQUEST_CODE);
            }

            @Override
            public void fitGoOn() {
                videoPlay();
            }
        });
    }

    /**
     * The parameter shadows the field and replaces the current course before the video is set up.
     */
    private void playNextAction(CourseBean courseBean) {
        if (courseBean == null) {
            LSXToastUtils.show(mContext, R.string.data_error);
            finish();
            return;
        }
        this.courseBean = courseBean;
        setUpVideo();
    }

    private void initLevel() {
        level = courseBean.getCurrent();
        changeLevelState(level);
    }

    /**
     * Tapping the level text returns to the course default; changeLevelState enables that text
     * only while the level differs from it.
     */
    private void resetLevel() {
        level = courseBean.getCurrent();
        changeLevelState(level);
    }

    private void levelPlus() {
        // Keeps level between 0 and size minus one; with 5 parameter sets, plus stops at index 4,
        // which shows as 5.
        if (level + 1 < courseBean.getParameter().size()) {
            level++;
            changeLevelState(level);
        }
    }

    private void levelMinus() {
        if (level - 1 >= 0) {
            level--;
            binding.levelTv.setText(String.valueOf(level));
            changeLevelState(level);
        }
    }

    /**
     * Refreshes the shown level (index plus one), the enabled state of both buttons and of the
     * reset text, and then sends that level's strengths to the device.
     */
    private void changeLevelState(int level) {
        binding.levelTv.setText(String.valueOf(level + 1));
        if (level >= courseBean.getParameter().size() - 1) {
            binding.plusIv.setEnabled(false);
        } else {
            binding.plusIv.setEnabled(true);
        }

        if (level <= 0) {
            binding.minusIv.setEnabled(false);
        } else {
            binding.minusIv.setEnabled(true);
        }

        if (level == courseBean.getCurrent()) {
            binding.levelTv.setEnabled(false);
        } else {
            binding.levelTv.setEnabled(true);
        }

        setStrength(level);
    }

    private void initBle(boolean isReconnect) {
        bleDevice = Constant.bleDevice;
        bleUtils = BleUtils.getInstance();
        // The device program built from the shared scene's parameters is queued before the wait,
        // on first start and on reconnect alike.
        bleUtils.addWorkItem(ZProgramFactory.createProgram(bleDevice, Constant.sceneBean.getParameter()));
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setMessage(R.string.device_opening);
        loadingDialog.show();
        // A fixed 7-second delay, not a reply from the device, ends the loading dialog. A
        // reconnect resumes the paused video instead of setting up a new one.
        if (isReconnect) {
            handler.sendEmptyMessageDelayed(BLUETOOTH_RECONNECT, 7000);
        } else {
            handler.sendEmptyMessageDelayed(BLUETOOTH_CONNECTED, 7000);
        }
    }

    private void initVideo() {
        setUpVideo();
        initLevel();
        // initLevel queues the default level's full strengths, and strengthRise then queues its
        // ramp from zero after them.
        strengthRise();
    }

    private void startRun() {
        // CH.ALLON turns all channel outputs on, and stopRun queues CH.ALLOFF before stopping the
        // timer and heartbeat.
        bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.ALLON));
        startTimer(true);
        startHeartBag(true);
    }

    private void stopRun() {
        bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.ALLOFF));
        startTimer(false);
        startHeartBag(false);
    }

    private void setStrength(int level) {
        ParameterBean bean = courseBean.getParameter().get(level);
        // Same channel mapping as riseRunnable, but with the level's full values in place of
        // steps.
        if (Constant.DEVICE_TYPE == DeviceTypeEnum.EIGHT || Constant.DEVICE_TYPE == DeviceTypeEnum.EIGHT_BTA) {
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL3, bean.getShoulder()));
            bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL5, bean.getChest()));
            LogUtil.i("lsx------------胸部肩部2");
        }
        bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL4, bean.getBack()));
        bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL8, bean.getAbdomen()));
        bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL6, bean.getArm()));
        bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL1, bean.getWaist()));
        bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL2, bean.getHips()));
        bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL7, bean.getLeg()));
    }

    private void quitFit() {
        // Records the session before opening the result screen, which receives the course bean
        // carrying the time and calories.
        commitRecord();
        IntentManager.startToFitResultActivity(mContext, courseBean);
        finish();
    }

    /**
     * Public so code outside this class can report a lost connection; playback pauses and the
     * dialog offers to quit or reconnect.
     */
    public void bleDeviceDisconnect() {
        videoPause();
        showDisconnectDialog();
    }

    private void showDisconnectDialog() {
        DisconnectDialog dialog = new DisconnectDialog(mContext);
        dialog.show();
        dialog.setOnDisconnectDialogListener(new OnDisconnectDialogListener() {
            @Override
            public void onQuitFit() {
                quitFit();
            }

            @Override
            public void onToConnect() {
                // isBreak keeps onPause from opening the pause screen while the connect screen is
                // in front.
                isBreak = true;
                IntentManager.startToDeviceConnectActivity(mContext, RECONNECT_REQUEST_CODE);
            }
        });
    }

    private void getStatureAndWeight() {
        // Both values come from stored strings, and only the first run of digits is kept, so 175cm
        // becomes 175.
        statureNumber = Double.parseDouble(getNumber(spUtils.getUserHeight()));
        weightNumber = Double.parseDouble(getNumber(spUtils.getUserWeight()));
    }

    private String getNumber(String text) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(text);
        matcher.find();
        return matcher.group();
    }

    private void startTimer(boolean isStart) {
        if (isStart) {
            timerHandler.postDelayed(timerRunnable, 1000);
        } else {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    private void commitRecord() {
        BaseRequestParams params = new BaseRequestParams("https://app.fitservice.example/app/training_record/push.json", mContext);
        params.addParameter("token", spUtils.getToken());
        params.addParameter("context_id", sceneBean.getId());
        params.addParameter("curriculum_id", courseBean.getId());
        params.addParameter("training_time", runTime);
        params.addParameter("heat", currentExpend);
        // Only a successful reply with a true status changes anything. The stored total count,
        // kept as a number followed by 次, goes from 12次 to 13次, for example. Parse errors are
        // printed and failures are ignored.
        NetUtils.post(mContext, params, null, new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseResultBean bean = new Gson().fromJson(result, BaseResultBean.class);
                    if (bean.isStatus()) {
                        String trainCount = spUtils.getTotalCount();
                        trainCount = trainCount.substring(0, trainCount.lastIndexOf("次"));
                        int count = Integer.parseInt(trainCount);
                        count++;
                        spUtils.setTotalCount(count + "次");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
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

    public void startHeartBag(boolean isRun) {
        if (isRun) {
            handler.post(hartRunnable);
        } else {
            handler.removeCallbacks(hartRunnable);
        }
    }

    public void sendHeartBag() {
        // Each heartbeat queues a SetSyncPriWorkItem with value 6 while holding the activity's
        // lock, and any exception from queuing is printed rather than thrown.
        synchronized (this) {
            try {
                bleUtils.addWorkItem(new SetSyncPriWorkItem(bleDevice, 6));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The default level shows at once. riseRunnable is posted with no delay, so it runs on the
     * main thread after this call returns.
     */
    private void strengthRise() {
        level = courseBean.getCurrent();
        binding.levelTv.setText(String.valueOf(level + 1));
        //在这里只显示最终的等级，强度逐步上升
        riseHandler.postDelayed(riseRunnable, 0);
    }
}
