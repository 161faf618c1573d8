package com.ralnetra.zhendu.bean;

/**
 * 好友赠言 (朋友圈分享) post: text, picture and publish time.
 */
public class FriendCircle {

    private int id;
    private String content;
    private String img;
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
