package com.example.yy.bleupdateshowresult.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.yy.bleupdateshowresult.entity.GearEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The BLE stream parser: frames, checksums and frames split across notifications. */
@RunWith(RobolectricTestRunner.class)
public class ParseBluetoothDataUtilTest {

    /**
     * Keeps only the low 8 bits of each int, so bytes like 0xAA can be written without casts.
     */
    private static byte[] b(int... v) {
        byte[] out = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            out[i] = (byte) v[i];
        }
        return out;
    }

    /**
     * The parser keeps a partial frame between calls, so each result holds only the frames that
     * this chunk completes.
     */
    private static List<GearEntity> add(ParseBluetoothDataUtil p, byte[] data) {
        return p.addData(data, data.length).list;
    }

    @Test
    public void framesAreCheckedAndReassembled() {
        ParseBluetoothDataUtil p = new ParseBluetoothDataUtil();
        // noise 0 and one sample 0x012C
        List<GearEntity> l = add(p, b(0xAA, 0xAA, 0x06, 0x02, 0x00, 0x80, 0x02, 0x01, 0x2C, 0x4E));
        // Payload 02 00 80 02 01 2C sums to 0xB1, and the low byte of its complement is 0x4E, the
        // checksum byte.
        assertEquals(2, l.size());
        assertEquals(0x02, l.get(0).code);
        assertArrayEquals(b(0x00), l.get(0).value);
        assertEquals((byte) 0x80, l.get(1).code);
        // 0x01 0x2C read big-endian is 0x012C = 300.
        assertEquals(300, MathUtils.bytes2Integer2(l.get(1).value[0], l.get(1).value[1]));
        assertEquals(300, Utils.bytes2Short(l.get(1).value, 0));

        // a bad checksum drops that frame only; the frame after it is still found
        l = add(p, b(0xAA, 0xAA, 0x06, 0x02, 0x00, 0x80, 0x02, 0x01, 0x2C, 0x4F,
                0xAA, 0xAA, 0x04, 0x80, 0x02, 0xFF, 0xFE, 0x80));
        // The last frame's payload 80 02 FF FE sums to 0x27F; the complement of its low byte 0x7F
        // is 0x80.
        assertEquals(1, l.size());
        // 0xFFFE as a signed 16-bit value is -2.
        assertEquals(-2, MathUtils.bytes2Integer2(l.get(0).value[0], l.get(0).value[1]));

        // split inside the payload: nothing until the rest comes
        assertEquals(0, add(p, b(0xAA, 0xAA, 0x06, 0x02, 0x00, 0x80, 0x02)).size());
        assertEquals(2, add(p, b(0x01, 0x2C, 0x4E)).size());

        // split between the two sync bytes, after other bytes: the lone AA is kept
        assertEquals(0, add(p, b(0x01, 0x02, 0x03, 0xAA)).size());
        // Payload 80 02 80 00 sums to 0x102; the complement of its low byte 0x02 is 0xFD.
        l = add(p, b(0xAA, 0x04, 0x80, 0x02, 0x80, 0x00, 0xFD));
        assertEquals(1, l.size());
        // 0x8000 is the most negative sample
        assertEquals(-32768, MathUtils.bytes2Integer2(l.get(0).value[0], l.get(0).value[1]));

        // a checksum with its top bit set (payload 02 81 sums to 0x83, ~ = 0x7C)
        assertTrue(ParseBluetoothDataUtil.checkSum(b(0xAA, 0xAA, 0x02, 0x02, 0x81, 0x7C), 0, 5));
    }
}
