/*
 * Holds one bus ride of a transit route: the line name, its terminal stations, the ordered stop
 * names and the stop coordinates, on top of the geometry and length inherited from RouteSegment.
 * TransitRouteDescription reads these through the getters to build its ride text.
 */
package com.amap.route.detail;

import com.amap.app.route.common.LatLng;

public class BusLine extends RouteSegment {
	protected String name;
	protected String startStation;
	protected String endStation;
	protected String[] stops;
	protected LatLng[] stopPoints;

	/**
	 * Counts stopPoints; describeBusStep subtracts one, so 5 entries show as 4 stops.
	 */
	public int getStopCount() {
		return stopPoints.length;
	}

	public void setStopPoints(LatLng[] stopPoints) {
		this.stopPoints = stopPoints;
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

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public String getEndStation() {
		return endStation;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	/**
	 * Assumes stops has been set and is non-empty; an empty array throws
	 * ArrayIndexOutOfBoundsException here and in getLastStop.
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

	public String getLastStop() {
		return stops[stops.length - 1];
	}
}
