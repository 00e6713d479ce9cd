/*
 * Shows the messages of one conversation. doInBackground returns the owner's in-memory msgs list
 * without any database read. onPostExecute maps each message to a row holding its text, its type
 * and its formatted time, appends the rows to contents, refreshes the adapter and scrolls to the
 * last row.
 */
package com.zalnelix.phone.android.analysis.common;

import android.os.AsyncTask;

import com.zalnelix.phone.android.analysis.bean.FeedbackMessageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class FeedbackMessagesLoadTask extends
		AsyncTask<String, Integer, ArrayList> {
	
	final FeedbackConversation feedbackConversation;
	
	FeedbackMessagesLoadTask(FeedbackConversation feedbackConversation) {
		this.feedbackConversation = feedbackConversation;
	}

	@Override
	protected ArrayList doInBackground(String... params) {
		return getMessages(params);
	}

	@Override
	protected void onPostExecute(ArrayList array) {
		showMessages(array);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected ArrayList getMessages(String... params) {
		return feedbackConversation.msgs;
	}

	@SuppressWarnings("unchecked")
	protected void showMessages(ArrayList array) {
		super.onPostExecute(array);
		if (array != null && !array.isEmpty()) {
			for (FeedbackMessageRequest msg : (ArrayList<FeedbackMessageRequest>)array) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("umeng_fb_atomtxt", msg.msgContent);
				item.put("type", msg.msgType);
				// The timestamp is in seconds and is multiplied by 1000 for the date formatter, so
				// 1700 becomes 1700000 ms.
				item.put("umeng_fb_stateOrTime", feedbackConversation.globalutil.timestamp2Date(
						msg.timestamp * 1000L, "yyyy-MM-dd HH:mm:ss"));
				feedbackConversation.contents.add(item);
			}
		}
		feedbackConversation.adapter.notifyDataSetChanged();
		// Selecting the last index keeps the newest message in view.
		feedbackConversation.listView.setSelection(feedbackConversation.contents.size() - 1);
	}
	
}
