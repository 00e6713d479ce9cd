package com.amap.route.detail;

/**
 * All text comes from RoadRouteDescription.
 */
class WalkRouteDescription extends RoadRouteDescription {
	final Route route5;

	WalkRouteDescription(Route route) {
		super(route);
		this.route5 = route;
	}
}
