/*
 * Read-only response tree for the service screen, filled by Gson from JSON whose keys match the
 * field names or the @SerializedName values. The top object holds scalar counters plus four nested
 * types. Nothing is derived or checked here, so every value is exactly what the server sent.
 */
package com.ralnetra.zhendu.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 服务界面数据: points, level, today's study, the 7-day sign-in and the daily audio. sign_data is
 * keyed "1".."7" (points of each day), hence the renamed fields.
 */
public class Service {

    private String headimgurl;
    private int today_total;
    private String level;
    private int today_sign;
    private int today_learn;
    /**
     * Nested objects stay null when their key is absent, so callers should check high_min, course
     * and sign_data before reading from them.
     */
    private High_minBean high_min;
    private CourseBean course;
    private int next_level;
    private int total_integral;
    private int sign_day;
    private Sign_dataBean sign_data;
    /**
     * Null, not empty, when the response has no audio key; otherwise it holds one entry per audio
     * object, in server order.
     */
    private List<AudioBean> audio;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getToday_total() {
        return today_total;
    }

    public String getLevel() {
        return level;
    }

    public int getToday_sign() {
        return today_sign;
    }

    public int getToday_learn() {
        return today_learn;
    }

    public High_minBean getHigh_min() {
        return high_min;
    }

    public CourseBean getCourse() {
        return course;
    }

    public int getNext_level() {
        return next_level;
    }

    public int getTotal_integral() {
        return total_integral;
    }

    public int getSign_day() {
        return sign_day;
    }

    public Sign_dataBean getSign_data() {
        return sign_data;
    }

    public List<AudioBean> getAudio() {
        return audio;
    }

    /**
     * Study minutes: in total and today.
     */
    public static class High_minBean {
        /**
         * Minutes as ints taken straight from the server; nothing checks that today is at most
         * total.
         */
        private int total;
        private int today;

        public int getTotal() {
            return total;
        }

        public int getToday() {
            return today;
        }
    }

    /**
     * The course card, absent when there is none.
     */
    public static class CourseBean {
        private String img;
        private String title;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Points of sign-in day 1..7.
     */
    public static class Sign_dataBean {
        /**
         * Each digit key maps to one field, and a day missing from sign_data keeps 0. For
         * {"1":5,"2":10}, get_$1() returns 5, get_$2() returns 10, and get_$3() to get_$7() return
         * 0.
         */
        @SerializedName("1")
        private int _$1;
        @SerializedName("2")
        private int _$2;
        @SerializedName("3")
        private int _$3;
        @SerializedName("4")
        private int _$4;
        @SerializedName("5")
        private int _$5;
        @SerializedName("6")
        private int _$6;
        @SerializedName("7")
        private int _$7;

        public int get_$1() {
            return _$1;
        }

        public int get_$2() {
            return _$2;
        }

        public int get_$3() {
            return _$3;
        }

        public int get_$4() {
            return _$4;
        }

        public int get_$5() {
            return _$5;
        }

        public int get_$6() {
            return _$6;
        }

        public int get_$7() {
            return _$7;
        }
    }

    /**
     * One daily audio.
     */
    public static class AudioBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
