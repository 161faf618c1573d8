/*
 * Iterative radix-2 FFT. fft copies the input into parallel real and imaginary arrays in
 * bit-reversed order, runs in-place butterfly passes of doubling size, then wraps the results in
 * new Complex objects; ifft reuses fft by conjugating, transforming, conjugating again and
 * dividing by n.
 */
package com.welnelix.esalgosdkb;

/**
 * 基 2 快速傅里叶变换，长度必须是 2 的幂。
 * fft: X[k] = Σ x[n]·e^(-2πikn/N)（不缩放）；ifft: 共轭 → fft → 共轭 → 除以 N。
 */
public class FFT {

    public static Complex[] fft(Complex[] x) {
        int n = x.length;
        // n & (n - 1) is zero only for powers of two: 8 & 7 = 0 passes, 6 & 5 = 4 throws; zero
        // length is rejected separately.
        if (n == 0 || (n & (n - 1)) != 0) {
            throw new IllegalArgumentException("FFT length is not a power of 2: " + n);
        }
        double[] re = new double[n];
        double[] im = new double[n];
        // 按位反转的顺序放入
        int bits = Integer.numberOfTrailingZeros(n);
        for (int i = 0; i < n; i++) {
            // For n = 8 (bits = 3), i = 1 (001) lands at 4 (100); the bits == 0 case (n = 1)
            // avoids a 32-place shift, which Java would mask to no shift.
            int j = bits == 0 ? 0 : Integer.reverse(i) >>> (32 - bits);
            re[j] = x[i].re();
            im[j] = x[i].im();
        }
        // 蝶形运算
        for (int size = 2; size <= n; size <<= 1) {
            int half = size / 2;
            // Twiddle step for this pass; the factor for index k is e^(angle·k).
            double angle = -2 * Math.PI / size;
            for (int start = 0; start < n; start += size) {
                for (int k = 0; k < half; k++) {
                    double wr = Math.cos(angle * k);
                    double wi = Math.sin(angle * k);
                    int a = start + k;
                    int b = a + half;
                    // t = W·x[b]; b is written before a because both new values need the old x[a].
                    double tr = re[b] * wr - im[b] * wi;
                    double ti = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - tr;
                    im[b] = im[a] - ti;
                    re[a] += tr;
                    im[a] += ti;
                }
            }
        }
        Complex[] y = new Complex[n];
        for (int i = 0; i < n; i++) {
            y[i] = new Complex(re[i], im[i]);
        }
        return y;
    }

    /**
     * No own length check: fft on the conjugated copy rejects empty and non-power-of-two input
     * before any division by n.
     */
    public static Complex[] ifft(Complex[] x) {
        int n = x.length;
        Complex[] conj = new Complex[n];
        for (int i = 0; i < n; i++) {
            conj[i] = new Complex(x[i].re(), -x[i].im());
        }
        Complex[] y = fft(conj);
        for (int i = 0; i < n; i++) {
            // Conjugating back and dividing by n undoes the unscaled forward transform.
            y[i] = new Complex(y[i].re() / n, -y[i].im() / n);
        }
        return y;
    }
}
