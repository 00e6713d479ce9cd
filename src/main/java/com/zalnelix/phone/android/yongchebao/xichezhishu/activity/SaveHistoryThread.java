/*
 * Saves a screenshot of the activity on its own thread, using the date string fixed at
 * construction.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import com.zalnelix.phone.android.yongchebao.xichezhishu.e.ScreenshotUtil;

class SaveHistoryThread extends Thread {
	private final String date;
	final XicheIndexActivity activity;

    SaveHistoryThread(XicheIndexActivity activity,
            String date) {
        this.activity = activity;
        this.date = date;
    }

    public void run() {
		ScreenshotUtil.saveScreenshot(this.activity, this.date);
	}
}
