package com.gartavel.global.util;

import java.util.Locale;

/**
 * Durations given in seconds as clock text.
 */
public class TimeFormat {

    /**
     * "mm:ss", e.g. 83 gives "01:23".
     */
    public static String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(int seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return formatTime(seconds);
    }
}
