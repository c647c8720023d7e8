/*
 * Plain holder for a course's display strings (thumb, name, enName, intro, count) and its
 * ActionBean group. Each has a getter and setter that store values as given.
 */
package com.milelia.emsfit.bean;

import java.util.ArrayList;

/**
 * A training course with its group of actions.
 */
public class TrainCourseBean {
    private String thumb;
    private String name;
    private String enName;
    private String intro;
    /**
     * A String, so code that needs the count as a number must parse it first.
     */
    private String count;
    /**
     * setGroup keeps the caller's list and getGroup returns that same list, so changes made
     * through either side show in both.
     */
    private ArrayList<ActionBean> group;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<ActionBean> getGroup() {
        return group;
    }

    public void setGroup(ArrayList<ActionBean> group) {
        this.group = group;
    }
}
