/*
 * Shows the user's profile and training totals from locally cached preferences and refreshes that
 * cache from the server. getInfo runs on first load, on pull-to-refresh and whenever the fragment
 * is shown again; on success it stores the returned user through PublicUtils.saveInfo and putInfo
 * re-reads the cache into the views. onResume redraws from the cache alone, with no request. The
 * version entry compares the server version with the installed one, and on confirmation downloads
 * the package and launches the system installer.
 */
package com.milelia.emsfit.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.renvetix.lsxlibrary.utils.LSXDownLoadUtil;
import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.milelia.emsfit.R;
import com.milelia.emsfit.base.BaseFragment;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.base.BaseResultBean;
import com.milelia.emsfit.bean.result_bean.LoginBean;
import com.milelia.emsfit.bean.result_bean.VersionBean;
import com.milelia.emsfit.databinding.FragmentMyBinding;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.util.ImageUtils;
import com.milelia.emsfit.util.NetUtils;
import com.milelia.emsfit.util.PublicUtils;

import java.io.File;

import org.xutils.common.Callback;

public class MyFragment extends BaseFragment {

    private FragmentMyBinding binding;

    @Override
    protected View onCreateView() {
        binding = FragmentMyBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        getInfo();
    }

    @Override
    protected void setListener() {
        binding.infoLl.setOnClickListener(v->IntentManager.startToChangeInfoActivity(mContext));
        binding.targetRecordLl.setOnClickListener(v->IntentManager.startToFitRecord(mContext));
        binding.clearCacheLl.setOnClickListener(v->{LSXToastUtils.show(mContext, R.string.clear_cache_success);});
        binding.accountSafetyLl.setOnClickListener(v->IntentManager.startToAccountSafetyActivity(mContext));
        binding.aboutUsLl.setOnClickListener(v->IntentManager.startToAboutUsActivity(mContext));
        binding.versionUpdateLl.setOnClickListener(v->checkUpdate());
        binding.helpIv.setOnClickListener(v->IntentManager.startToHelpCenterActivity(mContext));

        // Passes the refresh layout itself to postList, so the network helper receives the swipe
        // view along with the request.
        binding.srl.setOnRefreshListener(()-> {getInfo();});
    }

    /**
     * Called when a FragmentTransaction hides or shows this fragment rather than recreating it;
     * only becoming visible triggers a fetch.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        putInfo();
    }

    private void putInfo() {
        ImageUtils.loadImage(mContext, spUtils.getAvatar(),binding.avatarIv);
        binding.nickTv.setText(spUtils.getNickname());
        // The nickname fills the format placeholder in the how_target string.
        binding.howTargetTv.setText(String.format(getString(R.string.how_target), spUtils.getNickname()));
        binding.targetTv.setText(spUtils.getFlags());
        // Height and weight are shown with fixed CM and KG suffixes appended to the stored values.
        binding.statureTv.setText(spUtils.getUserHeight()+"CM");
        binding.weightTv.setText(spUtils.getUserWeight()+"KG");
        binding.totalCountTv.setText(spUtils.getTotalCount());
        binding.totalTimeTv.setText(spUtils.getTotalTime());
        binding.totalExpend.setText(spUtils.getTotalExpend());
    }

    private void getInfo() {
        BaseRequestParams params = new BaseRequestParams("https://fitness-app.example/app/user.json", mContext);
        params.addParameter("token", spUtils.getToken());
        NetUtils.postList(mContext, params, binding.srl, new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    BaseResultBean<LoginBean> resultBean = gson.fromJson(result, new TypeToken<BaseResultBean<LoginBean>>() {}.getType());
                    if (resultBean.isStatus()) {
                        // Saving first and then calling putInfo means the views always show what
                        // was stored, not the raw response.
                        PublicUtils.saveInfo(resultBean.getData(), spUtils);
                        putInfo();
                        return;
                    }
                    NetUtils.requestFail(mContext, result);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    NetUtils.jsonError(mContext, e.toString());
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void checkUpdate(){
        // Sends no token and passes no loading dialog, so the check runs without a progress
        // indicator.
        BaseRequestParams params = new BaseRequestParams("https://fitness-app.example/app/version.json", mContext);
        NetUtils.post(mContext, params, null, new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    BaseResultBean<VersionBean> resultBean = gson.fromJson(result, new TypeToken<BaseResultBean<VersionBean>>(){}.getType());
                    if (resultBean.isStatus()) {
                        String version = PublicUtils.getVersionName(mContext);
                        // This is string inequality, not ordering: installed "1.2.0" against
                        // server "1.1.9" still counts as different and offers the update.
                        if (!resultBean.getData().getVer().equals(version)) {
                            //更新版本
                            showUpdateDialog(resultBean.getData().getDownload());
                        } else {
                            //无需更新
                            LSXToastUtils.show(mContext, R.string.no_update);
                        }
                        return;
                    }
                    NetUtils.requestFail(mContext, result);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    NetUtils.jsonError(mContext, e.toString());
                }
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
     * Cancelling or dismissing the dialog does nothing; only the positive button starts the
     * download.
     */
    private void showUpdateDialog(String url) {
        new AlertDialog.Builder(mContext).setTitle("软件更新")
                .setMessage("有新版本更新，是否升级？")
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    downloadAPKFile(url);
                }).show();
    }

    private void downloadAPKFile(String downloadUrl) {
        // The package is always saved as install.apk in the app's file path; only success and
        // error are handled, and success passes the saved file straight to the installer.
        LSXDownLoadUtil.downloadFile(mContext, downloadUrl, PublicUtils.getFilePath(mContext), "install.apk", new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(File result) {
                installAPK(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LSXToastUtils.show(mContext, "下载安装包失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void installAPK(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Before Android N a file URI is used directly; from N on a FileProvider content URI is
        // needed, whose authority, package name plus ".provider", must match the provider declared
        // in the manifest.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(file),  "application/vnd.android.package-archive");
        } else {
            Uri contentUri = FileProvider.getUriForFile(mContext,  PublicUtils.getPackageName(mContext) + ".provider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // Lets the installer read the content URI, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starts the installer from the base context of mContext, relying on the new-task flag
        // added above.
        mContext.getBaseContext().startActivity(intent);
    }
}
