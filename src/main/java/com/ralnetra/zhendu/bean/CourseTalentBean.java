/*
 * Holds one course card of a talent type: id, cover, title, type label, lesson count and price
 * text, all read through getters only.
 */
package com.ralnetra.zhendu.bean;

/**
 * 某一天赋类型的课程: price "0.00" means free.
 */
public class CourseTalentBean {

    private int id;
    private String img;
    private String title;
    private String typeText;
    private int classTotal;
    private String price;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeText() {
        return typeText;
    }

    public int getClassTotal() {
        return classTotal;
    }

    public String getPrice() {
        return price;
    }
}
