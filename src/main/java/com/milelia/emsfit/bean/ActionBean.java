/*
 * Plain holder for one action's name, position, video url, intro, thumbnail and local path. Every
 * field is a String set through its own setter with no checking.
 */
package com.milelia.emsfit.bean;

/**
 * One action of a training course: its video url, and the local path once downloaded.
 */
public class ActionBean {
    private String name;
    private String position;
    /**
     * Remote video address, kept apart from path, which is the local file for the same video.
     */
    private String url;
    private String intro;
    private String thumb;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
