/*
 * Shows up to three image URLs from the base adapter's data list as equal square cells in a
 * RecyclerView, with the first at the start, the second centred and the third at the end. The cell
 * side is worked out once in the constructor from the screen width. Each bind loads its image
 * through LSXImageUtils and opens the image browser at the tapped position.
 */
package com.renvetix.lsxlibrary.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvetix.lsxlibrary.R;
import com.renvetix.lsxlibrary.base.LSXBaseAdapter;
import com.renvetix.lsxlibrary.utils.LSXImageUtils;
import com.renvetix.lsxlibrary.utils.LSXIntentManager;
import com.renvetix.lsxlibrary.utils.LSXPublicUtils;
import com.renvetix.lsxlibrary.views.RoundLayout;

public class CircleGridImageAdapter extends LSXBaseAdapter {

    private int imgSize;

    public CircleGridImageAdapter(Context mContext, int horizontalSpace, int spanCount) {
        super(mContext);

        // The context is cast to Activity, so the constructor needs an Activity; any other Context
        // throws ClassCastException here.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();

        // The side is the screen width minus (spanCount - 1) gaps and 20dp, divided by 3 whatever
        // spanCount is; e.g. width 1080 with dip2px giving 30 per gap and 60 for 20dp, spanCount
        // 3: (1080 - 60 - 60) / 3 = 320 px.
        imgSize = (width - LSXPublicUtils.dip2px(mContext, horizontalSpace) * (spanCount - 1) -
                LSXPublicUtils.dip2px(mContext, 20)) / 3;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(mContext).inflate
                        (R.layout.item_circle_grid_img, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Capped at three to match the three placement cases below; an empty list gives zero cells
        // and extra items are not shown.
        return mData.size() <= 3 ? mData.size() : 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;

        final String item = (String) mData.get(position);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgSize, imgSize);

        switch (position) {
            case 0:
                lp.gravity = Gravity.START;
                vh.mRl.setLayoutParams(lp);
                break;
            case 1:
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                vh.mRl.setLayoutParams(lp);
                break;
            case 2:
                lp.gravity = Gravity.END;
                vh.mRl.setLayoutParams(lp);
                break;
            default:
                break;
        }

        LSXImageUtils.loadImage(mContext, item, vh.mIv_img);

        vh.mIv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full data list, not just the three shown, so the browser can page
                // past the third image.
                LSXIntentManager.startToImageBrowseActivity(mContext, mData, position);
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv_img;
        private RoundLayout mRl;

        ViewHolder(View v) {
            super(v);
            mIv_img = v.findViewById(R.id.item_circle_grid_img_iv);
            mRl = v.findViewById(R.id.item_circle_grid_img_rl);
        }
    }
}
