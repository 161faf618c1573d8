package com.ralnetra.zhendu.bean;

/**
 * 开机图: data of the bannersingle call; img is a full URL or a path on the splash host.
 */
public class StartImgBean {

    /**
     * Check for a scheme first. A bare path needs the splash host put in front of it.
     */
    private String img;

    public String getImg() {
        return img;
    }
}
