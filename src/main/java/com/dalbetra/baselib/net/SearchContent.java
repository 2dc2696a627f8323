/*
 * Only Gson reads this class, when it becomes a JSON body. The field names are the JSON keys the
 * server receives.
 */
package com.dalbetra.baselib.net;

/**
 * JSON body of a news search: the keyword and the page, ten posts a page.
 */
public class SearchContent {

    private String keyword;
    private int pageNum;
    private int pageSize = 10;

    public SearchContent(String keyword, int pageNum) {
        this.keyword = keyword;
        this.pageNum = pageNum;
    }
}
