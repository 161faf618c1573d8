package com.welnelix.esalgosdkb;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The attention/meditation windows (the FFT of each window, then the native library): one result per 512 samples, then per 256. */
@RunWith(RobolectricTestRunner.class)
public class ESAlgoSDKBTest {

    @Test
    public void oneResultPer512SamplesThenPer256() {
        ESAlgoSDKB sdk = new ESAlgoSDKB();
        final List<Long> results = new ArrayList<>();
        sdk.setAlgoListener(new AlgoListener() {
            @Override
            public void gotResult(long calTime) {
                results.add(calTime);
            }

            @Override
            public void stateChange(ESAlgoSDKB.STATE stat) {
            }
        });
        sdk.startAlgorithm("windows");
        // a 20 Hz wave from a 512 Hz headset
        int[] beta = new int[768];
        for (int i = 0; i < beta.length; i++) {
            // i / 512 is seconds at 512 Hz, so 512 samples hold 20 full cycles and every value
            // lies in -100..100.
            beta[i] = (int) Math.round(100 * Math.sin(2 * Math.PI * 20 * i / 512));
        }
        sdk.inputData(java.util.Arrays.copyOfRange(beta, 0, 256));
        assertEquals(0, results.size());
        sdk.inputData(java.util.Arrays.copyOfRange(beta, 256, 512));
        // The first result needs a full 512-sample window, so it comes only after the second
        // 256-sample chunk.
        assertEquals(1, results.size());
        sdk.inputData(java.util.Arrays.copyOfRange(beta, 512, 768));
        assertEquals(2, results.size());
        assertEquals(2L, (long) results.get(1));
        // 512 samples at once: both of their windows run
        sdk.inputData(new int[512]);
        // One 512-sample call moves the window on by two 256-sample steps, giving two results.
        assertEquals(4, results.size());

        sdk.stopAlgorithm();
    }
}
