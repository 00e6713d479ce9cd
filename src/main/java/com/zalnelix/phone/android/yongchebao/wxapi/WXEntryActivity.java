/*
 * Handles messages the WeChat SDK passes to this app. Requests for app content get no response. A
 * shown message whose media object is an app-extension object has its extra info displayed in a
 * short toast, and any other message is ignored.
 */
package com.zalnelix.phone.android.yongchebao.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity{
	/**
	 * 处理微信发出的向第三方应用请求app message，此处不做任何处理
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		return;
	}

	/**
	 * 处理微信向第三方应用发起的消息
	 * <p>
	 * 将微信发送过来的应用自定义信息以Toast展示出来
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null && msg.mediaObject instanceof WXAppExtendObject) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
