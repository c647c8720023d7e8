/*
 * Holds the six training mode ids and, for each mode, a base calorie value, a short label and a
 * ModeConfig of pulse settings. The static block fills the two lookup maps once when the class
 * loads, so getModeBaseCalorie, which CalorieUtil uses, works as soon as the class is touched. The
 * maps and ModeConfig instances are shared static objects, so a change made through one caller is
 * seen by every other.
 */
package com.milelia.emsfit.zcontrol;

import java.util.HashMap;

public class ControlConfig {

    public static final String MODETAG ="Mode";
    public static final String CTRLDEV ="todevice";

    /**
     * Mode ids 1 to 6 are the keys of both maps and the cases of getModeConfig, so a new mode
     * needs an entry in each.
     */
    public static final int MODE_SLIM = 1;
    public static final int MODE_MUSCLE = 2;
    public static final int MODE_FIT = 3;
    public static final int MODE_HEALTH = 4;
    public static final int MODE_RECOVER = 5;
    public static final int MODE_PROFESSIONAL = 6;


    /** 基础热量值 */
    public static final int CALORIE_BASE_1 = 495;
    public static final int CALORIE_BASE_2 = 520;
    public static final int CALORIE_BASE_3 = 275;
    public static final int CALORIE_BASE_4 = 550;
    public static final int CALORIE_BASE_5 = 200;
    public static final int CALORIE_BASE_6 = 500;

    /**
     * Maps a mode id to the base value read by getModeBaseCalorie; the map is public and mutable,
     * so entries put here from elsewhere take part in calorie results.
     */
    public static HashMap<Integer,Integer> baseMap = new HashMap<>();
    public static HashMap<Integer,String> modeStringMap = new HashMap<>();

    /** 塑形健美 */
    public static final ModeConfig MODE_SLIM_CONFIG = new ModeConfig(4, 4, 20, 65, 360, 4,4);
    /** 肌肉 */
    public static final ModeConfig MODE_MUSCLE_CONFIG = new ModeConfig(1, 0, 20, 7, 360, 0,0);
    /** 塑身健美 */
    public static final ModeConfig MODE_FIT_CONFIG = new ModeConfig(4, 4, 20, 85, 360, 0,0);
    /** 健康养生 */
    public static final ModeConfig MODE_HEALTH_CONFIG = new ModeConfig(1, 1, 20, 100, 160, 0,0);
    /** 经络疗养 */
    public static final ModeConfig MODE_RECOVER_CONFIG = new ModeConfig(1, 1, 20, 85, 360, 40, 40);
    /** 专业设定 */
    public static final ModeConfig MODE_PROFESSIONAL_CONFIG = new ModeConfig(2, 2, 20, 85, 360, 30,30);


    static {
        baseMap.put(MODE_SLIM,CALORIE_BASE_1);
        baseMap.put(MODE_MUSCLE,CALORIE_BASE_2);
        baseMap.put(MODE_FIT,CALORIE_BASE_3);
        baseMap.put(MODE_HEALTH,CALORIE_BASE_4);
        baseMap.put(MODE_RECOVER,CALORIE_BASE_5);
        baseMap.put(MODE_PROFESSIONAL,CALORIE_BASE_6);

        modeStringMap.put(MODE_SLIM,"M1");
        modeStringMap.put(MODE_MUSCLE,"M2");
        modeStringMap.put(MODE_FIT,"M3");
        modeStringMap.put(MODE_HEALTH,"M4");
        modeStringMap.put(MODE_RECOVER,"M5");
        modeStringMap.put(MODE_PROFESSIONAL,"M6");


    }

    /**
     * Only the six ids have entries; any other mode gets null from the map, and unboxing that null
     * to int throws NullPointerException.
     */
    public static int getModeBaseCalorie(int mode){
        return baseMap.get(mode);
    }

    /**
     * Unlike getModeBaseCalorie, an unknown mode falls through to the default and gets the slim
     * settings instead of failing.
     */
    public static ModeConfig getModeConfig(int mode){
        switch(mode){
            case MODE_SLIM:
                return MODE_SLIM_CONFIG;
            case MODE_MUSCLE:
                return MODE_MUSCLE_CONFIG;
            case MODE_FIT:
                return MODE_FIT_CONFIG;
            case MODE_HEALTH:
                return MODE_HEALTH_CONFIG;
            case MODE_RECOVER:
                return MODE_RECOVER_CONFIG;
            case MODE_PROFESSIONAL:
                return MODE_PROFESSIONAL_CONFIG;
            default:
                return MODE_SLIM_CONFIG;

        }

    }

    /**
     * Holder of one mode's pulse settings with public mutable fields; getModeConfig returns the
     * same shared constant instance on each call, so edits to it persist.
     */
    public static class ModeConfig{


        /**
         * Arguments map to fields in declared order: for example, the recover constant gets
         * pulseTime 1, pulsePause 1, trainingTime 20, frequency 85, pulseWidth 360, and 40 for
         * both pulsePose and pulseNege.
         */
        public ModeConfig(int pulseTime, int pulsePause, int trainingTime, int frequency, int pulseWidth, int pulsePose, int pulseNege) {
            this.pulseTime = pulseTime;
            this.pulsePause = pulsePause;
            this.trainingTime = trainingTime;
            this.frequency = frequency;
            this.pulseWidth = pulseWidth;
            this.pulsePose = pulsePose;
            this.pulseNege = pulseNege;
        }

        /** 脉冲时间 */
        public int pulseTime = 0;
        /** 脉冲间隔时间 */
        public int pulsePause = 0;
        /** 训练时间 */
        public int trainingTime = 0;

        /** 频率 */
        public int frequency = 0;
        /** 脉宽 */
        public int pulseWidth = 0;

        /** 脉宽正*/
        public int pulsePose = 0;
        /** 脉宽负 */
        public int pulseNege = 0;
    }
}
