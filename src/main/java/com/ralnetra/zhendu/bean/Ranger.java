package com.ralnetra.zhendu.bean;

/**
 * 学习场所位置: the centre point and the allowed radius in metres.
 */
public class Ranger {

    /**
     * Degrees. A missing key gives 0, which looks the same as a real zero coordinate.
     */
    private double latitude;
    private double longitude;
    private double distance;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }
}
