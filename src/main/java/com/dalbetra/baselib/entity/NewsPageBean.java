/*
 * Holds one page of posts from getNews, wrapped in HttpResult. Only the post class and its author
 * class are Serializable, so a single post can go in an Intent extra but the page itself cannot.
 */
package com.dalbetra.baselib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of news posts. A post travels between screens as a Serializable extra.
 */
public class NewsPageBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Every field type must also be Serializable; a field that is not would make writing the post
     * into an extra fail.
     */
    public static class ListBean implements Serializable {

        private int aid;
        private String title;
        private String webviewurl;
        private long pubdate_at;
        private String litpic;
        private int click;
        /**
         * UserBean implements Serializable for that reason, and removing it would break passing a
         * post.
         */
        private UserBean user;

        public int getAid() {
            return aid;
        }

        public String getTitle() {
            return title;
        }

        public String getWebviewurl() {
            return webviewurl;
        }

        public long getPubdate_at() {
            return pubdate_at;
        }

        public String getLitpic() {
            return litpic;
        }

        public int getClick() {
            return click;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean implements Serializable {

            private String nickname;
            private String avatarstr;

            public String getNickname() {
                return nickname;
            }

            public String getAvatarstr() {
                return avatarstr;
            }
        }
    }
}
