package com.ralnetra.zhendu.bean;

/**
 * 测试结果: one day's result in the share picker; select is only kept on the client.
 */
public class ShareData {

    private String date;
    private String date_text;
    private String talent;
    private int score;
    /**
     * The JSON never carries this field, so every parsed item starts unselected. setSelect is the
     * only writer.
     */
    private boolean select;

    public String getDate() {
        return date;
    }

    public String getDate_text() {
        return date_text;
    }

    public String getTalent() {
        return talent;
    }

    public int getScore() {
        return score;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
