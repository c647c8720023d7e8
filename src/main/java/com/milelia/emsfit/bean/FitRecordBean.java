package com.milelia.emsfit.bean;

/**
 * One training record. training_time is text that starts with the seconds trained (e.g. "125"),
 * heat the calories as text. first is set on the list side: the first record of its date shows
 * the date header.
 */
public class FitRecordBean {
    private String scene;
    private String curriculum;
    /**
     * Text, not a number: parse the leading digits, e.g. "125" gives 125 s, which is 2 min 5 s.
     */
    private String training_time;
    private String heat;
    private String add_date;
    /**
     * Defaults to false, so until the list sets it no date header shows.
     */
    private boolean first;

    public String getScene() {
        return scene;
    }

    public String getCurriculum() {
        return curriculum;
    }

    public String getTraining_time() {
        return training_time;
    }

    public String getHeat() {
        return heat;
    }

    public String getAdd_date() {
        return add_date;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
