/*
 * Opens the row's screenshot from its view button; no editMode check is needed because getView
 * hides that button in edit mode.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.adapter;

import android.view.View;

class ShowImageClickListener implements View.OnClickListener {
	private final String date;
	final HistoryAdapter adapter;

    ShowImageClickListener(HistoryAdapter adapter, String date) {
        this.adapter = adapter;
        this.date = date;
    }

    @Override
	public void onClick(View v) {
        this.adapter.showScreenshot(this.date);
    }
}
