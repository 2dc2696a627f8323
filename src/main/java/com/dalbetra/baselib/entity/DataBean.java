/*
 * Holds one page of a paged list: with a total of 23 at ten items a page, three pages exist.
 */
package com.dalbetra.baselib.entity;

import java.util.List;

/**
 * A page of items: the page's list and the total count of all items.
 */
public class DataBean<T> {

    private List<T> list;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
