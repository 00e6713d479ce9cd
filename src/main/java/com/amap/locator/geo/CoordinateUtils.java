package com.amap.locator.geo;

import com.geo.transform.CoordinateConverter;

public class CoordinateUtils
{
    /**
     * The converter takes longitude first and returns it at index 0. Each value is scaled by
     * 1000000 and truncated toward zero, e.g. 39.9 becomes 39900000.
     */
    public static GeoPoint toGeoPoint(final double latitude, final double longitude) {
        final double[] converted = CoordinateConverter.convert(longitude, latitude);
        return new GeoPoint((int)(converted[0] * 1000000.0), (int)(converted[1] * 1000000.0));
    }
    
    /**
     * Expects "lon,lat" pairs. With an odd count the last slot stays 0.0, and a non-numeric part
     * throws NumberFormatException.
     */
    public static double[] parseAndConvert(final String s) {
        final String[] split = s.split(",");
        final double[] array = new double[split.length];
        for (int i = 0; i < split.length / 2; ++i) {
            final double[] converted = CoordinateConverter.convert(Double.parseDouble(split[i * 2]), Double.parseDouble(split[i * 2 + 1]));
            array[i * 2] = converted[0];
            array[i * 2 + 1] = converted[1];
        }
        return array;
    }
    
    public static double[] convertAll(final double[] array) {
        final double[] array2 = new double[array.length];
        for (int i = 0; i < array.length / 2; ++i) {
            final double[] converted = CoordinateConverter.convert(array[i * 2], array[i * 2 + 1]);
            array2[i * 2] = converted[0];
            array2[i * 2 + 1] = converted[1];
        }
        return array2;
    }
}
