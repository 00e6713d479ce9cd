/*
 * Text for transit routes whose steps alternate walk and bus: even indices are walks and odd
 * indices are BusLine rides. describe() lists the line names and totals ride and walk length,
 * while describeStep() picks bus or walk text by the step's class once the endpoint check returns
 * null.
 */
package com.amap.route.detail;

public class TransitRouteDescription extends RouteDescription {
	public TransitRouteDescription(Route route) {
		super(route);
	}

	@Override
	public String describe() {
		StringBuilder des = new StringBuilder();
		int count = route.getStepCount();
		int rideLength = 0;
		// Starting at 1 and stepping by 2 visits only the rides; for 5 steps these are indices 1
		// and 3.
		for (int i = 1; i < count; i = i + 2) {
			BusLine busLine = (BusLine) route.getStep(i);
			if (i != 1) {
				des.append(" -> ");
			}
			des.append(busLine.getName());
			rideLength += busLine.getLength();
		}
		if (rideLength != 0) {
			des.append("\n");
		}
		int walkLength = 0;
		for (int i = 0; i < count; i = i + 2) {
			RouteSegment walkStep = route.getStep(i);
			walkLength += walkStep.getLength();
		}
		des.append(String.format("%s%s  %s%s", "乘车",
				Route.formatLength(rideLength), "步行", Route.formatLength(walkLength)));
		return des.toString();
	}

	@Override
	public String describeStep(int index) {
		String des = super.describeStep(index);
		if (des == null) {
			if (route.getStep(index) instanceof BusLine) {
				des = describeBusStep(index);
			} else {
				des = describeWalkStep(index);
			}
		}
		return des;
	}

	private String describeWalkStep(int index) {
		StringBuilder des = new StringBuilder();
		des.append("步行").append("去往");
		// The last step walks to the destination; any other walk casts the next step to BusLine,
		// relying on walks and rides alternating.
		if (index == route.getStepCount() - 1) {
			des.append("目的地");
		} else {
			BusLine busLine = (BusLine) route.getStep(index + 1);
			des.append(busLine.getName() + "车站");
		}
		des.append("\n" + "大约" + Route.formatLength(route.getStep(index).getLength()));
		return des.toString();
	}

	private String describeBusStep(int index) {
		BusLine busLine = (BusLine) route.getStep(index);
		StringBuffer buff = new StringBuffer();
		// The end station fills both the terminus slot and the direction slot.
		buff.append(String.format("%s ( %s -- %s ) - %s%s\n",
				busLine.getName(), busLine.getStartStation(),
				busLine.getEndStation(), busLine.getEndStation(), "方向"));
		buff.append("上车 : " + busLine.getFirstStop() + "\n");
		buff.append("下车 : " + busLine.getLastStop() + "\n");
		int busCount = busLine.getStopCount() - 1;
		buff.append(String.format("%s%d%s (%s)", "公交", busCount,
				"站", "大约" + Route.formatLength(busLine.getLength())));
		return buff.toString();
	}
}
