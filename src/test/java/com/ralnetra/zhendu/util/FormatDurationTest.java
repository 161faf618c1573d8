package com.ralnetra.zhendu.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The remaining time label of the service tab's audio. */
public class FormatDurationTest {

    @Test
    public void millisAsMinutesAndSecondsThenHours() {
        assertEquals("00:00", FormatDuration.format(0));
        assertEquals("02:00", FormatDuration.format(120000));
        assertEquals("59:59", FormatDuration.format(3599999));
        assertEquals("1:01:01", FormatDuration.format(3661000));
    }
}
