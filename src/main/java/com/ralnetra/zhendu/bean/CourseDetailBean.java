package com.ralnetra.zhendu.bean;

import java.util.List;

/**
 * 课程详情: buy 0 not bought / 1 bought; the course's price and HTML introduction; its lessons.
 * AudioBean goes through fastjson (directory tab) and is posted on EventBus when a lesson
 * is tapped.
 */
public class CourseDetailBean {

    /**
     * An absent buy field parses as 0, which means not bought.
     */
    private int buy;
    private CourseBean course;
    private List<AudioBean> audio;

    public int getBuy() {
        return buy;
    }

    public CourseBean getCourse() {
        return course;
    }

    public List<AudioBean> getAudio() {
        return audio;
    }

    /**
     * The course itself.
     */
    public static class CourseBean {
        private int id;
        private String price;
        /**
         * Content is HTML, so it needs an HTML-aware view rather than plain setText.
         */
        private String content;

        public int getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * One lesson; id is the media id passed to getmedia.
     */
    public static class AudioBean {
        /**
         * The setters let fastjson rebuild this bean from the directory tab's JSON.
         */
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
