/*
 * Deletes one car on a background thread. params[0] is the car id, sent to AddCarApi.deleteCar
 * with the activity's user id and name. A loading dialog kept in the activity's deleteDialog field
 * is shown before the call and dismissed after it. On success a new LoadCarListTask reloads the
 * list.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.setting.api.AddCarApi;

class DeleteCarTask extends AsyncTask<String, Void, Boolean> {
	final MyCarActivity activity;

	DeleteCarTask(MyCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return deleteCar(params);
	}

	protected Boolean deleteCar(String... params) {
		// Stays null if the API call throws; onDeleteResult then shows the failure toast, as it
		// does for false.
		Boolean result = null;
		try {
			result = AddCarApi.deleteCar(activity.userId, activity.userName, params[0]);
		} catch (Exception e) {
			Logger.f(e.getMessage());
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onDeleteResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		activity.deleteDialog = new LoadingDialog(activity);
		activity.deleteDialog.setTitle("温馨提示");
		activity.deleteDialog.setMessage("正在删除爱车...");
		activity.deleteDialog.show();
		super.onPreExecute();
	}

	protected void onDeleteResult(Boolean result) {
		if (activity.deleteDialog != null && activity.deleteDialog.isShowing()) {
			activity.deleteDialog.dismiss();
		}

		// The null check comes first so a null Boolean is never unboxed.
		if (result != null && result) {
			ToastUtil.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			// 加载所以爱车列表
			LoadCarListTask loadCarListTask = new LoadCarListTask(activity);
			loadCarListTask.execute();
		} else {
			ToastUtil.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
