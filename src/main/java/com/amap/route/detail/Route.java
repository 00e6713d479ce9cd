/*
 * Holds segments in insertion order and links each one back to this route as it is added. Lookups
 * go by list position.
 */
package com.amap.route.detail;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An ordered list of route segments between two named places.
 */
public class Route {
	private final List<RouteSegment> steps = new ArrayList<RouteSegment>();
	protected String startPlace;
	protected String endPlace;

	/**
	 * e.g. 850 gives "850米", 12345 gives "12.3公里".
	 */
	public static String formatLength(int metres) {
		if (metres < 1000) {
			return metres + "米";
		}
		// Lengths of 1000 or more are shown in kilometres with one decimal, so 1000 gives "1.0公里".
		// Locale.US keeps the decimal separator a dot.
		return String.format(Locale.US, "%.1f公里", metres / 1000.0);
	}

	public void addStep(RouteSegment step) {
		step.setRoute(this);
		steps.add(step);
	}

	public int getStepCount() {
		return steps.size();
	}

	public RouteSegment getStep(int index) {
		return steps.get(index);
	}

	/**
	 * -1 when the segment is not in this route.
	 */
	public int getStepIndex(RouteSegment step) {
		return steps.indexOf(step);
	}
}
