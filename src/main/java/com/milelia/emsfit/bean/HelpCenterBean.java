package com.milelia.emsfit.bean;

/**
 * A help topic: its title and the address of the page that shows it.
 */
public class HelpCenterBean {
    private String title;
    /**
     * Address of the page opened for this topic, not the topic text itself.
     */
    private String webview;

    public String getTitle() {
        return title;
    }

    public String getWebview() {
        return webview;
    }
}
