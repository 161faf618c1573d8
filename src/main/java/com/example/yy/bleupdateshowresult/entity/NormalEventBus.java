/*
 * Carries one event as a type byte, such as RSSI_TYPE or DATA_TYPE, plus a payload object that
 * stays null with the one-argument constructor.
 */
package com.example.yy.bleupdateshowresult.entity;

public class NormalEventBus {
    public static final byte RSSI_TYPE = 0;
    public static final byte DATA_TYPE = 1;
    public byte type;
    public Object obj;

    public NormalEventBus(byte type) {
        this.type = type;
    }

    public NormalEventBus(byte type, Object obj) {
        this.type = type;
        this.obj = obj;
    }
}
