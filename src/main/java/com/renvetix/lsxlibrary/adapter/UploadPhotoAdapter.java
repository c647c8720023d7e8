/*
 * Lays out picked photo paths in a grid of square cells and appends one add cell after them while
 * fewer than maxPhoto photos are held. The cell size is worked out once from the screen width and
 * column count. Each bind places the cell at its row's start, end or middle from position modulo
 * count. Add and delete taps go to the OnPhotoListener set through setOnPhotoListener, and do
 * nothing if none is set.
 */
package com.renvetix.lsxlibrary.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvetix.lsxlibrary.R;
import com.renvetix.lsxlibrary.base.LSXBaseAdapter;
import com.renvetix.lsxlibrary.utils.LSXImageUtils;
import com.renvetix.lsxlibrary.utils.LSXPublicUtils;
import com.renvetix.lsxlibrary.views.RoundLayout;

/**
 * 上传图片的adapter
 * 注意要通过setOnPhotoListener实现onAddPhoto
 */
public class UploadPhotoAdapter extends LSXBaseAdapter {

    private int itemSize;
    private int count;
    private int maxPhoto;
    private int addImgRes;

    public UploadPhotoAdapter(Activity mContext, int addImgRes, int horizontalSpace, int count, int maxPhoto) {

        super(mContext);

        // -1 selects the bundled add_photo_icon at bind time.
        this.addImgRes = addImgRes;

        int width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        // Side = (width - horizontalSpace - (count - 1) 10dp gaps) / count with integer division;
        // e.g. 1080 wide, dip2px giving 60 and 30, count 4: (1080 - 60 - 90) / 4 = 232. A count of
        // zero throws ArithmeticException.
        itemSize = (width - LSXPublicUtils.dip2px(mContext, horizontalSpace) -
                (count - 1) * LSXPublicUtils.dip2px(mContext, 10)) / count;
        this.count = count;
        this.maxPhoto = maxPhoto;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return new ViewHolder(
                LayoutInflater.from(mContext).inflate
                        (R.layout.item_upload_local_photo, viewGroup, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemSize, itemSize);
        lp.setMargins(0, LSXPublicUtils.dip2px(mContext, 10), 0, 0);

        // The column is position % count: the first column hugs the start, the last the end, the
        // rest are centred; with count 1 every cell takes the first branch.
        if (position % count == 0) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_START);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            vh.mRl.setLayoutParams(lp);
        } else if (position % count == count - 1) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            vh.mRl.setLayoutParams(lp);
        } else {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            vh.mRl.setLayoutParams(lp);
        }

        // With maxPhoto 3, two photos give three cells and position 2 becomes the add cell; three
        // photos also give three cells, but the size check fails, so all three show photos.
        if (position == getItemCount() - 1 && mData.size() < maxPhoto) {

            if (addImgRes == -1) {
                vh.mIv_img.setImageResource(R.mipmap.add_photo_icon);
            } else {
                vh.mIv_img.setImageResource(addImgRes);
            }
            // Holders are recycled, so the delete icon's visibility is set again in both branches.
            vh.mIv_delete.setVisibility(View.GONE);

            vh.mIv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPhotoListener != null) {
                        onPhotoListener.onAddPhoto(v);
                    }
                }
            });
        } else {
            String path = (String) mData.get(position);
            LSXImageUtils.loadImage(mContext, path, vh.mIv_img);

            vh.mIv_delete.setVisibility(View.VISIBLE);

            vh.mIv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onPhotoListener != null) {
                        // Reports the position captured at bind time.
                        onPhotoListener.onDelete(position);
                    }
                }
            });

            // Replaces the add listener a recycled holder may still carry, so tapping a photo does
            // nothing.
            vh.mIv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One slot more than the photos held, capped at maxPhoto; with maxPhoto 9: 0 photos give 1
        // cell, 8 give 9, and 9 stay at 9.
        return mData.size() + 1 >= maxPhoto ? maxPhoto : mData.size() + 1;
    }



    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv_img;
        private ImageView mIv_delete;
        private RoundLayout mRl;

        ViewHolder(View v) {
            super(v);
            mIv_img = v.findViewById(R.id.item_upload_local_photo_iv);
            mIv_delete = v.findViewById(R.id.item_upload_local_photo_delete_iv);
            mRl = v.findViewById(R.id.item_upload_local_photo_rl);
        }
    }

    private OnPhotoListener onPhotoListener;

    public void setOnPhotoListener(OnPhotoListener onPhotoListener) {
        this.onPhotoListener = onPhotoListener;
    }

    public interface OnPhotoListener {
        void onAddPhoto(View v);

        void onDelete(int position);

        void onClick(int position);
    }
}
