package com.renvetix.lsxlibrary.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView adapter base whose items are untyped; subclasses cast each item to what they
 * show.
 */
public abstract class LSXBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;

    protected ArrayList mData = new ArrayList();

    public LSXBaseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the items with a copy of the given list and refreshes the view.
     */
    public void setData(ArrayList data) {
        // Cleared first, so passing mData itself leaves the list empty.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }
}
