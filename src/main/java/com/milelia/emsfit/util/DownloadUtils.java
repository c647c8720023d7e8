/*
 * Downloads files over HTTP with xUtils3 into a given folder, but only while external storage is
 * mounted. downloadAllFile fetches a list of ActionBean items one at a time: each success writes
 * the saved path back onto its item, advances the shared downloadIndex and starts the next request
 * from inside the callback, so one request is in flight per instance. A ProgressDialog shows each
 * file's progress and is closed when the last file, an error or a cancel ends the run, and each of
 * these also resets downloadIndex to 0. downloadFileNoProgress is a static one-off download that
 * keeps no state, shows no UI and forwards every callback event.
 */
package com.milelia.emsfit.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import com.renvetix.lsxlibrary.utils.LSXDownLoadUtil;
import com.milelia.emsfit.bean.ActionBean;

import java.io.File;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownloadUtils extends LSXDownLoadUtil {
    /**
     * Created anew by each downloadAllFile call and made non-cancelable, so the back key cannot
     * close it while files are loading; only the end-of-run callbacks dismiss it.
     */
    private ProgressDialog mProgressDialog;
    private int downloadIndex = 0;//下载数组抽标，从0开始，递增1
    /**
     * Holds the caller's own list, not a copy, so the paths set through setPath during a run can
     * be read from the caller's ActionBean objects afterwards.
     */
    private ArrayList<ActionBean> filesUrl;

    /**
     * 依次下载网络文件，保存到指定目录
     *
     * @param mContext 上下文，用于创建下载进度框
     * @param urls 文件地址链接
     * @param file_path 目录路径（ 不包含文件名 ）
     * @param onCallBack xUtils3框架的回调函数，全部下载完成后回调onSuccess，onFinished不回传，其余透传
     */
    public void downloadAllFile(Context mContext, ArrayList<ActionBean> urls, String file_path, final Callback.ProgressCallback<File> onCallBack) {
        // A null or empty list returns before any dialog or request exists, and onCallBack gets no
        // call.
        if (null==urls||urls.size()<1){
            return;
        }
        filesUrl = urls;

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancelable(false);
        // Starts the chain at the current downloadIndex; every later item is requested by the
        // onSuccess callback below, not by this method.
        downloadSingleFile(filesUrl.get(downloadIndex).getUrl(), file_path, onCallBack);
    }


    private void downloadSingleFile(String url, String file_path, final Callback.ProgressCallback<File> onCallBack){
        // If storage is not mounted, no request is made, downloadIndex is left as it is, and
        // onCallBack gets no call.
        if (android.os.Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            RequestParams params = new RequestParams(url);
            File dir=new File(file_path);
            if(!dir.exists()){
                dir.mkdirs();
            }
            //文件位置
            params.setSaveFilePath(file_path+"/"+ downloadIndex +".mp4");
            //是否自动命名
            params.setAutoRename(false);

            x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    LogUtil.i("lsx----------下载成功:"+result.getPath());
                    // For a list of 3, indices 0 and 1 take this branch and start the next file;
                    // index 2 equals size - 1 and goes to the final branch.
                    if (filesUrl.size()-1!=downloadIndex){
                        //未下载到最后一个
                        filesUrl.get(downloadIndex).setPath(result.getPath());
                        downloadIndex ++;
                        downloadSingleFile(filesUrl.get(downloadIndex).getUrl(),file_path,onCallBack);
                    }else {
                        //全部下载成功
                        try {
                            filesUrl.get(downloadIndex).setPath(result.getPath());
                            // Resetting before the callback lets the same instance start a new
                            // run; onCallBack.onSuccess receives only the last File, and the
                            // earlier paths are on the ActionBeans.
                            downloadIndex = 0;
                            mProgressDialog.dismiss();
                            if (null!=onCallBack){
                                onCallBack.onSuccess(result);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.i("lsx----------下载失败:"+ex.toString());
                    // An error ends the whole run: the remaining items are never requested, while
                    // items already fetched keep their paths.
                    downloadIndex = 0;
                    //下载失败
                    try {
                        mProgressDialog.dismiss();
                        //透传回调
                        if (null!=onCallBack){
                            onCallBack.onError(ex,isOnCallback);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    LogUtil.i("lsx----------取消下载");
                    downloadIndex = 0;
                    //取消下载
                    try {
                        mProgressDialog.dismiss();
                        //透传回调
                        if (null!=onCallBack){
                            onCallBack.onCancelled(cex);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Not forwarded here because xUtils calls onFinished after every single file's
                // request, and the caller gets completion through onSuccess only once per run.
                @Override
                public void onFinished() {
                    LogUtil.i("lsx----------结束下载");
                }

                @Override
                public void onWaiting() {
                    LogUtil.i("lsx----------等待下载");
                    if (null!=onCallBack){
                        //透传回调
                        onCallBack.onWaiting();
                    }
                }

                @Override
                public void onStarted() {
                    LogUtil.i("lsx----------开始下载");
                    if (null!=onCallBack){
                        //透传回调
                        onCallBack.onStarted();
                    }
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    LogUtil.i("lsx----------正在下载中......");
                    //显示下载进度框
                    try {
                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        mProgressDialog.setMessage("正在下载中......");
                        mProgressDialog.show();
                        mProgressDialog.setMax((int)total);
                        mProgressDialog.setProgress((int)current);

                        if (null!=onCallBack){
                            onCallBack.onLoading(total,current,isDownloading);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The file is saved exactly as file_path/file_name. Since nothing is shared between calls,
     * several downloads may run at once, each reporting to its own callback.
     */
    public static void downloadFileNoProgress(Context mContext, String url_string, String file_path, String file_name, final Callback.ProgressCallback<File> onCallBack){
        if (android.os.Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            RequestParams params = new RequestParams(url_string);
            File dir=new File(file_path);
            if(!dir.exists()){
                dir.mkdirs();
            }
            //文件位置
            params.setSaveFilePath(file_path+"/"+file_name);
            //是否自动命名
            params.setAutoRename(false);

            x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    LogUtil.i("lsx----------下载成功:"+result.getPath());
                    // Exceptions from the caller's callbacks are caught and printed here and in
                    // the other handlers, so they never reach xUtils.
                    try {
                        if (null!=onCallBack){
                            onCallBack.onSuccess(result);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.i("lsx----------下载失败:"+ex.toString());
                    //下载失败
                    try {
                        //透传回调
                        if (null!=onCallBack){
                            onCallBack.onError(ex,isOnCallback);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    LogUtil.i("lsx----------取消下载");
                    //取消下载
                    try {
                        //透传回调
                        if (null!=onCallBack){
                            onCallBack.onCancelled(cex);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished() {
                    LogUtil.i("lsx----------结束下载");
                    try {
                        //透传回调
                        if (null!=onCallBack){
                            onCallBack.onFinished();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onWaiting() {
                    LogUtil.i("lsx----------等待下载");
                    if (null!=onCallBack){
                        //透传回调
                        onCallBack.onWaiting();
                    }
                }

                @Override
                public void onStarted() {
                    LogUtil.i("lsx----------开始下载");
                    if (null!=onCallBack){
                        //透传回调
                        onCallBack.onStarted();
                    }
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    LogUtil.i("lsx----------正在下载中......");
                    try {

                        if (null!=onCallBack){
                            onCallBack.onLoading(total,current,isDownloading);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
