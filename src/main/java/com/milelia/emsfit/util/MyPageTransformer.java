/*
 * Styles ViewPager pages by their distance from the centre: the current page is drawn at full
 * opacity and height, and neighbours fade and shrink vertically in a straight line down to
 * MIN_ALPHA and MIN_SCALE. ViewPager passes position as 0 for the centred page, -1 one page to the
 * left and 1 one page to the right.
 */
package com.milelia.emsfit.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MyPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;//非当前界面的最小纵向缩放
    private static final float MIN_ALPHA = 0.3f;//非当前界面的最小透明度

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        // Width is 0 before layout; returning here also keeps the division below from dividing by
        // zero.
        if (pageWidth == 0){
            return;
        }
        int offset = 20 ;//想要下一个界面显示的宽度
        // Integer division: a 1080 px page gives 20 / 1080 = 0, so the bounds below are -1, 1 and
        // 2 for any page wider than 20 px.
        int showPercent = offset/pageWidth;
        if (position < (-1-showPercent)){
            page.setAlpha(MIN_ALPHA);
            page.setScaleY(MIN_SCALE);
        }else if (position <= (1+showPercent)){
            if (position == 0f){//中间
                page.setAlpha(1f);
                page.setScaleY(1f);
            }else if (position < 0f){//左侧
                float scale = (1 + position);
                // Example at position -0.5: scale is 0.5, alpha 0.3 + 0.7 * 0.5 = 0.65 and scaleY
                // 0.9 + 0.1 * 0.5 = 0.95.
                page.setAlpha(MIN_ALPHA+(1-MIN_ALPHA)*(scale+showPercent));
                page.setScaleY(MIN_SCALE+(1-MIN_SCALE)*(scale+showPercent));
            }else {//右侧
                float scale = 1-position;
                page.setAlpha(MIN_ALPHA+(1-MIN_ALPHA)*(scale+showPercent));
                page.setScaleY(MIN_SCALE+(1-MIN_SCALE)*(scale+showPercent));
            }
        }else if (position <= (2+showPercent) && position < 2 && position > 1){
            page.setAlpha(MIN_ALPHA);
            page.setScaleY(MIN_SCALE);
        }
    }

}
