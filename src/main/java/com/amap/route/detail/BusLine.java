package com.amap.route.detail;

import com.amap.app.route.common.LatLng;

/**
 * A ride segment whose stops run from the boarding stop to the alighting stop.
 */
public class BusLine extends RouteSegment {
	protected String name;
	protected String startStation;
	protected String endStation;
	protected String[] stops;
	protected LatLng[] points2;

	/**
	 * Counts points2; describeBusStep subtracts one, so 5 entries show as 4 stops.
	 */
	public int getStopCount() {
		return points2.length;
	}

	public void setPoints2(LatLng[] points2) {
		this.points2 = points2;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartStation() {
		return startStation;
	}

	public void setStartStation(String startId) {
		this.startStation = startId;
	}

	public String getEndStation() {
		return endStation;
	}

	public void setEndStation(String endId) {
		this.endStation = endId;
	}

	/**
	 * Throws if stops is null or empty.
	 */
	public String getFirstStop() {
		return stops[0];
	}

	public String[] getStops() {
		return stops;
	}

	public void setStops(String[] stops) {
		this.stops = stops;
	}

	/**
	 * Same precondition as getFirstStop: stops must hold at least one entry.
	 */
	public String getLastStop() {
		return stops[stops.length - 1];
	}
}
