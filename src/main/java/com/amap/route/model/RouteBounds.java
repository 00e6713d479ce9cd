package com.amap.route.model;

/**
 * Pairs a route with its bounds; both fields are public and can be reassigned.
 */
class RouteBounds {
	public Route route;
	public Bounds bounds;

	public RouteBounds(Route route, Bounds bounds) {
		this.route = route;
		this.bounds = bounds;
	}
}
