/*
 * Formats epoch milliseconds in the device time zone and locale on a 24-hour clock, with no year
 * or seconds. A new formatter on each call means no SimpleDateFormat is shared.
 */
package com.dalbetra.baselib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A time in milliseconds as month, day, hour and minute.
 */
public class TimeUtil {

    public static String getTime(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
