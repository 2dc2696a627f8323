/*
 * Mirrors the flash feed from getNewsFlash: days are in list, and each day's items are in lives.
 */
package com.dalbetra.baselib.entity;

import java.util.List;

/**
 * News flashes grouped by day; created_at is in seconds.
 */
public class NewsFlash {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private List<LivesBean> lives;

        public List<LivesBean> getLives() {
            return lives;
        }

        public static class LivesBean {

            private String content;
            /**
             * Multiply by 1000 before passing it to DateFormatUtils, which works in milliseconds;
             * for example, 1,600,000,000 s becomes 1,600,000,000,000 ms.
             */
            private long created_at;

            public String getContent() {
                return content;
            }

            public long getCreated_at() {
                return created_at;
            }
        }
    }
}
