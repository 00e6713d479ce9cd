/*
 * Loads the brand map in the background through BrandApi.loadBrands. On the main thread it wraps
 * the map in a new CarBrandAdapter and installs it on the activity's brandList.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.setting.api.BrandApi;
import com.zalnelix.phone.android.yongchebao.setting.adapter.CarBrandAdapter;

import java.util.Map;

/**
 * 爱车品牌加载任务
 * 
 */
class BrandLoadTask extends AsyncTask<Void, Void, Map> {

	/**
	 * 外部类
	 */
	final CarBrandActivity activity;

	
	BrandLoadTask(CarBrandActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Map doInBackground(Void... params) {
		Map brandMap = null;
		
		try {
			brandMap = BrandApi.loadBrands();
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}
		
		return brandMap;
	}
	
	@Override
	protected void onPostExecute(Map result) {
		activity.brandAdapter = new CarBrandAdapter(activity, result);
		activity.brandList.setAdapter(activity.brandAdapter);
		super.onPostExecute(result);
	}

}
