/*
 * Parsed from publishTalk, with the flag and message at the top level rather than wrapped in
 * BaseBean.
 */
package com.dalbetra.baselib.entity;

/**
 * Answer to publishing a post: whether it was published, and the server's message.
 */
public class PublishTalk {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
