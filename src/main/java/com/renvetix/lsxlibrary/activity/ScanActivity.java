/*
 * Hosts a camera scan screen on BaseCaptureActivity: the layout supplies the preview surface and
 * the scanner overlay, and each decode reaches dealDecode. A non-empty result goes back to the
 * caller as the "data" extra with RESULT_OK, and the screen closes. An empty result shows a toast
 * and scanning restarts.
 */
package com.renvetix.lsxlibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.renvetix.lsxlibrary.R;
import com.renvetix.lsxlibrary.constant.LSXConstant;
import com.renvetix.lsxlibrary.scan.Result;
import com.renvetix.lsxlibrary.scan.client.android.AutoScannerView;
import com.renvetix.lsxlibrary.scan.client.android.BaseCaptureActivity;
import com.renvetix.lsxlibrary.utils.LSXStatusBarUtil;
import com.renvetix.lsxlibrary.views.TitleLayout;

/**
 * description:扫一扫二维码界面
 */
public class ScanActivity extends BaseCaptureActivity {

    private TitleLayout mTitle;
    private SurfaceView mSv;
    private AutoScannerView mAsv;
    /**
     * Holds this activity; the status bar helper in initView uses it.
     */
    private Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before initView, since its lookups need the inflated views.
        setContentView(View.inflate(this, R.layout.activity_scan, null));
        initView();
        initData();
        setListener();
    }

    private void initData() {
        mTitle.setTitle(getIntent().getStringExtra("title"));
    }


    private void initView() {
        LSXStatusBarUtil.setStatusBarColor(mContext, Color.parseColor(LSXConstant.THEME_COLOR));
        mSv = findViewById(R.id.preview_view);
        mAsv = findViewById(R.id.autoscanner_view);
        mTitle = findViewById(R.id.scan_title);
    }



    private void setListener() {
        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        playBeepSoundAndVibrate(true, false);
        if (!TextUtils.isEmpty(rawResult.getText())) {
            Intent intent = new Intent();
            intent.putExtra("data", rawResult.getText());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, "扫码失败，重新扫码", Toast.LENGTH_LONG).show();
            reScan();
        }
    }


    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a fresh lookup while mSv is unset, so it returns the preview surface
        // whether or not initView has run.
        return mSv == null ? findViewById(R.id.preview_view) : mSv;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands the base class's cameraManager to the overlay on every resume, after
        // super.onResume has run.
        mAsv.setCameraManager(cameraManager);
    }



}
