/*
 * Opens the row's screenshot when the whole row is tapped, but does nothing in edit mode, so taps
 * while deleting open no image.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	private final String date;
	final HistoryAdapter adapter;

    ItemClickListener(HistoryAdapter adapter, String date) {
        this.adapter = adapter;
        this.date = date;
    }

    @Override
	public void onClick(View v) {
        if (!this.adapter.editMode) {
            this.adapter.showScreenshot(this.date);
        }
    }
}
