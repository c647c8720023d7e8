/*
 * Opens the library's screens and a third-party photo picker. Where a screen needs the camera or
 * storage, it asks for runtime permissions first. Each permission-gated method gives AndPermission
 * a callback. On grant, the callback builds the intent and starts it for a result, from the
 * activity or, in the Fragment overloads, from the fragment, so onActivityResult fires there. On
 * denial it shows a dialog that can lead to settings. The gallery and document methods start
 * activities directly, with extras under fixed keys that the target activities read by the same
 * names.
 */
package com.renvetix.lsxlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.renvetix.lsxlibrary.R;
import com.renvetix.lsxlibrary.activity.DocumentReaderActivity;
import com.renvetix.lsxlibrary.activity.GalleryActivity;
import com.renvetix.lsxlibrary.activity.ScanActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Only static launchers, with no state.
 */
public class LSXIntentManager {

    /**
     * Asks for CAMERA, then opens ScanActivity with a "title" extra. The result returns to
     * mContext's onActivityResult under requestCode.
     */
    public static void startToScanActivity(final Activity mContext, final String title, final int requestCode) {

        // start() only begins the request. The callbacks run later, so this method returns before
        // the scan screen opens.
        AndPermission.with(mContext)
                .permission(Permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int permissionRequestCode, List<String> grantPermissions) {

                        Intent intent = new Intent(mContext, ScanActivity.class);
                        intent.putExtra("title", title);
                        mContext.startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onFailed(int permissionRequestCode, List<String> deniedPermissions) {

                        // On denial, no activity is started and no result arrives for requestCode.
                        // The dialog's positive button leads to the app's permission settings, and
                        // cancel simply closes it.
                        AndPermission.defaultSettingDialog(mContext)
                                .setTitle(R.string.no_permission)
                                .setMessage(R.string.no_camera_permission)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.set_permission)
                                .show();
                    }
                }).start();
    }

    /**
     * mContext builds the permission request and the intent, but the fragment starts the activity,
     * so the result goes to the fragment's onActivityResult.
     */
    public static void startToScanActivity(final Context mContext, final Fragment fragment, final String title, final int requestCode) {

        AndPermission.with(mContext)
                .permission(Permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int permissionRequestCode, List<String> grantPermissions) {

                        Intent intent = new Intent(mContext, ScanActivity.class);
                        intent.putExtra("title", title);
                        fragment.startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onFailed(int permissionRequestCode, List<String> deniedPermissions) {

                        AndPermission.defaultSettingDialog(mContext)
                                .setTitle(R.string.no_permission)
                                .setMessage(R.string.no_camera_permission)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.set_permission)
                                .show();
                    }
                }).start();
    }

    /**
     * The path list goes under "theme" and the index under "position", both inside a Bundle stored
     * as the single "bundle" extra rather than as top-level extras.
     */
    public static void startToImageBrowseActivity(Context context, ArrayList<String> imagePaths, int currentIndex) {

        Intent intent = new Intent(context, GalleryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("theme", imagePaths);
        bundle.putInt("position", currentIndex);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Wraps the one path in a one-element list at position 0, in the same bundle layout as
     * startToImageBrowseActivity.
     */
    public static void startToImageBrowseSingleActivity(Context context, String imagePath) {

        Intent intent = new Intent(context, GalleryActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<String> imagePaths = new ArrayList<>();
        imagePaths.add(imagePath);
        bundle.putStringArrayList("theme", imagePaths);
        bundle.putInt("position", 0);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Asks for CAMERA and STORAGE together. Refusing either one leads to the same settings dialog,
     * with the camera message.
     */
    public static void startToGallery(final Activity mContext, final int requestCode, final ArrayList<String> imgs, final int count) {

        AndPermission.with(mContext)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int permissionRequestCode, List<String> grantPermissions) {

                        // A multi-select picker with its camera tile hidden. imgs is passed as the
                        // already-selected paths and count as the maximum total, so passing the
                        // current list lets the user edit an existing choice.
                        PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                        intent.setSelectModel(SelectModel.MULTI);
                        intent.setShowCarema(false);
                        intent.setSelectedPaths(imgs);
                        intent.setMaxTotal(count);
                        mContext.startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onFailed(int permissionRequestCode, List<String> deniedPermissions) {

                        AndPermission.defaultSettingDialog(mContext)
                                .setTitle(R.string.no_permission)
                                .setMessage(R.string.no_camera_permission)
                                .setPositiveButton(R.string.set_permission)
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                }).start();
    }

    /**
     * Same as the activity overload, except that the fragment receives the result.
     */
    public static void startToGallery(final Activity mContext, final Fragment fragment, final int requestCode, final ArrayList<String> imgs, final int count) {

        AndPermission.with(mContext)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int permissionRequestCode, List<String> grantPermissions) {

                        PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                        intent.setSelectModel(SelectModel.MULTI);
                        intent.setShowCarema(false);
                        intent.setSelectedPaths(imgs);
                        intent.setMaxTotal(count);
                        fragment.startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onFailed(int permissionRequestCode, List<String> deniedPermissions) {

                        AndPermission.defaultSettingDialog(mContext)
                                .setTitle(R.string.no_permission)
                                .setMessage(R.string.no_camera_permission)
                                .setPositiveButton(R.string.set_permission)
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                }).start();
    }

    /**
     * A single-select picker with no preselection and no maximum set, and its camera tile hidden.
     */
    public static void startToSingleGallery(final Activity mContext, final int requestCode) {

        AndPermission.with(mContext)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int permissionRequestCode, List<String> grantPermissions) {

                        PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                        intent.setSelectModel(SelectModel.SINGLE);
                        intent.setShowCarema(false);
                        mContext.startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onFailed(int permissionRequestCode, List<String> deniedPermissions) {

                        AndPermission.defaultSettingDialog(mContext)
                                .setTitle(R.string.no_permission)
                                .setMessage(R.string.no_camera_permission)
                                .setPositiveButton(R.string.set_permission)
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                }).start();
    }

    /**
     * Fragment version of startToSingleGallery; the result goes to the fragment.
     */
    public static void startToSingleGallery(final Activity mContext, final Fragment fragment, final int requestCode) {

        AndPermission.with(mContext)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int permissionRequestCode, List<String> grantPermissions) {

                        PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                        intent.setSelectModel(SelectModel.SINGLE);
                        intent.setShowCarema(false);
                        fragment.startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onFailed(int permissionRequestCode, List<String> deniedPermissions) {

                        AndPermission.defaultSettingDialog(mContext)
                                .setTitle(R.string.no_permission)
                                .setMessage(R.string.no_camera_permission)
                                .setPositiveButton(R.string.set_permission)
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                }).start();
    }

    /**
     * Starts DocumentReaderActivity without a result and sets no "switchShow" extra.
     */
    public static void startToDocumentReaderActivity(Context context, String title, String fileName, String url){

        Intent intent = new Intent(context, DocumentReaderActivity.class);
        // url is sent as the "path" extra.
        intent.putExtra("title", title);
        intent.putExtra("path", url);
        intent.putExtra("fileName", fileName);
        context.startActivity(intent);
    }

    public static void startToDocumentReaderActivity(Context context, String title, String fileName, String url, boolean switchShow){

        Intent intent = new Intent(context, DocumentReaderActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("path", url);
        intent.putExtra("fileName", fileName);
        // Same extras as the overload above, plus the "switchShow" boolean.
        intent.putExtra("switchShow", switchShow);
        context.startActivity(intent);
    }
}
