/*
 * Fetches the user's cars in the background and shows them in MyCarActivity's list. It shows the
 * activity's loadingDialog before the request. Back on the UI thread it dismisses the dialog, then
 * clears, updates or creates the CarInfoAdapter.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.setting.adapter.CarInfoAdapter;
import com.zalnelix.phone.android.yongchebao.setting.api.AddCarApi;

import java.util.List;

class LoadCarListTask extends AsyncTask<Void, Void, List> {
	final MyCarActivity activity;

	LoadCarListTask(MyCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected List doInBackground(Void... params) {
		return loadCars(params);
	}

	protected List loadCars(Void... params) {
		// Stays null when the API call throws; showCars treats null as a failure and an empty list
		// as having no cars.
		List cars = null;
		try {
			cars = AddCarApi.getMyCars(activity.userId, activity.userName, 0, 10);
		} catch (Exception e) {
			Logger.f(e.getMessage());
		}
		return cars;
	}
	
	@Override
	protected void onPostExecute(List result) {
		showCars(result);
	}

	@Override
	protected void onPreExecute() {
		activity.loadingDialog = new LoadingDialog(activity);
		activity.loadingDialog.setTitle("温馨提示");
		activity.loadingDialog.setMessage("正在获取所有爱车...");
		activity.loadingDialog.show();
		super.onPreExecute();
	}

	protected void showCars(List result) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}

		if (result != null) {
			// 加载数据
			if (result.size() == 0) {
				if(activity.carAdapter != null){
					activity.carAdapter.clear();
					activity.carAdapter.notifyDataSetChanged();
				} 
				return;
			}
			// 新建或设置适配器
			if(activity.carAdapter != null){
				activity.carAdapter.setCars(result);
				activity.carAdapter.notifyDataSetChanged();
			} else {
				// The adapter gets the activity's MyCarHandler, which starts a DeleteCarTask for
				// each message whose what is 100.
				activity.carAdapter = new CarInfoAdapter(activity, result, activity.handler);
				activity.carListView.setAdapter(activity.carAdapter);
			}
		} else {
			ToastUtil.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
