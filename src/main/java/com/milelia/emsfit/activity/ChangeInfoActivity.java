/*
 * Lets the signed-in user edit their profile details and avatar. On start it fills the form from
 * values held by spUtils and asks the server for the list of fitness goals shown in the horizontal
 * goal list. An avatar comes from the camera or a gallery picker, is cropped square by UCrop, and
 * is uploaded; the returned image address is then posted to the profile endpoint. The save button
 * posts the edited fields and the chosen goals to the same endpoint, stores the user data that
 * comes back and closes the screen.
 */
package com.milelia.emsfit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renvetix.lsxlibrary.my_interface.LSXOnChoosePictureListener;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.renvetix.lsxlibrary.utils.LSXFileUtil;
import com.renvetix.lsxlibrary.utils.LSXToastUtils;
import com.renvetix.lsxlibrary.views.ChoosePicDialog;
import com.renvetix.lsxlibrary.views.LoadingDialog;
import com.milelia.emsfit.adapter.FitFlagAdapter;
import com.milelia.emsfit.base.BaseActivity;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.base.BaseResultBean;
import com.milelia.emsfit.bean.result_bean.InformationBean;
import com.milelia.emsfit.bean.result_bean.LoginBean;
import com.milelia.emsfit.databinding.ActivityChangeInfoBinding;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.my_interface.OnUploadImageListener;
import com.milelia.emsfit.util.FileUtils;
import com.milelia.emsfit.util.ImageUtils;
import com.milelia.emsfit.util.NetUtils;
import com.milelia.emsfit.util.PublicUtils;
import com.milelia.emsfit.util.UploadImageUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

/**
 * 项目名: EMSFit
 * 包名: com.milelia.emsfit.activity
 * 描述: 修改基础信息界面
 */
public class ChangeInfoActivity extends BaseActivity {
    /**
     * Holds the goal items shown in the list. It is created in initData, refilled when the goal
     * request returns, and read by changeInfo to collect the chosen goals.
     */
    private FitFlagAdapter adapter;
    private ActivityChangeInfoBinding binding;
    // 拍照的uri
    private String cameraUri;
    // 打开相机的请求码
    private final int OPEN_CAMERA_REQUEST_CODE = 10001;
    // 打开相册的请求码
    private final int OPEN_GALLERY_REQUEST_CODE = 10002;

    @Override
    protected View onCreateView(Bundle savedInstanceState) {
        // binding is created here, and every other method reaches the views through it.
        binding = ActivityChangeInfoBinding.inflate(LayoutInflater.from(mContext));
        // The photo's path outlives a recreation while the camera is open.
        if (savedInstanceState != null) {
            // Pairs with onSaveInstanceState, which writes the same "cameraUri" key.
            cameraUri = savedInstanceState.getString("cameraUri");
        }
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // 初始化目标列表
        binding.flagRlv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
    }

    @Override
    protected void initData() {
        // 初始化旗帜列表
        adapter = new FitFlagAdapter(mContext, spUtils.getFlags());
        binding.flagRlv.setAdapter(adapter);

        // putInfo fills the form from stored values. getParameter then asks the server for the
        // goal options, and its callback writes into the adapter set up just above, so the adapter
        // must exist before this call.
        putInfo();
        getParameter();
    }

    @Override
    protected void setListener() {
        // 返回上层
        binding.title.setLeftBtnListener(view -> finish());
        // 设置头像
        binding.avatarLl.setOnClickListener(view -> showChoosePicDialog());
        // 选择性别
        binding.genderLl.setOnClickListener(view -> {
            // 先收起软键盘
            PublicUtils.hideKeyBoard(mContext, binding.getRoot());
            PublicUtils.showGenderPickerView(mContext, binding.genderTv);
        });
        // 设置生日
        binding.birthdayLl.setOnClickListener(view ->
                PublicUtils.showDatePickView(mContext, binding.birthdayTv));
        // 修改信息
        binding.saveTv.setOnClickListener(view -> changeInfo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled camera, picker or crop falls through
        // and changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case OPEN_CAMERA_REQUEST_CODE: // 打开相机
                    // 拍照后的图片
                    File cameraPic = new File(cameraUri);
                    // 裁剪后的图片路径
                    File outFile = new File(LSXFileUtil.getCameraUri(mContext));
                    // Crops the captured photo to a 1:1 image no larger than 900 by 900 pixels,
                    // written to a fresh path from LSXFileUtil.getCameraUri. UCrop then returns
                    // with UCrop.REQUEST_CROP, which is handled below.
                    UCrop.of(LSXFileUtil.getUriOfFile(mContext, cameraPic), Uri.fromFile(outFile))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(900, 900)
                            .start(mContext);
                    break;
                case OPEN_GALLERY_REQUEST_CODE: // 打开相册
                    // The picker returns its choice as a string list under "select_result". Only
                    // the first entry is used, since the picker is opened for a single image.
                    ArrayList<String> picList = data.getStringArrayListExtra("select_result");
                    File grallyPic = new File(picList.get(0));
                    // 选择器传过来的图片路径
                    UCrop.of(
                            LSXFileUtil.getUriOfFile(mContext, grallyPic),
                            Uri.fromFile(new File(LSXFileUtil.getCameraUri(mContext)))
                    )
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(900, 900)
                            .start(mContext);
                    break;
                // Second stage for both sources: the cropped file's Uri is turned back into a path
                // and uploaded, which leads on to changeAvatar.
                case UCrop.REQUEST_CROP: // 裁剪返回
                    Uri resultUri = UCrop.getOutput(data);
                    uploadAvatar(LSXFileUtil.getPathOfUri(mContext, resultUri));
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the camera result can still find the photo path if the activity is recreated
        // while the camera is in front.
        outState.putString("cameraUri", cameraUri);
    }

    /**
     * 展示信息
     */
    private void putInfo() {
        // Called at start and again after a successful avatar change. Each call rewrites all six
        // views from the stored values, including text fields the user may be in the middle of
        // editing.
        ImageUtils.loadImage(mContext, spUtils.getAvatar(), binding.avatarIv);
        binding.nickEt.setText(spUtils.getNickname());
        binding.genderTv.setText(spUtils.getGender());
        binding.birthdayTv.setText(spUtils.getBirthday());
        binding.statureEt.setText(spUtils.getUserHeight());
        binding.weightEt.setText(spUtils.getUserWeight());
    }

    /**
     * 头像选择器
     */
    private void showChoosePicDialog() {
        ChoosePicDialog choosePicDialog = new ChoosePicDialog(mContext);
        choosePicDialog.show();
        choosePicDialog.setOnChoosePictureListener(new LSXOnChoosePictureListener() {
            @Override
            public void onCamera() {
                // 拍照
                cameraUri = FileUtils.getCameraUri(mContext);
                // cameraUri is set just before the camera opens, so onActivityResult reads the
                // photo from the same path the camera was told to write.
                PublicUtils.openCamera(mContext, cameraUri, OPEN_CAMERA_REQUEST_CODE);
            }

            @Override
            public void onGallery() {
                // 相册
                IntentManager.startToSingleGallery(mContext, OPEN_GALLERY_REQUEST_CODE);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 上传图片
     *
     * @param picUri 图片路径
     */
    private void uploadAvatar(String picUri) {
        // The listener is attached after uploadSingleImage is called. onCompleted hands the
        // uploaded image address to changeAvatar, and upload errors are ignored here.
        UploadImageUtils uploadImageUtils = new UploadImageUtils(mContext);
        uploadImageUtils.uploadSingleImage(picUri);
        uploadImageUtils.setOnUploadImageListener(new OnUploadImageListener() {

            @Override
            public void onCompleted(String imgAddr) {
                // 修改头像
                changeAvatar(imgAddr);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * 修改头像
     *
     * @param avatar 头像地址
     */
    private void changeAvatar(String avatar) {
        BaseRequestParams params =
                new BaseRequestParams("https://app.fitness-host.example/app/user/basic.json", mContext);
        // Only the token and the new avatar address are sent, so none of the other profile fields
        // change in this request.
        params.addParameter("token", spUtils.getToken());
        params.addParameter("avatar", avatar);
        NetUtils.post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseResultBean<LoginBean> bean = new Gson().fromJson(result,
                            new TypeToken<BaseResultBean<LoginBean>>() {
                            }.getType());
                    // On success the returned user record replaces the stored one, and putInfo
                    // redraws the avatar from it. A false status passes the raw response to
                    // NetUtils.requestFail.
                    if (bean.isStatus()) {
                        LSXToastUtils.show(mContext, bean.getMessage());
                        // 获取用户信息
                        LoginBean userBean = bean.getData();
                        // 存储信息
                        PublicUtils.saveInfo(userBean, spUtils);
                        putInfo();
                    } else {
                        NetUtils.requestFail(mContext, result);
                    }
                } catch (JsonSyntaxException e) {
                    // A malformed response is logged and reported through NetUtils.jsonError
                    // instead of escaping the callback.
                    e.printStackTrace();
                    NetUtils.jsonError(mContext, e.toString());
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 修改信息
     */
    private void changeInfo() {
        BaseRequestParams params =
                new BaseRequestParams("https://app.fitness-host.example/app/user/basic.json", mContext);
        params.addParameter("token", spUtils.getToken());
        // Values are read as text straight from the views; gender and birthday are whatever the
        // pickers last wrote into their TextViews.
        String nickname = binding.nickEt.getText().toString();
        String sex = binding.genderTv.getText().toString();
        String birthday = binding.birthdayTv.getText().toString();
        String height = binding.statureEt.getText().toString();
        String weight = binding.weightEt.getText().toString();
        StringBuilder goals = new StringBuilder();
        StringBuilder tag = new StringBuilder();
        // Each chosen goal's id is followed by a comma, so ids 3 and 7 build "3,7,".
        for (InformationBean.GoalsBean bean : adapter.getSelectorData()) {
            goals.append(bean.getId());
            goals.append(",");
            tag.append(bean.getName());
            tag.append("、");
        }
        // Empty fields are left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(nickname)) {
            params.addParameter("nickname", nickname);
        }
        if (!TextUtils.isEmpty(birthday)) {
            params.addParameter("birthday", birthday);
        }
        if (!TextUtils.isEmpty(sex)) {
            params.addParameter("sex", sex);
        }
        if (!TextUtils.isEmpty(height)) {
            params.addParameter("height", height);
        }
        if (!TextUtils.isEmpty(weight)) {
            params.addParameter("weight", weight);
        }

        // Unlike the other fields, goals is always sent. "3,7," is trimmed to "3,7", and when
        // nothing is chosen an empty string is sent.
        String newGoals = goals.toString();

        // 去掉末尾的逗号
        params.addParameter("goals", newGoals.isEmpty() ? newGoals : newGoals.substring(0, newGoals.length() - 1));

        NetUtils.post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseResultBean<LoginBean> bean = new Gson().fromJson(result,
                            new TypeToken<BaseResultBean<LoginBean>>() {
                            }.getType());
                    if (bean.isStatus()) {
                        LSXToastUtils.show(mContext, bean.getMessage());
                        // 获取用户信息
                        LoginBean userBean = bean.getData();
                        // 存储用户信息
                        PublicUtils.saveInfo(userBean, spUtils);
                        // The screen closes only after the new user data is stored; on a failed
                        // status it stays open and the edits remain.
                        finish();
                    } else {
                        NetUtils.requestFail(mContext, result);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    NetUtils.jsonError(mContext, e.toString());
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 获取用户基本参数
     */
    private void getParameter() {
        BaseRequestParams params =
                new BaseRequestParams("https://app.fitness-host.example/app/perfect.json", mContext);
        params.addParameter("token", spUtils.getToken());
        NetUtils.post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseResultBean<InformationBean> bean = new Gson().fromJson(result,
                            new TypeToken<BaseResultBean<InformationBean>>() {
                            }.getType());
                    if (bean.isStatus()) {
                        // Replaces the adapter's initial goals, taken from spUtils.getFlags(),
                        // with the list returned by the server.
                        adapter.setData(bean.getData().getGoals());
                    } else {
                        NetUtils.requestFail(mContext, result);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    NetUtils.jsonError(mContext, e.toString());
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }
}
