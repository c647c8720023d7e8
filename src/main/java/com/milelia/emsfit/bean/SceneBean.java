package com.milelia.emsfit.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A training scene as the backend lists it. courseData is not sent by the backend: the scene's
 * courses are loaded separately and stored here, so they travel with the scene in an Intent.
 */
public class SceneBean implements Serializable {
    private int id;
    private String title;
    private String info;
    private String thumbnail;
    /**
     * 1 for a scene that only VIP mode can start.
     */
    private int vip;
    /**
     * This is the nested SceneBean.ParameterBean holding the pulse program, not the result_bean
     * ParameterBean of body-area intensities.
     */
    private ParameterBean parameter;
    /**
     * Must stay serializable to travel in an Intent; CourseBean and ArrayList both are. Null until
     * setCourseData.
     */
    private ArrayList<CourseBean> courseData;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getVip() {
        return vip;
    }

    public ParameterBean getParameter() {
        return parameter;
    }

    public void setParameter(ParameterBean parameter) {
        this.parameter = parameter;
    }

    public ArrayList<CourseBean> getCourseData() {
        return courseData;
    }

    public void setCourseData(ArrayList<CourseBean> courseData) {
        this.courseData = courseData;
    }

    /**
     * The scene's pulse program: pulse_time and pulse_pause in seconds, pulse_pose and pulse_nege
     * (rise and fall) in tenths of a second, training_time in minutes, frequency in Hz and
     * pulse_width in microseconds.
     */
    public static class ParameterBean implements Serializable {
        /**
         * Seconds, e.g. pulse_time 4 with pulse_pause 4 gives 4 s of pulses, then 4 s of rest.
         */
        private int pulse_time;
        private int pulse_pause;
        /**
         * Minutes, e.g. 20 is a 1200 s session.
         */
        private int training_time;
        /**
         * Hz, e.g. 85 means 85 pulses per second.
         */
        private int frequency;
        /**
         * Microseconds, e.g. 350 is 0.35 ms per pulse.
         */
        private int pulse_width;
        /**
         * Tenths of a second, e.g. 15 is a 1.5 s rise; pulse_nege 15 is a 1.5 s fall.
         */
        private int pulse_pose;
        private int pulse_nege;

        public int getPulse_time() {
            return pulse_time;
        }

        public void setPulse_time(int pulse_time) {
            this.pulse_time = pulse_time;
        }

        public int getPulse_pause() {
            return pulse_pause;
        }

        public void setPulse_pause(int pulse_pause) {
            this.pulse_pause = pulse_pause;
        }

        public int getTraining_time() {
            return training_time;
        }

        public void setTraining_time(int training_time) {
            this.training_time = training_time;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public int getPulse_width() {
            return pulse_width;
        }

        public void setPulse_width(int pulse_width) {
            this.pulse_width = pulse_width;
        }

        public int getPulse_pose() {
            return pulse_pose;
        }

        public void setPulse_pose(int pulse_pose) {
            this.pulse_pose = pulse_pose;
        }

        public int getPulse_nege() {
            return pulse_nege;
        }

        public void setPulse_nege(int pulse_nege) {
            this.pulse_nege = pulse_nege;
        }
    }
}
