/*
 * Holds one lesson as parsed by fastjson: id, two titles, a general URL and a video link, five
 * talent-type audio URLs and a category. Each of these is bound through the setter named after its
 * JSON key. select is never set from the server's data in normal use and changes through
 * setSelect.
 */
package com.ralnetra.zhendu.bean;

/**
 * 科目: one lesson of a column with its audio per talent type (think/learn/win/line/virtue =
 * 思者/学者/赢者/行者/德者). select is only kept on the client. Also built by fastjson from the
 * audio list of the web courses.
 */
public class Classify {

    private int id;
    private String title;
    private String app_title;
    private String url;
    private String video;
    /**
     * think_url through virtue_url each come from their own key; for example, setWin_url fills
     * win_url, and a key absent from the JSON leaves its field null.
     */
    private String think_url;
    private String learn_url;
    private String win_url;
    private String line_url;
    private String virtue_url;
    private String category;
    /**
     * A primitive boolean, so every freshly parsed entry starts unselected unless the JSON carries
     * a select key.
     */
    private boolean select;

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

    public String getApp_title() {
        return app_title;
    }

    public void setApp_title(String app_title) {
        this.app_title = app_title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getThink_url() {
        return think_url;
    }

    public void setThink_url(String think_url) {
        this.think_url = think_url;
    }

    public String getLearn_url() {
        return learn_url;
    }

    public void setLearn_url(String learn_url) {
        this.learn_url = learn_url;
    }

    public String getWin_url() {
        return win_url;
    }

    public void setWin_url(String win_url) {
        this.win_url = win_url;
    }

    public String getLine_url() {
        return line_url;
    }

    public void setLine_url(String line_url) {
        this.line_url = line_url;
    }

    public String getVirtue_url() {
        return virtue_url;
    }

    public void setVirtue_url(String virtue_url) {
        this.virtue_url = virtue_url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
