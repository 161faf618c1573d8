package com.ralnetra.zhendu.bean;

import java.util.List;

/**
 * Envelope of the getaudio page (parsed with fastjson): code and the audio list.
 */
public class AddVideoMp3Base {

    /**
     * Each field has a setter so fastjson can fill it. The audio entries are in data.lists.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The audio entries, shaped like Classify.
     */
    public static class DataBean {
        private List<Classify> lists;

        public List<Classify> getLists() {
            return lists;
        }

        public void setLists(List<Classify> lists) {
            this.lists = lists;
        }
    }
}
