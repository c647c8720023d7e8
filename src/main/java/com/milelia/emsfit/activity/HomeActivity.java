/*
 * Main screen: a two-tab bottom navigation switches between a fitness fragment and a "my" fragment
 * inside home_fm. The fitness fragment is added at start-up, the other on first use, and after
 * that switching only shows and hides them so both keep their state. At start-up it can also show
 * a reminder dialog and check the server for a new version. If the version differs, the user can
 * download the APK and open the system installer. Battery readings passed to setBattery go to the
 * fitness fragment only while it is visible.
 */
package com.milelia.emsfit.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.renvetix.lsxlibrary.utils.LSXDownLoadUtil;
import com.renvetix.lsxlibrary.utils.LSXStatusBarUtil;
import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.milelia.emsfit.R;
import com.milelia.emsfit.base.BaseFragmentActivity;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.base.BaseResultBean;
import com.milelia.emsfit.bean.result_bean.VersionBean;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.databinding.ActivityHomeBinding;
import com.milelia.emsfit.dialog.RemindDialog;
import com.milelia.emsfit.fragment.FitFragment;
import com.milelia.emsfit.fragment.MyFragment;
import com.milelia.emsfit.util.NetUtils;
import com.milelia.emsfit.util.PublicUtils;

import java.io.File;

import org.xutils.common.Callback;

/**
 * @ PackageName：com.milelia.emsfit.activity
 * @ Description：主界面
 */
public class HomeActivity extends BaseFragmentActivity {
    /**
     * Keeps track of the selected bottom tab; chooseNav and chooseFragment both switch on it.
     */
    private enum NavType {FIT, MY}

    private ActivityHomeBinding binding;

    private FitFragment fitFragment;

    private MyFragment myFragment;

    private FragmentManager fragmentManager;

    /**
     * Reused as a field, but initFragment and chooseFragment each begin and commit a new
     * transaction.
     */
    private FragmentTransaction fragmentTransaction;

    private NavType navType;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityHomeBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // Makes the status bar translucent and lets the root view draw under it.
        LSXStatusBarUtil.setTranslucentStatus(mContext);
        LSXStatusBarUtil.setRootViewFitsSystemWindows(mContext, false);
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();

        // The fitness tab starts selected to match the fragment that initFragment adds.
        navType = NavType.FIT;
        binding.fitLl.setSelected(true);

        initFragment();

        // A static flag in Constant controls the reminder dialog, so it is not tied to this
        // activity's own state.
        if (Constant.isShowWarnDialog) {
            RemindDialog remindDialog = new RemindDialog(mContext);
            remindDialog.show();
        }

        // Builds whose version name contains "bate" skip the update check completely.
        if (!PublicUtils.getVersionName(mContext).contains("bate")) {
            checkUpdate();
        }
    }

    @Override
    protected void setListener() {
        binding.fitLl.setOnClickListener(v -> {
            // Tapping the tab that is already active changes nothing and starts no fragment
            // transaction.
            if (navType != NavType.FIT) {
                navType = NavType.FIT;
                chooseNav();
                chooseFragment();
            }
        });

        binding.myLl.setOnClickListener(v -> {
            if (navType != NavType.MY) {
                navType = NavType.MY;
                chooseNav();
                chooseFragment();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour completely: super is not called and PublicUtils.exit
        // handles it.
        PublicUtils.exit(mContext);
    }

    /**
     * Only the fitness fragment is created here; the other one is added the first time its tab is
     * chosen.
     */
    private void initFragment() {
        fitFragment = new FitFragment();
        fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.home_fm, fitFragment);
        fragmentTransaction.show(fitFragment);

        fragmentTransaction.commit();
    }

    private void chooseNav() {
        switch (navType) {
            case FIT:
                binding.myLl.setSelected(false);
                binding.fitLl.setSelected(true);
                break;
            case MY:
                binding.fitLl.setSelected(false);
                binding.myLl.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the target fragment and hides the other one, so fragments are kept in place and never
     * replaced or recreated.
     */
    private void chooseFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (navType) {
            case FIT:
                fragmentTransaction.show(fitFragment);
                if (myFragment != null) {
                    fragmentTransaction.hide(myFragment);
                }
                break;
            case MY:
                // On the first visit to MY the fragment is created and added before it is shown;
                // on later visits it is only shown.
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    fragmentTransaction.add(R.id.home_fm, myFragment);
                }
                fragmentTransaction.show(myFragment);
                fragmentTransaction.hide(fitFragment);
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    private void checkUpdate() {
        BaseRequestParams params = new BaseRequestParams("https://api.fitservice.example/app/version.json", mContext);
        NetUtils.post(mContext, params, null, new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String responseStr) {
                try {
                    Gson gson = new Gson();
                    BaseResultBean<VersionBean> resultBean = gson.fromJson(responseStr,
                            new TypeToken<BaseResultBean<VersionBean>>() {
                            }.getType());
                    if (resultBean.isStatus()) {
                        // Any difference between the server version string and the local one opens
                        // the prompt, whichever of the two is higher.
                        if (!resultBean.getData().getVer().equals(PublicUtils.getVersionName(mContext))) {
                            showUpdateDialog(resultBean.getData().getDownload());
                        }
                    } else {
                        NetUtils.requestFail(mContext, responseStr);
                    }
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

    private void showUpdateDialog(final String url) {
        // Only the positive button starts the download; cancelling or dismissing the dialog just
        // closes it.
        new AlertDialog.Builder(mContext).setTitle("软件更新").setMessage("有新版本更新，是否升级？").setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    downloadAPKFile(url);
                }).show();
    }

    private void downloadAPKFile(String downloadUrl) {
        // The package is saved as install.apk in the directory that PublicUtils.getFilePath
        // returns, and it is installed only after a successful download.
        LSXDownLoadUtil.downloadFile(mContext, downloadUrl, PublicUtils.getFilePath(mContext),
                "install.apk", new Callback.ProgressCallback<File>() {
                    @Override
                    public void onSuccess(File result) {
                        installAPK(result);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LSXToastUtils.show(mContext, "下载安装包失败");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onWaiting() {
                    }

                    @Override
                    public void onStarted() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {

                    }
                });
    }

    /**
     * Opens the downloaded file with an ACTION_VIEW intent using the APK MIME type.
     */
    private void installAPK(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Below Android N a plain file URI is used; from N on, a FileProvider content URI is built
        // with the authority set to the package name plus ".provider".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(FileProvider.getUriForFile(
                    mContext, PublicUtils.getPackageName(mContext) + ".provider",
                    file), "application/vnd.android.package-archive");
            // Gives the receiving installer read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // NEW_TASK is needed because the intent is started from the base context, not from the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.getBaseContext().startActivity(intent);
    }

    /**
     * The reading is passed on only when the fitness fragment exists and is not hidden; otherwise
     * it is dropped.
     */
    public void setBattery(String number) {
        if (fitFragment != null && !fitFragment.isHidden()) {
            fitFragment.setBattery(number);
        }
    }
}
