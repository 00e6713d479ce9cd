/*
 * Pairs a route with a Bounds value as two public fields.
 */
package com.amap.route.model;

import com.amap.route.detail.Route;

class RouteBounds {
	public Route route;
	public Bounds bounds;

	public RouteBounds(Route route, Bounds bounds) {
		this.route = route;
		this.bounds = bounds;
	}
}
