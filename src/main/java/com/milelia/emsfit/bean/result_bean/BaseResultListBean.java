package com.milelia.emsfit.bean.result_bean;

/**
 * The backend's answer to a paged list request; data is the page, e.g. a BaseDataBean.
 */
public class BaseResultListBean<T> {
    private boolean status;
    /**
     * Read it only when status is true.
     */
    private T data;

    public boolean isStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
