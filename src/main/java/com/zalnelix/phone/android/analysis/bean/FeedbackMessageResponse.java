/*
 * Submit reply; only a result of "success" counts, and then its id and time are copied.
 */
package com.zalnelix.phone.android.analysis.bean;

/**
 * 发送反馈后服务器的应答
 */
public class FeedbackMessageResponse {
	public String result;
	public long msg_id;
	/** 秒 */
	public long timestamp;
}
