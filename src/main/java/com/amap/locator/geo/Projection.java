package com.amap.locator.geo;

public enum Projection
{
    projection_900913, 
    projection_custBeijing54;
    
    /**
     * An unknown name throws IllegalArgumentException, and null throws NullPointerException.
     */
    public static Projection fromName(final String s) {
        return Enum.valueOf(Projection.class, s);
    }
    
    public static Projection[] allValues() {
        return values().clone();
    }
}
