/*
 * Shows the title and content of the PushMessage passed in the Intent. On opening, it reports a
 * view for this app and message and clears the message's unread flag in the local database. The
 * callback package and class names from shared preferences, along with the appId, are kept in
 * fields. The details button is handled by NotificationDetailsClickListener, which receives this
 * activity.
 */
package com.zalnelix.phone.android.analysis.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnelix.phone.android.analysis.bean.PushMessage;
import com.zalnelix.phone.android.analysis.utils.GlobalUtil;
import com.zalnelix.phone.android.analysis.utils.PullServerDb;
import com.zalnelix.phone.android.analysis.utils.QueryUtil;

/**
 * 推送消息的文字详情页，需要 "PushMessage" 参数；“查看详情”按消息地址跳转
 */
public class NotificationDetailsActivity extends Activity {

	PushMessage msg;
	String callbackActivityPackageName;
	String callbackActivityClassName;
	String appId;
	String msgId;
	boolean isClicked = false;
	QueryUtil queryutil = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalUtil globalutil = GlobalUtil.getInstance();
		globalutil.setContext(this);
		appId = globalutil.getAppId();
		queryutil = QueryUtil.getInstance(this);

		SharedPreferences sharedPrefs = getSharedPreferences("pull_client_preferences", MODE_PRIVATE);
		callbackActivityPackageName = sharedPrefs.getString("CALLBACK_ACTIVITY_PACKAGE_NAME", "");
		callbackActivityClassName = sharedPrefs.getString("CALLBACK_ACTIVITY_CLASS_NAME", "");

		// The Intent has to carry a PushMessage under "PushMessage", because msg_id is read from
		// it straight away.
		msg = (PushMessage) getIntent().getSerializableExtra("PushMessage");
		msgId = msg.msg_id;
		setContentView(globalutil.getResid(this, "layout", "pull_notification_detail"));

		// 添加浏览数，清除未读标志位
		queryutil.addNum("view_num", appId, msgId);
		// A helper is opened just to clear the flag and is closed right away, so the activity
		// holds no database connection.
		PullServerDb pullServerDb = new PullServerDb(this);
		pullServerDb.cleanMsgUnreadedFlag(msgId);
		pullServerDb.closeDB();

		((TextView) findViewById(globalutil.getResid(this, "id", "detail_title"))).setText(msg.msg_title);
		((TextView) findViewById(globalutil.getResid(this, "id", "detail_info_txt"))).setText(msg.msg_content);
		findViewById(globalutil.getResid(this, "id", "detail_info_view_button")).setOnClickListener(
				new NotificationDetailsClickListener(this));
		findViewById(globalutil.getResid(this, "id", "back_button")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
