/*
 * Base for route text builders: subclasses supply describe(), and describeStep() gives the start
 * or end place for the boundary indices, or null so that subclasses fill in the text.
 */
package com.amap.route.detail;

public abstract class RouteDescription {
	final Route route;

	public RouteDescription(Route route) {
		this.route = route;
	}

	/**
	 * 获取路线整体描述信息
	 */
	public abstract String describe();

	/**
	 * 获取路线分段描述信息
	 */
	public String describeStep(int stepIndex) {
		return describeEndpoint(stepIndex);
	}

	private String describeEndpoint(int stepIndex) {
		String result = null;// 不是首段或者尾段
		if (stepIndex == 0) {// 是首段
			result = route.startPlace;
		} else if (stepIndex == route.getStepCount()) {// 是尾段
			result = route.endPlace;
		}
		return result;
	}
}
