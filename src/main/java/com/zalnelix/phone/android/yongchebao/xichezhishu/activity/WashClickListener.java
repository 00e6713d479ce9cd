/*
 * Starts a new SaveWashTask on every click, because an AsyncTask instance can execute only once.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.view.View;

/** 洗车按钮的点击事件，启动保存洗车历史的异步任务 */
class WashClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		new SaveWashTask(this.activity).execute();
	}

    WashClickListener(XicheIndexActivity activity) {
        this.activity = activity;
    }

    final XicheIndexActivity activity;
}
