package com.ralnetra.zhendu.util;

import java.util.Locale;

/**
 * 时长显示: milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
 */
public class FormatDuration {

    public static String format(int millis) {
        // 3723000 gives "1:02:03" and 65000 gives "01:05". Below one hour, m is always under 60.
        int seconds = millis / 1000;
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
