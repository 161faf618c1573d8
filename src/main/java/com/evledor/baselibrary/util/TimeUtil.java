/*
 * Formats epoch milliseconds with the given pattern in the default locale and time zone; a fresh
 * SimpleDateFormat per call means no formatter is shared between threads.
 */
package com.evledor.baselibrary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 毫秒时间转成 pattern 格式的字符串
     */
    public static String getDateToString(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milliseconds));
    }
}
