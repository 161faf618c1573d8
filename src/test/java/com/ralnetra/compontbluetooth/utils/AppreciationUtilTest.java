package com.ralnetra.compontbluetooth.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnetra.compontbluetooth.esdevice.parsedata.GearEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The appreciation (AP) index: the poor-signal branch and the baseline run. */
@RunWith(RobolectricTestRunner.class)
public class AppreciationUtilTest {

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

    private static GearEntity entity(int code, byte... value) {
        GearEntity e = new GearEntity();
        e.code = (byte) code;
        e.value = value;
        return e;
    }

    private void quality(int q) {
        ap.onEventAsync(entity(0x02, (byte) q));
    }

    private void raw(int count) {
        for (int i = 0; i < count; i++, sample++) {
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

    private void waitForValues(int count) throws InterruptedException {
        for (int i = 0; i < 200 && values.size() < count; i++) {
            Thread.sleep(20);
        }
        assertEquals(count, values.size());
    }

    @Before
    public void setUp() {
        // empties what earlier data left buffered (poor signal drops it)
        quality(200);
        raw(257);
        ap.addAPListener(listener);
    }

    @After
    public void tearDown() {
        ap.removeAPListener(listener);
    }

    @Test
    public void poorSignalGivesZeroAndGoodSignalAnIndex() throws Exception {
        quality(10);
        raw(257);
        // more than 256 samples with quality above 5: 0 at once, nothing sent to the SDK
        assertEquals(1, values.size());
        assertEquals(0f, values.get(0), 0);

        quality(0);
        raw(257);
        waitForValues(2);
        // an alpha wave rates high on the 0..4 scale
        assertTrue("AP " + values.get(1), values.get(1) > 3);
    }

    @Test
    public void baselineTakesFiveGoodGroupsOrEndsAfterSixTries() throws Exception {
        ap.resetBaseLine();
        quality(20);
        // noisy: 0 at once, not counted as a try
        assertEquals(1, zeros());
        for (int group = 0; group < 5; group++) {
            raw(256);
            quality(0);
        }
        // each group is streamed when stored, and all five again when the baseline is set
        waitForValues(11);
        assertEquals(1, zeros());
        // back to passing data: a quality packet alone reports nothing
        quality(200);
        assertEquals(11, values.size());

        values.clear();
        ap.resetBaseLine();
        for (int i = 0; i < 6; i++) {
            // good quality but not 256 samples yet: 0, and it counts as a try
            quality(0);
        }
        assertEquals(6, zeros());
        // the sixth try ended the baseline run: data passes again
        quality(0);
        assertEquals(6, values.size());
    }
}
