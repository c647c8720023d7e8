/*
 * Shows the screen for a paused or finished course and sends the user's choice back to the calling
 * activity. It reads the scene, the current course and a completion flag from the intent. It picks
 * the next course from the scene, skipping the current one and any listed in
 * Constant.finalCourses. It then checks the local database to see whether that course's video has
 * been downloaded, and shows either a next button or a download button. Each action sets its own
 * result code and finishes; only the next action also returns the chosen course. Back presses are
 * ignored, so the user must leave through one of these buttons.
 */
package com.milelia.emsfit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.milelia.emsfit.R;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.bean.CourseBean;
import com.milelia.emsfit.bean.DownloadVideoBean;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.databinding.ActivityPauseBinding;
import com.milelia.emsfit.util.DownloadUtils;
import com.milelia.emsfit.util.ImageUtils;
import com.milelia.emsfit.util.PublicUtils;

import java.io.File;
import java.text.NumberFormat;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class PauseAndCompletedActivity extends BaseActivity {

    private ActivityPauseBinding binding;
    private SceneBean sceneBean;
    private CourseBean courseBean;
    /**
     * Stays null until haveNextCourse finds a course; the next and download handlers both depend
     * on it.
     */
    private CourseBean nextCourseBean = null;
    private boolean isCompleted; // false没完成   true完成

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityPauseBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        sceneBean = (SceneBean) getIntent().getSerializableExtra("sceneBean");
        isCompleted = getIntent().getBooleanExtra("isCompleted", false);
        courseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
        // Both beans are needed by putInfo, so a missing one shows an error toast and ends the
        // screen before any view is filled.
        if (sceneBean == null || courseBean == null) {
            LSXToastUtils.show(mContext, R.string.data_error);
            finish();
            return;
        }

        putInfo();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        binding.quitLl.setOnClickListener(v -> {
            // Each button returns a different fixed result code to the caller, so the calling
            // activity tells the choices apart only by these numbers.
            setResult(20001);
            finish();
        });
        binding.continueLl.setOnClickListener(v -> {
            setResult(20002);
            finish();
        });
        // Returns nextCourseBean in the result. When the video was found or downloaded, the bean
        // also carries the local file path.
        binding.nextIv.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("courseBean", nextCourseBean);
            setResult(20003, intent);
            finish();
        });
        binding.restartLl.setOnClickListener(v -> {
            setResult(20004);
            finish();
        });
        binding.currentModeTv.setOnClickListener(v -> {
            setResult(20006);
            finish();
        });
        binding.switchModeAtv.setOnClickListener(v -> {
            setResult(20005);
            finish();
        });
        // A null next course shows the data error instead of starting a download.
        binding.downloadTv.setOnClickListener(v -> {
            if (nextCourseBean == null) {
                LSXToastUtils.show(mContext, R.string.data_error);
            } else {
                downloadFile(nextCourseBean.getVideo());
            }
        });
    }

    /**
     * Left empty so the system back action does not close the screen or set a result.
     */
    @Override
    public void onBackPressed() {

    }


    private void putInfo() {
        ImageUtils.loadImage(mContext, courseBean.getMode_picture(), binding.thumbIv);

        // Completed shows restart and paused shows continue. Both branches then let
        // checkCourseAndShowState set nextIv and downloadTv, so in the paused branch nextIv
        // becomes visible again when the next video is already stored.
        if (isCompleted) {
            binding.restartLl.setVisibility(View.VISIBLE);
            binding.continueLl.setVisibility(View.GONE);
            checkCourseAndShowState();
        } else {
            binding.nextIv.setVisibility(View.GONE);
            binding.continueLl.setVisibility(View.VISIBLE);
            binding.restartLl.setVisibility(View.GONE);
            checkCourseAndShowState();
        }

        binding.sloganTv.setText("习惯就是人生最大的指导\n————休谟");
    }

    private void checkCourseAndShowState() {
        if (haveNextCourse()) {
            if (nextVideoIsDownloaded()) {
                binding.nextIv.setVisibility(View.VISIBLE);
                binding.downloadTv.setVisibility(View.GONE);
            } else {
                binding.nextIv.setVisibility(View.GONE);
                binding.downloadTv.setVisibility(View.VISIBLE);
            }
        } else {
            binding.nextLl.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the first course in scene order that is not the current one and whose id, between its
     * markers, is not in finalCourses; the result is stored in nextCourseBean.
     */
    private boolean haveNextCourse() {
        boolean isHave = false;
        for (CourseBean c : sceneBean.getCourseData()) {
            if (c.getId() != courseBean.getId() && !Constant.finalCourses.contains("å" + c.getId() + "å")) {
                nextCourseBean = c;
                isHave = true;
                break;
            }
        }
        // False means every course in the scene is the current one or is listed, and
        // nextCourseBean stays null.
        return isHave;
    }

    private boolean nextVideoIsDownloaded() {
        boolean isDownloaded = false;
        try {
            // Looks for a saved download record whose URL column equals the next course's video
            // URL, and uses the first match.
            DownloadVideoBean bean = db.selector(DownloadVideoBean.class)
                    .where("URL", "=", nextCourseBean.getVideo()).findFirst();
            if (bean != null) {
                isDownloaded = true;
                // Copies the stored path onto the bean so the next action can hand the local file
                // to the caller.
                nextCourseBean.setPath(bean.getPath());
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e("lsx----------------数据库查询失败：" + e.toString());
        }
        return isDownloaded;
    }

    private void downloadFile(String url) {
        // The file name is the text after the last "/"; for example ".../v/a.mp4" gives "a.mp4",
        // and a URL without a slash gives the whole string.
        DownloadUtils.downloadFileNoProgress(mContext, url, PublicUtils.getFilePath(mContext),
                url.substring(url.lastIndexOf("/") + 1), new Callback.ProgressCallback<File>() {
                    @Override
                    public void onWaiting() {
                        // Swaps the download button for the progress area and starts the
                        // percentage at 0.
                        binding.downloadRl.setVisibility(View.VISIBLE);
                        binding.downloadTv.setVisibility(View.GONE);
                        binding.progressTv.setText("0%");
                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        // Rounds to a whole percent; for example 512 of 2048 bytes gives "25". The
                        // text is in the locale's digits; the bar takes the number itself.
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        numberFormat.setMaximumFractionDigits(0);
                        String result = numberFormat.format((float) current / (float) total * 100);
                        binding.progressBar.setProgress(Math.round((float) current / (float) total * 100));
                        binding.progressTv.setText(result + "%");
                    }

                    @Override
                    public void onSuccess(File result) {
                        // The path is set before the record is saved, so the next action still has
                        // the file if saving fails. The saved record lets nextVideoIsDownloaded
                        // find the file on a later visit.
                        nextCourseBean.setPath(result.getPath());
                        try {
                            DownloadVideoBean bean = new DownloadVideoBean();
                            bean.setUrl(url);
                            bean.setPath(result.getPath());
                            db.save(bean);
                        } catch (DbException e) {
                            e.printStackTrace();
                            LogUtil.e("lsx-----------------数据保存失败：" + e.toString());
                        }
                        binding.nextIv.setVisibility(View.VISIBLE);
                        binding.downloadRl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Hides the progress area and brings back the download button so the user
                        // can try again.
                        binding.nextIv.setVisibility(View.GONE);
                        binding.downloadRl.setVisibility(View.GONE);
                        binding.downloadTv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
}
