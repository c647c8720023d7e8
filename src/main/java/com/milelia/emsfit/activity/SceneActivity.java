/*
 * Shows a scene list built locally. putCommend fills the header with a fixed image, name and
 * English name, and setData fills the adapter with ten identical entries, with no network request.
 * Both the open-course button and a tap on any list item open the training catalog without passing
 * the chosen entry.
 */
package com.milelia.emsfit.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvetix.lsxlibrary.my_interface.LSXOnRecyclerViewItemListenerEntity;
import com.milelia.emsfit.adapter.SceneAdapter;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.databinding.ActivitySceneBinding;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.util.ImageUtils;

import java.util.ArrayList;

public class SceneActivity extends BaseActivity {

    private SceneAdapter adapter;
    private ActivitySceneBinding binding;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivitySceneBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.rlv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        adapter = new SceneAdapter(mContext);
        binding.rlv.setAdapter(adapter);

        // The adapter is created here and dereferenced in setListener, so this method has to run
        // before setListener.
        putCommend();
        setData();
    }

    @Override
    protected void setListener() {
        binding.title.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.openCourseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startToTrainCatalogActivity(mContext);
            }
        });
        // position and bean are not used, so every row leads to the same screen.
        adapter.setOnRecyclerViewItemListener(new LSXOnRecyclerViewItemListenerEntity<SceneBean>() {
            @Override
            public void onItemClick(int position, SceneBean bean) {
                IntentManager.startToTrainCatalogActivity(mContext);
            }
        });
    }

    private void putCommend() {
        ImageUtils.loadImage(mContext, "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1232841488,2187390933&fm=26&gp=0.jpg", binding.thumbIv);
        binding.nameTv.setText("闪电增肌");
        binding.enNameTv.setText("ShanDianZengJi");
    }

    private void setData() {
        ArrayList<SceneBean> mData = new ArrayList<>();
        // Builds ten copies of the same thumbnail, title and info; the adapter receives the
        // finished list in one setData call.
        for (int i = 0; i < 10; i++) {
            SceneBean bean = new SceneBean();
            bean.setThumbnail("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1232841488,2187390933&fm=26&gp=0.jpg");
            bean.setTitle("闪电增肌");
            bean.setInfo("核心的力量训练");
            mData.add(bean);
        }
        adapter.setData(mData);
    }
}
