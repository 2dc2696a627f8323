/*
 * Has no getters; Gson reads the fields when RequestBodyHelper turns the object into a body.
 */
package com.dalbetra.baselib.net;

/**
 * JSON body of a news page request, ten posts a page.
 */
public class NewsContent {

    private int pageNum;
    private int pageSize = 10;

    public NewsContent(int pageNum) {
        this.pageNum = pageNum;
    }
}
