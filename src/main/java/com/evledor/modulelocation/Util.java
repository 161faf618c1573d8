/*
 * Computes the great-circle distance in kilometres between two latitude/longitude points with the
 * haversine formula on a sphere of radius EARTH_RADIUS.
 */
package com.evledor.modulelocation;

public class Util {

    private static final double EARTH_RADIUS = 6378.137;//地球半径，千米

    /**
     * 两个经纬度之间的距离，单位千米
     */
    public static double getDistanceOfTwoPoints(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // s is the central angle in radians; two points 1 degree of latitude apart on one meridian
        // give s ≈ 0.01745, about 111.3 km.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
