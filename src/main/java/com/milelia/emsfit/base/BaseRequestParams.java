/*
 * Request parameters that add the platform name "Android" and the app's version name to every
 * request built from a URI and a context.
 */
package com.milelia.emsfit.base;

import android.content.Context;

import com.renvetix.lsxlibrary.utils.LSXBaseRequestParams;
import com.milelia.emsfit.util.PublicUtils;

public class BaseRequestParams extends LSXBaseRequestParams {

    public BaseRequestParams(String uri, Context mContext) {
        super(uri);

        addParameter("platform", "Android");
        addParameter("version", PublicUtils.getVersionName(mContext));
    }

}
