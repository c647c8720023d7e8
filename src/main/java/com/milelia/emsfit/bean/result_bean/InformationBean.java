package com.milelia.emsfit.bean.result_bean;

import java.util.ArrayList;

/**
 * Choices for the user's profile: the training goals, and the heights and weights to pick from.
 */
public class InformationBean {
    private ArrayList<GoalsBean> goals;
    /**
     * Heights and weights are strings, not numbers, e.g. "170"; convert them before any
     * arithmetic.
     */
    private ArrayList<String> height;
    private ArrayList<String> weight;

    public ArrayList<GoalsBean> getGoals() {
        return goals;
    }

    public ArrayList<String> getHeight() {
        return height;
    }

    public ArrayList<String> getWeight() {
        return weight;
    }

    /**
     * A training goal; checked is the user's choice on the goal picker.
     */
    public static class GoalsBean {
        private int id;
        private String name;
        private String thumbnail;
        /**
         * Defaults to false; nothing here limits how many goals may be checked.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
