/*
 * Fetches the type list for the id given as the first parameter and shows it in typeListView. On
 * success it stores the list in typeList, builds a CarTypeAdapter and sets loaded to true. A null
 * result shows a network-error toast and leaves typeList, the adapter and loaded unchanged.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.setting.api.TypeApi;
import com.zalnelix.phone.android.yongchebao.setting.adapter.CarTypeAdapter;

import java.util.List;

/**
 * 加载型号类型任务
 * 
 * 
 */
class TypeLoadTask extends AsyncTask<String, Void, List> {

	/**
	 * 外部类
	 */
	final CarTypeActivity activity;
	
	
	TypeLoadTask(CarTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected List doInBackground(String... params) {
		// Expects one parameter. Exceptions from getTypes are not caught here.
		return TypeApi.getTypes(params[0]);
	}
	

	@Override
	protected void onPostExecute(List result) {
		// Only null counts as a failure; an empty list still takes the success path and sets
		// loaded.
		if(result == null) {
			ToastUtil.makeText(activity, "数据加载错误，请检查网络", Toast.LENGTH_SHORT)
					.show();
		} else {
			activity.typeList = result;
			activity.typeAdapter = new CarTypeAdapter(activity, activity.typeList);
			activity.typeListView.setAdapter(activity.typeAdapter);
			activity.loaded = true;
			super.onPostExecute(result);
		}
	}
	
}
