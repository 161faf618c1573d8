/*
 * Holds one parsed VIP course page: the response code and, in data, the access flags, the current
 * lesson with its five talent-type video URLs, and the lesson list. fastjson fills each field
 * through the setter whose name matches the JSON key. Renaming a setter such as setThink_video_url
 * therefore changes which key fills that field. sendtype also has a setter, so the client can mark
 * the page after parsing.
 */
package com.ralnetra.zhendu.bean;

import java.util.List;

/**
 * Envelope of a VIP course page (parsed with fastjson). hasConsult is null when no consultant
 * is chosen; isPay 0 means no VIP; studyLog is null when no subject is chosen; sendtype is
 * set on the client ("VIP" / "天赋传承").
 */
public class AddVipVideoBase {

    private int code;
    /**
     * Null when the JSON has no data key.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The course and its lessons.
     */
    public static class DataBean {
        /**
         * A String that may be null, so compare it with the constant on the left or check for null
         * first.
         */
        private String hasConsult;
        /**
         * A primitive int, so a response without isPay leaves 0, the no-VIP value.
         */
        private int isPay;
        /**
         * Typed as Object so that whatever JSON arrives here, whether an object, an array or null,
         * binds without a matching class; readers must check its type before casting.
         */
        private Object studyLog;
        /**
         * A freshly built object holds null here until setSendtype runs or the JSON carries the
         * key.
         */
        private String sendtype;
        /**
         * Kept as the int the server sends; a missing key leaves 0.
         */
        private int counselorSetType;
        /**
         * The current lesson's full record, while courseLists holds only the id, lock, title,
         * subtitle and desc of each lesson.
         */
        private CourseInfoBean courseInfo;
        /**
         * The playlist, each entry with its own lock flag; this is null when the JSON has no
         * courseLists key.
         */
        private List<CourseListsBean> courseLists;

        public String getHasConsult() {
            return hasConsult;
        }

        public void setHasConsult(String hasConsult) {
            this.hasConsult = hasConsult;
        }

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public Object getStudyLog() {
            return studyLog;
        }

        public void setStudyLog(Object studyLog) {
            this.studyLog = studyLog;
        }

        public String getSendtype() {
            return sendtype;
        }

        public void setSendtype(String sendtype) {
            this.sendtype = sendtype;
        }

        public int getCounselorSetType() {
            return counselorSetType;
        }

        public void setCounselorSetType(int counselorSetType) {
            this.counselorSetType = counselorSetType;
        }

        public CourseInfoBean getCourseInfo() {
            return courseInfo;
        }

        public void setCourseInfo(CourseInfoBean courseInfo) {
            this.courseInfo = courseInfo;
        }

        public List<CourseListsBean> getCourseLists() {
            return courseLists;
        }

        public void setCourseLists(List<CourseListsBean> courseLists) {
            this.courseLists = courseLists;
        }

        /**
         * The current lesson; lock 1 means locked; one video URL per talent type.
         */
        public static class CourseInfoBean {
            private int id;
            /**
             * A missing lock key leaves 0, which is not the locked value 1.
             */
            private int lock;
            /**
             * Kept as the int the server sends; a missing key leaves 0.
             */
            private int is_study;
            private String title;
            private String subtitle;
            private String desc;
            /**
             * Each of the five URL fields comes from its own key; for example, think_video_url is
             * filled through setThink_video_url, and an absent key leaves the field null.
             */
            private String think_video_url;
            private String learn_video_url;
            private String win_video_url;
            private String line_video_url;
            private String virtue_video_url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getLock() {
                return lock;
            }

            public void setLock(int lock) {
                this.lock = lock;
            }

            public int getIs_study() {
                return is_study;
            }

            public void setIs_study(int is_study) {
                this.is_study = is_study;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getThink_video_url() {
                return think_video_url;
            }

            public void setThink_video_url(String think_video_url) {
                this.think_video_url = think_video_url;
            }

            public String getLearn_video_url() {
                return learn_video_url;
            }

            public void setLearn_video_url(String learn_video_url) {
                this.learn_video_url = learn_video_url;
            }

            public String getWin_video_url() {
                return win_video_url;
            }

            public void setWin_video_url(String win_video_url) {
                this.win_video_url = win_video_url;
            }

            public String getLine_video_url() {
                return line_video_url;
            }

            public void setLine_video_url(String line_video_url) {
                this.line_video_url = line_video_url;
            }

            public String getVirtue_video_url() {
                return virtue_video_url;
            }

            public void setVirtue_video_url(String virtue_video_url) {
                this.virtue_video_url = virtue_video_url;
            }
        }

        /**
         * One lesson of the playlist; lock 1 means locked.
         */
        public static class CourseListsBean {
            private int id;
            /**
             * The same rule as the current lesson applies: 0 by default, locked only at 1.
             */
            private int lock;
            private String title;
            private String subtitle;
            private String desc;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getLock() {
                return lock;
            }

            public void setLock(int lock) {
                this.lock = lock;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
