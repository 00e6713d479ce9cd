/*
 * Shows one feedback conversation. onCreate reads the feedback id from the Intent, loads that
 * conversation's messages from the local database and clears its unread flag. It then binds a list
 * whose rows are styled by sender. FeedbackMessagesLoadTask fills the list data in contents, and
 * replies go through FeedbackSendClickListener; both work on this activity's fields. The database
 * helper stays open for the whole life of the activity and is closed in onDestroy.
 */
package com.zalnelix.phone.android.analysis.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalnelix.phone.android.analysis.bean.FeedbackMessageRequest;
import com.zalnelix.phone.android.analysis.utils.GlobalUtil;
import com.zalnelix.phone.android.analysis.utils.LogUtil;
import com.zalnelix.phone.android.analysis.utils.PullServerDb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一条反馈的会话：显示全部消息（开发者回复在左，我的在右），可以继续回复
 */
public class FeedbackConversation extends BaseActivity {

	static final String LOGTAG = LogUtil.makeLogTag(FeedbackConversation.class);

	FeedbackMessageRequest msg;
	EditText umeng_fb_editTxtFb;
	View umeng_fb_btnSendFb;
	long feedbackId;
	PullServerDb db;
	GlobalUtil globalutil = GlobalUtil.getInstance();
	List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
	BaseAdapter adapter;
	ListView listView;
	@SuppressWarnings("rawtypes")
	ArrayList msgs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		feedbackId = getIntent().getLongExtra("feedbackId", 0);
		db = new PullServerDb(this);
		msgs = db.getFeedbackConversation(feedbackId);
		// The unread flag is cleared as soon as the screen opens, before anything is shown.
		db.clearUnreadedFlag(feedbackId);

		// Layouts, ids and colours are all resolved by name through GlobalUtil rather than through
		// generated resource constants.
		setContentView(globalutil.getResid(this, "layout", "zalnelix_fb_conversation"));
		umeng_fb_editTxtFb = (EditText) findViewById(globalutil.getResid(this, "id", "umeng_fb_editTxtFb"));
		umeng_fb_btnSendFb = findViewById(globalutil.getResid(this, "id", "umeng_fb_btnSendFb"));
		listView = (ListView) findViewById(android.R.id.list);

		// These ids and colours are resolved once here and captured by the adapter below, rather
		// than looked up for every row.
		final int leftMargin = globalutil.getResid(this, "id", "umeng_fb_atom_left_margin");
		final int rightMargin = globalutil.getResid(this, "id", "umeng_fb_atom_right_margin");
		final int bubble = globalutil.getResid(this, "id", "umeng_fb_bubble");
		final int devColor = getResources().getColor(globalutil.getResid(this, "color", "zalnelix_fb_dev_bubble"));
		final int userColor = getResources().getColor(globalutil.getResid(this, "color", "zalnelix_fb_user_bubble"));
		adapter = new SimpleAdapter(this, contents, globalutil.getResid(this, "layout", "zalnelix_fb_conversation_item"),
				new String[] { "umeng_fb_atomtxt", "umeng_fb_stateOrTime" },
				new int[] { globalutil.getResid(this, "id", "umeng_fb_atomtxt"),
						globalutil.getResid(this, "id", "umeng_fb_stateOrTime") }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				// 开发者回复靠左，我的反馈靠右
				boolean dev = "devReply".equalsIgnoreCase((String) contents.get(position).get("type"));
				// Both margins and the colour are set on every call, because convertView may be a
				// recycled row that was styled for the other sender.
				v.findViewById(leftMargin).setVisibility(dev ? View.GONE : View.VISIBLE);
				v.findViewById(rightMargin).setVisibility(dev ? View.VISIBLE : View.GONE);
				v.findViewById(bubble).setBackgroundColor(dev ? devColor : userColor);
				return v;
			}
		};
		listView.setAdapter(adapter);

		new FeedbackMessagesLoadTask(this).execute();
		umeng_fb_btnSendFb.setOnClickListener(new FeedbackSendClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.closeDB();
	}
}
