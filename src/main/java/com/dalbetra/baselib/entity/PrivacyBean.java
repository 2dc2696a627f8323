/*
 * Holds HTML built on the client, so unlike the other beans it has a setter; getPrivacy itself
 * returns the raw page as a String.
 */
package com.dalbetra.baselib.entity;

/**
 * The HTML of the privacy policy or user agreement, as the presenter cut it from the page.
 */
public class PrivacyBean {

    private String context;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
