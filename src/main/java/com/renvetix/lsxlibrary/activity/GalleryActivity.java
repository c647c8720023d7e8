/*
 * Pages through a list of image addresses given by the launching intent, starting at a chosen
 * position. A themed title bar sits on top, and its back icon closes the screen.
 */
package com.renvetix.lsxlibrary.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.foamtrace.photopicker.widget.ViewPagerFixed;
import com.renvetix.lsxlibrary.R;
import com.renvetix.lsxlibrary.adapter.GalleryAdapter;
import com.renvetix.lsxlibrary.constant.LSXConstant;
import com.renvetix.lsxlibrary.utils.LSXStatusBarUtil;

import java.util.List;

/**
 * description:图片浏览器
 */
public class GalleryActivity extends Activity {
    private final String TAG = "GalleryActivity";

    private ViewPagerFixed viewPager;
    private ImageView mIv_back;

    private int index;

    private List<String> mList;
    private RelativeLayout mRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery);

        initView();

        initData();

        setListener();

    }

    private void initView() {
        LSXStatusBarUtil.setStatusBarColor(this, Color.parseColor(LSXConstant.THEME_COLOR));
        mIv_back = findViewById(R.id.title_back_iv);
        viewPager = findViewById(R.id.view_pager);
        mRl = findViewById(R.id.gallery_title_rl);
        mRl.setBackgroundColor(Color.parseColor(LSXConstant.THEME_COLOR));
    }

    private void initData() {
        // Both values come from a Bundle stored under the "bundle" extra: the list under "theme"
        // and the start position under "position", which defaults to 0.
        mList = getIntent().getBundleExtra("bundle").getStringArrayList("theme");
        index = getIntent().getBundleExtra("bundle").getInt("position", 0);
        // The adapter is built from the list first; setCurrentItem then jumps to the start page.
        GalleryAdapter adapter = new GalleryAdapter(this, mList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
    }

    private void setListener() {
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All three page callbacks are empty, so paging has no side effects here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
