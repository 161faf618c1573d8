/*
 * Holds shared constants: the largest packet array size, integer message codes, message bundle
 * keys and Bluetooth connection states. The connection states sit in a 2000 range, apart from the
 * single-digit message codes.
 */
package com.ralnetra.compontbluetooth.utils;

/**
 * 用于与蓝牙服务和蓝牙设备采取通用的常亮的定义
 */

public final class BTConstants {

    /**
     * checkSum rejects any packet array longer than this, so a full frame is at most 62 bytes.
     */
    public static final int PACKAGE_UNIT_LENGTH = 62;

    /** For DEBUG use */
    public static final boolean isDebug = true;

    /** constants of message */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_UPDATE_EEG_VALUES = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_UPDATE_EEG_SIGNAL_QUALITY = 6;
    /** For Asic */
    public static final int MESSAGE_ASIC_EEG = 7;

    /** Constants of EEG information */
    public static final String KEY_EEG_DEVICE_NAME = "connected_eeg_device_name";

    public static final String KEY_TOAST = "toast";

    /** Bluetooth message */
    public static final int BLUETOOTH_STATE_NONE = 2000;
    public static final int BLUETOOTH_STATE_LISTEN = 2001;
    public static final int BLUETOOTH_STATE_CONNECTING = 2002;
    public static final int BLUETOOTH_STATE_CONNECTED = 2003;
}
