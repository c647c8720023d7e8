package com.renvetix.lsxlibrary.constant;

/**
 * Values the app hands to the library at start-up.
 */
public class LSXConstant {

    /**
     * Colour of the title bars and the status bar, as a string Color.parseColor reads.
     */
    public static String THEME_COLOR = "#333333";

    /**
     * Analytics app key; set by the application before LSXBaseApplication.onCreate runs.
     */
    public static String UMENG_APP_KEY = "";
}
