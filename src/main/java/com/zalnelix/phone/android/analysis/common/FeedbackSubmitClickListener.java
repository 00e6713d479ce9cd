/*
 * Validates the typed feedback and builds a newFeedback message from the device info and the
 * chosen age and gender. It posts the message on a background task while the button is disabled
 * and the progress dialog shows. On a success reply, the server's message id and time are copied
 * into the message. The message is then saved locally, the text box is cleared and the
 * conversation opens. Any other outcome only shows a toast.
 */
package com.zalnelix.phone.android.analysis.common;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.b.a.ax;
import com.zalnelix.phone.android.analysis.bean.DeviceInfo;
import com.zalnelix.phone.android.analysis.bean.FeedbackMessageRequest;
import com.zalnelix.phone.android.analysis.bean.FeedbackMessageResponse;
import com.zalnelix.phone.android.analysis.utils.DeviceInfoUtil;
import com.zalnelix.phone.android.analysis.utils.PullServerDb;
import com.zalnelix.phone.android.analysis.utils.QueryUtil;

/**
 * 提交新的反馈：成功后存入本地库并打开该反馈的会话
 */
final class FeedbackSubmitClickListener implements View.OnClickListener {

	final SendFeedback sendFeedback;

	FeedbackSubmitClickListener(SendFeedback sendFeedback) {
		this.sendFeedback = sendFeedback;
	}

	@Override
	public void onClick(View v) {
		String content = sendFeedback.umeng_fb_content.getText().toString();
		// Text made only of whitespace counts as empty. The 140-character limit below counts the
		// untrimmed text.
		if (content.trim().equals("")) {
			Toast.makeText(sendFeedback, "请输入您的反馈意见！", Toast.LENGTH_SHORT).show();
			return;
		} else if (content.length() > 140) {
			Toast.makeText(sendFeedback, "您的反馈太长了，请再简短一些吧！", Toast.LENGTH_SHORT).show();
			return;
		}
		DeviceInfo deviceInfo = DeviceInfoUtil.getInstance(sendFeedback).getDeviceInfo(SendFeedback.LOGTAG);
		final FeedbackMessageRequest msg = new FeedbackMessageRequest();
		// The submit time in milliseconds becomes the feedback id, which later groups this
		// conversation's messages.
		msg.feedbackId = System.currentTimeMillis();
		msg.msgType = "newFeedback";
		msg.msgContent = content;
		msg.deviceInfo = deviceInfo;
		msg.deviceUid = deviceInfo.uid;
		msg.age = sendFeedback.age;
		msg.gender = sendFeedback.gender;
		sendFeedback.msg = msg;
		// The button is disabled before the request so that a second tap can't send the same
		// feedback twice. onPostExecute re-enables it on every outcome.
		sendFeedback.umeng_fb_submit.setClickable(false);
		sendFeedback.progressdialog.show();

		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				return QueryUtil.getInstance(sendFeedback).postFeedbackMessage(new ax().b(msg));
			}

			@Override
			protected void onPostExecute(String result) {
				sendFeedback.progressdialog.dismiss();
				sendFeedback.umeng_fb_submit.setClickable(true);
				FeedbackMessageResponse response = null;
				// Only a reply that starts with "{" is decoded. A null, empty or other reply is
				// treated as a failed send.
				if (result != null && result.startsWith("{")) {
					response = new ax().a(result, FeedbackMessageResponse.class);
				}
				if (response == null || !"success".equals(response.result)) {
					Toast.makeText(sendFeedback, "发送失败！", Toast.LENGTH_SHORT).show();
					return;
				}
				msg.msgId = response.msg_id;
				msg.timestamp = response.timestamp;
				PullServerDb db = new PullServerDb(sendFeedback);
				db.insertFeedbackMessage(msg);
				db.closeDB();
				sendFeedback.umeng_fb_content.setText("");
				Intent intent = new Intent(sendFeedback, FeedbackConversation.class);
				intent.putExtra("feedbackId", msg.feedbackId);
				sendFeedback.startActivity(intent);
			}
		}.execute();
	}
}
