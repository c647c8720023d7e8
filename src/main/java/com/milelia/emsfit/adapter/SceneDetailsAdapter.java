/*
 * Shows course rows, each in one of three states chosen on every bind from the bean's flags:
 * downloading (progress area), downloaded (play button) or not downloaded (download button).
 * Tapping download starts a DownloadUtils download into the app file path. The progress callbacks
 * write into the row binding captured at tap time. On success the URL and file path are saved to
 * the database, the bean is marked downloaded and the list is redrawn. An adapter-wide flag
 * refuses a second download until the first one ends. Tapping play passes the position and bean to
 * the item listener.
 */
package com.milelia.emsfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.milelia.emsfit.R;
import com.milelia.emsfit.base.BaseAdapter;
import com.milelia.emsfit.bean.CourseBean;
import com.milelia.emsfit.bean.DownloadVideoBean;
import com.milelia.emsfit.databinding.ItemSceneDetailsBinding;
import com.milelia.emsfit.util.DownloadUtils;
import com.milelia.emsfit.util.ImageUtils;
import com.milelia.emsfit.util.PublicUtils;

import java.io.File;
import java.text.NumberFormat;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class SceneDetailsAdapter extends BaseAdapter<CourseBean> {

    /**
     * One flag for the whole adapter, so only one download runs at a time across all rows. It is
     * set by the tap (and again in onWaiting) and cleared in onFinished.
     */
    private boolean isDownloading = false;

    public SceneDetailsAdapter(Context mContext) {
        super(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSceneDetailsBinding.inflate(LayoutInflater.from(mContext)));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final CourseBean bean = mData.get(position);
        ImageUtils.loadImage(mContext, bean.getThumbnail(), viewHolder.binding.thumbIv);
        viewHolder.binding.nameTv.setText(bean.getTitle());
        viewHolder.binding.enNameTv.setText(bean.getSmtitle());

        // The downloading flag is tested first, so a row that is mid-download keeps its progress
        // view on rebind. This holds even if the bean's download flag is also set.
        if (bean.isDownloading()) {
            downloadingState(viewHolder.binding, position);
        } else if (mData.get(position).isDownload()) {
            fileExist(viewHolder.binding);
        } else {
            normalState(viewHolder.binding);
        }

        // The flag is raised before downloadFile is called. Any tap on any row after that shows
        // the download_occupy toast until onFinished clears the flag.
        viewHolder.binding.downloadTv.setOnClickListener(view -> {
            if (isDownloading) {
                LSXToastUtils.show(mContext, R.string.download_occupy);
            } else {
                isDownloading = true;
                downloadFile(bean.getVideo(), position, viewHolder.binding);
            }
        });

        viewHolder.binding.playIv.setOnClickListener(view -> {
            if (lsxOnRecyclerViewItemListenerEntity != null) {
                lsxOnRecyclerViewItemListenerEntity.onItemClick(position, bean);
            }
        });
    }

    private void downloadFile(final String url, final int position, ItemSceneDetailsBinding binding) {
        // The saved file is named after the text following the last '/'; for ".../v/a.mp4" the
        // name is "a.mp4". With no '/' at all, lastIndexOf returns -1 and the whole string becomes
        // the name.
        DownloadUtils.downloadFileNoProgress(mContext, url, PublicUtils.getFilePath(mContext),
                url.substring(url.lastIndexOf("/") + 1), new Callback.ProgressCallback<File>() {
                    @Override
                    public void onWaiting() {
                        downloadingState(binding, position);
                        // Resets the label to 0% at once, because the bound view may still show a
                        // value from an earlier download.
                        binding.progressTv.setText("0%");
                        // The flag is already raised by the tap, so taps that land before
                        // onWaiting are blocked too.
                        isDownloading = true;
                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        numberFormat.setMaximumFractionDigits(0);
                        // The ratio is rounded to a whole percent. Example: 333 of 1000 gives
                        // 33.3, formatted as "33"; 2 of 3 gives 66.67, formatted as "67". For
                        // values from 0 to 100 no grouping separator appears, so parseInt can read
                        // the text back.
                        String result = numberFormat.format((float) current / total * 100F);
                        binding.progressBar.setProgress(Integer.parseInt(result));

                        binding.progressTv.setText(result + "%");
                    }

                    @Override
                    public void onSuccess(File result) {
                        // A failed save is only logged. downloadSuccess still runs, so the row
                        // switches to play even when no record was stored.
                        try {
                            DownloadVideoBean bean = new DownloadVideoBean();
                            bean.setUrl(url);
                            bean.setPath(result.getPath());
                            db.save(bean);
                        } catch (DbException e) {
                            e.printStackTrace();
                            LogUtil.e("lsx-----------------数据保存失败：" + e.toString());
                        }

                        downloadSuccess(position, result.getPath());
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Clearing the bean flag makes later rebinds show the download button
                        // again; the list is redrawn, as the captured binding may now belong to
                        // another row.
                        normalState(binding);
                        mData.get(position).setDownloading(false);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // The flag is cleared here rather than in onSuccess or onError, so a new
                        // download can be started whichever way this one ended.
                        isDownloading = false;
                    }
                });
    }

    private void downloadingState(ItemSceneDetailsBinding binding, int position) {
        binding.downloadTv.setVisibility(View.GONE);
        binding.downloadRl.setVisibility(View.VISIBLE);
        binding.playIv.setVisibility(View.GONE);

        // Marking the bean as downloading makes later binds of this position take the first branch
        // in onBindViewHolder. The progress view therefore survives recycling and redraws.
        mData.get(position).setDownloading(true);
    }

    private void normalState(ItemSceneDetailsBinding binding) {
        binding.downloadTv.setVisibility(View.VISIBLE);
        binding.downloadRl.setVisibility(View.GONE);
        binding.playIv.setVisibility(View.GONE);
    }

    private void fileExist(ItemSceneDetailsBinding binding) {
        binding.downloadTv.setVisibility(View.GONE);
        binding.downloadRl.setVisibility(View.GONE);
        binding.playIv.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the bean downloaded with its local path and clears its downloading flag. The full
     * redraw then rebinds the row into the play state.
     */
    private void downloadSuccess(int position, String path) {
        mData.get(position).setDownload(true);
        mData.get(position).setPath(path);
        mData.get(position).setDownloading(false);
        notifyDataSetChanged();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private ItemSceneDetailsBinding binding;

        ViewHolder(ItemSceneDetailsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
