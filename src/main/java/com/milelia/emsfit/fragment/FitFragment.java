/*
 * Shows whether a Bluetooth training device is bound and pages through training scenes fetched
 * from the server for the device type. onResume picks connected() or disconnected() from the
 * shared Constant.bleDevice. connected() maps Constant.DEVICE_TYPE to a scene request, and
 * currentType lets repeat requests for an already loaded type skip the network. Tapping a scene
 * checks the connection first, then the VIP flag, and only then opens the detail screen and stores
 * the bean in Constant.sceneBean. Event observers are registered in initData and removed in
 * onDestroy.
 */
package com.milelia.emsfit.fragment;

import android.view.LayoutInflater;
import android.view.View;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.renvetix.lsxlibrary.views.LoadingDialog;
import com.milelia.emsfit.R;
import com.milelia.emsfit.adapter.ScenePageAdapter;
import com.milelia.emsfit.base.BaseFragment;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.base.BaseResultNoPagerListBean;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.databinding.FragmentFitBinding;
import com.milelia.emsfit.dialog.VIPWarningDialog;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.util.BleUtils;
import com.milelia.emsfit.util.DeviceTypeEnum;
import com.milelia.emsfit.util.EventNotifyHelper;
import com.milelia.emsfit.util.MyPageTransformer;
import com.milelia.emsfit.util.NetUtils;

import java.util.ArrayList;

public class FitFragment extends BaseFragment implements EventNotifyHelper.NotificationCenterDelegate {

    private FragmentFitBinding binding;
    private ScenePageAdapter adapter;
    private ArrayList<SceneBean> sceneBeans;
    /**
     * Type whose scenes were loaded last; it is assigned only after a successful response, so a
     * failed or rejected request leaves it unchanged and the next call for that type tries again.
     */
    private DeviceTypeEnum currentType;

    @Override
    protected View onCreateView() {
        binding = FragmentFitBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        initEventObserver();
        // The first load uses the global type whether or not a device is connected; with EIGHT_BTA
        // this stores EIGHT_BTA, and a later connected() asks for EIGHT, which compares unequal
        // and reloads once.
        getSceneData(Constant.DEVICE_TYPE);
    }

    @Override
    protected void setListener() {
        binding.bindDeviceTv.setOnClickListener(v-> IntentManager.startToDeviceConnectActivity(mContext));
        binding.helpIv.setOnClickListener(v->IntentManager.startToHelpCenterActivity(mContext));
        // Passes the shared device reference, which may be null; disconnectBluetoothDevice then
        // returns without doing anything.
        binding.unbindTv.setOnClickListener(v->disconnectBluetoothDevice(Constant.bleDevice));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeEventObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The choice rests only on whether the shared reference is non-null, not on its
        // isConnected() state.
        if (Constant.bleDevice != null) {
            connected(Constant.bleDevice.getBleName());
        } else {
            disconnected();
        }
    }

    private void getSceneData(DeviceTypeEnum deviceType) {
        // Also returns early when both values are null, before the switch would dereference a null
        // enum.
        if (currentType == deviceType) {
            return;
        }
        BaseRequestParams params = new BaseRequestParams("https://fitness-app.example/app/context.json", mContext);
        params.addParameter("token", spUtils.getToken());
        // Types other than FOUR, EIGHT and EIGHT_BTA send the request without a unique parameter.
        switch (deviceType) {
            case FOUR:
                params.addParameter("unique", "4ems");
                break;
            case EIGHT:
            case EIGHT_BTA:
                params.addParameter("unique", "8ems");
                break;
        }
        NetUtils.post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    BaseResultNoPagerListBean<SceneBean> resultBean = gson.fromJson(result, new TypeToken<BaseResultNoPagerListBean<SceneBean>>() {
                    }.getType());
                    // initViewPager must run before setData because it creates the adapter; the
                    // adapter stays null until the first successful response, and each success
                    // replaces it and its click listener.
                    if (resultBean.isStatus()) {
                        initViewPager();
                        sceneBeans = resultBean.getData();
                        adapter.setData(sceneBeans);
                        currentType = deviceType;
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

    private void initViewPager() {
        adapter = new ScenePageAdapter(mContext);
        binding.fitViewPager.setAdapter(adapter);
        // Page margin is 20 pixels, and two pages on each side of the current one are kept built.
        binding.fitViewPager.setPageMargin(20);
        binding.fitViewPager.setOffscreenPageLimit(2);
        binding.fitViewPager.setPageTransformer(false, new MyPageTransformer());

        adapter.setOnPageClickListener((position, bean) -> {
            //如果未连接设备，提示连接设备
            if (Constant.bleDevice == null || !Constant.bleDevice.isConnected()) {
                LSXToastUtils.show(mContext, R.string.device_connect_error);
                return;
            }
            //如果是VIP，提示跳转充值页面
            if (bean.getVip() == 1) {
                showVipWarningDialog(bean);
                return;
            }
            //已连接设备，且不是VIP，直接进入详情页面
            IntentManager.startToSceneDetailsActivity(mContext, bean);
            Constant.sceneBean = bean;//设置场景bean
        });
    }

    /**
     * 断开蓝牙设备
     */
    private void disconnectBluetoothDevice(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        if (BleUtils.getInstance().isScanning()) {
            BleUtils.getInstance().stopScan();
        }
        if (bleDevice.isConnected()) {
            BleUtils.getInstance().disconnectDevice(bleDevice);
            binding.unbindTv.setText(R.string.unbinding);
        } else if (bleDevice.isConnectting()) {
            LSXToastUtils.show(mContext, R.string.connecting_not_operation);
        } else {
            LSXToastUtils.show(mContext, R.string.unconnected_not_operation);
        }
    }

    /**
     * 已连接
     */
    private void connected(String bleName) {
        binding.bindDeviceTv.setVisibility(View.GONE);
        binding.unbindLl.setVisibility(View.VISIBLE);
        binding.unbindTv.setText(R.string.unbind);
        binding.deviceNameTv.setText(bleName);
        if (Constant.DEVICE_TYPE == DeviceTypeEnum.EIGHT_BTA) {
            binding.batTv.setVisibility(View.VISIBLE);
        } else {
            binding.batTv.setVisibility(View.GONE);
        }
        //如果是同一类型设备，不需要重新加载场景
        switch (Constant.DEVICE_TYPE) {
            case FOUR:
                getSceneData(DeviceTypeEnum.FOUR);
                break;
            case EIGHT:
            case EIGHT_BTA:
                getSceneData(DeviceTypeEnum.EIGHT);
                break;
        }
    }

    /**
     * 未连接
     */
    private void disconnected() {
        binding.bindDeviceTv.setVisibility(View.VISIBLE);
        binding.unbindLl.setVisibility(View.GONE);
        binding.deviceNameTv.setText("");
        binding.batTv.setVisibility(View.GONE);
    }

    /**
     * Of the seven ids registered, only 1238 changes anything here, and args are ignored.
     */
    @Override
    public void didReceivedNotification(int id, Object... args) {
        if (id == 1238) {//断开
            disconnected();
        }
    }

    /**
     * The ids here must match those in removeEventObserver, or the helper keeps a reference to
     * this fragment after onDestroy.
     */
    private void initEventObserver() {
        EventNotifyHelper.getInstance().addObserver(this, 1234);
        EventNotifyHelper.getInstance().addObserver(this, 1235);
        EventNotifyHelper.getInstance().addObserver(this, 1236);
        EventNotifyHelper.getInstance().addObserver(this, 1237);
        EventNotifyHelper.getInstance().addObserver(this, 1233);
        EventNotifyHelper.getInstance().addObserver(this, 1232);
        EventNotifyHelper.getInstance().addObserver(this, 1238);
    }


    private void removeEventObserver() {
        EventNotifyHelper.getInstance().removeObserver(this, 1234);
        EventNotifyHelper.getInstance().removeObserver(this, 1235);
        EventNotifyHelper.getInstance().removeObserver(this, 1236);
        EventNotifyHelper.getInstance().removeObserver(this, 1237);
        EventNotifyHelper.getInstance().removeObserver(this, 1233);
        EventNotifyHelper.getInstance().removeObserver(this, 1232);
        EventNotifyHelper.getInstance().removeObserver(this, 1238);
    }

    /**
     * The dialog is shown before its listener is set; confirming opens the VIP settings screen for
     * the tapped scene.
     */
    private void showVipWarningDialog(SceneBean bean) {
        VIPWarningDialog dialog = new VIPWarningDialog(mContext);
        dialog.show();
        dialog.setOnOkListener(v -> {
            IntentManager.startToVIPSettingActivity(mContext, bean);
        });
    }

    /**
     * Public so the battery value can be pushed in from outside; binding must already exist, so it
     * can only be called after onCreateView.
     */
    public void setBattery(String bat){
        binding.batTv.setText("剩余电量："+bat);
    }
}
