/*
 * Holds one decoded entity from a frame payload: its code byte, the number of 0x55 extension bytes
 * that came before it, and its value bytes.
 */
package com.example.yy.bleupdateshowresult.entity;

@SuppressWarnings("unused")
public class GearEntity {
    public byte code = -1;
    /**
     * Starts at -1 and the parsers add one for each preceding 0x55 byte, so a single extension
     * byte gives 0.
     */
    public byte extended_code = NO_CODE;
    public byte[] value;
    public static byte NO_CODE = -1;

    public static final byte POOR_SIGNAL_CODE = (byte) 0x02;
    public static final byte RAW_DATA_CODE = (byte) 0x80;
    public static final byte GYRO_CODE = (byte) 0x82;
    public static final byte AP_CODE = (byte)0x11;
    public static final byte NOISE_CODE = (byte) 0x02;
    public static final byte VERSION_CODE = 'R';

    public float apValue = -1;
}
