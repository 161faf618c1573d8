package com.ralnetra.zhendu.bean;

/**
 * Data of the uploadpic call: the id of the stored image.
 */
public class UploadpicBean {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
