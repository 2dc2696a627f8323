/*
 * Mirrors the nested JSON that getGameDetail returns: result holds detail, which carries the
 * title, and the article content sits beside detail.
 */
package com.dalbetra.baselib.entity;

/**
 * One game news article: its title (null when the article is missing) and its HTML content.
 */
public class GameDetail {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Gson leaves this null when the key is absent, so check it before calling getTitle.
         */
        private DetailBean detail;
        private String content;

        public DetailBean getDetail() {
            return detail;
        }

        public String getContent() {
            return content;
        }
    }

    public static class DetailBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
