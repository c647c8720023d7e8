/*
 * Lists BLE devices by name with a colored connection status and dot. Devices are added without
 * duplicate addresses. Click and long click pass the position and the device to the two listeners
 * held by BaseAdapter, each ignored when unset.
 */
package com.milelia.emsfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.milelia.emsfit.R;
import com.milelia.emsfit.base.BaseAdapter;
import com.milelia.emsfit.databinding.ItemDeviceBinding;

import java.util.ArrayList;

public class DeviceAdapter extends BaseAdapter<BleDevice> {

    public DeviceAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDeviceBinding.inflate(LayoutInflater.from(mContext)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        BleDevice bean = mData.get(position);

        mHolder.binding.devNameTv.setText(bean.getBleName());

        // Chooses connected or unconnected first; the connecting check below can then override
        // either.
        if (bean.isConnected()) {
            mHolder.binding.statusTv.setText(R.string.connected);
            mHolder.binding.statusTv.setTextColor(mContext.getResources().getColor(R.color.connected));
            mHolder.binding.dotIv.setBackgroundResource(R.drawable.view_connected_dot);
        } else {
            mHolder.binding.statusTv.setText(R.string.unconnected);
            mHolder.binding.statusTv.setTextColor(mContext.getResources().getColor(R.color.no_connect));
            mHolder.binding.dotIv.setBackgroundResource(R.drawable.view_no_connect_dot);
        }

        // Runs after the connected check, so connecting wins. For example, a device with
        // isConnected false and isConnectting true shows the connecting text, color and dot.
        if (bean.isConnectting()) {
            mHolder.binding.statusTv.setText(R.string.connecting);
            mHolder.binding.statusTv.setTextColor(mContext.getResources().getColor(R.color.connecting));
            mHolder.binding.dotIv.setBackgroundResource(R.drawable.view_connecting_dot);
        }

        mHolder.binding.getRoot().setOnClickListener(view -> {
            if (lsxOnRecyclerViewItemListenerEntity != null) {
                lsxOnRecyclerViewItemListenerEntity.onItemClick(position, bean);
            }
        });

        // Returning false leaves the long press unconsumed, so the view also runs its click
        // handling when the touch is released.
        mHolder.binding.getRoot().setOnLongClickListener(view -> {
            if (lsxOnRecyclerViewItemLongListenerEntity != null) {
                lsxOnRecyclerViewItemLongListenerEntity.onItemClick(position, bean);
            }
            return false;
        });
    }

    /**
     * 清空数据
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * A linear scan compares BLE addresses and adds the device only if no entry has the same
     * address. For example, with A and B listed, adding B again changes nothing. It does not call
     * notifyDataSetChanged, so the caller must refresh the list.
     */
    public void addDevice(BleDevice device) {
        boolean isAdd = true;
        for (BleDevice item : mData) {
            if (item.getBleAddress().equals(device.getBleAddress())) {
                isAdd = false;
                break;
            }
        }
        if (isAdd) {
            mData.add(device);
        }
    }

    /**
     * Returns the adapter's own backing list, so changes the caller makes to it change the
     * adapter's data.
     */
    public ArrayList<BleDevice> getData(){
        return mData;
    }


    private static class ViewHolder extends RecyclerView.ViewHolder {
        private ItemDeviceBinding binding;

        ViewHolder(ItemDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
