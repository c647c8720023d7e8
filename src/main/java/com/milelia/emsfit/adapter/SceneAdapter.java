/*
 * Binds a list of SceneBean items to RecyclerView rows, using the mData list and context held by
 * BaseAdapter. Each row shows a thumbnail loaded through ImageUtils, a title and an info text. A
 * tap on the row passes the row's position and its bean to the base adapter's item listener, if
 * one is set.
 */
package com.milelia.emsfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milelia.emsfit.base.BaseAdapter;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.databinding.ItemSceneBinding;
import com.milelia.emsfit.util.ImageUtils;

public class SceneAdapter extends BaseAdapter<SceneBean> {

    public SceneAdapter(Context mContext) {
        super(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The binding is inflated without a parent, so the layout params written on the item root
        // in XML are not applied to the row.
        return new ViewHolder(ItemSceneBinding.inflate(LayoutInflater.from(mContext)));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final SceneBean bean = mData.get(position);
        ImageUtils.loadImage(mContext, bean.getThumbnail(), viewHolder.binding.thumbIv);
        viewHolder.binding.nameTv.setText(bean.getTitle());
        viewHolder.binding.introTv.setText(bean.getInfo());

        // The position and bean are captured when the row is bound, so a tap reports the values
        // from the last bind of this holder.
        viewHolder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lsxOnRecyclerViewItemListenerEntity != null) {
                    lsxOnRecyclerViewItemListenerEntity.onItemClick(position, bean);
                }
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ItemSceneBinding binding;

        ViewHolder(ItemSceneBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
