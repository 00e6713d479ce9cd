/*
 * Handles a tap on a car series. It stores the series name on the activity and starts the type
 * screen for a result with REQUEST_TYPE. The series id goes in "type" and the "from" value
 * received at construction is passed along.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnelix.phone.android.yongchebao.setting.entity.CarSeriesInfo;

/**
 * 车系单击事件监听器
 * 
 *
 */
class SeriesItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 外部类
	 */
	final CarSeriesActivity activity;
	
	/**
	 * 来源
	 */
	private final String from;
	
	
	SeriesItemClickListener(CarSeriesActivity activity, String from) {
		this.activity = activity;
		this.from = from;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object o = activity.seriesAdapter.getItem(position);
		// Positions whose adapter item is not a CarSeriesInfo do nothing, so no screen opens and
		// seriesName is left unchanged.
		if (o instanceof CarSeriesInfo) {
			CarSeriesInfo item = (CarSeriesInfo) o;
			activity.seriesName = item.getSeriesName();
			// 进入车型选择页面
			Intent intent = new Intent(activity, CarTypeActivity.class);
			intent.putExtra("type", item.getId());
			// from is passed on unchanged. The type screen returns a result only for "mycar".
			intent.putExtra("from", from);
			activity.startActivityForResult(intent, CarSeriesActivity.REQUEST_TYPE);
		}
	}

}
