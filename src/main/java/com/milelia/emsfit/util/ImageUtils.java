/*
 * Adds one Glide loader to LSXImageUtils: it puts the image at a path or URL into an ImageView
 * with no fade, showing the nopic drawable while loading and when loading fails.
 */
package com.milelia.emsfit.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvetix.lsxlibrary.utils.LSXImageUtils;
import com.milelia.emsfit.R;

public class ImageUtils extends LSXImageUtils {

    public static void loadImageNoScaleType(Context mContext, String path, ImageView imageView){
        Glide.with(mContext).load(path).dontAnimate().error(R.mipmap.nopic).placeholder(R.mipmap.nopic).into(imageView);
    }
}
