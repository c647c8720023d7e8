/*
 * Binds a list of ActionBean items to catalog rows that show a thumbnail, a name and an intro. A
 * row tap passes the position and the item to the item listener held by BaseAdapter, and does
 * nothing when no listener is set.
 */
package com.milelia.emsfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.milelia.emsfit.base.BaseAdapter;
import com.milelia.emsfit.bean.ActionBean;
import com.milelia.emsfit.databinding.ItemCatalogBinding;
import com.milelia.emsfit.util.ImageUtils;

public class CatalogAdapter extends BaseAdapter<ActionBean> {
    /**
     * A single full-width, wrap-height params object, shared by every row in onBindViewHolder.
     */
    private LinearLayout.LayoutParams lp;

    public CatalogAdapter(Context mContext) {
        super(mContext);
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root has no layout params from its parent;
        // onBindViewHolder sets lp to give the row full width.
        return new ViewHolder(ItemCatalogBinding.inflate(LayoutInflater.from(mContext)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        final ActionBean bean = mData.get(position);

        mHolder.binding.getRoot().setLayoutParams(lp);

        ImageUtils.loadImage(mContext, bean.getThumb(), mHolder.binding.thumbIv);
        mHolder.binding.nameTv.setText(bean.getName());
        mHolder.binding.introTv.setText(bean.getIntro());

        // A new listener is made on each bind and captures that bind's position. It checks the
        // listener field at click time, so one set after binding still receives the click.
        mHolder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lsxOnRecyclerViewItemListenerEntity != null) {
                    lsxOnRecyclerViewItemListenerEntity.onItemClick(position, bean);
                }
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemCatalogBinding binding;

        ViewHolder(ItemCatalogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
