/*
 * Milliseconds to ffmpeg time, e.g. 2500 gives 00:00:02.500 and 3723004 gives 01:02:03.004.
 */
package com.frank.ffmpeg.util;

import java.util.Locale;

public class TimeUtils {
    /** ms as HH:mm:ss.SSS, which ffmpeg's -ss and -to read. */
    public static String formatTime(int ms) {
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }
}
