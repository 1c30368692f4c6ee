package com.zallemex.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers. Times are epoch milliseconds in the default time zone.
 */
public class DateFormatter {

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Formats time with a SimpleDateFormat pattern, e.g. format("HH:mm:ss", t).
     */
    public static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * The span from start to end in whole days, hours and minutes, e.g. "1天2小时5分钟" or
     * "30分钟". Zero parts before the first non-zero one are left out; under a minute gives
     * "0分钟".
     */
    public static String getTimeSpan(long start, long end) {
        long minutes = Math.max(0, end - start) / (60 * 1000);
        long days = minutes / (24 * 60);
        long hours = (minutes / 60) % 24;
        minutes = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes).append("分钟");
        return sb.toString();
    }
}
