package com.ralnetra.zhendu.bean;

/**
 * 学习场所位置: the centre point and the allowed radius in metres.
 */
public class Ranger {

    private double latitude;
    private double longitude;
    private double distance;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
