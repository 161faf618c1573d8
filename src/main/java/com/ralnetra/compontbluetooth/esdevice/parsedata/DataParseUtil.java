/*
 * Checks a framed packet (two sync bytes, a length byte, the payload and a checksum byte) and
 * splits its payload into code/value records. parseGearData checks the header, calls checkSum,
 * then walks the payload reading extend-code prefixes, a code, and either a single value byte or a
 * length-prefixed value.
 */
package com.ralnetra.compontbluetooth.esdevice.parsedata;

import android.util.Log;

import com.ralnetra.compontbluetooth.utils.BTConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析蓝牙返回过来的指令数据
 */

public class DataParseUtil {

    public static byte SYNC = (byte) 0xAA;
    public static byte EXTEND_CODE = (byte) 0x55;// extend code的值为0x55,1 byte

    private static String TAG = "DataParseUtil";

    /**
     * 解析一个数据包
     * data[0] data[1] 同步字节 [synch][synch]
     * data[2] 数据包长度 [plen]
     *
     * @param data   接收到的数据
     * @param length 有效数据长度
     * @return 解析出的数据列表，数据不合法时返回 null
     */
    public List<GearEntity> parseGearData(byte[] data, int length) {
        // Five bytes is the smallest frame: two sync bytes, the length byte, one payload byte and
        // the checksum.
        if (data == null || length < 5 || length > data.length || data[0] != SYNC || data[1] != SYNC) {
            return null;
        }

        if (!checkSum(data)) {
            return null;
        }
        int i = 3;// 前两个字节为同步字节，第三个字节为整体长度
        // The record loop stops one byte short of length, so the checksum byte is never read as a
        // record.
        List<GearEntity> dataList = new ArrayList<GearEntity>();
        // 减去结尾计算校验和的一个字节
        while (i < length - 1) {
            GearEntity entity = new GearEntity();
            while (i < length - 1 && data[i] == EXTEND_CODE) {
                entity.extended_code++;// 处理每个接收到的数据流中EXCODE的个数
                i++;
            }
            // Reached when extend-code bytes run up to the checksum with no code after them;
            // records parsed so far are still returned.
            if (i >= length - 1) {
                Log.e(TAG, "Data parse error! index " + i);
                break;
            }

            entity.code = data[i++];
            // code is a signed byte, so 0x80 and above are negative and, with 0 and 0x7F, take the
            // length-prefixed branch, e.g. 0x80 0x02 0x12 0x34 gives {0x12, 0x34}.
            if (entity.code < 0x7F && entity.code > 0) {// 单字节数值的情况
                entity.value = new byte[1];
                entity.value[0] = data[i];
            } else {
                int vlen = 0xFF & data[i];
                entity.value = new byte[vlen];
                for (int j = 0; j < vlen; j++) {
                    if (i + j + 1 >= length) {
                        Log.e(TAG, "Data error!");
                        break;
                    }
                    entity.value[j] = data[i + j + 1];
                }
                // i now sits on the last value byte, and the i++ below moves it to the next
                // record.
                i += vlen;
            }
            dataList.add(entity);
            i++;
        }
        return dataList;
    }

    /**
     * 校验 PAYLOAD 区域的校验和
     */
    private boolean checkSum(byte[] data) {

        int dataLen = 0xff & data[2];
        int checksum = 0;
        int sum = 0;

        // Header plus payload may be at most 61 bytes, so with the checksum byte a frame fits in
        // 62.
        if (dataLen + 3 > 61) {
            Log.e(TAG, "check sum fail");
            return false;
        }

        if (data.length > BTConstants.PACKAGE_UNIT_LENGTH) {
            Log.e(TAG, "Too long");
            return false;
        } else if (data.length <= dataLen + 3) {
            Log.e(TAG, "Too short");
            return false;
        } else {
            for (int i = 3; i < dataLen + 3; i++) {
                sum += 0xff & data[i];
            }
            // The checksum is the inverted low byte of the payload sum, e.g. 0x10 0x20 sums to
            // 0x30 and gives 0xCF.
            checksum = ((~sum) & 0xff);
            return checksum == (0xff & data[dataLen + 3]);
        }

    }
}
