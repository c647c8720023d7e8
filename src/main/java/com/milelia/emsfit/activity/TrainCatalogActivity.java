/*
 * Shows a training course screen with a header block and a vertical list of its actions, and
 * starts a download of the action videos when a list item is tapped. The binding is inflated in
 * onCreateView, initView gives the list its layout manager, and initData creates the adapter and
 * then builds the course in code through getData, which hands it to putInfo for display. The
 * course object held in the bean field is shared between display and the item click handler, which
 * reads its group at click time.
 */
package com.milelia.emsfit.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.milelia.emsfit.R;
import com.milelia.emsfit.adapter.CatalogAdapter;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.bean.ActionBean;
import com.milelia.emsfit.bean.TrainCourseBean;
import com.milelia.emsfit.databinding.ActivityTrainCatalogBinding;
import com.milelia.emsfit.util.DownloadUtils;
import com.milelia.emsfit.util.ImageUtils;
import com.milelia.emsfit.util.PublicUtils;

import java.io.File;
import java.util.ArrayList;

import org.xutils.common.Callback;

/**
 * 训练课程目录页面
 */
public class TrainCatalogActivity extends BaseActivity {

    /**
     * Inflated in onCreateView; every other method reaches its views through it, so onCreateView
     * must run before them.
     */
    private ActivityTrainCatalogBinding binding;
    /**
     * Assigned only in getData; putInfo and the item click handler read it, so a click before
     * getData runs would dereference null.
     */
    private TrainCourseBean bean;
    /**
     * Created in initData; setListener registers the click handler on it, so initData has to run
     * before setListener or that call fails on null.
     */
    private CatalogAdapter adapter;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        // Inflated without a parent view, and its root becomes the activity content.
        binding = ActivityTrainCatalogBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.rlv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        adapter = new CatalogAdapter(mContext);
        // The adapter is attached before getData fills it, so the setData call reached through
        // putInfo updates an adapter the list already shows.
        binding.rlv.setAdapter(adapter);

        getData();
    }

    @Override
    protected void setListener() {
        binding.title.setLeftBtnListener(view -> finish());
        // The tapped object is not used; the whole group of the current bean is passed along with
        // the tapped position.
        adapter.setOnRecyclerViewItemListener((position, obj) -> downloadVideo(bean.getGroup(), position));

    }

    private void putInfo() {
        ImageUtils.loadImage(mContext, bean.getThumb(), binding.thumbIv);
        binding.nameTv.setText(bean.getName());
        binding.enNameTv.setText(bean.getEnName());
        binding.introTv.setText(bean.getIntro());
        // Because setCount takes a String such as "10", the action_group resource needs a string
        // placeholder such as %s; a %d placeholder would make String.format throw
        // IllegalFormatConversionException.
        binding.groupTv.setText(String.format(getString(R.string.action_group), bean.getCount()));

        // The adapter receives the same group that the click handler later passes to
        // downloadVideo, so list rows and download entries line up by index.
        adapter.setData(bean.getGroup());
    }

    private void getData() {
        // A new bean replaces any earlier one on each call, dropping the previous group.
        bean = new TrainCourseBean();
        bean.setThumb("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=3976509338,2897363777&fm=11&gp=0.jpg");
        bean.setName("闪电增肌");
        bean.setEnName("ShanDianZengJi");
        bean.setIntro("闪电增肌的目标读者是健身增肌零基础人群。从带着“增肌小白”认识健身房和健身器械开始，本书由简到繁系统地讲解了增肌训练知识和技巧，包括增肌训练要素解析、增肌训练运动解剖与动作分解、增肌训练计划制订、增肌训练营养搭配、增肌...");
        // The count shown is the number of actions in the list below.
        bean.setCount("10");
        // Each action gets a name, a 1-based position stored as a string, a video address, an
        // intro text and a thumbnail.
        ArrayList<ActionBean> group = new ArrayList<>();
        ActionBean bean0 = new ActionBean();
        bean0.setName("开合跳");
        bean0.setPosition("1");
        bean0.setUrl("http://static1.keepcdn.com/video/exercise/1501662104402/1501662104402_1501662104572_square.mp4");
        bean0.setIntro("训练30分钟休息0s");
        // Actions reuse the course thumbnail, which was set above, so this must come after
        // setThumb on the course.
        bean0.setThumb(bean.getThumb());
        group.add(bean0);
        ActionBean bean01 = new ActionBean();
        bean01.setName("交替提膝跳击掌");
        bean01.setPosition("2");
        bean01.setUrl("http://static1.keepcdn.com/exercises/online/20171121/20171121_001M_Square.mp4");
        bean01.setIntro("训练30分钟休息0s");
        bean01.setThumb(bean.getThumb());
        group.add(bean01);
        ActionBean bean02 = new ActionBean();
        bean02.setName("早安式体前屈");
        bean02.setPosition("3");
        bean02.setUrl("http://static1.keepcdn.com/exercises/online/20171121/20171121_002M_Square.mp4");
        bean02.setIntro("训练30分钟休息0s");
        bean02.setThumb(bean.getThumb());
        group.add(bean02);
        ActionBean bean03 = new ActionBean();
        bean03.setName("斜向后交替箭步蹲");
        bean03.setPosition("4");
        bean03.setUrl("http://static1.keepcdn.com/exercises/online/20171121/20171121_003M_Square.mp4");
        bean03.setIntro("训练30分钟休息0s");
        bean03.setThumb(bean.getThumb());
        group.add(bean03);
        ActionBean bean04 = new ActionBean();
        bean04.setName("半蹲前后移动");
        bean04.setPosition("5");
        bean04.setUrl("http://static1.keepcdn.com/exercises/online/20171121/20171121_004M_Square.mp4");
        bean04.setIntro("训练30分钟休息0s");
        bean04.setThumb(bean.getThumb());
        group.add(bean04);
        ActionBean bean05 = new ActionBean();
        bean05.setName("右侧侧提膝收腹");
        bean05.setPosition("6");
        bean05.setUrl("http://static1.keepcdn.com/exercises/online/20171121/20171121_005M_Square.mp4");
        bean05.setIntro("训练30分钟休息0s");
        bean05.setThumb(bean.getThumb());
        group.add(bean05);
        ActionBean bean06 = new ActionBean();
        bean06.setName("左侧侧提膝收腹");
        bean06.setPosition("7");
        bean06.setUrl("http://static1.keepcdn.com/exercises/online/20171121/20171121_006M_Square.mp4");
        bean06.setIntro("训练30分钟休息0s");
        bean06.setThumb(bean.getThumb());
        group.add(bean06);
        ActionBean bean07 = new ActionBean();
        bean07.setName("俯身登山");
        bean07.setPosition("8");
        bean07.setUrl("http://static1.keepcdn.com/exercises/online/20171121/20171121_007M_Square.mp4");
        bean07.setIntro("训练30分钟休息0s");
        bean07.setThumb(bean.getThumb());
        group.add(bean07);
        ActionBean bean08 = new ActionBean();
        bean08.setName("深蹲");
        bean08.setPosition("9");
        bean08.setUrl("http://static1.keepcdn.com/exercises/online/20171121/20171121_008M_Square.mp4");
        bean08.setIntro("训练30分钟休息0s");
        bean08.setThumb(bean.getThumb());
        group.add(bean08);
        ActionBean bean09 = new ActionBean();
        bean09.setName("跨步波比");
        bean09.setPosition("10");
        bean09.setUrl("http://static1.keepcdn.com/exercises/online/20171121/20171121_009M_Square.mp4");
        bean09.setIntro("训练30分钟休息0s");
        bean09.setThumb(bean.getThumb());
        group.add(bean09);

        // The group must be attached before putInfo, which reads both the group and the count from
        // the bean.
        bean.setGroup(group);
        putInfo();
    }

    /**
     * The list and the app's file directory from PublicUtils.getFilePath are passed to
     * DownloadUtils.downloadAllFile, and progress is reported through an xUtils ProgressCallback
     * typed to File.
     */
    public void downloadVideo(ArrayList<ActionBean> list, int position) {

        new DownloadUtils().downloadAllFile(mContext, list, PublicUtils.getFilePath(mContext), new Callback.ProgressCallback<File>() {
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
            public void onSuccess(File file) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }
}
