/*
 * Shifts a GPS point by an offset built from polynomial and sine terms in a frame centred at
 * 105°E, 35°N, then scales that offset into degrees using the ellipsoid's curvature at the point's
 * latitude. wave and sin are helpers for the trigonometric terms, and the result is returned as
 * {lng, lat}.
 */
package com.mimetia.delivery.hz.utils;

/**
 * 坐标转换：WGS-84（GPS）转 GCJ-02（国内地图），国外坐标不变
 */
public class CoordinateConverter {

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** 返回 {lng, lat} */
    public static double[] transform(double lng, double lat) {
        // Points outside this longitude and latitude box come back unchanged; for example (2.35,
        // 48.85) fails lng < 72.004 and is returned as is.
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lng, lat};
        }
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + wave(x) + (20.0 * sin(y) + 40.0 * sin(y / 3.0)) * 2.0 / 3.0
                + (160.0 * sin(y / 12.0) + 320.0 * sin(y / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + wave(x) + (20.0 * sin(x) + 40.0 * sin(x / 3.0)) * 2.0 / 3.0
                + (150.0 * sin(x / 12.0) + 300.0 * sin(x / 30.0)) * 2.0 / 3.0;
        double radLat = Math.toRadians(lat);
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius of curvature times π/180 to turn the offset into degrees
        // of latitude; the next line uses the parallel radius, which shrinks with cos(latitude).
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lng + dLng, lat + dLat};
    }

    private static double wave(double x) {
        return (20.0 * sin(6.0 * x) + 20.0 * sin(2.0 * x)) * 2.0 / 3.0;
    }

    /**
     * Takes its argument in units of π, so sin(y / 3.0) in transform is Math.sin(yπ/3).
     */
    private static double sin(double v) {
        return Math.sin(v * Math.PI);
    }
}
