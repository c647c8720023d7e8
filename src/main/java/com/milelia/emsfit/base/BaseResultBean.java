package com.milelia.emsfit.base;

/**
 * The backend's answer to a request: status tells success, code and message explain a failure
 * (e.g. code 202 asks for an image captcha), and data carries the payload of type T.
 */
public class BaseResultBean<T> {
    private boolean status;
    private int code;
    private String message;
    /**
     * Read data only when status is true; on failure, code and message tell why.
     */
    private T data;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
