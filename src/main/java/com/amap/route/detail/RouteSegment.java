/*
 * A piece of a route holding its points, length, tag and owning route. The bounding box is worked
 * out from the points on first request and then cached. Finding the neighbouring steps looks this
 * segment up in the route, so setRoute must have been called first.
 */
package com.amap.route.detail;

import com.amap.app.route.common.LatLng;

public class RouteSegment {
	protected LatLng[] points;// 点坐标
	private LatLng southWest = null;
	private LatLng northEast = null;
	protected int length;
	protected Route route;
	protected String tag = "";

	public String getTag() {
		return tag;

	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * A single pass keeps the minimum and maximum latitude and longitude, and both corners are set
	 * together, so the pass runs only once whichever getter asks first. With no points, the
	 * MAX_VALUE starting values end up in the corners.
	 */
	private void computeBounds() {
		double minLatitude = Double.MAX_VALUE;
		double minLongitude = Double.MAX_VALUE;
		double maxLatitude = -Double.MAX_VALUE;
		double maxLongitude = -Double.MAX_VALUE;
		for (LatLng s : points) {
			double lat = s.getLatitude();
			double lng = s.getLongitude();
			maxLatitude = lat > maxLatitude ? lat : maxLatitude;
			minLatitude = lat < minLatitude ? lat : minLatitude;
			maxLongitude = lng > maxLongitude ? lng : maxLongitude;
			minLongitude = lng < minLongitude ? lng : minLongitude;
		}
		southWest = new LatLng(minLongitude, minLatitude);
		northEast = new LatLng(maxLongitude, maxLatitude);
	}

	public LatLng getSouthWest() {
		if (southWest == null) {
			computeBounds();
		}
		return southWest;
	}

	public LatLng getNorthEast() {
		if (northEast == null) {
			computeBounds();
		}
		return northEast;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setRoute(Route route) {
		this.route = route;
	}

	public void setPoints(LatLng[] points) {
		this.points = points;
	}

	public LatLng[] getPoints() {
		return points;
	}

	/**
	 * A negative index from the route means this segment is not one of its steps, so an exception
	 * is thrown.
	 */
	private int indexInRoute() {
		int result = route.getStepIndex(this);
		if (result < 0) {
			throw new IllegalArgumentException(
					"this segment is not in the route !");
		}
		return result;
	}

	public RouteSegment getPrevious() {
		int index = indexInRoute();
		return index == 0 ? null : route.getStep(index - 1);
	}

	public RouteSegment getNext() {
		int index = indexInRoute();
		// The last step has no next step, so with 3 steps index 2 gives null.
		return index == route.getStepCount() - 1 ? null
				: route.getStep(index + 1);
	}

	public LatLng getStartPoint() {
		return points[0];
	}

	public LatLng getEndPoint() {
		return points[points.length - 1];
	}
}
