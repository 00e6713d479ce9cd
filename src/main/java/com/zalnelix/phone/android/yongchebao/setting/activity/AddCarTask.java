/*
 * Sends a new car to the server off the main thread and reports the outcome on the activity.
 * onPreExecute stores a loading dialog in the activity's loadingDialog field and shows it.
 * doInBackground reads the car name, plate and purchase date text fields and calls
 * AddCarApi.addCar. onPostExecute closes that dialog, then finishes the activity with RESULT_OK on
 * success or shows a failure toast.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.setting.api.AddCarApi;

/**
 * 爱车添加到服务器操作任务
 * 
 */
class AddCarTask extends AsyncTask<Void, Void, Boolean> {

	/**
	 * 外部类
	 */
	final AddCarActivity activity;
	
	AddCarTask(AddCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		activity.loadingDialog = new LoadingDialog(activity);
		activity.loadingDialog.setTitle("温馨提示");
		activity.loadingDialog.setMessage("正在更新中...");
		activity.loadingDialog.show();
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		//默认为失败
		Boolean result = false;
		
		try {
			// Any exception is only logged, so result stays false and the user sees the failure
			// toast instead of the screen closing.
			result = AddCarApi.addCar(activity.userId, activity.userName, 
					activity.carNameText.getText().toString(), 
					activity.carNumberText.getText().toString(), 
					activity.buyDateText.getText().toString());
			
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}
		
		return result;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if(result) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			ToastUtil.makeText(activity, "添加爱车失败", Toast.LENGTH_LONG)
					.show();
		}
		super.onPostExecute(result);
	}
}
