package com.milelia.emsfit.bean.result_bean;

import java.util.ArrayList;

/**
 * Pictures for the share poster: publicity are the poster backgrounds, softinfo the pictures drawn
 * in their centre.
 */
public class PosterBean {
    /**
     * Both lists hold ItemBean, so either one can feed PosterPageAdapter.
     */
    private ArrayList<ItemBean> publicity;
    private ArrayList<ItemBean> softinfo;

    public ArrayList<ItemBean> getPublicity() {
        return publicity;
    }

    public ArrayList<ItemBean> getSoftinfo() {
        return softinfo;
    }

    public static class ItemBean {
        /**
         * The image address that PosterPageAdapter loads for a page.
         */
        private String thumbnail;

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
