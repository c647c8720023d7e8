/*
 * Shows the summary screen after a finished course and lets the user go on to share it. The course
 * comes in as a serialized Intent extra, and putInfo fills the thumbnail, titles, duration and
 * calories from it. The avatar and nickname come from the inherited spUtils, and the finish time
 * is the moment the screen loads. Leaving through the title back button or the system back key
 * also closes any open activity whose toString contains "SceneDetailsActivity".
 */
package com.milelia.emsfit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.milelia.emsfit.R;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.bean.CourseBean;
import com.milelia.emsfit.databinding.ActivityFitResultBinding;
import com.milelia.emsfit.manager.ActivityManager;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.util.ImageUtils;
import com.milelia.emsfit.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ PackageName：com.milelia.emsfit.activity
 * @ Description：健身结果界面
 */
public class FitResultActivity extends BaseActivity {
    private ActivityFitResultBinding binding;

    private CourseBean courseBean;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityFitResultBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Read from the "courseBean" extra; putInfo and the punch-card click handler both use it
        // without a null check.
        courseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
        putInfo();
    }

    @Override
    protected void setListener() {
        binding.title.setLeftBtnListener(v -> {
            backToHome();
            finish();
        });

        binding.punchCardLl.setOnClickListener(v -> {
            // Passes the title, train time and calories on to the share screen, then closes this
            // one without calling backToHome.
            IntentManager.startToShareActivity(mContext, courseBean.getTitle(), courseBean.getTrainTime(), courseBean.getExpend());
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the matching scene-details activities are
        // closed as well.
        super.onBackPressed();
        backToHome();
    }

    private void putInfo() {
        ImageUtils.loadImage(mContext, courseBean.getPicture(), binding.thumbIv);
        binding.nameTv.setText(courseBean.getTitle());
        binding.introTv.setText(courseBean.getSmtitle());
        ImageUtils.loadImage(mContext, spUtils.getAvatar(), binding.avatarIv);
        binding.nikeTv.setText(spUtils.getNickname());
        binding.dateTv.setText(getCurrentTime());
        binding.timeTv.setText(TimeUtils.getTrainTime(courseBean.getTrainTime()));
        binding.calTv.setText(String.format(getString(R.string.cal_str), courseBean.getExpend()));
    }

    private void backToHome() {
        // Matches activities by a substring of their toString, so every open instance whose text
        // contains that name is finished.
        for (Activity activity : ActivityManager.getAllActivity()) {
            if (activity.toString().contains("SceneDetailsActivity")) {
                activity.finish();
            }
        }
    }

    private String getCurrentTime() {
        Date date = new Date();
        // Formats with a four-digit year, two-digit month, day, 24-hour hour and minute, a
        // full-width colon, and a fixed trailing phrase.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH：mm完成训练");
        return sdf.format(date);
    }
}
