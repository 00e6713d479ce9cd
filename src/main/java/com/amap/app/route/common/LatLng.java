/*
 * Immutable point holding a longitude and a latitude in degrees. Both are set once in the
 * constructor and only read back through the getters.
 */
package com.amap.app.route.common;

/**
 * A point in degrees, longitude first as elsewhere in the route module.
 */
public class LatLng {
	private final double longitude;
	private final double latitude;

	public LatLng(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
