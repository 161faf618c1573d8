package com.ralnetra.zhendu.bean;

/**
 * 档案: identity 1 parent / 2 child; baidu_face_status -1 not collected, 2 failed, other collected.
 */
public class ArchivesBean {

    private int id;
    private String name;
    private int identity;
    /**
     * Only -1 and 2 have a meaning of their own; 0, 1 and any other value count as collected.
     */
    private int baidu_face_status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIdentity() {
        return identity;
    }

    public int getBaidu_face_status() {
        return baidu_face_status;
    }
}
