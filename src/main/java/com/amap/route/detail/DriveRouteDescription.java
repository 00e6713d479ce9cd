/*
 * Driving routes reuse the road-based summary and per-step text unchanged.
 */
package com.amap.route.detail;

class DriveRouteDescription extends RoadRouteDescription {
	DriveRouteDescription(Route route) {
		super(route);
	}
}
