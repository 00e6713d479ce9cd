/*
 * Bundles two coordinates as public fields, with no checks or ordering.
 */
package com.amap.route.detail;

import com.amap.app.route.common.LatLng;

public class PointPair {
	public LatLng first;
	public LatLng second;

	public PointPair(LatLng point1, LatLng point2) {
		this.first = point1;
		this.second = point2;
	}
}
