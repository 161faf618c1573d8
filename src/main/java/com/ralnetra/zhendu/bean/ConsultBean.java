package com.ralnetra.zhendu.bean;

/**
 * 咨询师风采: one consultant's name and showcase video URL.
 */
public class ConsultBean {

    /**
     * This is not Column.ConsultBean, which holds the consultant card of the training area.
     */
    private String truename;
    private String video;

    public String getTruename() {
        return truename;
    }

    public String getVideo() {
        return video;
    }
}
