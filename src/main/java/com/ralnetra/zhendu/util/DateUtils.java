package com.ralnetra.zhendu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期判断: VIP expiry and the once-a-day face check.
 */
public class DateUtils {

    /**
     * VIP是否未过期. endTime is the user's level_endtime, "yyyy-MM-dd HH:mm:ss"; true while that
     * moment is still ahead. A missing or unreadable end time counts as expired: false.
     */
    public static boolean getVipTime(String endTime) {
        if (endTime == null || endTime.trim().isEmpty()) {
            return false;
        }
        try {
            // The pattern and the trim must match the server's level_endtime text.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(endTime.trim()).getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 是否需要人脸验证. lastMillis is the time (System.currentTimeMillis() as text) of the last
     * successful check, "" after login; the check is due when there was none or it was not today.
     */
    public static boolean isShowFace(String lastMillis) {
        if (lastMillis == null || lastMillis.trim().isEmpty()) {
            return true;
        }
        Calendar last = Calendar.getInstance();
        // Text that is not a number throws NumberFormatException here.
        last.setTimeInMillis(Long.parseLong(lastMillis.trim()));
        Calendar now = Calendar.getInstance();
        // Both the year and the day of year must match. Day 5 of two different years counts as not
        // today.
        return last.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                || last.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
    }
}
