/*
 * Mirrors the nested JSON that getGameMessageList returns: result, then data, with one entry per
 * article.
 */
package com.dalbetra.baselib.entity;

import java.util.List;

/**
 * One page of game news.
 */
public class GameMessage {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Inside GameMessage, this nested class shadows the generic DataBean of the entity
         * package.
         */
        public static class DataBean {

            /**
             * The key that getGameDetail takes to load this article.
             */
            private String uniquekey;
            private String title;
            private String date;
            /**
             * The field name is the JSON key; renaming it stops Gson from filling it.
             */
            private String thumbnail_pic_s;

            public String getUniquekey() {
                return uniquekey;
            }

            public String getTitle() {
                return title;
            }

            public String getDate() {
                return date;
            }

            public String getThumbnail_pic_s() {
                return thumbnail_pic_s;
            }
        }
    }
}
