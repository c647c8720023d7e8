package com.milelia.emsfit.base;

import java.util.ArrayList;

/**
 * The backend's answer when data is a whole list, without paging.
 */
public class BaseResultNoPagerListBean<T> {
    private boolean status;
    /**
     * The whole list at once; read it only when status is true.
     */
    private ArrayList<T> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<T> getData() {
        return data;
    }
}
