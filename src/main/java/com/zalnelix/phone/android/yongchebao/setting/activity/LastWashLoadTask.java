/*
 * Reads the latest wash date from the activity's historyDao in the background. On the main thread
 * it writes that date into xicheCountView.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.os.AsyncTask;

/**
 * 加载上次洗车时间异步任务
 * 
 * 
 */
class LastWashLoadTask extends AsyncTask<Void, Void, String> {

	/**
	 * 外部类
	 */
	final CarWashManage manage;

	LastWashLoadTask(CarWashManage manage) {
		this.manage = manage;
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadLastWash();
	}

	@Override
	protected void onPostExecute(String result) {
		showLastWash(result);
	}

	/**
	 * 获得上次洗车时间
	 * 
	 * @return 上次洗车时间，可能为 null
	 */
	protected String loadLastWash() {
		return manage.historyDao.getLatestDate();
	}

	/**
	 * 显示上次洗车时间
	 * 
	 * @param lastWash 上次洗车时间
	 */
	protected void showLastWash(String lastWash) {
		// A null date means there is no wash record, so the fixed "no wash yet" text is shown
		// instead.
		if(lastWash == null) {
			manage.xicheCountView.setText("没有洗过车");
		} else {
			manage.xicheCountView.setText(lastWash);
		}
		super.onPostExecute(lastWash);
	}
}
