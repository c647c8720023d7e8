/*
 * Holds seven pulse-program ints and eight area-intensity ints behind getters only. Nothing here
 * sets them, so they keep whatever values the object is built with, and 0 for any left unset.
 */
package com.milelia.emsfit.bean.result_bean;

/**
 * The user's saved VIP parameters for one device type: the pulse program and the eight body-area
 * intensities. The backend names the frequency pulse_frequency and the leg area legs.
 */
public class SaveParameterBean {
    private int pulse_time;
    private int pulse_pause;
    private int training_time;
    /**
     * Copying into SceneBean.ParameterBean pairs getPulse_frequency with setFrequency; the other
     * six program names match one to one.
     */
    private int pulse_frequency;
    private int pulse_width;
    private int pulse_pose;
    private int pulse_nege;

    private int arm;
    private int chest;
    private int abdomen;
    private int shoulder;
    private int back;
    private int waist;
    private int hips;
    /**
     * Copying into result_bean.ParameterBean pairs getLegs with setLeg; the other seven area names
     * match one to one.
     */
    private int legs;

    public int getPulse_time() {
        return pulse_time;
    }

    public int getPulse_pause() {
        return pulse_pause;
    }

    public int getTraining_time() {
        return training_time;
    }

    public int getPulse_frequency() {
        return pulse_frequency;
    }

    public int getPulse_width() {
        return pulse_width;
    }

    public int getPulse_pose() {
        return pulse_pose;
    }

    public int getPulse_nege() {
        return pulse_nege;
    }

    public int getArm() {
        return arm;
    }

    public int getChest() {
        return chest;
    }

    public int getAbdomen() {
        return abdomen;
    }

    public int getShoulder() {
        return shoulder;
    }

    public int getBack() {
        return back;
    }

    public int getWaist() {
        return waist;
    }

    public int getHips() {
        return hips;
    }

    public int getLegs() {
        return legs;
    }
}
