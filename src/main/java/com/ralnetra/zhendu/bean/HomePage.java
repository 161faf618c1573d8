package com.ralnetra.zhendu.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 首页内容: only the success-case list is read. Its JSON key is the Java keyword "case", hence
 * the renamed field.
 */
public class HomePage {

    /**
     * A missing "case" key leaves this null. HomePageFragment then returns early and never builds
     * the list.
     */
    @SerializedName("case")
    private List<CaseBean> caseX;

    public List<CaseBean> getCaseX() {
        return caseX;
    }

    /**
     * One success case: cover image, title and the page it opens.
     */
    public static class CaseBean {
        private String img;
        private String title;
        private String url;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
