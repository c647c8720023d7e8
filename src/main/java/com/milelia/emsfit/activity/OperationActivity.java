/*
 * Drives a Bluetooth EMS device from one screen by queueing work items on the shared BleUtils
 * instance, for the BleDevice passed in the intent. On start it queues a program built for
 * ControlConfig.MODE_MUSCLE_CONFIG and shows a loading dialog. The eight part toggles call CH.On
 * or CH.Off, and a channel-enable command is re-sent only while the session is running. The start
 * button alternates between sending CH.getStatus() and CH.ALLOFF, and the strength radio group
 * sets one intensity on all eight channels. Leaving the screen queues a reset for the same device.
 */
package com.milelia.emsfit.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.renvetix.lsxlibrary.views.LoadingDialog;
import com.milelia.emsfit.R;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.databinding.ActivityOperationBinding;
import com.milelia.emsfit.util.BleUtils;
import com.milelia.emsfit.zcontrol.ControlConfig;
import com.milelia.emsfit.zcontrol.protocol.commands.CH;
import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.workqueue.ResetEMSWorkItem;
import com.milelia.emsfit.zcontrol.protocol.workqueue.SetENWorkItem;
import com.milelia.emsfit.zcontrol.protocol.workqueue.SetImpulseIntensityPercentWorkItem;
import com.milelia.emsfit.zcontrol.protocol.workqueue.program.ZProgramFactory;

public class OperationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private ActivityOperationBinding binding;
    private BleDevice bleDevice;
    private BleUtils bleUtils;
    /**
     * Tracks whether the last start/stop click was a start; choosePart reads it to decide whether
     * a toggle is sent at once.
     */
    private boolean isRunning;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityOperationBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        // The caller must put the device under the key "bleDevice"; every work item built here
        // targets this one object.
        bleDevice = (BleDevice) getIntent().getSerializableExtra("bleDevice");
        bleUtils = BleUtils.getInstance();
        // The program is queued before any listener is attached, so it goes ahead of any command
        // the user triggers.
        bleUtils.addWorkItem(ZProgramFactory.createProgram(bleDevice, ControlConfig.MODE_MUSCLE_CONFIG));

        LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();

        // The loading dialog is dismissed on a fixed 8 second timer, not when the queued program
        // finishes; dismissal is posted back to the UI thread, unless the screen is gone by then.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(8000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                dialog.dismiss();
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the stack trace is printed and nothing
                    // dismisses the dialog.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        binding.part1.setOnCheckedChangeListener(this);
        binding.part2.setOnCheckedChangeListener(this);
        binding.part3.setOnCheckedChangeListener(this);
        binding.part4.setOnCheckedChangeListener(this);
        binding.part5.setOnCheckedChangeListener(this);
        binding.part6.setOnCheckedChangeListener(this);
        binding.part7.setOnCheckedChangeListener(this);
        binding.part8.setOnCheckedChangeListener(this);
        binding.radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each level sends a percentage to all channels: high 50, mid 40, low 30. An id
                // outside these three sends nothing.
                switch (checkedId) {
                    case R.id.height_btn:
                        setStrength(50);
                        break;
                    case R.id.mid_btn:
                        setStrength(40);
                        break;
                    case R.id.low_btn:
                        setStrength(30);
                        break;
                    default:
                        break;
                }
            }
        });
        binding.startTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected flag holds the run state. Unselected means stopped, so a
                // click starts; the flag is flipped after the branch and then matches isRunning.
                if (!binding.startTv.isSelected()) {
                    startRun();
                    binding.startTv.setText("暂停");
                } else {
                    stopRun();
                    binding.startTv.setText("开始");
                }
                binding.startTv.setSelected(!binding.startTv.isSelected());
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The part views do not map to channels in order; for example, part1 drives C6 and part6
        // drives C1. A change here must stay in step with the layout.
        switch (buttonView.getId()) {
            case R.id.part1:
                choosePart(isChecked, CH.C6);
                break;
            case R.id.part2:
                choosePart(isChecked, CH.C5);
                break;
            case R.id.part3:
                choosePart(isChecked, CH.C8);
                break;
            case R.id.part4:
                choosePart(isChecked, CH.C3);
                break;
            case R.id.part5:
                choosePart(isChecked, CH.C4);
                break;
            case R.id.part6:
                choosePart(isChecked, CH.C1);
                break;
            case R.id.part7:
                choosePart(isChecked, CH.C2);
                break;
            case R.id.part8:
                choosePart(isChecked, CH.C7);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bleUtils comes from getInstance(), so the reset is queued on a queue that is still there
        // after this screen is destroyed.
        bleUtils.addWorkItem(new ResetEMSWorkItem(bleDevice));
    }

    /**
     * While stopped, a toggle only calls CH.On or CH.Off and sends nothing; the next startRun
     * sends whatever CH.getStatus() returns then.
     */
    private void choosePart(boolean isChecked, CH c) {
        if (isChecked) {
            CH.On(c);
        } else {
            CH.Off(c);
        }

        if (isRunning) {
            bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.getStatus()));
        }
    }

    private void startRun() {
        bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.getStatus()));
        isRunning = true;
    }

    /**
     * Sends CH.ALLOFF rather than clearing each part, so the part selections stay for the next
     * start.
     */
    private void stopRun() {
        bleUtils.addWorkItem(new SetENWorkItem(bleDevice, CH.ALLOFF));
        isRunning = false;
    }

    /**
     * Queues eight separate items, one for each of CHANNEL1 to CHANNEL8, each exactly once and in
     * a fixed non-numeric order.
     */
    private void setStrength(int strength) {
        bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL3, strength));
        bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL5, strength));
        bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL4, strength));
        bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL8, strength));
        bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL6, strength));
        bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL1, strength));
        bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL2, strength));
        bleUtils.addWorkItem(new SetImpulseIntensityPercentWorkItem(bleDevice, Channel.CHANNEL7, strength));
    }
}
