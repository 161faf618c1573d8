package com.ralnetra.zhendu.bean;

/**
 * 当前版本信息: version is "a.b.c"; must 1 means the update is forced.
 */
public class AppVersion {

    private String version;
    private String content;
    private int must;
    private String download_url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMust() {
        return must;
    }

    public void setMust(int must) {
        this.must = must;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
