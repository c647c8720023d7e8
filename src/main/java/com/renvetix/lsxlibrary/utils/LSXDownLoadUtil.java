package com.renvetix.lsxlibrary.utils;

import android.app.ProgressDialog;
import android.content.Context;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * File downloads over xUtils.
 */
public class LSXDownLoadUtil {

    /**
     * Downloads url to file_path/file_name, showing a progress dialog while bytes arrive. Every
     * event is passed on to onCallBack; the dialog closes when the download ends.
     *
     * @param mContext   an Activity context, for the progress dialog
     * @param file_path  folder to save into; created when missing
     * @param file_name  name of the saved file; an existing file is replaced
     */
    public static void downloadFile(Context mContext, String url, String file_path, String file_name,
                                    final Callback.ProgressCallback<File> onCallBack) {
        File dir = new File(file_path);
        if (!dir.exists()) {
            // Missing parent folders are created as well.
            dir.mkdirs();
        }
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(new File(dir, file_name).getPath());
        // Saves under the given file_name instead of a name taken from the response.
        params.setAutoRename(false);

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载中......");
        // Back can't close the dialog; only onFinished does.
        progressDialog.setCancelable(false);

        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                onCallBack.onWaiting();
            }

            @Override
            public void onStarted() {
                onCallBack.onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The dialog appears only once bytes arrive, so a download that fails before that
                // never shows it.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                // The bar counts bytes: max is the total size and progress is the bytes received
                // so far.
                progressDialog.setMax((int) total);
                progressDialog.setProgress((int) current);
                onCallBack.onLoading(total, current, isDownloading);
            }

            @Override
            public void onSuccess(File result) {
                LogUtil.i("lsx----------下载成功:" + result.getPath());
                onCallBack.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.i("lsx----------下载失败:" + ex);
                onCallBack.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                onCallBack.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error and cancel, so the dialog closes on
                // every outcome.
                progressDialog.dismiss();
                onCallBack.onFinished();
            }
        });
    }
}
