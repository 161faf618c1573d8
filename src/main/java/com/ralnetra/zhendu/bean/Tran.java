package com.ralnetra.zhendu.bean;

import java.util.List;

/**
 * 天赋训练: the training title and reminder text, and the pictures of the training area.
 */
public class Tran {

    /**
     * Null if the response lacks info, so guard it before reading title or remind.
     */
    private InfoBean info;
    /**
     * May be null or empty, so the banner must cope with zero pictures.
     */
    private List<ImgsBean> imgs;

    public InfoBean getInfo() {
        return info;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    /**
     * Title and reminder shown above the pictures.
     */
    public static class InfoBean {
        private String title;
        private String remind;

        public String getTitle() {
            return title;
        }

        public String getRemind() {
            return remind;
        }
    }

    /**
     * One picture of the banner and its caption.
     */
    public static class ImgsBean {
        private String img;
        private String title;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }
}
