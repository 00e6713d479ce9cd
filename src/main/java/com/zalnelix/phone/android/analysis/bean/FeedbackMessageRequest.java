/*
 * One feedback message, sent as JSON and kept locally. All messages that share a feedbackId form
 * one conversation.
 */
package com.zalnelix.phone.android.analysis.bean;

/**
 * 反馈消息（newFeedback、userReply 或 devReply），字段名即JSON键
 */
public class FeedbackMessageRequest {
	public long feedbackId;
	public long msgId;
	public String msgType;
	public String msgContent;
	/** 秒 */
	public long timestamp;
	public int unreaded;
	public DeviceInfo deviceInfo;
	public String deviceUid;
	public String age;
	public String gender;
}
