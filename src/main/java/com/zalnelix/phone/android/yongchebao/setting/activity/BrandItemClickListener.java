/*
 * Handles a tap on a car brand in the brand list. It records the brand name on the activity and
 * opens the series screen for a result, passing the brand id and a "from" marker. The marker is
 * "mycar" only when the intent given at construction carried from=mycar. Any other value, or a
 * null intent, yields "zixun".
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.setting.entity.CarBrandInfo;

/**
 * 品牌单击事件监听器
 * 
 * 
 */
class BrandItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 外部类
	 */
	final CarBrandActivity activity;
	
	/**
	 * 意图
	 */
	private final Intent intent;
	
	
	BrandItemClickListener(CarBrandActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.info("点击了：   " + position);
		Object o = activity.brandAdapter.getItem(position);
		
		// Positions whose adapter item is not a CarBrandInfo are ignored, and brandName is left
		// unchanged.
		if (o instanceof CarBrandInfo) {
			Intent intent = new Intent(activity, CarSeriesActivity.class);
			CarBrandInfo item = (CarBrandInfo) o;
			// 保存品牌名称
			this.activity.brandName = item.getBrandName();
			intent.putExtra("brand", item.getId());
			
			if (this.intent != null && "mycar".equals(this.intent.getStringExtra("from"))) {
				intent.putExtra("from", "mycar");
			}else{
				intent.putExtra("from", "zixun");
			}

			
			// REQUEST_SERIES identifies the series screen's result.
			this.activity.startActivityForResult(intent, CarBrandActivity.REQUEST_SERIES);
		}		
	}
}
