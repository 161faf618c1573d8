package com.ralnetra.zhendu.bean;

import java.util.List;

/**
 * 视频评论: the comments of one course, newest as the server orders them.
 */
public class CommentBean {

    /**
     * CommentAdapter shows this list as given, in the server's order.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One comment: the writer's avatar and nickname, the text and its time.
     */
    public static class ListBean {
        private String headimgurl;
        private String nickname;
        private String content;
        /**
         * The time text is shown exactly as received.
         */
        private String create_time;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
