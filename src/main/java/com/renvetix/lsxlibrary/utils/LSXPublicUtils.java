package com.renvetix.lsxlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.renvetix.lsxlibrary.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import org.xutils.DbManager;

import java.io.File;
import java.util.List;

/**
 * General helpers: sizes, app info, storage folders, the local database and small system
 * actions.
 */
public class LSXPublicUtils {

    /**
     * Time of the last back press seen by exit, in milliseconds.
     */
    private static long lastExitPressTime = 0;

    /**
     * Converts dp to whole pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, which becomes 23.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * @return the versionName from the manifest, or "" when the package can't be read
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 is enough, since only the versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Folder for downloaded files in the app's external files area, created when missing. The
     * path ends with a separator.
     */
    public static String getFilePath(Context context) {
        return getFolder(context, "file");
    }

    /**
     * Folder for images (photos taken, compressed or downloaded) in the app's external files
     * area, created when missing. The path ends with a separator, so a file name can be appended.
     */
    public static String getImagePath(Context context) {
        return getFolder(context, "image");
    }

    private static String getFolder(Context context, String name) {
        // This is app-specific external storage, so the folder is removed with the app.
        File dir = new File(context.getExternalFilesDir(null), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getPath() + File.separator;
    }

    /**
     * Settings of the app's xUtils database, for x.getDb.
     */
    public static DbManager.DaoConfig initDb(Context context) {
        // Each app gets its own file named after its package; the version stays 1 until it is
        // raised here.
        return new DbManager.DaoConfig()
                .setDbName(getPackageName(context) + ".db")
                .setDbVersion(1)
                .setAllowTransaction(true);
    }

    /**
     * Opens the dialer with the given number filled in.
     */
    public static void call(Activity activity, String tel) {
        // ACTION_DIAL only fills in the number; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        activity.startActivity(intent);
    }

    /**
     * Back press on a home screen: the first press asks for a second one, and a second press
     * within two seconds closes the screen.
     */
    public static void exit(Activity activity) {
        long now = System.currentTimeMillis();
        // Two-second window. Presses at 0 and 1500 ms close the screen; presses at 0 and 2500 ms
        // only show the toast again.
        if (now - lastExitPressTime > 2000) {
            // The time is static, so it is shared by every screen that calls exit.
            lastExitPressTime = now;
            LSXToastUtils.show(activity, "再按一次退出程序");
        } else {
            // Only this activity is finished.
            activity.finish();
        }
    }

    /**
     * Hides the soft keyboard shown for the window that holds view.
     */
    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * @return true when the list is scrolled to its end
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Also true for a list whose content is shorter than its height, since the extent then
        // covers the whole range.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * Once the camera permission is granted, opens the camera app to take a photo saved at
     * cameraUri; the result comes back to activity's onActivityResult with requestCode.
     */
    public static void openCamera(final Activity activity, final String cameraUri, final int requestCode) {
        AndPermission.with(activity)
                .permission(Permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int permissionRequestCode, List<String> grantPermissions) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera app writes the photo to this URI instead of returning it in
                        // the result.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, LSXFileUtil.getUriOfFile(activity, new File(cameraUri)));
                        // Lets the camera app write to the URI.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        activity.startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onFailed(int permissionRequestCode, List<String> deniedPermissions) {
                        // On denial no photo is taken and no result comes back; the dialog only
                        // offers the permission settings.
                        AndPermission.defaultSettingDialog(activity)
                                .setTitle(R.string.no_permission)
                                .setMessage(R.string.no_camera_permission)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.set_permission)
                                .show();
                    }
                }).start();
    }
}
