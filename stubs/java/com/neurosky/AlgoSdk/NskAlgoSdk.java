/*
 * Stand-in for the NeuroSky EEG Algo SDK (com.neurosky.AlgoSdk.NskAlgoSdk), written from what
 * AppreciationUtil calls: init, start/pause/stop, the PQ and EEG data streams and the AP index
 * listener. The AP index is worked out here from each EEG block streamed while started: the share
 * of alpha (8-13 Hz) in alpha + beta (8-30 Hz) power, scaled to 0..4, and 0 when the last signal
 * quality was poor. Results come on the SDK's own thread, as from the real SDK.
 */
package com.neurosky.AlgoSdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NskAlgoSdk {

    public interface OnAPAlgoIndexListener {
        void onAPAlgoIndex(float value);
    }

    /** EEG blocks come interpolated to 512 points a second. */
    private static final int SAMPLE_RATE = 512;
    private static final float MAX_AP = 4f;
    /** Quality values above this count as poor signal. */
    private static final int POOR_SIGNAL_LIMIT = 50;

    private final ExecutorService sdkThread = Executors.newSingleThreadExecutor();
    private OnAPAlgoIndexListener apListener;
    private boolean inited;
    private volatile boolean started;
    private volatile int signalQuality;

    public int NskAlgoInit(int algoTypes, String dataPath, String license) {
        inited = (algoTypes & NskAlgoType.NSK_ALGO_TYPE_AP.value) != 0;
        return inited ? 0 : -1;
    }

    public int NskAlgoStart(boolean bBaseline) {
        if (!inited) {
            return -1;
        }
        started = true;
        return 0;
    }

    public int NskAlgoPause() {
        started = false;
        return 0;
    }

    public int NskAlgoStop() {
        started = false;
        signalQuality = 0;
        return 0;
    }

    public void setOnAPAlgoIndexListener(OnAPAlgoIndexListener listener) {
        apListener = listener;
    }

    public int NskAlgoDataStream(int dataType, short[] data, int length) {
        if (!started || data == null || length <= 0) {
            return -1;
        }
        if (dataType == NskAlgoDataType.NSK_ALGO_DATA_TYPE_PQ.value) {
            signalQuality = data[0];
        } else if (dataType == NskAlgoDataType.NSK_ALGO_DATA_TYPE_EEG.value) {
            final short[] block = new short[Math.min(length, data.length)];
            System.arraycopy(data, 0, block, 0, block.length);
            final int quality = signalQuality;
            sdkThread.execute(new Runnable() {
                @Override
                public void run() {
                    float ap = quality > POOR_SIGNAL_LIMIT ? 0 : apIndex(block);
                    OnAPAlgoIndexListener l = apListener;
                    if (l != null) {
                        l.onAPAlgoIndex(ap);
                    }
                }
            });
        } else {
            return -1;
        }
        return 0;
    }

    private static float apIndex(short[] block) {
        double alpha = bandPower(block, 8, 13);
        double beta = bandPower(block, 13, 30);
        if (alpha + beta <= 0) {
            return 0;
        }
        return (float) (MAX_AP * alpha / (alpha + beta));
    }

    /** Power of the DFT bins from lowHz (inclusive) to highHz (exclusive). */
    private static double bandPower(short[] x, int lowHz, int highHz) {
        int n = x.length;
        double mean = 0;
        for (short s : x) {
            mean += s;
        }
        mean /= n;
        double power = 0;
        for (int hz = lowHz; hz < highHz; hz++) {
            double k = (double) hz * n / SAMPLE_RATE;
            double re = 0, im = 0;
            for (int i = 0; i < n; i++) {
                double a = 2 * Math.PI * k * i / n;
                re += (x[i] - mean) * Math.cos(a);
                im -= (x[i] - mean) * Math.sin(a);
            }
            power += re * re + im * im;
        }
        return power;
    }
}
