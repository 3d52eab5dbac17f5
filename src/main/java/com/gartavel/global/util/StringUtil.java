package com.gartavel.global.util;

import java.util.Collection;
import java.util.Iterator;

/**
 * String checks and formatting.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Not null and not only whitespace.
     */
    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }

    /**
     * Null-safe equals: two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isSame(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean matches(String a, String b) {
        return isEqual(a, b);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNumber(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    public static boolean isValidPhone(String s) {
        return isMobileNumber(s);
    }

    public static String join(Collection<?> items, String separator) {
        StringBuilder builder = new StringBuilder();
        for (Iterator<?> it = items.iterator(); it.hasNext();) {
            builder.append(it.next());
            if (it.hasNext()) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    /**
     * "刚刚", "N分钟前" or "N小时前" for times within the last day; null for older (or future)
     * times, which callers show as a date.
     */
    public static String formatRelativeTime(long time, long now) {
        long diff = now - time;
        if (diff < 0 || diff >= 24 * 60 * 60 * 1000L) {
            return null;
        }
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + "分钟前";
        }
        return (diff / (60 * 60 * 1000L)) + "小时前";
    }
}
