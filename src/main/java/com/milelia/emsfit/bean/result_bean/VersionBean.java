package com.milelia.emsfit.bean.result_bean;

/**
 * The latest app version and the address of its installer.
 */
public class VersionBean {
    /**
     * Text, so compare it as a version string rather than a number, e.g. "1.10" against "1.9".
     */
    private String ver;
    private String download;

    public String getVer() {
        return ver;
    }

    public String getDownload() {
        return download;
    }
}
