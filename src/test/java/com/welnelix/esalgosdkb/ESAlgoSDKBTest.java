package com.welnelix.esalgosdkb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The FFT and the attention/meditation windows, with the native library really loaded. */
@RunWith(RobolectricTestRunner.class)
public class ESAlgoSDKBTest {

    @Test
    public void fftOfKnownSignals() {
        // an impulse has a flat spectrum
        Complex[] flat = FFT.fft(new Complex[]{new Complex(1, 0), new Complex(0, 0), new Complex(0, 0), new Complex(0, 0)});
        for (Complex c : flat) {
            assertEquals(1, c.re(), 1e-9);
            assertEquals(0, c.im(), 1e-9);
        }
        // a cosine of amplitude 3 at bin 10 of 256 puts 128 * 3 at bins 10 and 246, nothing elsewhere
        Complex[] x = new Complex[256];
        for (int i = 0; i < x.length; i++) {
            x[i] = new Complex(3 * Math.cos(2 * Math.PI * 10 * i / 256), 0);
        }
        Complex[] y = FFT.fft(x);
        for (int k = 0; k < y.length; k++) {
            double magnitude = Math.hypot(y[k].re(), y[k].im());
            assertEquals("bin " + k, k == 10 || k == 246 ? 384 : 0, magnitude, 1e-6);
        }
        // ifft undoes fft
        Complex[] back = FFT.ifft(y);
        for (int i = 0; i < x.length; i++) {
            assertEquals(x[i].re(), back[i].re(), 1e-9);
            assertEquals(0, back[i].im(), 1e-9);
        }
    }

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
        // a 20 Hz (beta) wave from a 512 Hz headset
        int[] beta = new int[768];
        for (int i = 0; i < beta.length; i++) {
            beta[i] = (int) Math.round(100 * Math.sin(2 * Math.PI * 20 * i / 512));
        }
        sdk.inputData(java.util.Arrays.copyOfRange(beta, 0, 256));
        assertEquals(0, results.size());
        sdk.inputData(java.util.Arrays.copyOfRange(beta, 256, 512));
        assertEquals(1, results.size());
        assertTrue("attention " + sdk.getAttention(), sdk.getAttention() >= 90);
        assertTrue("meditation " + sdk.getMeditation(), sdk.getMeditation() <= 10);
        sdk.inputData(java.util.Arrays.copyOfRange(beta, 512, 768));
        assertEquals(2, results.size());
        assertEquals(2L, (long) results.get(1));

        // a 10 Hz (alpha) wave turns it to meditation
        int[] alpha = new int[512];
        for (int i = 0; i < alpha.length; i++) {
            alpha[i] = (int) Math.round(100 * Math.sin(2 * Math.PI * 10 * i / 512));
        }
        // the window after the next one is all alpha
        sdk.inputData(java.util.Arrays.copyOfRange(alpha, 0, 256));
        sdk.inputData(java.util.Arrays.copyOfRange(alpha, 256, 512));
        assertEquals(4, results.size());
        assertTrue("meditation " + sdk.getMeditation(), sdk.getMeditation() >= 90);
        assertTrue("attention " + sdk.getAttention(), sdk.getAttention() <= 10);
        sdk.stopAlgorithm();
    }
}
