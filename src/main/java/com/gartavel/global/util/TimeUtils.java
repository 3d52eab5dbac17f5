package com.gartavel.global.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times in ms as text.
 */
public class TimeUtils {

    /**
     * With now 0, time is a play position in ms, given as "mm:ss" ("h:mm:ss" from one hour on).
     * Otherwise time is a moment, given relative to now within a day, else as a date.
     */
    public static String format(long time, long now) {
        if (now == 0) {
            return TimeFormat.formatDuration((int) (time / 1000));
        }
        String relative = StringUtil.formatRelativeTime(time, now);
        if (relative != null) {
            return relative;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
