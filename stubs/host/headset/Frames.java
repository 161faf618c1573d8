/*
 * Part of the EEG headset stand-in (see UMindHeadset, UMindLiteHeadset): builds the frames the
 * headsets send, AA AA L payload CHK with CHK = ~(sum of the payload) & 0xFF.
 */
package headset;

import java.io.ByteArrayOutputStream;

public final class Frames {

    private Frames() {
    }

    /** One frame around the payload. */
    public static byte[] frame(byte... payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) 0xAA;
        frame[2] = (byte) payload.length;
        int sum = 0;
        for (int i = 0; i < payload.length; i++) {
            frame[i + 3] = payload[i];
            sum += payload[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) (~sum & 0xFF);
        return frame;
    }

    /** Raw EEG frames: optional signal quality (code 0x02), then code 0x80 with big-endian 16-bit samples. */
    public static byte[] rawFrames(int[] samples, int perFrame, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int start = 0; start < samples.length; start += perFrame) {
            int n = Math.min(perFrame, samples.length - start);
            ByteArrayOutputStream payload = new ByteArrayOutputStream();
            if (quality >= 0) {
                payload.write(0x02);
                payload.write(quality);
            }
            payload.write(0x80);
            payload.write(2 * n);
            for (int i = start; i < start + n; i++) {
                payload.write(samples[i] >> 8);
                payload.write(samples[i]);
            }
            byte[] frame = frame(payload.toByteArray());
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    /** A sine wave of the given frequency and amplitude, sampled at rate Hz. */
    public static int[] sine(double hz, int amplitude, int rate, int count) {
        int[] samples = new int[count];
        for (int i = 0; i < count; i++) {
            samples[i] = (int) Math.round(amplitude * Math.sin(2 * Math.PI * hz * i / rate));
        }
        return samples;
    }
}
