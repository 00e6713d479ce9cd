/*
 * Fetches the series map in the background for the id passed as the first parameter and shows it
 * in the activity's seriesList. onPostExecute stores the result in seriesMap even when it is null.
 * A null result only shows a network-error toast and leaves the previous adapter in place.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.setting.api.SeriesApi;
import com.zalnelix.phone.android.yongchebao.setting.adapter.CarSeriesAdapter;

import java.util.Map;

/**
 * 车系数据加载任务
 * 
 */
final class SeriesLoadTask extends AsyncTask<String, Void, Map> {

	/**
	 * 外部类
	 */
	final CarSeriesActivity activity;
	
	SeriesLoadTask(CarSeriesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Map doInBackground(String... params) {
		// Only the first parameter is read, and exceptions from SeriesApi.getSeries are not caught
		// here.
		return SeriesApi.getSeries(params[0]);
	}
	
	@Override
	protected void onPostExecute(Map result) {
		activity.seriesMap = result;
		
		if(result == null) {
			ToastUtil.makeText(activity, "系列数据加载失败，请检查网络", Toast.LENGTH_SHORT)
					.show();
		} else {
			activity.seriesAdapter = new CarSeriesAdapter(activity, 
					activity.seriesMap);
			activity.seriesList.setAdapter(activity.seriesAdapter);
			Logger.info("哈哈哈"+activity.seriesMap.size());
			super.onPostExecute(result);
		}
	}
}
