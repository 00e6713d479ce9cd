/*
 * Reads the latest wash date from the activity's wash history off the UI thread. Then, on the UI
 * thread, it shows that date in the activity title and stores it under
 * HistoryConstants.prefLastHistoryKey.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.xichezhishu.c.HistoryConstants;

/**
 * 从数据库中读取上次洗车历史时用到的异步任务类
 */
class LoadLastWashTask extends AsyncTask<Void, Void, String> {
	final XicheIndexActivity activity;

	@Override
	protected String doInBackground(Void... params) {
		return loadLastHistory(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showLastHistory(result);
	}

	LoadLastWashTask(XicheIndexActivity activity) {
		this.activity = activity;
	}

	protected String loadLastHistory(Void... params) {
		return this.activity.washHistory.getLatestDate();
	}

	protected void showLastHistory(String date) {
		// With no history the key is saved as "0" rather than left unset, so it holds a value
		// after either branch.
		if (date == null) {
			this.activity.setTitle("没有洗过车");
			PrefUtil.save(this.activity,
					HistoryConstants.prefLastHistoryKey, "0");
		} else {
			this.activity.setTitle(date + "洗过车");

			PrefUtil.save(this.activity,
					HistoryConstants.prefLastHistoryKey, date);
		}
		super.onPostExecute(date);
	}
}
