/*
 * Shows fitness goals as checkable tiles with a thumbnail and a name. The goals to pre-check come
 * from a "、"-separated string of names given to the constructor and are applied as rows are bound.
 * A tap toggles a goal, and getSelectorData collects the checked ones.
 */
package com.milelia.emsfit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.milelia.emsfit.base.BaseAdapter;
import com.milelia.emsfit.bean.result_bean.InformationBean;
import com.milelia.emsfit.databinding.ItemFlagBinding;
import com.milelia.emsfit.util.ImageUtils;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

public class FitFlagAdapter extends BaseAdapter<InformationBean.GoalsBean> {
    /**
     * Empty by default, so nothing is pre-checked; matched names are taken out of it as rows bind.
     */
    private String flags = "";

    public FitFlagAdapter(Context mContext) {
        super(mContext);
    }

    public FitFlagAdapter(Context mContext, String flags) {
        super(mContext);
        this.flags = flags;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemFlagBinding.inflate(LayoutInflater.from(mContext)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        InformationBean.GoalsBean bean = mData.get(position);

        // Matches whole "、"-separated names. Each matched name is then removed from flags, so a
        // goal is pre-checked only on its first bind and a later user uncheck is not undone on
        // rebind.
        if (!TextUtils.isEmpty(flags) && ("、" + flags + "、").contains("、" + bean.getName() + "、")) {
            bean.setChecked(true);
            // Worked example: flags "A、B" and binding B gives "、A、B、" with "、B、" replaced by "、",
            // leaving "、A、". The extra separators do no harm, because the next check wraps it
            // again as "、、A、、", which still contains "、A、".
            flags = ("、" + flags + "、").replace("、" + bean.getName() + "、", "、");
            LogUtil.i("lsx-------------flags:" + flags);
        }

        ImageUtils.loadImage(mContext, bean.getThumbnail(), mHolder.binding.thumbIv);
        mHolder.binding.nameTv.setText(bean.getName());

        if (bean.isChecked()) {
            mHolder.binding.checkedIv.setVisibility(View.VISIBLE);
        } else {
            mHolder.binding.checkedIv.setVisibility(View.GONE);
        }

        // Toggles the bean itself and refreshes the whole list so the check mark is redrawn.
        mHolder.binding.getRoot().setOnClickListener(view -> {
            bean.setChecked(!bean.isChecked());
            notifyDataSetChanged();
        });
    }

    /**
     * Returns a new list of the checked beans in list order, empty if none are checked.
     * Pre-checking happens only in onBindViewHolder, so a named goal whose row was never bound is
     * not included unless the user checked it.
     */
    public ArrayList<InformationBean.GoalsBean> getSelectorData() {
        ArrayList<InformationBean.GoalsBean> datas = new ArrayList<>();
        for (InformationBean.GoalsBean bean : mData) {
            if (bean.isChecked()) {
                datas.add(bean);
            }
        }
        return datas;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private ItemFlagBinding binding;

        ViewHolder(ItemFlagBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
