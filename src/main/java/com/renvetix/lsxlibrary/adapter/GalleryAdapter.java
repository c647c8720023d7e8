/*
 * Pages through a list of image URLs, one zoomable PhotoView page per entry, each loaded with
 * LSXImageUtils.loadImageFixCenter. Each page view is itself the key object: instantiateItem adds
 * and returns the view, destroyItem removes it, and isViewFromObject compares by identity.
 */
package com.renvetix.lsxlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.renvetix.lsxlibrary.R;
import com.renvetix.lsxlibrary.utils.LSXImageUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Description: 图片浏览的ViewPager Adapter
 */
public class GalleryAdapter extends PagerAdapter {

    private Context context;
    private List<String> list;

    public GalleryAdapter(Context context,
                          List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The page count follows the list given to the constructor, so a null list throws here.
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent because addView below attaches it to the pager.
        View view = View.inflate(context, R.layout.gallery_viewpage_item, null);
        PhotoView thumb =  view.findViewById(R.id.thumb);
        String url = list.get(position);

        LSXImageUtils.loadImageFixCenter(context, url, thumb);

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
