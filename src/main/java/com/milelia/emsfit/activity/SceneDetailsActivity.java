/*
 * Lists the courses of one scene passed in as the "bean" extra. getCourse posts the user token and
 * the scene id, and parseData marks which course videos already exist on disk before handing the
 * list to the adapter. Pull-to-refresh on srl repeats the request. Tapping a course opens the
 * details screen with the whole scene and the tapped position, and a 20005 result from that screen
 * closes this one too.
 */
package com.milelia.emsfit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.milelia.emsfit.R;
import com.milelia.emsfit.adapter.SceneDetailsAdapter;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.base.BaseResultNoPagerListBean;
import com.milelia.emsfit.bean.CourseBean;
import com.milelia.emsfit.bean.DownloadVideoBean;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.databinding.ActivitySceneDetailsBinding;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.util.NetUtils;

import java.io.File;
import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class SceneDetailsActivity extends BaseActivity {

    private ActivitySceneDetailsBinding binding;
    private SceneDetailsAdapter adapter;
    private SceneBean sceneBean;
    /**
     * Request code for the details screen; onActivityResult acts only on results that carry this
     * code.
     */
    private final int CLOSE_REQUEST_CODE = 10001;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivitySceneDetailsBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.rlv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        sceneBean = (SceneBean) getIntent().getSerializableExtra("bean");
        // Without a scene there is no id to request, so the screen reports a data error and closes
        // before the adapter or the request are set up.
        if (sceneBean == null) {
            LSXToastUtils.show(mContext, R.string.data_error);
            finish();
            return;
        }
        binding.title.setTitle(sceneBean.getTitle());
        adapter = new SceneDetailsAdapter(mContext);
        binding.rlv.setAdapter(adapter);
        getCourse();
    }

    @Override
    protected void setListener() {
        binding.title.setLeftBtnListener(view -> finish());
        adapter.setOnRecyclerViewItemListener((position, bean) -> {
            // Passing sceneBean rather than the row's bean gives the details screen the full
            // course list that parseData stored in it, with download flags set.
            IntentManager.startToFitDetailsActivity(mContext, sceneBean, position, CLOSE_REQUEST_CODE);
        });
        binding.srl.setOnRefreshListener(() -> getCourse());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The details screen asks this one to close as well
        if (requestCode == CLOSE_REQUEST_CODE && resultCode == 20005) {
            finish();
        }
    }

    private void getCourse() {
        BaseRequestParams params = new BaseRequestParams("https://app.fitness.example/app/context/curriculum.json", mContext);
        params.addParameter("token", spUtils.getToken());
        params.addParameter("context_id", sceneBean.getId());
        // The swipe refresh layout is handed to postList in place of a loading dialog.
        NetUtils.postList(mContext, params, binding.srl, new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseResultNoPagerListBean<CourseBean> responseBean = new Gson().fromJson(result, new TypeToken<BaseResultNoPagerListBean<CourseBean>>() {
                    }.getType());
                    if (responseBean.isStatus()) {
                        parseData(responseBean.getData());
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

    private void parseData(ArrayList<CourseBean> mData) {
        // Mark courses whose video is already downloaded; drop records whose file is gone
        for (CourseBean bean : mData) {
            try {
                // Looks up the record whose URL column equals the course's video address.
                // findFirst gives null when there is no download record, which leaves the course
                // unmarked.
                DownloadVideoBean downloadBean = db.selector(DownloadVideoBean.class)
                        .where("URL", "=", bean.getVideo()).findFirst();
                if (downloadBean != null) {
                    if (new File(downloadBean.getPath()).exists()) {
                        bean.setDownload(true);
                        bean.setPath(downloadBean.getPath());
                    } else {
                        // A record whose file is gone is deleted, so the course shows as not
                        // downloaded and the next lookup finds nothing.
                        db.delete(downloadBean);
                    }
                }
            } catch (DbException e) {
                // A database error affects only the current course: it is logged and the loop
                // moves on to the next one.
                e.printStackTrace();
                LogUtil.e("lsx------------------数据查询/删除失败：" + e.toString());
            }
        }
        // The list is stored on sceneBean first, so the same marked list reaches both the adapter
        // and, later, the details screen.
        sceneBean.setCourseData(mData);
        adapter.setData(sceneBean.getCourseData());
    }
}
