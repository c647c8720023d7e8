// Stand-in for the CuteIndicator library view (com.djk.library), which no registry here serves;
// not the real library. Only what this app calls.
package com.djk.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the CuteIndicator library view (com.djk.library), which no registry here serves.
 * Only what the app uses: a row of dots under a ViewPager, one per page, the current page's dot
 * drawn wider and opaque, following the pager as the user swipes.
 */
public class CuteIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private ViewPager viewPager;

    public CuteIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = 6 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
    }

    /**
     * Shows one dot per page of the pager's adapter (set the adapter first) and follows its page
     * changes.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (dotSize * 2), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        int current = viewPager.getCurrentItem();
        float gap = dotSize;
        // The current dot is three dots wide; the row is centred.
        float total = count * dotSize + (count - 1) * gap + (count > 0 ? 2 * dotSize : 0);
        float left = (getWidth() - total) / 2;
        float top = (getHeight() - dotSize) / 2;
        for (int i = 0; i < count; i++) {
            float width = i == current ? 3 * dotSize : dotSize;
            paint.setAlpha(i == current ? 255 : 128);
            canvas.drawRoundRect(left, top, left + width, top + dotSize, dotSize / 2, dotSize / 2, paint);
            left += width + gap;
        }
    }
}
