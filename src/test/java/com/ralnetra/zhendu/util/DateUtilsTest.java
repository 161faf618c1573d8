package com.ralnetra.zhendu.util;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** VIP expiry (level_endtime) and the once-a-day face check. */
public class DateUtilsTest {

    private static String endTime(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    @Test
    public void vipIsValidUntilItsEndTime() {
        assertTrue(DateUtils.getVipTime(endTime(24 * 3600 * 1000L)));
        assertFalse(DateUtils.getVipTime(endTime(-60 * 1000L)));
        // no end time: expired
        assertFalse(DateUtils.getVipTime(""));
        assertFalse(DateUtils.getVipTime(null));
    }

    @Test
    public void faceCheckIsDueWhenNoneSucceededToday() {
        assertTrue(DateUtils.isShowFace(""));
        assertFalse(DateUtils.isShowFace(String.valueOf(System.currentTimeMillis())));
        assertTrue(DateUtils.isShowFace(String.valueOf(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)));
    }
}
