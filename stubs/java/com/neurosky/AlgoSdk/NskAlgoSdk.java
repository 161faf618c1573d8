/*
 * Stand-in for the NeuroSky EEG Algo SDK (com.neurosky.AlgoSdk.NskAlgoSdk), written from what
 * AppreciationUtil calls: init, start/pause/stop, the PQ and EEG data streams and the AP index
 * listener. The real SDK runs only with a licence from its vendor, and this stand-in holds none:
 * NskAlgoInit refuses every licence, so NskAlgoStart and the data streams do nothing and no AP
 * index is ever reported.
 */
package com.neurosky.AlgoSdk;

public class NskAlgoSdk {

    public interface OnAPAlgoIndexListener {
        void onAPAlgoIndex(float value);
    }

    /** What NskAlgoInit answers when the licence is refused. */
    private static final int ERROR_LICENSE = -2;

    public int NskAlgoInit(int algoTypes, String dataPath, String license) {
        return ERROR_LICENSE;
    }

    public int NskAlgoStart(boolean bBaseline) {
        return -1;
    }

    public int NskAlgoPause() {
        return 0;
    }

    public int NskAlgoStop() {
        return 0;
    }

    /** Without a licence no index is ever reported, so the listener is never called. */
    public void setOnAPAlgoIndexListener(OnAPAlgoIndexListener listener) {
    }

    public int NskAlgoDataStream(int dataType, short[] data, int length) {
        return -1;
    }
}
