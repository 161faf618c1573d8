package com.ralnetra.compontbluetooth.esdevice.parsedata;

/**
 * 每一个Gear包含如下的数据内容
 * CODE => VALUE
 * CODE => LEN, VALUE0 VALUE1 VALUE2 ... VALUE(LEN-1)
 */
public class GearEntity {

	/**
	 * 0xff marks the code as unset; parsing starts extended_code at this value and increments it,
	 * so it wraps to 0 on the first EXCODE byte.
	 */
	public static byte NO_CODE = (byte) 0xff; // 用一个错误的值来表示没有设置code
	public static final int MAX_AP_VALUE = 4;

    public static final byte AP_CODE = 0x11;
    public static final byte POOR_SIGNAL_CODE = 0x02;

    public float apValue = -1;

    /**
     * Signed byte, so codes 0x80 and above compare as negative values.
     */
    public byte code = -1;// code表征这个包是什么内容的
    /** Number of EXCODE bytes in front of the code */
    public byte extended_code = NO_CODE;

    public byte[] value;// VALUE是具体的数据
}
