package com.ralnetra.compontbluetooth.utils;

import static org.junit.Assert.assertEquals;

import com.ralnetra.compontbluetooth.esdevice.parsedata.GearEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The appreciation (AP) index: the app's own poor-signal branch and the baseline run's tries (the licensed SDK reports nothing here). */
@RunWith(RobolectricTestRunner.class)
public class AppreciationUtilTest {

    /**
     * A singleton shared by all tests, so what one test leaves buffered reaches the next.
     */
    private final AppreciationUtil ap = AppreciationUtil.getInstance();
    private final List<Float> values = new CopyOnWriteArrayList<>();
    private final AppreciationUtil.APListener listener = new AppreciationUtil.APListener() {
        @Override
        public void onAppreciationReceived(float value) {
            values.add(value);
        }
    };
    /** raw samples of a 10 Hz (alpha) wave from a 256 Hz headset */
    private int sample;

    /**
     * Builds a packet as the parser would emit it: a one-byte code and its raw value bytes.
     */
    private static GearEntity entity(int code, byte... value) {
        GearEntity e = new GearEntity();
        e.code = (byte) code;
        e.value = value;
        return e;
    }

    /**
     * A quality packet (code 0x02) with a single byte.
     */
    private void quality(int q) {
        ap.onEventAsync(entity(0x02, (byte) q));
    }

    private void raw(int count) {
        for (int i = 0; i < count; i++, sample++) {
            // 10 Hz at 256 Hz gives 25.6 samples per cycle; for example sample 6 gives
            // round(1000·sin(2π·60/256)) = 995, sent big-endian as 0x03 0xE3.
            int v = (int) Math.round(1000 * Math.sin(2 * Math.PI * 10 * sample / 256.0));
            ap.onEventAsync(entity(0x80, (byte) (v >> 8), (byte) v));
        }
    }

    private int zeros() {
        int n = 0;
        for (float v : values) {
            if (v == 0) {
                n++;
            }
        }
        return n;
    }

    @Before
    public void setUp() {
        // empties what earlier data left buffered (poor signal drops it)
        quality(200);
        // 257 samples is one more than 256, so the poor-signal branch runs and drops the buffer.
        raw(257);
        // Added after the flush, so the flush's own reports are not recorded.
        ap.addAPListener(listener);
    }

    @After
    public void tearDown() {
        // The singleton outlives the test, so a listener left attached would collect values from
        // later tests.
        ap.removeAPListener(listener);
    }

    @Test
    public void poorSignalGivesZeroAtOnce() {
        quality(10);
        raw(257);
        // more than 256 samples with quality above 5: 0 at once, nothing sent to the SDK
        assertEquals(1, values.size());
        assertEquals(0f, values.get(0), 0);
    }

    @Test
    public void baselineRunEndsAfterSixTries() {
        // Starts a baseline run; its tries are counted by the quality packets below.
        ap.resetBaseLine();
        quality(20);
        // noisy: 0 at once, not counted as a try
        assertEquals(1, zeros());
        values.clear();
        for (int i = 0; i < 6; i++) {
            // good quality but not 256 samples yet: 0, and it counts as a try
            quality(0);
        }
        assertEquals(6, zeros());
        // the sixth try ended the baseline run: data passes again, and a quality packet alone reports nothing
        quality(0);
        assertEquals(6, values.size());
    }

    @Test
    public void startEndsABaselineRunAndStopHoldsTheData() {
        ap.resetBaseLine();
        // Ends the baseline run that was just started.
        ap.start();
        // the first run ended, so a new one begins and reports the noise at once
        ap.resetBaseLine();
        quality(20);
        assertEquals(1, zeros());
        // While stopped, data is held and nothing is reported, even for a poor-signal buffer.
        ap.stop();
        values.clear();
        quality(10);
        raw(257);
        assertEquals(0, values.size());
        // Leaves the singleton started for the tests that follow.
        ap.start();
    }
}
