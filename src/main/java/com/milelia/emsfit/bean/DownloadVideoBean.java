package com.milelia.emsfit.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A downloaded course video, kept in the app's database: the video's URL and the local file it
 * was saved to. Records are looked up by the URL column.
 */
@Table(name = "download_video")
public class DownloadVideoBean {
    /**
     * Generated by the database when the row is inserted; this class never sets it.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "URL")
    private String url;
    /**
     * Only the path is read back; the URL is written so the row can be found.
     */
    @Column(name = "PATH")
    private String path;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
