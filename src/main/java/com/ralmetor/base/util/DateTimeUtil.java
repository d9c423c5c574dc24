/*
 * Formats and parses timestamps, with "yyyy-MM-dd HH:mm:ss" as the default pattern, and renders
 * elapsed time as a relative Chinese phrase. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between threads. Failures don't throw: string reformatting returns null and
 * parsing returns 0.
 */
package com.ralmetor.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {
    private static final String DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 372 days in milliseconds, twelve of the 31-day months below, so the relative text is coarse
     * at year and month scale.
     */
    private static final long year = 32140800000L;

    /**
     * 31 days in milliseconds.
     */
    private static final long month = 2678400000L;

    private static final long week = 604800000L;

    private static final long day = 86400000L;

    private static final long hour = 3600000L;

    private static final long minute = 60000L;

    public static String formatDate(long time, String formatString) {
        SimpleDateFormat dt = new SimpleDateFormat(formatString);
        return dt.format(new Date(time));
    }

    public static String formatDate(long time) {
        return formatDate(time,DEFAULT_TIME_FORMAT);
    }

    /**
     * Prints the stack trace and returns null when the input doesn't match originFormatString.
     */
    public static String formatDate(String time, String originFormatString, String formatString) {
        SimpleDateFormat oldDf = new SimpleDateFormat(originFormatString);
        SimpleDateFormat newDf = new SimpleDateFormat(formatString);

        Date date = null;
        try {
            date = oldDf.parse(time);
            return newDf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String formatDate(String time, String formatString) {
        return formatDate(time, DEFAULT_TIME_FORMAT, formatString);
    }

    public static long parse(String time) {
        return parse(time, DEFAULT_TIME_FORMAT);
    }

    /**
     * Returns 0L on a parse failure, which callers can't tell apart from the epoch itself.
     */
    public static long parse(String time, String formatString) {
        SimpleDateFormat dt = new SimpleDateFormat(formatString);
        try {
            return dt.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Picks the largest unit the gap strictly exceeds and floors the count; for example, a
     * 90-minute gap passes the hour test and yields 1 with the hour suffix. Gaps of a minute or
     * less, and future dates (negative gaps), fall through to the final fallback text.
     */
    public static String getTimeFormatText(Date date) {
        long now = new Date().getTime();
        if (date == null) {
            return null;
        }
        long diff = now - date.getTime();
        long count = 0;
        if (diff > year) {
            count = (diff / year);
            return count + "年前";
        }
        if (diff > month) {
            count = (diff / month);
            return count + "个月前";
        }
        if (diff > week) {
            count = (diff / week);
            return count + "周前";
        }
        if (diff > day) {
            count = (diff / day);
            return count + "天前";
        }
        if (diff > hour) {
            count = (diff / hour);
            return count + "小时前";
        }
        if (diff > minute) {
            count = (diff / minute);
            return count + "分钟前";
        }
        return "刚刚";
    }
}
