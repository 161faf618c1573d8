/*
 * Holds the latest coordinates in one shared instance; both are 0.0 until LocationActivity writes
 * a fix.
 */
package com.evledor.modulelocation;

/**
 * 最近一次定位结果
 */
public class MyLocation {

    private static final MyLocation mInstance = new MyLocation();
    public double latitude;
    public double longitude;

    public static MyLocation getInstance() {
        return mInstance;
    }
}
