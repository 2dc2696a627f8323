/*
 * One post from getAllTalkByUserId, delivered inside DataBean; Gson fills the fields, and user is
 * the author.
 */
package com.dalbetra.baselib.entity;

/**
 * One community post.
 */
public class Talk {

    private String content;
    private String picture;
    private User user;

    public String getContent() {
        return content;
    }

    public String getPicture() {
        return picture;
    }

    public User getUser() {
        return user;
    }
}
