package com.ralnetra.zhendu.bean;

/**
 * 好友赠言 (朋友圈分享) post: text, picture and publish time.
 */
public class FriendCircle {

    private String content;
    private String img;
    /**
     * Shown exactly as received; nothing parses or formats it.
     */
    private String create_time;

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getCreate_time() {
        return create_time;
    }
}
