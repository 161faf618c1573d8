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
    private List<TopcolumnBean> topcolumn;
    private ConsultBean consult;

    public int getPromote() {
        return promote;
    }

    public void setPromote(int promote) {
        this.promote = promote;
    }

    public List<ColumnBean> getColumn() {
        return column;
    }

    public void setColumn(List<ColumnBean> column) {
        this.column = column;
    }

    public List<TopcolumnBean> getTopcolumn() {
        return topcolumn;
    }

    public void setTopcolumn(List<TopcolumnBean> topcolumn) {
        this.topcolumn = topcolumn;
    }

    public ConsultBean getConsult() {
        return consult;
    }

    public void setConsult(ConsultBean consult) {
        this.consult = consult;
    }

    /**
     * One training column.
     */
    public static class ColumnBean implements Serializable {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * One top column of the training area.
     */
    public static class TopcolumnBean implements Serializable {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }

        public int getAllDay() {
            return allDay;
        }

        public void setAllDay(int allDay) {
            this.allDay = allDay;
        }

        public String getRemainDay() {
            return remainDay;
        }

        public void setRemainDay(String remainDay) {
            this.remainDay = remainDay;
        }
    }
}
