package com.zalnelix.phone.android.analysis.bean;

/**
 * App事件信息，以JSON提交
 */
public class EventMsg {
}
