/*
 * Fetches new feedback messages for this device's uid from the server. Each one is stored through
 * PullServerDb marked as unread, and the first is posted to the handler as message 0. A null,
 * empty or "-1" reply stores and posts nothing.
 */
package com.zalnelix.phone.android.analysis.common;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.b.a.ax;
import com.zalnelix.phone.android.analysis.bean.DeviceInfo;
import com.zalnelix.phone.android.analysis.bean.FeedbackMessageRequest;
import com.zalnelix.phone.android.analysis.bean.FeedbackMessages;
import com.zalnelix.phone.android.analysis.utils.DeviceInfoUtil;
import com.zalnelix.phone.android.analysis.utils.PullServerDb;
import com.zalnelix.phone.android.analysis.utils.QueryUtil;

final class FeedbackFetchRunnable implements Runnable {

	final Context context;
	final Handler handler;

	FeedbackFetchRunnable(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		DeviceInfo deviceInfo = DeviceInfoUtil.getInstance(context).getDeviceInfo(FeedbackService.LOGTAG);

		// 拉取反馈信息
		ax jsonUtil = new ax();
		String feedbackInfo = QueryUtil.getInstance(context).getFeedbackMessage(deviceInfo.uid);

		if (feedbackInfo != null && !feedbackInfo.equals("") && !feedbackInfo.equals("-1")) {
			Log.d(FeedbackService.LOGTAG, feedbackInfo);
			FeedbackMessages messages = jsonUtil.a(feedbackInfo, FeedbackMessages.class);
			PullServerDb db = new PullServerDb(context);
			for (FeedbackMessageRequest message : messages.msgs) {
				// Marking messages unread here is what lets FeedbackConversationsLoadTask show the
				// new-reply marker when the last message is a "devReply".
				message.unreaded = 1;
				db.insertFeedbackMessage(message);
			}
			db.closeDB();
			if (messages.msgs.length > 0) {
				// Only the first message is sent as the message object, and only when the array is
				// non-empty, so one fetch produces at most one handler message.
				handler.sendMessage(handler.obtainMessage(0, messages.msgs[0]));
			}
		}
	}

}
