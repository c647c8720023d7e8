package com.milelia.emsfit.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renvetix.lsxlibrary.my_interface.LSXOnRequestCommonCallback;
import com.renvetix.lsxlibrary.views.LoadingDialog;
import com.milelia.emsfit.base.BaseRequestParams;
import com.milelia.emsfit.base.BaseResultBean;
import com.milelia.emsfit.my_interface.OnUploadImageListener;

import java.io.File;

/**
 * Uploads an image file to the backend; the address under which the backend stored it (a path on
 * the backend's host) is reported through OnUploadImageListener.onCompleted, a failure through
 * onError with a message to show.
 */
public class UploadImageUtils {

    private Context mContext;
    private OnUploadImageListener onUploadImageListener;

    public UploadImageUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnUploadImageListener(OnUploadImageListener onUploadImageListener) {
        this.onUploadImageListener = onUploadImageListener;
    }

    /**
     * Sends the file at path as the multipart part "file"; the answer's data is the stored address.
     */
    public void uploadSingleImage(String path) {
        // The LoadingDialog is passed to NetUtils with the request.
        BaseRequestParams params = new BaseRequestParams("https://app.fitservice.example/app/upload.json", mContext);
        params.setMultipart(true);
        params.addBodyParameter("file", new File(path));
        NetUtils.post(mContext, params, new LoadingDialog(mContext), new LSXOnRequestCommonCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The TypeToken keeps the generic type, so data is read as a String.
                    BaseResultBean<String> bean = new Gson().fromJson(result,
                            new TypeToken<BaseResultBean<String>>() {
                            }.getType());
                    if (bean.isStatus()) {
                        // The listener must be set before uploadSingleImage; every outcome except
                        // onFinish calls it.
                        onUploadImageListener.onCompleted(bean.getData());
                    } else {
                        // status false: the backend's message goes to the listener.
                        onUploadImageListener.onError(bean.getMessage());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A parse error goes both to NetUtils.jsonError and to the listener.
                    NetUtils.jsonError(mContext, e.toString());
                    onUploadImageListener.onError(e.toString());
                }
            }

            @Override
            public void onError() {
                // A network failure gives a fixed message, not the error itself.
                onUploadImageListener.onError("上传图片失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
