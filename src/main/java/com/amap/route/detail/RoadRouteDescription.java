/*
 * Builds text for road routes from RouteStep entries. describe() joins station names and totals
 * step lengths, and describeStep() uses the base class's endpoint text when there is any, else
 * station, road name and length.
 */
package com.amap.route.detail;

import com.amap.app.route.common.StringUtils;

abstract class RoadRouteDescription extends RouteDescription {
	RoadRouteDescription(Route route) {
		super(route);
	}

	@Override
	public String describe() {
		StringBuffer buff = new StringBuffer();
		String lastStation = "";
		int totalLength = 0; // 总长度
		int count = route.getStepCount();
		for (int i = 0; i < count; i++) {
			RouteStep step = ((RouteStep) route.getStep(i));
			totalLength += step.getLength();
			// Only a name equal to the one just appended is skipped, so stations A, A, B, A give
			// "A -> B -> A".
			if (!StringUtils.isEmpty(step.getStationName())
					&& !step.getStationName().equals(lastStation)) {
				if (!StringUtils.isEmpty(buff.toString())) {
					buff.append(" -> ");
				}
				buff.append(step.getStationName());
				lastStation = step.getStationName();
			}
		}
		// The newline splits the station chain from the length line only when a chain was written.
		if (!StringUtils.isEmpty(buff.toString())) {
			buff.append("\n");
		}
		buff.append("大约" + Route.formatLength(totalLength));
		return buff.toString();
	}

	@Override
	public String describeStep(int stepIndex) {
		String des = super.describeStep(stepIndex);
		if (des == null) {
			RouteStep step = (RouteStep) route.getStep(stepIndex);
			StringBuilder sb = new StringBuilder();
			if (!StringUtils.isEmpty(step.getStationName()))
				sb.append(step.getStationName()).append(" ");
			sb.append(step.getRoadName()).append(" ");
			sb.append(String.format("%s%s", "大约", Route
					.formatLength(step.getLength())));
			des = sb.toString();
		}
		return des;
	}
}
