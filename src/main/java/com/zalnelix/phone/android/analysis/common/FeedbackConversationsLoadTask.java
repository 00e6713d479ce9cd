/*
 * Loads every stored feedback conversation and turns each one into a row for the
 * FeedbackConversations list. onPreExecute runs on the UI thread: it shows the progress dialog and
 * empties the list. doInBackground reads a map from feedback id to message list out of the owner's
 * db. onPostExecute builds one row per entry, refreshes the adapter and hides the dialog. The task
 * writes to the activity's contents, map, adapter and dialog as shared state.
 */
package com.zalnelix.phone.android.analysis.common;

import android.os.AsyncTask;

import com.zalnelix.phone.android.analysis.bean.FeedbackMessageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class FeedbackConversationsLoadTask extends AsyncTask<String, Integer, HashMap> {
	
	final FeedbackConversations feedbackConversations;
	
	FeedbackConversationsLoadTask(FeedbackConversations feedbackConversations) {
		this.feedbackConversations = feedbackConversations;
	}
	
	@Override
	protected HashMap doInBackground(String... params) {
		return getConversations(params);
	}

	@Override
	protected void onPostExecute(HashMap map) {
		showConversations(map);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		feedbackConversations.progressdialog.show();

		// The list is emptied before reloading, so running the task again does not duplicate rows.
		feedbackConversations.contents.clear();
		feedbackConversations.adapter.notifyDataSetChanged();
	}

	protected HashMap getConversations(String... params) {
		return feedbackConversations.db.getHashFeedbackConversations();
	}

	@SuppressWarnings("unchecked")
	protected void showConversations(HashMap map) {
		super.onPostExecute(map);
		feedbackConversations.map = map;
		// map>>>content
		if (map != null && !map.isEmpty()) {
			// Each key is cast to a Long feedback id and each value to an ArrayList of
			// FeedbackMessageRequest, and rows follow the map's own iteration order. Every list
			// must hold at least one message, because both its first and its last element are
			// read.
			for (Map.Entry entry : (Set<Map.Entry>) feedbackConversations.map.entrySet()) {
				long feedbackId = (Long)entry.getKey();
				ArrayList<FeedbackMessageRequest> messages = (ArrayList<FeedbackMessageRequest>)entry.getValue();
			
				Map<String, Object> row = new HashMap<String, Object>();
				// Only the newest message sets the marker. If it is unread (unreaded == 1) and of
				// type "devReply", the row gets the new-reply drawable and shows that reply's
				// text. Otherwise it gets the normal drawable and no reply text.
				if (messages.get(messages.size() - 1).unreaded == 1 && messages.get(messages.size() - 1).msgType.equalsIgnoreCase("devReply")) {
					row.put("umeng_fb_new_reply_notifier", feedbackConversations.globalutil.getResid(feedbackConversations, "drawable", "zalnelix_fb_point_new"));
					row.put("umeng_fb_dev_reply", messages.get(messages.size() - 1).msgContent);
				} else {
					row.put("umeng_fb_new_reply_notifier", feedbackConversations.globalutil.getResid(feedbackConversations, "drawable", "zalnelix_fb_point_normal"));
					row.put("umeng_fb_dev_reply", null);
				}
				row.put("umeng_fb_feedbackpreview", messages.get(0).msgContent);
				row.put("feedbackId", feedbackId);
				// The preview and the date both come from the first message. Its timestamp is in
				// seconds and is scaled to milliseconds, so 1700 becomes 1700000.
				row.put(
						"umeng_fb_state_or_date",
						feedbackConversations.globalutil.timestamp2Date(messages.get(0).timestamp * 1000L,
								"yyyy-MM-dd HH:mm:ss"));
				feedbackConversations.contents.add(row);
			}
		}

		feedbackConversations.adapter.notifyDataSetChanged();
		feedbackConversations.progressdialog.dismiss();
	}
	
}
