package com.example.yy.bleupdateshowresult.util;

/**
 * 固件升级数据块的 CRC：CRC-16/XMODEM（多项式 0x1021，初值 0，不反转，不异或），
 * 计算 data[start] 到 data[end - 1]。例如 "123456789" 得 0x31C3。
 */
public class CRCUtil {

    public static short crc(byte[] data, int start, int end) {
        int crc = 0;
        for (int i = start; i < end; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            // Shifts push bits past 16. Masking after each byte keeps only the 16-bit CRC.
            crc &= 0xFFFF;
        }
        // Results of 0x8000 and above come back as negative shorts.
        return (short) crc;
    }
}
