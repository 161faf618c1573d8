/*
 * Models the getmedia response: a request id, a video base holding a cover image URL, and a play
 * info list that wraps a list of play entries, each with one play URL. A caller reaches a playable
 * address through getPlayInfoList().getPlayInfo().get(i).getPlayURL(). Any level of that chain
 * stays null until it is set.
 */
package com.ralnetra.zhendu.bean;

import java.util.List;

public class MediaBean {

    private VideoBaseBean VideoBase;
    private String RequestId;
    private PlayInfoListBean PlayInfoList;

    public VideoBaseBean getVideoBase() {
        return VideoBase;
    }

    public void setVideoBase(VideoBaseBean VideoBase) {
        this.VideoBase = VideoBase;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public PlayInfoListBean getPlayInfoList() {
        return PlayInfoList;
    }

    public void setPlayInfoList(PlayInfoListBean PlayInfoList) {
        this.PlayInfoList = PlayInfoList;
    }

    public static class VideoBaseBean {

        private String CoverURL;

        public String getCoverURL() {
            return CoverURL;
        }

        public void setCoverURL(String CoverURL) {
            this.CoverURL = CoverURL;
        }
    }

    public static class PlayInfoListBean {
        /**
         * Null until set, so check this list and its wrapper before indexing. An empty list has no
         * index 0.
         */
        private List<PlayInfoBean> PlayInfo;

        public List<PlayInfoBean> getPlayInfo() {
            return PlayInfo;
        }

        public void setPlayInfo(List<PlayInfoBean> PlayInfo) {
            this.PlayInfo = PlayInfo;
        }

        public static class PlayInfoBean {

            private String PlayURL;

            public String getPlayURL() {
                return PlayURL;
            }

            public void setPlayURL(String PlayURL) {
                this.PlayURL = PlayURL;
            }
        }
    }
}
