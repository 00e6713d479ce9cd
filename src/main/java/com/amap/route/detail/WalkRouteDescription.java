/*
 * Walking routes reuse the road-based summary and per-step text unchanged.
 */
package com.amap.route.detail;

class WalkRouteDescription extends RoadRouteDescription {
	WalkRouteDescription(Route route) {
		super(route);
	}
}
