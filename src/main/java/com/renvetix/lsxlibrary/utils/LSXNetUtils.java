package com.renvetix.lsxlibrary.utils;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvetix.lsxlibrary.base.LSXBaseAdapterEntity;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.renvetix.lsxlibrary.views.LoadingDialog;
import com.renvetix.lsxlibrary.views.NoDataView;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.List;

/**
 * POST requests over xUtils; every callback arrives on the main thread.
 */
public class LSXNetUtils {

    /**
     * Posts params and passes the response body to callback. A non-null dialog is shown while the
     * request runs and closed when it ends.
     */
    public static void post(Context mContext, RequestParams params, final LoadingDialog dialog,
                            final LSXOnRequestCommonCallback callback) {
        // Shown before the request starts and closed in onFinished on every outcome.
        if (dialog != null) {
            dialog.show();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The whole response body goes to the log.
                LogUtil.i("lsx----------result:" + result);
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("lsx----------request error:" + ex);
                callback.onError();
            }

            // A cancelled request reaches neither onSuccess nor onError; onFinish still follows.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // The dialog is closed before the caller's onFinish, so the caller already sees it
                // gone.
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.onFinish();
            }
        });
    }

    /**
     * Posts params for a pull-to-refresh list; the refresh indicator stops when the request ends.
     */
    public static void postList(Context mContext, RequestParams params, final SwipeRefreshLayout refreshLayout,
                                final LSXOnRequestCommonCallback callback) {
        // No dialog here, because the refresh indicator shows that the request is running.
        post(mContext, params, null, new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError() {
                callback.onError();
            }

            @Override
            public void onFinish() {
                // Stopped on every outcome, before the caller's onFinish.
                refreshLayout.setRefreshing(false);
                callback.onFinish();
            }
        });
    }

    /**
     * Posts params without a dialog and without reporting the outcome; the response is only
     * logged.
     */
    public static void postNoOut(Context mContext, RequestParams params) {
        // post still logs the body or the error; only the caller hears nothing.
        post(mContext, params, null, new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Puts one page of a paged list into the adapter: page 1 replaces the items, later pages are
     * appended. The no-data view, when given, shows while the adapter is empty.
     *
     * @return the page to ask for next: page + 1 when this page had items, otherwise page again
     */
    public static <T> int loadData(Context mContext, int page, List<T> data, LSXBaseAdapterEntity<T> adapter,
                                   NoDataView noDataView) {
        // Page 1 starts the list over, as on pull to refresh.
        if (page == 1) {
            adapter.setData(data);
        } else {
            adapter.addData(data);
        }
        if (noDataView != null) {
            noDataView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
        // Example: page 3 with 10 items returns 4. An empty page 3 returns 3, so the next load
        // asks for it again.
        return data.size() > 0 ? page + 1 : page;
    }

    /**
     * Reports a response that could not be parsed.
     */
    public static void jsonError(Context mContext, String msg) {
        LogUtil.e("lsx----------json error:" + msg);
        // The user sees a fixed text; msg goes only to the log.
        LSXToastUtils.show(mContext, "数据解析错误");
    }
}
