package com.milelia.emsfit.base;

import java.util.ArrayList;

/**
 * One page of a paged list: result holds the page's items; tel is the service number the help
 * pages send along with their list.
 */
public class BaseDataBean<T> {
    /**
     * The getter hands out this list itself, so changes to it change the bean.
     */
    private ArrayList<T> result;
    private String tel;

    public ArrayList<T> getResult() {
        return result;
    }

    public String getTel() {
        return tel;
    }
}
