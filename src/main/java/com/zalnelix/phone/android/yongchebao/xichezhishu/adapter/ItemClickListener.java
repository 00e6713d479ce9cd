package com.zalnelix.phone.android.yongchebao.xichezhishu.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	private final String date;
	final HistoryAdapter adapter;

    ItemClickListener(HistoryAdapter paramHistoryAdapter, String paramString) {
        this.adapter = paramHistoryAdapter;
        this.date = paramString;
    }

    @Override
	public void onClick(View paramView) {
        // In edit mode a row tap does nothing, so only the delete button acts.
        if (!this.adapter.editMode) {
            this.adapter.showScreenshot(this.date);
        }
    }
}
