package com.renvetix.lsxlibrary.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.renvetix.lsxlibrary.my_interface.LSXOnRecyclerViewItemListenerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter base holding a typed list; subclasses bind mData and report clicks to
 * the item listeners.
 */
public abstract class LSXBaseAdapterEntity<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;

    protected ArrayList<T> mData = new ArrayList<>();

    protected LSXOnRecyclerViewItemListenerEntity<T> lsxOnRecyclerViewItemListenerEntity;

    protected LSXOnRecyclerViewItemListenerEntity<T> lsxOnRecyclerViewItemLongListenerEntity;

    public LSXBaseAdapterEntity(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // The row count is always mData's size, so mData changes need a notify call.
        return mData.size();
    }

    /**
     * Replaces the items with a copy of the given list and refreshes the view.
     */
    public void setData(List<T> data) {
        // Cleared first, so passing mData itself leaves the list empty.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends the given items, for example the next page of a list, and refreshes the view.
     */
    public void addData(List<T> data) {
        mData.addAll(data);
        // Rebinds every row, not only the appended ones.
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemListener(LSXOnRecyclerViewItemListenerEntity<T> listener) {
        this.lsxOnRecyclerViewItemListenerEntity = listener;
    }
}
