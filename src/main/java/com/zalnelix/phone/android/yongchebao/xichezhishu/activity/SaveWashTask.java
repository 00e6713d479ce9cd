/*
 * Records today's wash. In the background it saves a screenshot and adds the date to the
 * activity's wash history, then on the UI thread it shows a toast and changes the title.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.xichezhishu.e.ScreenshotUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class SaveWashTask extends AsyncTask<Void, Void, Void> {

    final XicheIndexActivity activity;

	@Override
	protected Void doInBackground(Void... params) {
		saveHistory(params);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}

    SaveWashTask(XicheIndexActivity activity) {
		this.activity = activity;
	}

	protected Void saveHistory(Void... params) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);

		// The screenshot and the history entry both receive a yyyy-MM-dd date string, which
		// HistoryAdapter later uses to find the screenshot.
		ScreenshotUtil.saveScreenshot(this.activity,
				dateFormat.format(new Date()));

		this.activity.washHistory.addDate(dateFormat
				.format(new Date()));
		return null;
	}

	protected void showResult(Void result) {
		this.activity.showToast("添加到洗车历史~");
		this.activity.setTitle("正在洗车中~~");

		super.onPostExecute(result);
	}
}
