/*
 * Holds one feed article as Gson parses it. Unlike NewsFlash's seconds, publishTime needs no unit
 * change before DateFormatUtils.
 */
package com.dalbetra.baselib.entity;

/**
 * One article of the news feeds; publishTime is in milliseconds.
 */
public class WindStormBean {

    private String title;
    private String content;
    private String author;
    private long publishTime;
    private String picture;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getPicture() {
        return picture;
    }
}
