/*
 * Stand-in for the NeuroSky EEG Algo SDK's algorithm type (com.neurosky.AlgoSdk.NskAlgoType):
 * only the appreciation (AP) type that AppreciationUtil asks for.
 */
package com.neurosky.AlgoSdk;

public enum NskAlgoType {
    NSK_ALGO_TYPE_AP(0x0100);

    public final int value;

    NskAlgoType(int value) {
        this.value = value;
    }
}
