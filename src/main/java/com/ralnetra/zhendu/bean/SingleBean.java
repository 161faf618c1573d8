package com.ralnetra.zhendu.bean;

/**
 * 单页内容: data of the single call; content is an HTML fragment (agreement, privacy policy).
 */
public class SingleBean {

    /**
     * Holds HTML, so show it with an HTML renderer, not as plain text.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
