/*
 * Serializable so a course's level values can travel inside a Serializable CourseBean. Its eight
 * getter and setter pairs store and return ints with no conversion.
 */
package com.milelia.emsfit.bean.result_bean;

import java.io.Serializable;

/**
 * Intensities (percent) of the eight body areas, one per device channel.
 */
public class ParameterBean implements Serializable {
    /**
     * These are primitive ints, so an area that is never set reads as 0 rather than null.
     */
    private int arm;
    private int chest;
    private int abdomen;
    private int shoulder;
    private int back;
    private int waist;
    private int hips;
    private int leg;

    public int getArm() {
        return arm;
    }

    /**
     * No range check: values outside 0 to 100, including negative ones, are kept as given.
     */
    public void setArm(int arm) {
        this.arm = arm;
    }

    public int getChest() {
        return chest;
    }

    public void setChest(int chest) {
        this.chest = chest;
    }

    public int getAbdomen() {
        return abdomen;
    }

    public void setAbdomen(int abdomen) {
        this.abdomen = abdomen;
    }

    public int getShoulder() {
        return shoulder;
    }

    public void setShoulder(int shoulder) {
        this.shoulder = shoulder;
    }

    public int getBack() {
        return back;
    }

    public void setBack(int back) {
        this.back = back;
    }

    public int getWaist() {
        return waist;
    }

    public void setWaist(int waist) {
        this.waist = waist;
    }

    public int getHips() {
        return hips;
    }

    public void setHips(int hips) {
        this.hips = hips;
    }

    public int getLeg() {
        return leg;
    }

    public void setLeg(int leg) {
        this.leg = leg;
    }
}
