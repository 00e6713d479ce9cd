/*
 * Lets Android rebuild GeoPoint objects and arrays from a Parcel, leaving the reading of the
 * fields to GeoPoint's Parcel constructor.
 */
package com.amap.locator.geo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a GeoPoint back in the order GeoPoint.writeToParcel wrote it.
 */
public class GeoPointCreator implements Parcelable.Creator<GeoPoint>
{
    @Override
    public GeoPoint createFromParcel(final Parcel parcel) {
        return new GeoPoint(parcel);
    }

    @Override
    public GeoPoint[] newArray(final int size) {
        return new GeoPoint[size];
    }
}
