/*
 * Feeds SceneBean pages to a ViewPager. Each page is a freshly inflated view showing a thumbnail,
 * title and info text. The view is added to the container in instantiateItem, removed in
 * destroyItem, and returned as its own key object. setData replaces the adapter's list, and
 * because getItemPosition returns POSITION_NONE the pager rebuilds existing pages. A page tap
 * passes its position and bean to the listener set through setOnPageClickListener.
 */
package com.milelia.emsfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.renvetix.lsxlibrary.my_interface.LSXOnRecyclerViewItemListenerEntity;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.databinding.ItemScenePageBinding;
import com.milelia.emsfit.util.ImageUtils;

import java.util.ArrayList;

public class ScenePageAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * setData copies the elements into this list. Later changes to the caller's list show up only
     * after setData is called again.
     */
    private ArrayList<SceneBean> mData = new ArrayList<>();
    private LSXOnRecyclerViewItemListenerEntity<SceneBean> onRecyclerViewItemListenerEntity;

    public ScenePageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // This identity check works because instantiateItem returns the page's root view as the
        // key.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ItemScenePageBinding binding = ItemScenePageBinding.inflate(LayoutInflater.from(mContext));
        // The view is added to the container here, before it is returned, because the pager
        // expects the adapter to attach each page itself.
        container.addView(binding.getRoot());
        final SceneBean bean = mData.get(position);
        ImageUtils.loadImage(mContext, bean.getThumbnail(), binding.thumbIv);
        binding.titleTv.setText(bean.getTitle());
        binding.introTv.setText(bean.getInfo());

        binding.getRoot().setOnClickListener(view -> {
            if (onRecyclerViewItemListenerEntity != null) {
                onRecyclerViewItemListenerEntity.onItemClick(position, bean);
            }
        });
        return binding.getRoot();
    }

    /**
     * Every page counts as changed, so setData redraws the pages already made.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast relies on the key object being the page's root view.
        container.removeView((View) object);
    }

    public void setData(ArrayList<SceneBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnPageClickListener(LSXOnRecyclerViewItemListenerEntity<SceneBean> onRecyclerViewItemListenerEntity) {
        this.onRecyclerViewItemListenerEntity = onRecyclerViewItemListenerEntity;
    }
}
