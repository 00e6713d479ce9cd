package com.amap.locator.geo;

public enum Projection
{
    projection_900913, 
    projection_custBeijing54;
    
    /**
     * An unknown name throws IllegalArgumentException, and null throws NullPointerException.
     */
    public static Projection fromName(final String name) {
        return Enum.valueOf(Projection.class, name);
    }
    
    public static Projection[] allValues() {
        return values().clone();
    }
}
