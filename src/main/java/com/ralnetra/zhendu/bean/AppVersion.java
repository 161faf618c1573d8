package com.ralnetra.zhendu.bean;

/**
 * 当前版本信息: version is "a.b.c"; must 1 means the update is forced.
 */
public class AppVersion {

    /**
     * Compare versions part by part, because as plain text "1.10.0" sorts before "1.9.0".
     */
    private String version;
    private String content;
    private int must;
    private String download_url;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public int getMust() {
        return must;
    }

    public String getDownload_url() {
        return download_url;
    }
}
