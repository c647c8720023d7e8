package com.milelia.emsfit.bean.result_bean;

import java.util.ArrayList;

/**
 * The user as login, registration and profile requests return it. unique is the session token;
 * status 0 means the profile is not filled in yet. When an image captcha is needed, task_id and
 * url (the captcha image) come instead.
 */
public class LoginBean {
    /**
     * 0 means the profile still needs filling in; other values are not told apart here.
     */
    private int status;
    /**
     * The session token; it stays unset in a captcha answer, where task_id and url come instead.
     */
    private String unique;
    private String task_id;
    private String url;
    private ExtraBean extra;
    private BasicBean basic;
    /**
     * Find a platform by matching getPlatform(), e.g. "weixin", then read its state.
     */
    private ArrayList<ThirdBean> third;

    public int getStatus() {
        return status;
    }

    public String getUnique() {
        return unique;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getUrl() {
        return url;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public BasicBean getBasic() {
        return basic;
    }

    public ArrayList<ThirdBean> getThird() {
        return third;
    }

    /**
     * The user's profile. goals are the goal names joined with "、".
     */
    public static class ExtraBean {
        private String mb;
        private String nickname;
        private String avatar;
        private String sex;
        private String birthday;
        private String height;
        private String weight;
        /**
         * One string, not a list, e.g. goals A and B arrive as "A、B"; split on "、" to get the
         * names back.
         */
        private String goals;

        public String getMb() {
            return mb;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getGoals() {
            return goals;
        }
    }

    /**
     * The user's training totals, as display text (e.g. the count ends in 次).
     */
    public static class BasicBean {
        /**
         * Ready for display with units included; these are not meant to be parsed as numbers.
         */
        private String cumulative_str;
        private String accumulated_str;
        private String consumption_str;

        public String getCumulative_str() {
            return cumulative_str;
        }

        public String getAccumulated_str() {
            return accumulated_str;
        }

        public String getConsumption_str() {
            return consumption_str;
        }
    }

    /**
     * A third-party account (platform e.g. "weixin"); state 1 means bound.
     */
    public static class ThirdBean {
        private String platform;
        private int state;

        public String getPlatform() {
            return platform;
        }

        public int getState() {
            return state;
        }
    }
}
