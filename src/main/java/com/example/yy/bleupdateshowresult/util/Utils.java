/*
 * Static helpers for the parser and the device list: hex and debug strings of arrays, a device
 * list ordered by descending RSSI with an address lookup, shifting an array's tail to its start,
 * and decoding floats and shorts from raw bytes.
 */
package com.example.yy.bleupdateshowresult.util;

import android.bluetooth.BluetoothDevice;

import com.example.yy.bleupdateshowresult.entity.MainDeviceEntity;

import java.util.List;

public class Utils {
    public static final int FLOAT_LEN = 4;
    public static final int GYRO_ROLL_START = 12;
    public static final int GYRO_DATA_LEN = 3;

    /**
     * Same output as ParseBluetoothDataUtil.bytesToHexString.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return "";
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xff;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toLowerCase();
    }

    /**
     * Prints the first length bytes as signed decimals, each followed by a space.
     */
    public static String bytes2String(byte[] data, int length) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < length; i++) {
            result.append(data[i] + " ");
        }
        return new String(result);
    }

    public static final String floats2String(final float[] values) {
        StringBuilder array = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            array.append(i + "===>" + values[i] + ",   ");
        }
        return new String(array);
    }

    public static String array2String(float[] values) {
        StringBuffer array = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            array.append(values[i] + ",   ");
        }
        return new String(array);
    }

    /**
     * Compares getAddress strings, so two BluetoothDevice objects with the same address match.
     */
    public static boolean isDeviceListContains(List<MainDeviceEntity> list, BluetoothDevice device) {
        for (int i = 0; i < list.size(); i++) {
            if (device.getAddress().equals(list.get(i).device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts before the first entry with a lower rssi, keeping descending order; ties go after
     * the existing entries. Example: -60 into [-50, -70] lands at index 1.
     */
    public static void insertIntoList(List<MainDeviceEntity> list, BluetoothDevice device, int rssi) {
        MainDeviceEntity entity = new MainDeviceEntity(device, rssi);
        for (int i = 0; i < list.size(); i++) {
            if (rssi > list.get(i).rssi) {
                list.add(i, entity);
                return;
            }
        }
        list.add(entity);
    }

    /**
     * Copies data[start..end) to the front; moving left from front to back reads each byte before
     * it is overwritten.
     */
    public static void translateArrayData(byte[] data, int start, int end) {
        if (data == null) {
            return;
        }
        if (start >= end) return;
        int i = start;
        while (i < end) {
            data[i - start] = data[i];
            i++;
        }
    }

    /**
     * Labels each element with its index, as "3-->-86,  ", for indices start to end - 1.
     */
    public static String bytes2String(byte[] data, int start, int end) {
        String result = "";
        for (int i = start; i < end; i++) {
            result += i + "-->" + data[i] + ",  ";
        }
        return result;
    }

    public static String shorts2String(final short[] values) {
        StringBuilder array = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            array.append(i + "--->" + values[i] + ",   ");
        }
        return new String(array);
    }

    /**
     * Reads three 4-byte groups from subBytes[12..24), so the array needs at least 24 bytes. Each
     * group gets its byte pairs swapped and is then read little-endian: 00 00 3F 80 becomes 00 00
     * 80 3F, which decodes to 0x3F800000 = 1.0f.
     */
    public static final float[] bytes2Floats(byte[] subBytes) {
        float[] values = new float[GYRO_DATA_LEN];
        byte[][] array = new byte[GYRO_DATA_LEN][FLOAT_LEN];
        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < array[i].length; j++) {
                array[i][j] = subBytes[GYRO_ROLL_START + i * FLOAT_LEN + j];
            }
        }
        reArrange(array);
        for (int i = 0; i < values.length; i++) {
            values[i] = bytes2Float(array[i]);
        }
        return values;
    }

    /**
     * Swaps neighbours in each row, [a b c d] to [b a d c]; every row must have even length.
     */
    public static void reArrange(byte[][] array) {
        int dimen_1 = array.length;
        for (int i = 0; i < dimen_1; i++) {
            int dimen_2 = array[i].length;
            for (int j = 0; j < dimen_2; j += 2) {
                byte temp = array[i][j];
                array[i][j] = array[i][j + 1];
                array[i][j + 1] = temp;
            }
        }
    }

    public static final float bytes2Float(byte[] subBytes) {
        int iData = bytes2Int(subBytes);
        return Float.intBitsToFloat(iData);
    }

    /**
     * Little-endian: subBytes[0] is the low byte, so {0x01, 0, 0, 0} gives 1.
     */
    public static final int bytes2Int(byte[] subBytes) {
        return ((subBytes[3] & 0xff) << 24)
                + ((subBytes[2] & 0xff) << 16)
                + ((subBytes[1] & 0xff) << 8)
                + (subBytes[0] & 0xff);
    }

    /**
     * Copies only the shorter length; extra elements of dest keep their values.
     */
    public static void copyArray(float[] dest, float[] src) {
        int len = Math.min(dest.length, src.length);
        for (int i = 0; i < len; i++) {
            dest[i] = src[i];
        }
    }

    /**
     * Big-endian, data[start] the high byte, as the headset sends its 16-bit values: 0x01 0x02
     * gives 0x0102.
     */
    public static final short bytes2Short(byte[] data, int start) {
        short result = 0;
        // The += narrows the sum back into a short; for 0xFF 0xFF the steps give -256 and then -1.
        result += (data[start] & 0xff) << 8;
        result = (short) (result + (data[start + 1] & 0xff));
        return result;
    }


}
