/*
 * Callback interface that receives a calculation time value and state changes.
 */
package com.welnelix.esalgosdkb;

public interface AlgoListener {
    public void gotResult(long calTime);
    public void stateChange(ESAlgoSDKB.STATE stat);
}
