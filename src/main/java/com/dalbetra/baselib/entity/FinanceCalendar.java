/*
 * Holds one calendar row, delivered as a list inside BaseBean by getFinanceCalender and filled by
 * Gson.
 */
package com.dalbetra.baselib.entity;

/**
 * One finance calendar entry: its country, title and time ("yyyy-MM-dd HH:mm").
 */
public class FinanceCalendar {

    private String country;
    private String title;
    /**
     * Kept as text, so it must be parsed with that pattern before times can be compared.
     */
    private String time;

    public String getCountry() {
        return country;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
