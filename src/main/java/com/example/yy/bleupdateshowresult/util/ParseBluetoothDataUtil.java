/*
 * Reassembles frames of the form AA AA, length n, n payload bytes, checksum from Bluetooth chunks
 * and splits each payload into GearEntity objects. addData copies chunks into buffer and calls
 * parseData, which finds headers, checks each frame with checkSum and passes good ones to
 * notifyGetPackage; the entities gather in gearEntities until addData hands them out as a
 * GearPacket. An incomplete frame at the buffer's end is moved to index 0 and counted by
 * currentBufferLength for the next call. parseGearData decodes one array directly, without headers
 * or checksums.
 */
package com.example.yy.bleupdateshowresult.util;

import android.util.Log;

import com.example.yy.bleupdateshowresult.entity.GearEntity;
import com.example.yy.bleupdateshowresult.entity.GearPacket;

import java.util.ArrayList;
import java.util.List;

public class ParseBluetoothDataUtil {
    public static final String TAG = "MyApp" + ParseBluetoothDataUtil.class.getSimpleName();
    public static final int PACKAGE_LENGTH = 64;
    public static final int BUFFER_LENGTH = 2048;
    public static final int MAX_BYTE_VALUE = 255;
    /**
     * Read by notifyGetPackage; parseGearData reads EXTEND_CODE, which holds the same 0x55.
     */
    public static byte EXTENDE_CODE = (byte) 0x55;
    public static byte EXTEND_CODE = (byte) 0x55;
    public static final byte AA = (byte) 0xaa;
    /**
     * Holds received bytes not yet parsed in indices 0 to currentBufferLength - 1.
     */
    private byte[] buffer;
    /**
     * Entities from checked frames since addData last returned; addData swaps in a new list each
     * time it returns.
     */
    private List<GearEntity> gearEntities;
    byte[] packageData = getByteBuffer(PACKAGE_LENGTH);
    int packageIndex = 0;

    /**
     * Static, so every instance reads and writes the same count.
     */
    private static int currentBufferLength = 0;


    public ParseBluetoothDataUtil() {
        buffer = new byte[BUFFER_LENGTH];
        currentBufferLength = 0;
        gearEntities = new ArrayList<>();
    }

    /**
     * Starts at index 3, where a frame's payload follows the AA AA and length bytes. For each
     * entity it counts leading 0x55 bytes, takes the code, and then either reads a length byte
     * plus that many value bytes or takes one value byte. Example from index 3: 0x02 0x1F gives
     * code 2 with value [0x1F].
     */
    public List<GearEntity> parseGearData(byte[] data, int dataLen) {
        List<GearEntity> list = new ArrayList<>();
        int i = 3, j;

        while (i < dataLen - 1) {
            GearEntity entity = new GearEntity();
            try {
                while (i < dataLen && data[i] == EXTEND_CODE) {
                    entity.extended_code++;
                    i++;
                }
            } catch (IndexOutOfBoundsException e) {
                Log.e(TAG, "Data parse error! " + e);
            }
            // Each entity needs a code byte and at least one more byte after it, so fewer than two
            // bytes left ends the loop.
            if (i + 1 >= dataLen || i + 1 >= data.length) {
                Log.e(TAG, "Data error! index:" + i + "   dataLen:" + dataLen);
                break;
            }
            entity.code = data[i++];

            // The byte is signed, so >= 127 matches only 0x7F and <= 0 matches 0x00 and
            // 0x80..0xFF; these and 'R' take the length-prefixed path.
            if (entity.code >= 127 || entity.code <= 0 || entity.code == GearEntity.VERSION_CODE) {
                // A length that runs past the array stops the copy in the catch, and the remaining
                // value bytes stay 0.
                entity.value = new byte[data[i] & MAX_BYTE_VALUE];
                for (j = 0; j < (data[i] & MAX_BYTE_VALUE); j++) {
                    try {
                        entity.value[j] = data[i + j + 1];
                    } catch (IndexOutOfBoundsException e) {
                        Log.e(TAG, "Data error!", e);
                        break;
                    }
                }
                // Moves i onto the last value byte and the i++ below steps past it: length 2 at i
                // leaves i at i + 3.
                i = i + (data[i] & MAX_BYTE_VALUE);
            } else {
                entity.value = new byte[1];
                entity.value[0] = data[i];
            }
            i++;
            list.add(entity);
        }
        return list;
    }

    /**
     * Copies up to min(dataLength, data.length) bytes in pieces that fit. When the buffer is full
     * it parses first to free room, and if parsing kept all 2048 bytes it drops them. It then
     * parses once more and returns every entity gathered since the last call.
     */
    public synchronized GearPacket addData(byte[] data, int dataLength) {
        synchronized (buffer) {
            int length = Math.min(dataLength, data.length);
            int offset = 0;
            while (offset < length) {
                if (currentBufferLength >= buffer.length) {
                    parseData(buffer, currentBufferLength);
                    if (currentBufferLength >= buffer.length) {
                        currentBufferLength = 0;
                    }
                }
                int count = Math.min(length - offset, buffer.length - currentBufferLength);
                System.arraycopy(data, offset, buffer, currentBufferLength, count);
                currentBufferLength += count;
                offset += count;
            }
            // Emits every complete frame now; any trailing partial frame stays at the buffer's
            // start.
            parseData(buffer, currentBufferLength);
            GearPacket gearPacket = new GearPacket(gearEntities);
            gearEntities = new ArrayList<>();
            return gearPacket;
        }
    }

    /**
     * Example: AA AA 02 05 07 F3 at start 0 gives end = 0 + 2 + 3 = 5, the checksum index; the
     * frame is decoded and the scan resumes at 6. A failed checksum moves i only one byte past the
     * false header's start.
     */
    private void parseData(byte[] data, int dataLength) {
        int i = 0;
        while (i < dataLength) {
            int start = findNextAAIndex(data, i, dataLength);
            if (start < 0) {
                return;
            }
            // The length byte has not arrived yet, so the bytes from start are moved to index 0
            // and kept.
            if (start + 2 >= dataLength) {
                Utils.translateArrayData(data, start, dataLength);
                currentBufferLength = dataLength - start;
                return;
            }
            int end = start + (data[start + 2] & MAX_BYTE_VALUE) + 3;
            // The checksum byte would lie at or beyond dataLength, so the frame is incomplete and
            // is kept the same way.
            if (end >= dataLength) {
                Utils.translateArrayData(data, start, dataLength);
                currentBufferLength = dataLength - start;
                return;
            }
            if (checkSum(data, start, end)) {
                notifyGetPackage(data, start, end);
                // The frame ended on the last stored byte, so nothing is kept.
                if (end + 1 >= dataLength) {
                    currentBufferLength = 0;
                    return;
                }
                i = end + 1;
            } else {
                i++;
                notifyLostPackage();
            }
        }
    }

    /**
     * Returns the index of the next AA AA pair, or -1. On -1 it resets currentBufferLength and
     * keeps a single trailing AA (moved to index 0, where the next addData resumes), so a header
     * split across two calls can still be found.
     */
    private int findNextAAIndex(byte[] data, int start, int end) {
        boolean hasErrLog = false;
        int i = start;
        while (i < end - 1) {//代表还没读完可读的数据
            if (data[i] == AA && data[i + 1] == AA) {
                return i;
            }
            // Only the first skipped byte of a call is logged and reported.
            if (!hasErrLog) {
                Log.e(TAG, "AAAA 问题：start:" + start + "   end:" + end + "------->" + Utils.bytes2String(data, 0, currentBufferLength));
                notifyLostPackage();
                hasErrLog = true;
            }
            i++;
        }
        if (i == end - 1) {
            if (AA == data[i]) {
                currentBufferLength = 1;
                data[0] = AA;
            } else {
                currentBufferLength = 0;
            }
        } else {
            currentBufferLength = 0;
        }
        return -1;
    }

    /**
     * Payload bytes are added as signed bytes. data[end] and ~checkByte are both sign-extended to
     * int, so the compare matches for every checksum value, top bit set or not.
     */
    public static boolean checkSum(byte[] data, int start, int end) {
        int sum = 0;
        // Only the payload is summed; the two header bytes and the length byte are left out.
        for (int i = start + 3; i < end; i++) {
            sum += data[i];
        }
        // Keeps the low 8 bits: payload 05 07 sums to 12 = 0x0C, so the frame must end with ~0x0C
        // = 0xF3.
        byte checkByte = (byte) (sum & MAX_BYTE_VALUE);
        if (data[end] == ~checkByte) {
            return true;
        }
        Log.e(TAG, "校验和问题：start" + start + "   end:" + end + "------->" + Utils.bytes2String(data, 0, currentBufferLength));
        return false;
    }

    private byte[] getByteBuffer(int length) {
        return new byte[length];
    }

    private void notifyLostPackage() {
        Log.d(TAG, "检查检验和失败");
    }

    /**
     * Splits a checked frame payload (start+3 to end) into entities and appends them to
     * gearEntities. A long entity whose length would run to the checksum byte or past it ends the
     * loop.
     */
    private synchronized void notifyGetPackage(byte[] data, int start, int end) {
        int i, j;
        // Needs at least two bytes before the checksum byte at end, the least a short entity
        // takes.
        for (j = start + 3; j < end - 1; ) {
            GearEntity entity = new GearEntity();
            while (j < end && data[j] == EXTENDE_CODE) {
                entity.extended_code++;
                j++;
                Log.e(TAG, "有扩展码， 扩展吗+1");
            }
            // Extension bytes that reach end - 1 leave no room for a code and a value, so that
            // entity is dropped.
            if (j >= end - 1) {
                break;
            }
            i = j + 1;
            entity.code = data[j];
            // Unlike parseGearData, 'R' takes the one-byte path here.
            if (entity.code >= 127 || entity.code <= 0) {//长数据包
                if(data[i] <= 0) {
                    Log.e(TAG, "=========>start:" + start + "    j:" + i + "    end:" + end + "   data:" + Utils.bytes2String(data, 0, end));
                }
                int length = data[i] & MAX_BYTE_VALUE;
                if (i + length >= end) {
                    Log.e(TAG, "=========>start:" + start + "    j:" + i + "    end:" + end + "   length:" + length);
                    break;
                }
                entity.value = new byte[length];

                for (int k = 0; k < length; k++) {
                    entity.value[k] = data[k + i + 1];
                }
                // Steps past the length byte and the value bytes: length 2 at i leaves i at i + 3,
                // the next entity's first byte.
                i = i + (length + 1);
            } else {//短数据包
                entity.value = new byte[1];
                entity.value[0] = data[i];
                i++;
            }
            gearEntities.add(entity);
            j = i;
        }
    }

    /**
     * Discards any kept partial frame; the count is static, so this holds for every instance.
     */
    public void clearCache() {
        currentBufferLength = 0;
    }

    /**
     * Builds the byte checkSum expects for a whole frame array: bytes 3 up to the second-to-last
     * are summed unsigned and inverted, the last slot being the checksum itself. Payload 05 07
     * gives 0xF3.
     */
    public static byte getCheckSum(byte[] data) {
        int sum = 0;
        for (int i = 3; i < data.length - 1; i++) {
            sum += data[i] & MAX_BYTE_VALUE;
        }
        sum = (~sum & MAX_BYTE_VALUE);
        return (byte) sum;
    }

    /**
     * Two lowercase hex digits per byte, zero-padded: {0x0A, 0xFF} gives "0aff"; null or empty
     * input gives an empty string.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return "";
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toLowerCase();
    }


}
