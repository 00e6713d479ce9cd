package com.amap.locator.geo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the two E6 values are parceled. A copy read back from a Parcel always has Double.MIN_VALUE
 * offsets.
 */
public class GeoPoint implements Parcelable
{
    private long longitudeE6;
    private long latitudeE6;
    private double offsetX;
    private double offsetY;
    public static final Creator CREATOR;
    
    /**
     * The default point is 0,0.
     */
    public GeoPoint() {
        this.longitudeE6 = Long.MIN_VALUE;
        this.latitudeE6 = Long.MIN_VALUE;
        this.offsetX = Double.MIN_VALUE;
        this.offsetY = Double.MIN_VALUE;
        this.longitudeE6 = 0L;
        this.latitudeE6 = 0L;
    }
    
    public GeoPoint(final int longitudeE6, final int latitudeE6) {
        this.longitudeE6 = Long.MIN_VALUE;
        this.latitudeE6 = Long.MIN_VALUE;
        this.offsetX = Double.MIN_VALUE;
        this.offsetY = Double.MIN_VALUE;
        this.longitudeE6 = longitudeE6;
        this.latitudeE6 = latitudeE6;
    }
    
    public GeoPoint(final long longitudeE6, final long latitudeE6) {
        this.longitudeE6 = Long.MIN_VALUE;
        this.latitudeE6 = Long.MIN_VALUE;
        this.offsetX = Double.MIN_VALUE;
        this.offsetY = Double.MIN_VALUE;
        this.longitudeE6 = longitudeE6;
        this.latitudeE6 = latitudeE6;
    }
    
    GeoPoint(final Parcel parcel) {
        this.longitudeE6 = Long.MIN_VALUE;
        this.latitudeE6 = Long.MIN_VALUE;
        this.offsetX = Double.MIN_VALUE;
        this.offsetY = Double.MIN_VALUE;
        this.longitudeE6 = parcel.readLong();
        this.latitudeE6 = parcel.readLong();
    }
    
    @Override
    public boolean equals(final Object o) {
        boolean equal = false;
        if (o != null && o.getClass() == this.getClass()) {
            final GeoPoint geoPoint = (GeoPoint)o;
            if (this.offsetX == geoPoint.offsetX && this.offsetY == geoPoint.offsetY && this.longitudeE6 == geoPoint.longitudeE6 && this.latitudeE6 == geoPoint.latitudeE6) {
                equal = true;
            }
        }
        return equal;
    }
    
    /**
     * Uses only the offsets. Every constructor leaves them at Double.MIN_VALUE, so the sum
     * truncates to 0 and all points share hash 0.
     */
    @Override
    public int hashCode() {
        return (int)(this.offsetY * 7.0 + this.offsetX * 11.0);
    }
    
    @Override
    public String toString() {
        return this.longitudeE6 + "," + this.latitudeE6;
    }
    
    /**
     * Narrows the long to int, so values outside the int range wrap.
     */
    public int getLatitudeE6() {
        return (int)this.latitudeE6;
    }
    
    public int getLongitudeE6() {
        return (int)this.longitudeE6;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * The write order must match GeoPoint(Parcel): longitude first, then latitude.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeLong(this.longitudeE6);
        parcel.writeLong(this.latitudeE6);
    }
    
    static {
        CREATOR = new GeoPointCreator();
    }
}
