/*
 * Handles a row's delete button. It removes that row's date from the history database, then sends
 * a message with what set to 10 to the adapter's handler.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.adapter;

import android.os.Message;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	private final String date;
	final HistoryAdapter adapter;

    DeleteClickListener(HistoryAdapter adapter, String date) {
        this.adapter = adapter;
        this.date = date;
    }

    @Override
	public void onClick(View v) {
        this.adapter.database.deleteDate(this.date);
        Message message = Message.obtain();
        message.what = 10;
        this.adapter.handler.sendMessage(message);
    }
}
