/*
 * Feeds a pager with poster pictures. Each position gets a new full-size ImageView, which is added
 * to the container, filled by ImageUtils from that item's thumbnail and returned as the page key.
 * destroyItem removes that same view. No view is reused, so the page count is just the list size.
 */
package com.milelia.emsfit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.milelia.emsfit.bean.result_bean.PosterBean;
import com.milelia.emsfit.util.ImageUtils;

import java.util.ArrayList;

/**
 * Poster pages: each page is one ImageView showing a poster whole. The view returned by
 * instantiateItem is itself the page key.
 */
public class PosterPageAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so getCount reads the list's live size.
     */
    private ArrayList<PosterBean.ItemBean> mData;

    public PosterPageAdapter(Context mContext, ArrayList<PosterBean.ItemBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView);
        // The pager asks only for positions below getCount, so this get stays in range.
        ImageUtils.loadImageNoScaleType(mContext, mData.get(position).getThumbnail(), imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the ImageView that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
}
