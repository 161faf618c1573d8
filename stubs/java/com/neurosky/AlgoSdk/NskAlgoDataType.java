/*
 * Stand-in for the NeuroSky EEG Algo SDK's data type (com.neurosky.AlgoSdk.NskAlgoDataType): the
 * two streams AppreciationUtil feeds, raw EEG and poor-signal quality (PQ).
 */
package com.neurosky.AlgoSdk;

public enum NskAlgoDataType {
    NSK_ALGO_DATA_TYPE_EEG(1),
    NSK_ALGO_DATA_TYPE_PQ(3);

    public final int value;

    NskAlgoDataType(int value) {
        this.value = value;
    }
}
