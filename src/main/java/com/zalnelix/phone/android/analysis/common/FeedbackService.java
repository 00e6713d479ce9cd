/*
 * Static entry point for fetching replies. Each call starts a fresh thread running
 * FeedbackFetchRunnable, passing the application context and the caller's handler.
 */
package com.zalnelix.phone.android.analysis.common;

import android.content.Context;
import android.os.Handler;

import com.zalnelix.phone.android.analysis.utils.LogUtil;

/**
 * 拉取开发者对反馈的回复：在后台线程存入本地库（未读），有新回复时向 handler 发送 what=0
 */
final class FeedbackService {

	static final String LOGTAG = LogUtil.makeLogTag(FeedbackService.class);

	static void fetchReplies(Context context, Handler handler) {
		new Thread(new FeedbackFetchRunnable(context.getApplicationContext(), handler)).start();
	}
}
