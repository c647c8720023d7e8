/*
 * Shows one file named by the launching intent. A path ending in ".mp4" loads straight into the X5
 * web view. Any other path first needs storage permission, is then downloaded, and is then routed
 * by suffix: images open in a separate browser screen, office and PDF files open in a
 * TbsReaderView inside the frame, and other types close the screen with a toast. When "switchShow"
 * is set, a label toggles forced portrait or landscape. Two seconds after each toggle, a sensor
 * listener is armed that hands orientation back to the sensor once the device turns more than 30
 * degrees.
 */
package com.renvetix.lsxlibrary.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvetix.lsxlibrary.R;
import com.renvetix.lsxlibrary.base.LSXBaseActivity;
import com.renvetix.lsxlibrary.constant.LSXConstant;
import com.renvetix.lsxlibrary.utils.LSXDownLoadUtil;
import com.renvetix.lsxlibrary.utils.LSXIntentManager;
import com.renvetix.lsxlibrary.utils.LSXPublicUtils;
import com.renvetix.lsxlibrary.utils.LSXStatusBarUtil;
import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.renvetix.lsxlibrary.views.TitleLayout;
import com.renvetix.lsxlibrary.views.X5WebView;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * description:文档阅读器
 */
public class DocumentReaderActivity extends LSXBaseActivity {

    private TitleLayout mTitle;
    /**
     * Created anew by each openFile call; stays null until a document has opened, which onDestroy
     * checks.
     */
    private TbsReaderView readerView;
    private FrameLayout mFl;
    /**
     * Local path of the downloaded file; empty until a download succeeds, and rotation only
     * reloads the reader once it is set.
     */
    private String filePath = "";
    private X5WebView x5WebView;
    private TextView mTv_screenSwitch;
    /**
     * Read from the "switchShow" extra; decides whether the orientation label is visible and
     * whether rotation rewrites its text.
     */
    private boolean showSwitch = false;

    @Override
    protected int onCreateView(Bundle savedInstanceState) {
        return R.layout.activity_document_reader;
    }

    @Override
    protected void initView() {
        LSXStatusBarUtil.setStatusBarColor(mContext, Color.parseColor(LSXConstant.THEME_COLOR));
        mFl = findViewById(R.id.document_reader_fl);
        mTitle = findViewById(R.id.document_reader_title);
        mTv_screenSwitch = findViewById(R.id.screen_switch_tv);
        x5WebView = findViewById(R.id.document_reader_x5);
    }

    @Override
    protected void initData() {
        mTitle.setTitle(getIntent().getStringExtra("title"));
        showSwitch = getIntent().getBooleanExtra("switchShow", false);
        // The "path" extra serves both as the web view address for video and as the download
        // source for every other file; the ".mp4" test is case-sensitive.
        String path = getIntent().getStringExtra("path");
        if (path.endsWith(".mp4")) {
            startPlay(path);
            x5WebView.setVisibility(View.VISIBLE);
            mFl.setVisibility(View.GONE);
        }else {
            if(showSwitch){
                mTv_screenSwitch.setVisibility(View.VISIBLE);
            }else{
                mTv_screenSwitch.setVisibility(View.GONE);
            }

            // Asynchronous: the file opens later, from the download callback, after permission is
            // granted.
            requestPermission();
            x5WebView.setVisibility(View.GONE);
            mFl.setVisibility(View.VISIBLE);
            // Only builds the orientation listener; it stays disabled until the switch handler
            // arms it.
            startListener();
        }
    }

    @Override
    protected void setListener() {
        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The label names the mode a tap switches to. It reads "竖屏" while in landscape (set in
        // onConfigurationChanged), so a tap then forces portrait; any other text forces landscape.
        mTv_screenSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是横向还是竖向
                if (mTv_screenSwitch.getText().equals("竖屏")) {
                    //竖向
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                }else {
                    //横向
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                }

                // After 2 seconds the handler resets the baseline and enables the listener, so a
                // later physical turn of more than 30 degrees gives control back to the sensor.
                orientationHandler.sendEmptyMessageDelayed(0, 2000);
            }
        });
    }



    @Override
    public void init() {

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (readerView != null) {
            readerView.onStop();
        }
        // A re-arm still waiting from the switch is dropped and an armed listener is turned off.
        orientationHandler.removeCallbacksAndMessages(null);
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    /**
     * Request code passed to the settings dialog; onActivityResult matches it to ask for
     * permission again when the user returns.
     */
    private final int PERMISSION_REQUEST_CODE = 10001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            requestPermission();
        }
    }

    /**
     * On an orientation change delivered here, the label is set to the opposite mode. Once a file
     * has been downloaded, the current reader is stopped and the file is reopened through
     * loadFile, which builds a fresh reader view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(showSwitch){
                mTv_screenSwitch.setText("竖屏");
            }
            if (!TextUtils.isEmpty(filePath)) {
                readerView.onStop();
                loadFile(filePath);
            }
        }else{
            if(showSwitch){
                mTv_screenSwitch.setText("横屏");
            }
            if (!TextUtils.isEmpty(filePath)) {
                readerView.onStop();
                loadFile(filePath);
            }
        }
    }


    /**
     * Granting storage permission leads to downloadFile. Denial shows a dialog: its cancel button
     * closes the screen, and its positive button opens the settings page with
     * PERMISSION_REQUEST_CODE, so coming back asks again.
     */
    private void requestPermission() {
        AndPermission.with(mContext)
                .permission(Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        downloadFile();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        AndPermission.defaultSettingDialog(mContext, PERMISSION_REQUEST_CODE)
                                .setTitle("缺少权限")
                                .setMessage("该功能需要手机存储权限，否则无法使用")
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).setPositiveButton(R.string.permission_setting).show();
                    }
                }).start();
    }

    /**
     * Downloads the "path" extra into the folder from LSXPublicUtils.getFilePath, under the name
     * in the "fileName" extra. Only success and error act: success records filePath and opens it,
     * and error shows a toast and closes.
     */
    private void downloadFile() {
        LSXDownLoadUtil.downloadFile(mContext, getIntent().getStringExtra("path"),
                LSXPublicUtils.getFilePath(mContext), getIntent().getStringExtra("fileName"),
                new Callback.ProgressCallback<File>() {
                    @Override
                    public void onWaiting() {

                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {

                    }

                    @Override
                    public void onSuccess(File result) {
                        // Stored before loading so that onConfigurationChanged can reopen the same
                        // file later.
                        filePath = result.getPath();
                        LogUtil.i("lsx----------filePath:" + filePath);
                        loadFile(filePath);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LSXToastUtils.show(mContext, "文件下载失败");
                        finish();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    private void loadFile(String filePath) {
        String fileType = getFileType(filePath);
        LogUtil.i("lsx-----------fileType:" + fileType);
        // getFileType gives the suffix in lower case, so "JPG", "PDF" and the like match too; any
        // other type falls to the default branch, which shows a toast and closes the screen.
        switch (fileType) {
            case "jpg":
            case "png":
            case "jpeg":
            case "gif":
                // Images go to the single-image browser, and this screen closes behind it.
                LSXIntentManager.startToImageBrowseSingleActivity(mContext, filePath);
                finish();
                break;
            case "pdf":
            case "ppt":
            case "pptx":
            case "doc":
            case "docx":
            case "xls":
            case "xlsx":
                // Only these suffixes reach the TbsReaderView.
                openFile(filePath);
                break;
            default:
                LSXToastUtils.show(mContext, "请在PC浏览器中下载使用");
                finish();
                break;
        }
    }

    /**
     * Builds a new TbsReaderView from the file path and a "temp" folder under external storage.
     * openFile runs only when preOpen accepts the suffix, while the view is added to the frame
     * either way.
     */
    private void openFile(String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + File.separator + "temp");
        readerView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {

            }
        });
        String fileType = getFileType(filePath);
        if (readerView.preOpen(fileType, false)) {
            readerView.openFile(bundle);
        }
        // Each call puts the new reader view in the frame in place of the one a rotation stopped.
        mFl.removeAllViews();
        mFl.addView(readerView);
    }

    /**
     * 获取文件后缀
     */
    private String getFileType(String fileAbsolutePath) {
        String fileType = "";
        if (TextUtils.isEmpty(fileAbsolutePath)) {
            return fileType;
        }
        // Returns the text after the last dot in lower case, so "a.tar.gz" gives "gz" and "A.PDF"
        // gives "pdf". A path with no dot, or an empty path, gives "".
        int start = fileAbsolutePath.lastIndexOf('.');
        if (start > -1) {
            fileType = fileAbsolutePath.substring(start + 1).toLowerCase();//需要查看文档的后缀类型
            return fileType;
        } else {
            return fileType;
        }
    }

    /**
     * Baseline angle in degrees for the listener; -2 means no baseline yet, so the next sensor
     * reading becomes the baseline.
     */
    private int startRotation;
    private OrientationEventListener mOrientationListener;

    /**
     * While the switch holds the screen locked, each sensor angle is compared with the baseline
     * along the shorter way round the circle. With a baseline of 350, a reading of 20 gives 330,
     * folded to 30, so the screen stays locked. A reading of 25 gives 35, so the sensor regains
     * control and the listener turns itself off.
     */
    private final void startListener() {
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if(startRotation == -2){
                    startRotation = orientation;
                }
                int diff = Math.abs(startRotation - orientation);
                if(diff > 180){
                    diff = 360 - diff;
                }
                if(diff > 30){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    this.disable();
                }
            }
        };
    }

    /**
     * Each message resets the baseline and enables the listener; the listener only exists on the
     * document branch of initData.
     */
    Handler orientationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startRotation = -2;
            mOrientationListener.enable();
        }
    };


    /**
     * Video path: the URL goes to the X5 web view, together with a translucent window format and a
     * default WebChromeClient.
     */
    private void startPlay(String url) {
        x5WebView.loadUrl(url);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        x5WebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        x5WebView.setWebChromeClient(new WebChromeClient());
    }
}
