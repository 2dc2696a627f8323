/*
 * Parsed from the GET form of getWebURL.
 */
package com.dalbetra.baselib.entity;

/**
 * The web URL to open at launch; empty or null when there is none.
 */
public class JumpResult {

    private String url;

    public String getUrl() {
        return url;
    }
}
