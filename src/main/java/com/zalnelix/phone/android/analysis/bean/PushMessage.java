/*
 * Push message whose fields are all strings. It is Serializable so it can travel in an Intent
 * extra to NotificationDetailsActivity.
 */
package com.zalnelix.phone.android.analysis.bean;

import java.io.Serializable;

/**
 * 推送消息，字段名与服务器返回的JSON键一致
 */
public class PushMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	public String app_id;
	public String msg_id;
	public String msg_title;
	public String msg_content;
	public String msg_url;
	public String moudle;
	public String type;
	public String expiration_time;
	public String unreaded;
}
