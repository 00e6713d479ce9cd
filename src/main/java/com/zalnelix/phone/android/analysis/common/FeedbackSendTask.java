/*
 * Sends one user reply to the server and, if it succeeds, stores it and shows it in the
 * conversation. onPreExecute runs on the UI thread and builds feedbackConversation.msg from device
 * info, the edit box text and the current feedbackId. doInBackground posts that message.
 * onPostExecute checks the response, saves the message with the server's id and timestamp, appends
 * a row and clears the input. In every case it re-enables the send button that
 * FeedbackSendClickListener disabled.
 */
package com.zalnelix.phone.android.analysis.common;

import android.os.AsyncTask;
import android.widget.Toast;

import com.b.a.ax;
import com.zalnelix.phone.android.analysis.bean.DeviceInfo;
import com.zalnelix.phone.android.analysis.bean.FeedbackMessageRequest;
import com.zalnelix.phone.android.analysis.bean.FeedbackMessageResponse;
import com.zalnelix.phone.android.analysis.utils.DeviceInfoUtil;
import com.zalnelix.phone.android.analysis.utils.QueryUtil;

import java.util.HashMap;
import java.util.Map;

final class FeedbackSendTask extends AsyncTask<String, Integer, String> {

	final FeedbackConversation feedbackConversation;
	
	FeedbackSendTask(FeedbackConversation feedbackConversation) {
		this.feedbackConversation = feedbackConversation;
	}

	@Override
	protected String doInBackground(String... params) {
		return postFeedback(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showSendResult(result);
	}

	@Override
	protected void onPreExecute() {
		// The message is held on the activity, so showSendResult later reads the same object
		// filled here. The edit text is read in this method because views are touched only on the
		// UI thread.
		feedbackConversation.msg = new FeedbackMessageRequest();

		DeviceInfoUtil deviceInfoUtil = DeviceInfoUtil.getInstance(feedbackConversation);
		DeviceInfo deviceInfo = deviceInfoUtil.getDeviceInfo(FeedbackConversation.LOGTAG);
		feedbackConversation.msg.deviceInfo = deviceInfo;
		feedbackConversation.msg.msgType = "userReply";
		feedbackConversation.msg.msgContent = feedbackConversation.umeng_fb_editTxtFb.getText().toString();
		feedbackConversation.msg.deviceUid = deviceInfo.uid;
		feedbackConversation.msg.feedbackId = feedbackConversation.feedbackId;
		
	}

	protected String postFeedback(String... params) {
		ax jsonUtil = new ax();
		// This runs on the background thread, and the string it returns becomes the result passed
		// to showSendResult.
		return QueryUtil.getInstance(feedbackConversation).postFeedbackMessage(jsonUtil.b(feedbackConversation.msg));
	}

	protected void showSendResult(String result) {
		super.onPostExecute(result);
		boolean success = false;
		// Only a result starting with "{" is parsed. A null or any other reply counts as a failure
		// and leads to the toast below.
		if (result != null && result.startsWith("{")) {
			FeedbackMessageResponse response = new ax().a(result,
					FeedbackMessageResponse.class);
			if (response.result != null && response.result.equals("success")) {

				// The stored record takes its id and time from the response, not from the device.
				feedbackConversation.msg.msgId = response.msg_id;
				feedbackConversation.msg.timestamp = response.timestamp;

				feedbackConversation.db.insertFeedbackMessage(feedbackConversation.msg);
				success = true;

				// 我的反馈
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("umeng_fb_atomtxt", feedbackConversation.msg.msgContent);
				item.put("type", feedbackConversation.msg.msgType);
				// The response timestamp is in seconds, so it is multiplied by 1000 before
				// formatting.
				item.put("umeng_fb_stateOrTime", feedbackConversation.globalutil.timestamp2Date(
						feedbackConversation.msg.timestamp * 1000L, "yyyy-MM-dd HH:mm:ss"));
				feedbackConversation.contents.add(item);
				feedbackConversation.adapter.notifyDataSetChanged();
				feedbackConversation.umeng_fb_editTxtFb.setText("");
			}
		}
		if (!success) {
			Toast.makeText(feedbackConversation, "发送失败！", Toast.LENGTH_SHORT).show();
		}

		// This runs after both success and failure and keeps the newest row in view.
		feedbackConversation.listView.setSelection(feedbackConversation.contents.size() - 1);

		feedbackConversation.umeng_fb_btnSendFb.setClickable(true);
	}
}
