package com.ralnetra.zhendu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频栏目: the training columns, the two top columns of the training area, the consultant card
 * (null when none) and the promotion percentage. Passed as an intent extra, so it and its
 * nested classes are Serializable; ids are ints because the receiver reads getIntExtra.
 */
public class Column implements Serializable {

    private int promote;
    private List<ColumnBean> column;
    private List<ColumnBean> topcolumn;
    /**
     * Consult is null when there is no consultant, so check it before building the card.
     */
    private ConsultBean consult;

    public int getPromote() {
        return promote;
    }

    public List<ColumnBean> getColumn() {
        return column;
    }

    public List<ColumnBean> getTopcolumn() {
        return topcolumn;
    }

    public ConsultBean getConsult() {
        return consult;
    }

    /**
     * One training column, or one top column of the training area.
     */
    public static class ColumnBean implements Serializable {
        /**
         * An int rather than an Integer, because the receiver reads it with getIntExtra; an absent
         * id parses as 0.
         */
        private int id;

        public int getId() {
            return id;
        }
    }

    /**
     * The consultant card; remainDay is display text.
     */
    public static class ConsultBean implements Serializable {
        private String headimgurl;
        private String truename;
        private String city;
        private int remainTime;
        private int allDay;
        private String remainDay;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getTruename() {
            return truename;
        }

        public String getCity() {
            return city;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public int getAllDay() {
            return allDay;
        }

        public String getRemainDay() {
            return remainDay;
        }
    }
}
