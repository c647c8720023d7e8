/*
 * Lets the user choose an avatar and a nickname. The avatar comes from the camera or the gallery,
 * is cropped by UCrop to a square of at most 900 pixels, and is uploaded through UploadImageUtils;
 * the upload's completion callback stores the returned server path in avatar. commit then posts
 * the avatar and nickname to one of two endpoints: the third-party register endpoint when the
 * isThird extra is set, or otherwise the basic-profile endpoint with the stored token. On success
 * it opens InformationActivity. The pending camera path is carried across recreation through the
 * saved instance state.
 */
package com.milelia.emsfit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renvetix.lsxlibrary.my_interface.LSXOnChoosePictureListener;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.renvetix.lsxlibrary.utils.LSXFileUtil;
import com.renvetix.lsxlibrary.utils.LSXImageUtils;
import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.renvetix.lsxlibrary.views.ChoosePicDialog;
import com.renvetix.lsxlibrary.views.LoadingDialog;
import com.milelia.emsfit.R;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.base.BaseResultBean;
import com.milelia.emsfit.bean.result_bean.LoginBean;
import com.milelia.emsfit.databinding.ActivityIntroBinding;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.my_interface.OnUploadImageListener;
import com.milelia.emsfit.util.FileUtils;
import com.milelia.emsfit.util.NetUtils;
import com.milelia.emsfit.util.PublicUtils;
import com.milelia.emsfit.util.UploadImageUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

public class IntroActivity extends BaseActivity {

    private ActivityIntroBinding binding;
    private UploadImageUtils uploadImageUtils;

    private String avatar;
    /**
     * These are read from the launching intent in initData, and isThird decides which endpoint and
     * which response handling commit uses.
     */
    private boolean isThird = false;
    private String thirdPlatform;
    private String thirdToken;
    /**
     * The file path the camera writes to; it is set just before the camera launches and read back
     * in onActivityResult.
     */
    private String cameraUri;
    /**
     * Both request codes share one switch with UCrop.REQUEST_CROP, so they must differ from it and
     * from each other.
     */
    private final int OPEN_CAMERA_REQUEST_CODE = 10001;
    private final int OPEN_GALLERY_REQUEST_CODE = 10002;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        binding = ActivityIntroBinding.inflate(LayoutInflater.from(mContext));
        // The activity may be recreated while the camera app is in front; restoring the path here
        // lets the camera result still find the photo.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getString("cameraUri");
        }
        return binding.getRoot();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera path for that restore.
        outState.putString("cameraUri", cameraUri);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        uploadImageUtils = new UploadImageUtils(mContext);
        isThird = getIntent().getBooleanExtra("isThird", false);
        thirdPlatform = getIntent().getStringExtra("thirdPlatform");
        thirdToken = getIntent().getStringExtra("thirdToken");
    }

    @Override
    protected void setListener() {
        binding.avatarIv.setOnClickListener(v -> showChoosePicDialog());
        binding.nextTv.setOnClickListener(v -> commit());
        // Registered once here, so every upload, whether from the camera or the gallery, reports
        // through this listener.
        uploadImageUtils.setOnUploadImageListener(new OnUploadImageListener() {
            @Override
            public void onCompleted(String images) {
                // avatar stays null until an upload completes, and that is what commit checks
                // before submitting.
                avatar = images;
                // The upload returns a path relative to the server, so the host is prefixed to
                // load the preview.
                LSXImageUtils.loadImage(mContext, "https://app.fitservice.example" + avatar, binding.avatarIv);
            }

            @Override
            public void onError(String message) {
                LSXToastUtils.show(mContext, message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves any earlier avatar in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A fresh photo is not uploaded directly; it goes to UCrop first, whose result
                // comes back under REQUEST_CROP.
                case OPEN_CAMERA_REQUEST_CODE:
                    File inputFile = new File(cameraUri);
                    File outputFile = new File(LSXFileUtil.getCameraUri(mContext));
                    UCrop.of(LSXFileUtil.getUriOfFile(mContext, inputFile), Uri.fromFile(outputFile))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(900, 900)
                            .start(mContext);
                    break;
                // This is the last step for both sources: the path of the cropped file is
                // uploaded.
                case UCrop.REQUEST_CROP:
                    Uri uri = UCrop.getOutput(data);
                    uploadAvatar(LSXFileUtil.getPathOfUri(mContext, uri));
                    break;
                case OPEN_GALLERY_REQUEST_CODE:
                    // Only the first selected image is used, and it goes through the same square
                    // crop as a camera photo.
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    File file = new File(images.get(0));
                    UCrop.of(LSXFileUtil.getUriOfFile(mContext, file),
                            Uri.fromFile(new File(LSXFileUtil.getCameraUri(mContext))))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(900, 900)
                            .start(mContext);
                    break;
            }
        }
    }

    private void showChoosePicDialog() {
        ChoosePicDialog choosePicDialog = new ChoosePicDialog(mContext);
        choosePicDialog.show();
        choosePicDialog.setOnChoosePictureListener(new LSXOnChoosePictureListener() {
            @Override
            public void onCamera() {
                // A new target path is generated for each camera launch and kept in the field
                // until the result arrives.
                cameraUri = FileUtils.getCameraUri(mContext);
                PublicUtils.openCamera(mContext, cameraUri, OPEN_CAMERA_REQUEST_CODE);
            }

            @Override
            public void onGallery() {
                IntentManager.startToSingleGallery(mContext, OPEN_GALLERY_REQUEST_CODE);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Starts the upload; the result arrives asynchronously through the listener set in
     * setListener.
     */
    private void uploadAvatar(String uri) {
        uploadImageUtils.uploadSingleImage(uri);
    }

    /**
     * Submitting is blocked until an avatar upload has finished and a nickname has been typed.
     */
    private void commit() {
        if (TextUtils.isEmpty(avatar)) {
            LSXToastUtils.show(mContext, R.string.empty_avatar);
            return;
        }
        String nickName = binding.nickEt.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            LSXToastUtils.show(mContext, R.string.empty_nick_name);
            return;
        }
        BaseRequestParams requestParams;
        // Third-party users send the platform name and platform token; everyone else sends the
        // token saved at login.
        if (isThird) {
            requestParams = new BaseRequestParams("https://app.fitservice.example/app/third/register.json", mContext);
            requestParams.addParameter("third_platform", thirdPlatform);
            requestParams.addParameter("third_token", thirdToken);
        } else {
            requestParams = new BaseRequestParams("https://app.fitservice.example/app/perfect/basic.json", mContext);
            requestParams.addParameter("token", spUtils.getToken());
        }
        requestParams.addParameter("avatar", avatar);
        requestParams.addParameter("nickname", nickName);
        NetUtils.post(mContext, requestParams, new LoadingDialog(mContext),
                new LSXOnRequestCommonCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The registration reply is parsed with LoginBean data, which
                            // PublicUtils.saveInfo stores. The basic-profile reply is parsed
                            // without a data type, so only the submitted avatar and nickname are
                            // saved locally.
                            if (isThird) {
                                Gson gson = new Gson();
                                TypeToken<BaseResultBean<LoginBean>> type = new TypeToken<BaseResultBean<LoginBean>>() {
                                };
                                BaseResultBean<LoginBean> baseResultBean = gson.fromJson(result,
                                        type.getType());
                                if (baseResultBean.isStatus()) {
                                    PublicUtils.saveInfo(baseResultBean.getData(), spUtils);
                                    IntentManager.startToInformationActivity(mContext);
                                    finish();
                                } else {
                                    NetUtils.requestFail(mContext, result);
                                }
                            } else {
                                Gson gson = new Gson();
                                BaseResultBean baseResultBean = gson.fromJson(result,
                                        BaseResultBean.class);
                                if (baseResultBean.isStatus()) {
                                    spUtils.setAvatar(avatar);
                                    spUtils.setNickname(nickName);
                                    IntentManager.startToInformationActivity(mContext);
                                    finish();
                                } else {
                                    NetUtils.requestFail(mContext, result);
                                }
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
}
