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
    public static double[] parseAndConvert(final String lonLatList) {
        final String[] split = lonLatList.split(",");
        final double[] result = new double[split.length];
        for (int i = 0; i < split.length / 2; ++i) {
            final double[] converted = CoordinateConverter.convert(Double.parseDouble(split[i * 2]), Double.parseDouble(split[i * 2 + 1]));
            result[i * 2] = converted[0];
            result[i * 2 + 1] = converted[1];
        }
        return result;
    }
    
    public static double[] convertAll(final double[] lonLatPairs) {
        final double[] result = new double[lonLatPairs.length];
        for (int i = 0; i < lonLatPairs.length / 2; ++i) {
            final double[] converted = CoordinateConverter.convert(lonLatPairs[i * 2], lonLatPairs[i * 2 + 1]);
            result[i * 2] = converted[0];
            result[i * 2 + 1] = converted[1];
        }
        return result;
    }
}
