/*
 * Formats millisecond timestamps either with a pattern or as a relative age.
 */
package com.dalbetra.baselib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text; times are in milliseconds.
 */
public class DateFormatUtils {

    public static String long2Str(long time, String pattern) {
        // A new formatter is made on each call, because a shared SimpleDateFormat is not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * How long ago: "刚刚" under a minute, then "N分钟前", "N小时前", and the date after a day.
     */
    public static String getFormatTime(long time) {
        // A time in the future gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            // Integer division rounds down: 125,000 ms gives 2 minutes.
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            // For example, 7,500,000 ms gives 2 hours.
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return long2Str(time, "yyyy-MM-dd");
    }
}
