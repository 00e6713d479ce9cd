package com.amap.route.detail;

/**
 * All text comes from RoadRouteDescription.
 */
class DriveRouteDescription extends RoadRouteDescription {
	final Route route4;

	DriveRouteDescription(Route route) {
		super(route);
		this.route4 = route;
	}
}
