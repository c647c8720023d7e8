/*
 * Builds a workout poster from downloaded images and shares it to a WeChat chat, to the WeChat
 * timeline, or to local storage. initData reads the workout extras and calls getData, which loads
 * the poster backgrounds into the pager and keeps the list of legend images. A share button
 * records shareType and starts a download chain: the background first, then each legend image in
 * turn through downloadHandler message 1, then the avatar through message 2. Message 3 starts
 * createPoster on a new thread, and that method ends by handing the bitmap to the share target.
 * The loading dialog and the downloaded paths are fields shared by all these steps.
 */
package com.milelia.emsfit.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renvetix.lsxlibrary.my_interface.LSXOnCompressImageListener;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.renvetix.lsxlibrary.views.LoadingDialog;
import com.milelia.emsfit.R;
import com.milelia.emsfit.adapter.PosterPageAdapter;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.base.BaseResultBean;
import com.milelia.emsfit.bean.result_bean.PosterBean;
import com.milelia.emsfit.databinding.ActivityShareBinding;
import com.milelia.emsfit.manager.ActivityManager;
import com.milelia.emsfit.util.DownloadUtils;
import com.milelia.emsfit.util.NetUtils;
import com.milelia.emsfit.util.PublicUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.common.Callback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Screen that previews poster backgrounds in a ViewPager and composes the chosen one with workout
 * text, a legend image, the user's avatar and today's date.
 */
public class ShareActivity extends BaseActivity {

    /**
     * Set by a share button before downloadAndCreatePoster runs; createPoster switches on it at
     * the end to choose the target.
     */
    private ShareType shareType;

    private String name;
    /**
     * Workout duration in seconds: createPoster splits it with /60 and %60, and initData rejects
     * 0.
     */
    private int time;
    /**
     * Calorie text, drawn as given, followed by the cal_two string.
     */
    private String expend;

    /**
     * Thumbnail URL of the background currently shown in the pager; getData sets it to the first
     * page and onPageSelected keeps it in step.
     */
    private String selectedPoster;
    /**
     * A new dialog is made on each share tap, and every download, share and error path below
     * dismisses it.
     */
    private LoadingDialog loadingDialog;
    private ActivityShareBinding binding;

    private ArrayList<PosterBean.ItemBean> posterBeans;
    /**
     * Legend images from the server; one of their downloaded files is chosen at random for the
     * poster centre.
     */
    private ArrayList<PosterBean.ItemBean> infoBeans;

    /**
     * Local file of the downloaded background, read by createPoster through this field rather than
     * a parameter.
     */
    private String posterPath;
    private String avatarPath;
    /**
     * Index of the next legend image for downloadInfo; reset to 0 once all totalInfo images have
     * arrived.
     */
    private int currentDownloadInfo = 0;

    private int totalInfo = 0;
    /**
     * Local files of downloaded legend images, filled by downloadInfo in download order.
     */
    private ArrayList<String> infoPaths = new ArrayList<>();

    private IWXAPI iwxapi;
    private PosterPageAdapter adapter;

    /**
     * Drives the download chain one step at a time: 1 downloads the next legend image, 2 downloads
     * the avatar, 3 composes the poster. Each download callback posts the next step here instead
     * of calling it directly.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    downloadInfo();
                    break;
                case 2:
                    downloadAvatar();
                    break;
                case 3:
                    // Picks one downloaded legend at random, so repeated shares may show different
                    // centre images.
                    int infoIndex = new Random().nextInt(infoPaths.size());
                    // Bitmap decoding and drawing run off the UI thread; the share methods are
                    // then called on that worker thread.
                    new Thread(() -> createPoster(name, time, expend, infoPaths.get(infoIndex), avatarPath)).start();
                    break;
            }
        }
    };

    @Override
    protected void initView() {

    }

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityShareBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        name = getIntent().getStringExtra("name");
        // A missing "time" extra defaults to 0, which the check below treats as invalid.
        time = getIntent().getIntExtra("time", 0);
        expend = getIntent().getStringExtra("expend");
        iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        // Name, a non-zero time and expend are all required to draw the poster; if any is missing
        // the screen shows an error and closes before any request is made.
        if (TextUtils.isEmpty(name) || time == 0 || TextUtils.isEmpty(expend)) {
            LSXToastUtils.show(mContext, R.string.data_error);
            finish();
            return;
        }
        getData();
    }

    @Override
    protected void setListener() {
        // The close button also finishes any SceneDetailsActivity still open, so the user returns
        // past the workout screen.
        binding.closeIv.setOnClickListener(v -> {
            backToHome();
            finish();
        });
        binding.vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Poster and page share the same index because the adapter is built from
                // posterBeans.
                selectedPoster = posterBeans.get(position).getThumbnail();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.circleIv.setOnClickListener(v -> {
            // Each share button only sets the target and starts the same download and compose
            // chain.
            shareType = ShareType.CIRCLE;
            downloadAndCreatePoster();
        });
        binding.wechatIv.setOnClickListener(v -> {
            shareType = ShareType.WX;
            downloadAndCreatePoster();
        });
        binding.sinaIv.setOnClickListener(v -> {

        });
        binding.qqIv.setOnClickListener(v -> {

        });
        binding.localIv.setOnClickListener(v -> {
            shareType = ShareType.LOCAL;
            downloadAndCreatePoster();
        });
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button: it finishes this screen and also any
        // SceneDetailsActivity.
        super.onBackPressed();

        backToHome();
    }

    /**
     * 下载背景和信息图片，创建海报
     */
    private void downloadAndCreatePoster() {
        // Shown for the whole chain. A failure callback only dismisses it and never resumes the
        // chain.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();

        // selectedPoster stays empty when getData has not yet succeeded or returned no URL; the
        // screen then closes with an error.
        if (TextUtils.isEmpty(selectedPoster)) {
            loadingDialog.dismiss();
            LSXToastUtils.show(mContext, R.string.data_error);
            finish();
            return;
        }

        downloadPoster(selectedPoster);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Posts the request and parses the reply as BaseResultBean<PosterBean>; the publicity list
        // feeds the pager and the softinfo list feeds the legend downloads.
        BaseRequestParams params = new BaseRequestParams("https://api.example/app/softinfo.json", mContext);
        NetUtils.post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    BaseResultBean<PosterBean> theBean = gson.fromJson(result, new TypeToken<BaseResultBean<PosterBean>>() {
                    }.getType());
                    // A false status goes to NetUtils.requestFail with the raw reply; malformed
                    // JSON is caught below and goes to NetUtils.jsonError.
                    if (theBean.isStatus()) { // 获取成功
                        // 海报
                        posterBeans = theBean.getData().getPublicity();
                        // 图例
                        infoBeans = theBean.getData().getSoftinfo();
                        // downloadInfo stops once this many legend images have been fetched, so a
                        // share downloads every legend image before drawing.
                        totalInfo = infoBeans.size();
                        // An empty poster list shows an error and finishes the screen.
                        if (posterBeans.size() > 0)
                            selectedPoster = posterBeans.get(0).getThumbnail();
                        else {
                            LSXToastUtils.show(mContext, R.string.data_error);
                            finish();
                        }
                        adapter = new PosterPageAdapter(mContext, posterBeans);
                        binding.vp.setAdapter(adapter);
                        binding.indicator.setupWithViewPager(binding.vp);
                    } else {
                        NetUtils.requestFail(mContext, result);
                    }
                } catch (JsonSyntaxException je) {
                    je.printStackTrace();
                    NetUtils.jsonError(mContext, je.toString());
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

    /**
     * 下载海报背景，之后依次下载图例和头像
     */
    private void downloadPoster(String posterUrl) {
        // The file name is the URL text after its last slash, so "…/bg/a1.png" saves as "a1.png"
        // under PublicUtils.getImagePath.
        DownloadUtils.downloadFileNoProgress(mContext, posterUrl, PublicUtils.getImagePath(mContext), posterUrl.substring(posterUrl.lastIndexOf("/") + 1), new Callback.ProgressCallback<File>() {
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
                // A legend image is needed for the centre of the poster, so the chain goes on only
                // when at least one exists; otherwise the screen shows an error and closes.
                if (infoBeans.size() > 0) {
                    posterPath = result.getPath();
                    downloadInfo();
                } else {
                    loadingDialog.dismiss();
                    LSXToastUtils.show(mContext, R.string.data_error);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                loadingDialog.dismiss();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Downloads the legend image at currentDownloadInfo; each success posts either the next legend
     * download or the avatar step.
     */
    private void downloadInfo() {
        String infoUrl = infoBeans.get(currentDownloadInfo).getThumbnail();
        DownloadUtils.downloadFileNoProgress(mContext, infoUrl, PublicUtils.getImagePath(mContext), infoUrl.substring(infoUrl.lastIndexOf("/") + 1), new Callback.ProgressCallback<File>() {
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
                infoPaths.add(result.getPath());
                currentDownloadInfo++;
                // With three legend images, successes move the index to 1 and 2, posting message 1
                // each time; the third makes it 3, which is at least totalInfo, so message 2 is
                // posted and the index goes back to 0.
                if (currentDownloadInfo >= totalInfo) { // 下载完毕
                    downloadHandler.sendEmptyMessage(2);
                    currentDownloadInfo = 0;
                } else {
                    downloadHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                loadingDialog.dismiss();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void downloadAvatar() {
        // The avatar URL comes from the stored user data, and its file name is taken from the text
        // after the last slash.
        String avatar = spUtils.getAvatar();
        DownloadUtils.downloadFileNoProgress(mContext, avatar, PublicUtils.getImagePath(mContext), avatar.substring(avatar.lastIndexOf("/") + 1), new Callback.ProgressCallback<File>() {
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
                // Stored in the field that the handler passes to createPoster as its avatarPath
                // argument.
                avatarPath = result.getPath();
                downloadHandler.sendEmptyMessage(3);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                loadingDialog.dismiss();
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 创建海报
     */
    private void createPoster(String name, int time, String expend, String infoPath, String avatarPath) {
        // 背景
        Bitmap bitmapBack = BitmapFactory.decodeFile(posterPath);
        int backW = bitmapBack.getWidth();
        int backH = bitmapBack.getHeight();
        // The output has the background's size and pixel config, and everything below is drawn in
        // the background's own pixel coordinates.
        Bitmap result = Bitmap.createBitmap(backW, backH, bitmapBack.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(bitmapBack, new Matrix(), paint);

        // 绘制中心图例
        Bitmap bitmapCenter = BitmapFactory.decodeFile(infoPath);
        // Places the legend so that its bottom sits 120 pixels above the poster bottom (30+60+30).
        // For a 1920-high background and a 600-high legend, imageTop is 1200 and the text baseline
        // textY is 1170.
        int imageTop = backH - TEXT_MID_DISTANCE - TEXT_MAX_DISTANCE - TEXT_MID_DISTANCE - bitmapCenter.getHeight();
        // 文字绘制在图例上方
        int textY = imageTop - TEXT_MID_DISTANCE;
        // Centres the legend horizontally: backW 1080 and width 800 give left 140. The text row
        // below starts at this x too.
        int left = backW / 2 - bitmapCenter.getWidth() / 2;
        canvas.drawBitmap(bitmapCenter, left, imageTop, paint);

        // 绘制底部锻炼说明
        Paint textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setStrokeWidth(PublicUtils.dip2px(mContext, 5));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setShadowLayer(PublicUtils.dip2px(mContext, 3), 5, 5, getResources().getColor(R.color.black));
        textPaint.setTextSize(TEXT_DEFAULT_SIZE); // 字体大小
        textPaint.setFakeBoldText(true); //true为粗体，false为非粗体

        // 1.运动名称
        int drawX = left + getTextWidth(name, textPaint);
        // drawX tracks the right edge of the text drawn so far, and each later piece starts from
        // it.
        canvas.drawText(name, left, textY, textPaint);
        // Under a minute only seconds are shown, e.g. time 45 draws "45秒". Otherwise minutes and
        // remaining seconds are shown, e.g. 125 draws "2分5秒".
        int theMin = time / 60;
        if (theMin == 0) { // 不足一分钟
            // 时间
            drawX += TEXT_MID_DISTANCE;
            // The seconds unit is drawn right after the number, then a 30-pixel gap precedes the
            // calories.
            int drawTempX = drawX + getTextWidth(String.valueOf(time), textPaint);
            canvas.drawText(String.valueOf(time), drawX, textY, textPaint);
            canvas.drawText("秒", drawTempX, textY, textPaint);
            drawTempX += getTextWidth("秒", textPaint) + TEXT_MID_DISTANCE;
            // 卡路里
            drawX = drawTempX + getTextWidth(expend, textPaint);
            canvas.drawText(expend, drawTempX, textY, textPaint);
            // In this branch the calorie unit is drawn 15 pixels after the value; the minutes
            // branch draws it with no gap.
            canvas.drawText(getString(R.string.cal_two), drawX + TEXT_MIN_DISTANCE, textY, textPaint);
        } else { // 超过一分钟
            // 时间
            drawX += TEXT_MID_DISTANCE;
            int drawTempX = drawX + getTextWidth(String.valueOf(theMin), textPaint);
            canvas.drawText(String.valueOf(theMin), drawX, textY, textPaint);
            canvas.drawText("分", drawTempX, textY, textPaint);
            drawTempX = drawTempX + getTextWidth("分", textPaint);
            int theSecond = time % 60;
            canvas.drawText(String.valueOf(theSecond), drawTempX, textY, textPaint);
            canvas.drawText("秒", drawTempX + getTextWidth(String.valueOf(theSecond), textPaint), textY, textPaint);
            // Moves past the seconds number, a 15-pixel gap and the seconds unit. The unit itself
            // is drawn directly after the number, so the gap falls after the unit.
            drawTempX = drawTempX + getTextWidth(String.valueOf(theSecond), textPaint) + TEXT_MIN_DISTANCE + getTextWidth("秒", textPaint);
            // 卡路里
            drawX = drawTempX + getTextWidth(expend, textPaint);
            canvas.drawText(expend, drawTempX, textY, textPaint);
            canvas.drawText(getString(R.string.cal_two), drawX, textY, textPaint);
        }

        // 2.累计次数
        drawX = backW - getTextWidth(getResources().getString(R.string.share_count_last), textPaint) - left - TEXT_MIN_DISTANCE;
        // The count is laid out right to left: the closing text ends a left margin plus 15 pixels
        // from the right edge, then the count and the opening text are each placed just before the
        // piece already drawn.
        canvas.drawText(getString(R.string.share_count_last), drawX, textY, textPaint);
        drawX = drawX - getTextWidth(spUtils.getTotalCount(), textPaint);
        canvas.drawText(spUtils.getTotalCount(), drawX, textY, textPaint);
        drawX = drawX - getTextWidth(getString(R.string.share_count_fast), textPaint);
        canvas.drawText(getString(R.string.share_count_fast), drawX, textY, textPaint);

        // 绘制顶部样式和信息
        Paint topPaint = new Paint();
        // Semi-transparent band across the full width, from y 60 to y 240.
        topPaint.setColor(getResources().getColor(R.color.black_50));
        RectF rect = new RectF();//建立一个RectF对象，注意RectF的坐标跟Rect的坐标的区别
        rect.left = 0; //左上角的x
        rect.right = backW; //右下角的x
        rect.top = RECT_TOP;//左上角y
        // Simplifies to RECT_BOTTOM, so the band bottom is 240 whatever the background height.
        rect.bottom = backH - (backH - RECT_BOTTOM);//右下角y
        canvas.drawRect(rect, topPaint); //绘制
        // The avatar is stretched to 120x120, cropped to a circle, and drawn at 90,90, so it spans
        // y 90 to 210 inside the band.
        Bitmap zoomBitmap = zoomImg(BitmapFactory.decodeFile(avatarPath), AVATAR_WIDTH, AVATAR_HEIGHT);
        Bitmap circleBitmap = circleBitmap(zoomBitmap, AVATAR_WIDTH);
        canvas.drawBitmap(circleBitmap, AVATAR_DEFAULT_DISTANCE, AVATAR_DEFAULT_DISTANCE, paint);
        // The nickname baseline is 60+120 minus half the text height, near the avatar bottom, at x
        // 240 to the right of the avatar.
        canvas.drawText(spUtils.getNickname(), AVATAR_NICKNAME_DEFAULT, RECT_TOP + AVATAR_HEIGHT - getTextHeight(spUtils.getNickname(), textPaint) / 2, textPaint);
        Paint datePaint = new Paint();
        datePaint.setColor(getResources().getColor(R.color.white));
        datePaint.setStrokeWidth(PublicUtils.dip2px(mContext, 5));
        datePaint.setAntiAlias(true);
        datePaint.setStyle(Paint.Style.FILL);
        datePaint.setTextAlign(Paint.Align.LEFT);
        datePaint.setShadowLayer(PublicUtils.dip2px(mContext, 3), 5, 5, getResources().getColor(R.color.black));
        datePaint.setTextSize(TEXT_DEFAULT_SIZE_BIG); // 字体大小
        datePaint.setFakeBoldText(true); //true为粗体，false为非粗体
        // Day of month in the larger date paint, with "yyyy.MM" below it in the normal paint; both
        // are right-aligned to 90 pixels from the right edge.
        String makeDate = new SimpleDateFormat("dd").format(new Date());
        left = backW - AVATAR_DEFAULT_DISTANCE - getTextWidth(makeDate, datePaint);
        String yearAndMonth = new SimpleDateFormat("yyyy.MM").format(new Date());
        int tempLeft = backW - AVATAR_DEFAULT_DISTANCE - getTextWidth(yearAndMonth, textPaint);
        int useHeight = getTextHeight(yearAndMonth, textPaint) + TEXT_MIN_DISTANCE;
        int totalHeight = getTextHeight(makeDate, datePaint) + getTextHeight(yearAndMonth, textPaint) + TEXT_MIN_DISTANCE;
        // Centres the two-line date block around y 200: with day height 44, year height 30 and a
        // gap of 15, total is 89 and the day baseline is 156.
        int top = 200 - totalHeight / 2;
        canvas.drawText(makeDate, left, top, datePaint);
        // The second line sits one year-text height plus 15 below the day baseline.
        canvas.drawText(yearAndMonth, tempLeft, top + useHeight, textPaint);

        // 根据分享类型进行操作
        switch (shareType) {
            case WX:
                shareToWx(result);
                break;
            case CIRCLE:
                shareToCircle(result);
                break;
            case LOCAL:
                saveToLocal(result);
                break;
        }
    }

    /**
     * Measures the tight glyph bounds of the whole string. Adding bounds.left gives the x of the
     * glyphs' right edge relative to the drawing origin, which the layout above uses as the next
     * start x.
     */
    public int getTextWidth(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.left + bounds.width();
    }

    /**
     * Height of the tight glyph bounds, not the font's line height, so it varies with the
     * characters in the string.
     */
    public int getTextHeight(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * 保存到本地
     */
    private void saveBitmapFile(Bitmap src, LSXOnCompressImageListener compressImageListener) {
        // Saves under an "EMS FIT" folder in the app's external cache directory, creating it first
        // when absent.
        String savePath = getExternalCacheDir().getPath() + "/EMS FIT/";
        if (!new File(savePath).exists())
            new File(savePath).mkdirs();
        // Timestamped in milliseconds, so two saves in the same millisecond would use the same
        // file.
        String fileName = savePath + new Date().getTime() + ".jpg";

        File file = new File(fileName);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // Quality 100 JPEG; try-with-resources closes the stream after the flush.
            src.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // This method runs on the compose thread, so both outcomes are posted to the UI thread
            // before the listener, which shows toasts, is called.
            runOnUiThread(() -> {
                if (compressImageListener != null)
                    compressImageListener.onCompleted(fileName);
            });
        } catch (IOException e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                if (compressImageListener != null)
                    compressImageListener.onCompressError(e.toString());
            });
        }
    }

    /**
     * 分享给微信好友
     */
    private void shareToWx(Bitmap bitmap) {
        // Sends the full bitmap as an image message to a WeChat chat (WXSceneSession). The dialog
        // is dismissed once the request is handed to the API.
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
        loadingDialog.dismiss();
    }

    /**
     * Same request as shareToWx, but the WXSceneTimeline scene posts to the WeChat timeline
     * instead of a chat.
     */
    private void shareToCircle(Bitmap bitmap) {
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        iwxapi.sendReq(req);
        loadingDialog.dismiss();
    }

    private void saveToLocal(Bitmap bitmap) {
        // On success the dialog is dismissed, the JPEG is inserted into MediaStore titled by its
        // file name, and a toast shows the path. A failed MediaStore insert is only logged and the
        // toast still appears.
        saveBitmapFile(bitmap, new LSXOnCompressImageListener() {
            @Override
            public void onCompleted(String path) {
                loadingDialog.dismiss();
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(), path, path.substring(path.lastIndexOf("/") + 1), "EMS FIT");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                LSXToastUtils.show(mContext, String.format(getString(R.string.save_to_local), path));
            }

            @Override
            public void onCompressError(String message) {
                // On a write error only the exception text is shown.
                LSXToastUtils.show(mContext, message);
            }
        });
    }

    /**
     * Makes a request id from the type and the current millis, e.g. "img1700000000000"; a null
     * type yields only the millis.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void backToHome() {
        // Finishes every tracked activity whose toString contains "SceneDetailsActivity", matching
        // by class name text.
        for (Activity targetActivity :
                ActivityManager.getAllActivity()) {
            if (targetActivity.toString().contains("SceneDetailsActivity"))
                targetActivity.finish();
        }
    }

    /**
     * Scales each axis on its own, so aspect ratio is not kept: a 240x180 image scaled to 120x120
     * uses factors 0.5 and about 0.667.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
    }

    /**
     * Draws a filled circle, then draws the source with SRC_IN so only pixels inside the circle
     * remain; the output is square and transparent outside the circle.
     */
    public Bitmap circleBitmap(Bitmap bmpOrg, int width) {
        Bitmap output = Bitmap.createBitmap(width, width, bmpOrg.getConfig());
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        // width/2 is integer division before the float conversion, so width 120 gives radius 60.
        float radius = width / 2;
        paint.setAntiAlias(true);
        // 先画圆，再以SRC_IN叠加原图得到圆形图片
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmpOrg, 0, 0, paint);
        return output;
    }

    // 头像和日期距边缘距离
    private static final int AVATAR_DEFAULT_DISTANCE = 90;
    // 头像宽度和高度
    private static final int AVATAR_HEIGHT = 120;
    /**
     * Output size of zoomImg; circleBitmap takes only this width and makes a square crop.
     */
    private static final int AVATAR_WIDTH = 120;
    // 昵称默认距离左边显示距离
    private static final int AVATAR_NICKNAME_DEFAULT = 240;
    // 顶部矩形的上下位置
    private static final int RECT_TOP = 60;
    private static final int RECT_BOTTOM = 240;
    // 文字默认大小
    private static final int TEXT_DEFAULT_SIZE = 40;
    // 日期文字大小
    private static final int TEXT_DEFAULT_SIZE_BIG = 60;
    // 最小间距
    private static final int TEXT_MIN_DISTANCE = 15;
    // 中等间距
    private static final int TEXT_MID_DISTANCE = 30;
    // 较大间距
    private static final int TEXT_MAX_DISTANCE = 60;

    /**
     * Targets chosen by the share buttons.
     */
    private enum ShareType {
        WX, CIRCLE, LOCAL
    }
}
