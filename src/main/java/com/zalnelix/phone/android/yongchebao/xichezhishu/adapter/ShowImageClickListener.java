package com.zalnelix.phone.android.yongchebao.xichezhishu.adapter;

import android.view.View;

/**
 * Bound to the view button, which is shown only outside edit mode.
 */
class ShowImageClickListener implements View.OnClickListener {
	private final String date;
	final HistoryAdapter adapter;

    ShowImageClickListener(HistoryAdapter paramHistoryAdapter, String paramString) {
        this.adapter = paramHistoryAdapter;
        this.date = paramString;
    }

    @Override
	public void onClick(View paramView) {
        this.adapter.showScreenshot(this.date);
    }
}
