/*
 * Stand-in for ShareSDK's WeChat callback screen (no WeChat here). WeChat's request comes as plain Intent
 * extras of this stand-in's own: "wx_media_type" ("appextend" for an app-extend object, any other name for
 * another media object), "wx_ext_info" (the app-extend object's extInfo) and "wx_request" ("get" when WeChat
 * asks the app for a message, else a message WeChat shows in the app). The message goes to the matching
 * callback, then the screen closes, as the real one does. With no "wx_media_type" it closes at once.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String type = intent.getStringExtra("wx_media_type");
        if (type != null) {
            WXMediaMessage msg = new WXMediaMessage();
            if (type.equals("appextend")) {
                WXAppExtendObject obj = new WXAppExtendObject();
                obj.extInfo = intent.getStringExtra("wx_ext_info");
                msg.mediaObject = obj;
            } else {
                msg.mediaObject = new WXMediaMessage.IMediaObject() {
                };
            }
            if ("get".equals(intent.getStringExtra("wx_request"))) {
                onGetMessageFromWXReq(msg);
            } else {
                onShowMessageFromWXReq(msg);
            }
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
