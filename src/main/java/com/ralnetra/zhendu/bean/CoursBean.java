package com.ralnetra.zhendu.bean;

import java.util.List;

/**
 * 课程模块: banner pictures, the categories with their courses, and the recommended courses.
 * Only ClassifyBean.CourseBean is filled by fastjson (SelectedActivity passes a category's
 * courses as JSON text to SelectedFragment), so it keeps its setters.
 */
public class CoursBean {

    private List<BannerBean> banner;
    private List<ClassifyBean> classify;
    /**
     * Recommend reuses the category course type, so GoodItmeAdapter can show both lists.
     */
    private List<ClassifyBean.CourseBean> recommend;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<ClassifyBean> getClassify() {
        return classify;
    }

    public List<ClassifyBean.CourseBean> getRecommend() {
        return recommend;
    }

    /**
     * One banner picture (a path on the image host or a full URL).
     */
    public static class BannerBean {
        /**
         * Img may be a path or a full URL; prepend the image host only when it is a path.
         */
        private String img;

        public String getImg() {
            return img;
        }
    }

    /**
     * One category: its title, the number of courses and the courses.
     */
    public static class ClassifyBean {
        private String title;
        /**
         * Here classTotal counts the courses in the category. CourseBean has its own classTotal,
         * which is shown before "课".
         */
        private int classTotal;
        private List<CourseBean> course;

        public String getTitle() {
            return title;
        }

        public int getClassTotal() {
            return classTotal;
        }

        public List<CourseBean> getCourse() {
            return course;
        }

        /**
         * One course card; price "0.00" means free.
         */
        public static class CourseBean {
            private int id;
            private String img;
            private String title;
            private int classTotal;
            /**
             * Price is text, and only exactly "0.00" reads as free. A price sent as "0" or "0.0"
             * would show 付费.
             */
            private String price;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getClassTotal() {
                return classTotal;
            }

            public void setClassTotal(int classTotal) {
                this.classTotal = classTotal;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
