/*
 * A RouteStep that also carries names for where the step starts and where it ends, set and read
 * through plain accessors.
 */
package com.amap.route.detail;

public class NamedRouteStep extends RouteStep {
	protected String fromName;
	protected String toName;

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}
}
