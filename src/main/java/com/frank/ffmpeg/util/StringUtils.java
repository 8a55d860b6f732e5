/*
 * Null-or-empty check and mm:ss formatting; minutes are not capped, so 3725 gives 62:05.
 */
package com.frank.ffmpeg.util;

import java.util.Locale;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Seconds as mm:ss, e.g. 125 gives 02:05. */
    public static String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
