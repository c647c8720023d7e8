package com.renvetix.lsxlibrary.utils;

import org.xutils.http.RequestParams;

/**
 * Base of the app's request parameters, sent through LSXNetUtils.
 */
public class LSXBaseRequestParams extends RequestParams {

    /**
     * uri is the full request address, handed to xUtils unchanged.
     */
    public LSXBaseRequestParams(String uri) {
        super(uri);
    }
}
