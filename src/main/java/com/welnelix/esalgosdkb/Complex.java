/*
 * Immutable complex number with a real and an imaginary part, used as the element type of FFT
 * arrays.
 */
package com.welnelix.esalgosdkb;

/**
 * 复数（不可变），FFT 的输入和输出
 */
public class Complex {

    private final double re;
    private final double im;

    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public double re() {
        return re;
    }

    public double im() {
        return im;
    }
}
