/*
 * List-row callback: it records the position in Home.selectedIndex. When the overlay reaches that
 * position, it hands that item's point to mapController.b, selects the item and starts a
 * RouteQueryTask.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.souxiche.adapter.PositionClickCallback;

//路线点击回调
class RouteIndexListener implements PositionClickCallback{
	
	final Home activity;
	
	RouteIndexListener(Home activity){
		this.activity = activity;
	}
	
	
	@Override
	public void onPositionClick(int position) {
		Logger.info("路线index: " + position);
		activity.selectedIndex = position;
		
		// Positions at or beyond shopOverlay.a() stop here, after selectedIndex has been set, and
		// no route query starts.
		if(activity.shopOverlay.a() <= position){
			
			return;
		}
		activity.mapController.b(activity.shopOverlay.c(position).d());
		activity.shopOverlay.g(position);
		
		new RouteQueryTask(activity).execute(new Void[0]);
	}
	
}
