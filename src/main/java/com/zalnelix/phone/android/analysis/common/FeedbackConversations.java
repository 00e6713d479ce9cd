/*
 * Lists the user's feedback conversations. onCreate binds a four-column adapter over contents and
 * opens a conversation when a row is tapped. The submit button opens SendFeedback, and a
 * background fetch of developer replies starts. Every onResume and every new-reply message reruns
 * load, which starts FeedbackConversationsLoadTask to refill contents. The local database helper
 * lives until onDestroy.
 */
package com.zalnelix.phone.android.analysis.common;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalnelix.phone.android.analysis.utils.GlobalUtil;
import com.zalnelix.phone.android.analysis.utils.PullServerDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的反馈列表：有开发者新回复的会话带新回复标记；打开时拉取开发者回复
 */
public class FeedbackConversations extends BaseActivity {

	List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
	BaseAdapter adapter;
	PullServerDb db;
	@SuppressWarnings("rawtypes")
	HashMap map;
	GlobalUtil globalutil = GlobalUtil.getInstance();

	private FeedbackConversationsLoadTask loadTask;

	/** 拉到新回复（what=0）后刷新列表 */
	private final Handler replyHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The isFinishing check drops reloads that arrive after the screen has closed, whether
			// they come from the fetch thread or from the retry in load.
			if (msg.what == 0 && !isFinishing()) {
				load();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(globalutil.getResid(this, "layout", "zalnelix_fb_conversations"));
		createProgressDialog("加载中...");
		db = new PullServerDb(this);

		String[] from = { "umeng_fb_new_reply_notifier", "umeng_fb_feedbackpreview", "umeng_fb_dev_reply",
				"umeng_fb_state_or_date" };
		int[] to = new int[from.length];
		// Each key in from is also the name of the view id it binds to.
		for (int i = 0; i < from.length; i++) {
			to[i] = globalutil.getResid(this, "id", from[i]);
		}
		adapter = new SimpleAdapter(this, contents, globalutil.getResid(this, "layout", "zalnelix_fb_conversations_item"),
				from, to);
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FeedbackConversations.this, FeedbackConversation.class);
				// Each row map stores its feedback id as a Long under "feedbackId", and that id is
				// passed on to FeedbackConversation.
				intent.putExtra("feedbackId", (Long) contents.get(position).get("feedbackId"));
				startActivity(intent);
			}
		});
		findViewById(globalutil.getResid(this, "id", "umeng_fb_imgBtn_submitFb")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(FeedbackConversations.this, SendFeedback.class));
					}
				});
		FeedbackService.fetchReplies(this, replyHandler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		load();
	}

	/**
	 * 加载列表；上一次加载未完成时稍后再加载，以免两次加载的行叠在一起
	 */
	private void load() {
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			// The retry reuses message what=0, so it comes back through handleMessage. load then
			// runs again every 100 ms until the running task finishes.
			replyHandler.sendEmptyMessageDelayed(0, 100);
			return;
		}
		loadTask = new FeedbackConversationsLoadTask(this);
		loadTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.closeDB();
	}
}
