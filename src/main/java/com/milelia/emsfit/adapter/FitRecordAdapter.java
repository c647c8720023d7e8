/*
 * Lists training records with scene, course, duration, energy used and date, and shows the date
 * only on the first record bound for each date. dateStr is shared across all binds to track which
 * dates have been seen, and initDate resets it. The duration is the first number found in the
 * record's training time, shown in minutes, or in seconds when under one minute.
 */
package com.milelia.emsfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milelia.emsfit.base.BaseAdapter;
import com.milelia.emsfit.bean.FitRecordBean;
import com.milelia.emsfit.databinding.ItemFitRecordBinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FitRecordAdapter extends BaseAdapter<FitRecordBean> {
    private ViewGroup.LayoutParams lp;
    /**
     * Dates already given a header, each followed by the separator "å".
     */
    private StringBuffer dateStr;

    public FitRecordAdapter(Context mContext) {
        super(mContext);
        lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        dateStr = new StringBuffer();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemFitRecordBinding.inflate(LayoutInflater.from(mContext)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FitRecordAdapter.ViewHolder mHolder = (FitRecordAdapter.ViewHolder) holder;
        FitRecordBean bean = mData.get(position);

        mHolder.binding.getRoot().setLayoutParams(lp);

        mHolder.binding.sceneTv.setText(bean.getScene());
        mHolder.binding.courseTv.setText(bean.getCurriculum());
        mHolder.binding.timeTv.setText(getTrainTime(getNumber(bean.getTraining_time()), mHolder.binding.minTv));
        mHolder.binding.expendTv.setText(bean.getHeat());
        mHolder.binding.dateTv.setText(bean.getAdd_date());

        // The first record bound with an unseen date is marked first. The mark stays on the bean,
        // so rebinding keeps its date visible. For example, two records dated D: whichever binds
        // first shows D, and the other hides it.
        if (!dateStr.toString().contains(bean.getAdd_date() + "å")) {
            bean.setFirst(true);
            dateStr.append(bean.getAdd_date()).append("å");
        }

        if (bean.isFirst()) {
            mHolder.binding.dateTv.setVisibility(View.VISIBLE);
        } else {
            mHolder.binding.dateTv.setVisibility(View.GONE);
        }

        mHolder.binding.getRoot().setOnClickListener(view -> {
            if (lsxOnRecyclerViewItemListenerEntity != null) {
                lsxOnRecyclerViewItemListenerEntity.onItemClick(position, bean);
            }
        });
    }

    /**
     * Returns the first run of digits in the string, for example 125 from "abc 125 def". With no
     * digit, find fails and matcher.group() throws IllegalStateException.
     */
    private int getNumber(String str) {
        Matcher matcher = Pattern.compile("\\d+").matcher(str);
        matcher.find();
        return Integer.parseInt(matcher.group());
    }

    /**
     * Integer division drops leftover seconds. For example, 125 gives min 2, so it returns "2" and
     * sets the unit to 分; 45 gives min 0, so it returns "45" with 秒.
     */
    private String getTrainTime(int runTime, TextView unitTv) {
        int min = runTime / 60;
        String timeStr;
        if (min == 0) {
            timeStr = String.valueOf(runTime);
            unitTv.setText("秒");
        } else {
            timeStr = String.valueOf(min);
            unitTv.setText("分");
        }
        return timeStr;
    }

    /**
     * Forgets the seen dates so that records bound later can be marked first again; beans already
     * marked stay marked.
     */
    public void initDate() {
        dateStr = new StringBuffer();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private ItemFitRecordBinding binding;

        ViewHolder(ItemFitRecordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
