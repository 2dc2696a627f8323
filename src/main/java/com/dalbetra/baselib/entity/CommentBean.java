/*
 * Holds one comment from getCommentList; Gson fills the fields by their JSON names.
 */
package com.dalbetra.baselib.entity;

/**
 * One comment on a post; publishTime is in milliseconds.
 */
public class CommentBean {

    private User user;
    /**
     * Can go straight into DateFormatUtils.getFormatTime with no unit change.
     */
    private long publishTime;
    private String content;

    public User getUser() {
        return user;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getContent() {
        return content;
    }
}
