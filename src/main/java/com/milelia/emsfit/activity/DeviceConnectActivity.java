/*
 * Lists already-connected and newly scanned BLE devices and connects the one the user taps, then
 * tells the caller whether a connection was made. initData registers for notifications from
 * EventNotifyHelper and then requests permissions. A grant leads to checkBluetoothState, which
 * either asks the user to turn Bluetooth on or calls scanDevice. Scan results, scan completion and
 * connection changes arrive through didReceivedNotification, which fills the adapter and shows or
 * hides the empty view; a successful connection finishes the activity with RESULT_OK. onDestroy
 * removes the observers, so initEventObserver and removeEventObserver must list the same ids.
 */
package com.milelia.emsfit.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.milelia.emsfit.R;
import com.milelia.emsfit.adapter.DeviceAdapter;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.databinding.ActivityMainBinding;
import com.milelia.emsfit.util.BleUtils;
import com.milelia.emsfit.util.EventNotifyHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 连接设备页面
 */
public class DeviceConnectActivity extends BaseActivity implements EventNotifyHelper.NotificationCenterDelegate {
    private ActivityMainBinding binding;
    private DeviceAdapter adapter;
    private final int PERMISSION_REQUEST_CODE = 10001;
    /**
     * Only the connection-success notification changes this value. The back button and the title's
     * back button both return it, so the caller gets RESULT_OK only after a device has connected.
     */
    private int resultCode = Activity.RESULT_CANCELED;//-1连上设备，0没连接


    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityMainBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.rlv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        initEventObserver();
        adapter = new DeviceAdapter(mContext);
        binding.rlv.setAdapter(adapter);
        // The adapter is created above before this call, because a granted request can reach
        // scanDevice, which clears and refills it.
        requestPermission();

    }

    @Override
    protected void setListener() {
        binding.titleLayout.setLeftBtnListener(view -> {
            setResult(resultCode);
            finish();
        });
        // The tap only starts a connection attempt; whether it worked is reported later as a
        // notification.
        adapter.setOnRecyclerViewItemListener((position, bean) -> {
            connectBluetoothDevice(bean);
        });
        // Starting a scan hides this button, and the scan-complete notification shows it again.
        binding.rescanIv.setOnClickListener(v -> {
            scanDevice();
        });
    }


    @Override
    public void onBackPressed() {
        // Returns the same result as the title's back button, so both ways out report the
        // connection state.
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the settings page (it gives no result) re-runs the permission request; a
        // RESULT_OK from the Bluetooth enable request (code 1) starts the scan.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            requestPermission();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            scanDevice();
        }
    }


    @Override
    public void didReceivedNotification(int id, Object... args) {
        // After a successful connection the rows are redrawn, RESULT_OK is stored and returned,
        // and the page closes at once.
        if (id == 1235) {//连接成功
            adapter.notifyDataSetChanged();
            resultCode = Activity.RESULT_OK;
            LSXToastUtils.show(mContext, R.string.connect_success);
            setResult(resultCode);
            finish();
        } else if (id == 1233) {//扫描到一个设备
            // A null device is skipped, but the empty view below is still recalculated from the
            // adapter's current size.
            BleDevice bleDevice = (BleDevice) args[0];
            if (bleDevice != null) {
                adapter.addDevice(bleDevice);
                LogUtil.i("lsx--------------scanSuccess:" + bleDevice.getBleName());
                adapter.notifyDataSetChanged();
            }
            if (adapter.getData().size() > 0) {
                binding.noDeviceLl.setVisibility(View.GONE);
            } else {
                binding.noDeviceLl.setVisibility(View.VISIBLE);
            }
        } else if (id == 1232) {//扫描完成
            // Only the progress bar and the rescan button change; the devices already listed stay
            // in the adapter.
            scanStop();
        } else if (id == 1238) {
            // These notifications only redraw the rows and leave the adapter's data unchanged.
            adapter.notifyDataSetChanged();
        } else if (id == 1234) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same id set that initEventObserver registered.
        removeEventObserver();
    }

    /**
     * 扫描停止时回调
     */
    private void scanStop() {
        binding.progressBar.setVisibility(View.GONE);
        binding.rescanIv.setVisibility(View.VISIBLE);
    }

    /**
     * 扫描开始时回调
     */
    private void scanStart() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.rescanIv.setVisibility(View.GONE);
    }

    /**
     * 蓝牙连接观察者注册
     */
    public void initEventObserver() {
        // Every id added here must also be removed in removeEventObserver.
        EventNotifyHelper.getInstance().addObserver(this, 1234);
        EventNotifyHelper.getInstance().addObserver(this, 1235);
        EventNotifyHelper.getInstance().addObserver(this, 1236);
        EventNotifyHelper.getInstance().addObserver(this, 1237);
        EventNotifyHelper.getInstance().addObserver(this, 1233);
        EventNotifyHelper.getInstance().addObserver(this, 1232);
        EventNotifyHelper.getInstance().addObserver(this, 1238);
    }

    //解注册
    public void removeEventObserver() {
        EventNotifyHelper.getInstance().removeObserver(this, 1234);
        EventNotifyHelper.getInstance().removeObserver(this, 1235);
        EventNotifyHelper.getInstance().removeObserver(this, 1236);
        EventNotifyHelper.getInstance().removeObserver(this, 1237);
        EventNotifyHelper.getInstance().removeObserver(this, 1233);
        EventNotifyHelper.getInstance().removeObserver(this, 1232);
        EventNotifyHelper.getInstance().removeObserver(this, 1238);


    }


    /**
     * 申请定位和蓝牙权限
     */
    private void requestPermission() {
        // Location and Bluetooth permissions are requested together. A grant goes on to
        // checkBluetoothState. A denial opens a settings dialog tied to PERMISSION_REQUEST_CODE,
        // and when the user comes back onActivityResult repeats this request.
        AndPermission.with(mContext)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        checkBluetoothState();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        AndPermission.defaultSettingDialog(mContext, PERMISSION_REQUEST_CODE)
                                .setTitle(R.string.no_permission)
                                .setMessage(R.string.no_local_and_bluetooth_permission)
                                .setPositiveButton(R.string.to_setting)
                                .show();
                    }
                })
                .start();
    }


    /**
     * 检查蓝牙状态
     */
    private void checkBluetoothState() {
        // Without BLE support the page closes without calling setResult, so the caller receives
        // RESULT_CANCELED.
        if (!BleUtils.getInstance().isSupportBle()) {
            LSXToastUtils.show(mContext, R.string.bluetooth_not_supported);
            finish();
            return;
        }
        if (!BleUtils.getInstance().isBleEnable()) {
            //去打开蓝牙
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // onActivityResult starts the scan once the user has turned Bluetooth on (request code 1).
            startActivityForResult(intent, 1);
        } else {
            //开始扫描
            scanDevice();
        }
    }

    /**
     * 连接蓝牙
     */
    private void connectBluetoothDevice(BleDevice bean) {
        // Null rows are ignored, and any running scan is stopped first. A device that is already
        // connecting is not connected again, so repeated taps do not start a second attempt.
        if (bean == null) return;
        if (BleUtils.getInstance().isScanning())//如果正在扫描
            BleUtils.getInstance().stopScan();//停止扫描
        if (!bean.isConnectting())//连接状态不是连接中
            BleUtils.getInstance().connectDevice(bean);//去连接
    }

    /**
     * 开始扫描蓝牙
     */
    private void scanDevice() {
        // Any running scan is stopped so that startScan below begins a new one.
        if (BleUtils.getInstance().isScanning())//如果正在扫描
            BleUtils.getInstance().stopScan();//停止扫描
        // The list is rebuilt from the already-connected devices, and each scan result is appended
        // later through didReceivedNotification. For example, one connected device gives a size of
        // 1 and hides the empty view before any scan result arrives.
        adapter.clear();
        adapter.addData(BleUtils.getInstance().getConnetedDevices());
        LogUtil.i("lsx--------------connected:" + BleUtils.getInstance().getConnetedDevices().size());
        adapter.notifyDataSetChanged();
        BleUtils.getInstance().startScan();//开始扫描
        scanStart();
        if (adapter.getData().size() > 0) {
            binding.noDeviceLl.setVisibility(View.GONE);
        } else {
            binding.noDeviceLl.setVisibility(View.VISIBLE);
        }
    }


}
