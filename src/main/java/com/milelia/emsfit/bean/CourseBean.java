package com.milelia.emsfit.bean;

import com.milelia.emsfit.bean.result_bean.ParameterBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A course (one video) of a scene. parameter holds the body-area intensities of each level and
 * current is the index of the course's default level. download, downloading and path describe the
 * local copy of the video; trainTime (seconds) and expend (calories) are filled during training.
 */
public class CourseBean implements Serializable {
    private int id;
    private String title;
    private String smtitle;
    private String thumbnail;
    private String picture;
    private String mode_picture;
    private String video;
    /**
     * Index into parameter, e.g. 1 picks the second level; it must be below parameter.size().
     */
    private int current;
    /**
     * Serializing a CourseBean takes this list along, so ParameterBean must stay Serializable.
     */
    private ArrayList<ParameterBean> parameter;

    /**
     * download marks a finished local copy at path; downloading marks one still in progress.
     */
    private boolean download;
    private boolean downloading;
    private String path;
    /**
     * Seconds, e.g. 125 is 2 min 5 s; expend holds the calories as text, not a number.
     */
    private int trainTime;
    private String expend;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSmtitle() {
        return smtitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPicture() {
        return picture;
    }

    public String getMode_picture() {
        return mode_picture;
    }

    public String getVideo() {
        return video;
    }

    public int getCurrent() {
        return current;
    }

    public ArrayList<ParameterBean> getParameter() {
        return parameter;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(int trainTime) {
        this.trainTime = trainTime;
    }

    public String getExpend() {
        return expend;
    }

    public void setExpend(String expend) {
        this.expend = expend;
    }
}
