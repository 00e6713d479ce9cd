/*
 * Queries a driving route from the user's position to the item at Home's selectedIndex and draws
 * it on Home's map. onPreExecute shows Home's shared loading dialog, and queryRoute runs the query
 * in the background. showRoute then hides the dialog, replaces any earlier route overlay and
 * switches Home to its map view.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.amap.mapapi.map.y;
import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationTracker;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;

import java.util.List;

class RouteQueryTask extends AsyncTask<Void, Void, com.amap.mapapi.g.c> {

	final Home home;

	RouteQueryTask(Home home) {
		this.home = home;
	}

	@Override
	protected com.amap.mapapi.g.c doInBackground(Void... params) {
		return queryRoute(params);
	}

	@Override
	protected void onPostExecute(com.amap.mapapi.g.c result) {
		showRoute(result);
	}

	@Override
	protected void onPreExecute() {
		// SearchShopsTask uses the same dialog, so the title and message are only replaced when it
		// is not already on screen.
		if (!home.loadingDialog.isShowing()) {
			home.loadingDialog.setTitle("查询行车路线");
			home.loadingDialog.setMessage("正在查询...");
			home.loadingDialog.show();
		}
		super.onPreExecute();
	}

	protected com.amap.mapapi.g.c queryRoute(Void... params) {
		com.amap.mapapi.g.c result = null;
		// 检查参数
		if (home.shopOverlay.a() == 0
				|| home.selectedIndex >= home.shopOverlay.a()) {
			return result;
		}
		// 终点商家
		com.amap.mapapi.b.h endItem = home.shopOverlay.c(home.selectedIndex);
		com.amap.mapapi.b.c startPoint = null;

		// 起点:有指定位置时使用该位置,否则使用当前定位
		if (home.currentLocation != null) {
			// Degrees are multiplied by 1E6 and cast to int, so a latitude of 39.915 becomes
			// 39915000.
			startPoint = new com.amap.mapapi.b.c(
			// 设置起点纬度
					(int) (home.currentLocation.getLatitude() * 1E6),
					// 设置起点经度
					(int) (home.currentLocation.getLongitude() * 1E6));
		} else {
			startPoint = new com.amap.mapapi.b.c(
					(int) (LocationTracker.getCurrentLocation().getLatitude() * 1E6),
					(int) (LocationTracker.getCurrentLocation().getLongitude() * 1E6));
		}

		// 终点
		com.amap.mapapi.b.c endPoint = endItem.d();

		// 查询参数
		com.amap.mapapi.g.d fromAndTo = new com.amap.mapapi.g.d(startPoint, endPoint);
		List<com.amap.mapapi.g.c> results = null;

		try {
			// 查询行车路线
			results = com.amap.mapapi.g.c.a(
					home,
					// 查询参数
					fromAndTo,
					10);
		} catch (ExceptionInInitializerError e) {
			Logger.error("查询行车线路出错", e);
			return result;
		} catch (Exception e) {
			Logger.error("查询行车线路出错", e);
			return result;
		}
		// 填入查询返回结果
		if (results != null && results.size() > 0) {
			result = results.get(0);
		}
		return result;
	}

	protected void showRoute(com.amap.mapapi.g.c result) {
		super.onPostExecute(result);

		if (home.loadingDialog.isShowing()) {
			home.loadingDialog.dismiss();
		}

		if (result == null) {
			ToastUtil.makeText(home, "没有查询到行车线路", Toast.LENGTH_SHORT).show();
		} else {
			// The previous overlay is removed first, so only one route is drawn at a time.
			if (home.mapOverlay != null) {
				home.mapOverlay.b(home.mapView);
			}
			home.mapOverlay = new y(home, result);
			home.mapOverlay.a(home.mapView);
			home.switchView("map");
		}
	}

}
