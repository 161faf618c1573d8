/*
 * Helpers for sample data: doubling a sample list by inserting midpoints, passing real-valued
 * samples to the imported FFT class's ifft, and joining two bytes into an unsigned or signed
 * big-endian 16-bit int.
 */
package com.example.yy.bleupdateshowresult.util;

import com.welnelix.esalgosdkb.Complex;
import com.welnelix.esalgosdkb.FFT;

import java.util.ArrayList;
import java.util.List;

public class MathUtils {
    public static final int OXFF = 0xff;

    /**
     * Returns 2n values for n inputs: each input followed by its integer mean with the next, then
     * the last value and (2*last + second-to-last) / 3. Example: [2, 6, 9] gives [2, 4, 6, 7, 9,
     * 8], since (18 + 6) / 3 = 8. The list needs at least two elements.
     */
    public static List<Integer> getDouble(List<Integer> v) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < v.size() - 1; i++) {
            int value = v.get(i);
            list.add(value);
            int next = v.get(i + 1);
            int newValue = (value + next) / 2;
            list.add(newValue);
        }
        int last = (v.get(v.size() - 1));
        list.add(last);
        last = (last * 2 + (v.get(v.size() - 2))) / 3;
        list.add(last);
        return list;
    }

    /**
     * Expands the samples with getDouble first, so ifft gets an array twice the input length;
     * interpolationN passes the samples unchanged.
     */
    public static Complex[] interpolation(List<Integer> v) {
        List<Integer> list = getDouble(v);
        Complex[] complexs = new Complex[list.size()];
        for (int i = 0; i < list.size(); i++) {
            complexs[i] = new Complex(list.get(i), 0);
        }
        return FFT.ifft(complexs);
    }

    public static Complex[] interpolationN(List<Integer> v) {
        Complex[] complexs = new Complex[v.size()];
        for (int i = 0; i < v.size(); i++) {
            complexs[i] = new Complex(v.get(i), 0);
        }
        return FFT.ifft(complexs);
    }

    public static int bytes2Integer(byte high, byte low) {
        // Each byte is masked to 0..255 before the shift, so 0x12 0x34 gives 0x1234 = 4660 and
        // 0xFF 0xFF gives 65535.
        return (byte2Int(high) << 8) + byte2Int(low);
    }

    /**
     * Reads a big-endian 16-bit value as signed: 0x8000 gives -32768, 0xFFFF gives -1.
     */
    public static int bytes2Integer2(byte high, byte low) {
        int result = (byte2Int(high) << 8) + byte2Int(low);
        result = result >= 32768 ? (result - 65536) : result;
        return result;
    }

    private static int byte2Int(byte b) {
        return b & OXFF;
    }
}
