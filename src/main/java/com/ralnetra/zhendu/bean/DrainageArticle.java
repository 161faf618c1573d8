/*
 * Read-only record of one article, filled by matching JSON keys to field names. It has getters
 * only and no setters or constructor, so values never change after parsing, and absent keys leave
 * null or zero.
 */
package com.ralnetra.zhendu.bean;

/**
 * 引流文章: cover, title, HTML content, share link, time and click count.
 */
public class DrainageArticle {

    private String img;
    private String title;
    private String content;
    private String url;
    private String create_time;
    private int clicks;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getClicks() {
        return clicks;
    }
}
