/*
 * Lists help-center entries by title. A row tap passes the position and the entry to the item
 * listener held by BaseAdapter, and does nothing when none is set.
 */
package com.milelia.emsfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.milelia.emsfit.base.BaseAdapter;
import com.milelia.emsfit.bean.HelpCenterBean;
import com.milelia.emsfit.databinding.ItemHelpCenterBinding;

public class HelpCenterAdapter extends BaseAdapter<HelpCenterBean> {

    public HelpCenterAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row takes no layout params from the list.
        return new ViewHolder(ItemHelpCenterBinding.inflate(LayoutInflater.from(mContext)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HelpCenterAdapter.ViewHolder mHolder = (HelpCenterAdapter.ViewHolder) holder;
        HelpCenterBean bean = mData.get(position);

        mHolder.binding.titleTv.setText(bean.getTitle());

        // The lambda captures the position from the time of binding and checks the listener only
        // when clicked.
        mHolder.binding.getRoot().setOnClickListener(view -> {
            if (lsxOnRecyclerViewItemListenerEntity != null) {
                lsxOnRecyclerViewItemListenerEntity.onItemClick(position, bean);
            }
        });
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private ItemHelpCenterBinding binding;

        ViewHolder(ItemHelpCenterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
