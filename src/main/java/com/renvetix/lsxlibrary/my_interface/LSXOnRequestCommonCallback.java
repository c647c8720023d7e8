package com.renvetix.lsxlibrary.my_interface;

/**
 * Outcome of a request made through LSXNetUtils, delivered on the main thread.
 */
public interface LSXOnRequestCommonCallback {

    /**
     * @param result the response body
     */
    void onSuccess(String result);

    /**
     * Carries no details; LSXNetUtils only logs the exception before calling this.
     */
    void onError();

    /**
     * Called last, after onSuccess or onError.
     */
    void onFinish();
}
