/*
 * Adds road data to a segment: the action text, road name, type code and station name.
 * RoadRouteDescription reads the station name, road name and length to build its summary and step
 * lines.
 */
package com.amap.route.detail;

/**
 * 表示带有道路信息的路径步骤
 */
public class RouteStep extends RouteSegment {
	public static final int NONE = -1;
	protected String action;
	protected String roadName;
	protected int type;
	protected String stationName;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getRoadName() {
		return roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
}
