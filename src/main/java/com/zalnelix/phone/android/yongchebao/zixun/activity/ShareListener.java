/*
 * Bridges ShareSDK platform callbacks to the comment screen's handler. Each callback wraps the
 * platform and the action into a Message, with arg1 set to 1 for complete, 2 for error and 3 for
 * cancel, then posts it. Posting through the handler moves the UI work from the callback's thread
 * to the handler's thread, where AuthHandler's switch matches these codes. The result map from
 * onComplete is not forwarded.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

import java.util.HashMap;

/**
 * 平台操作回调监听器，将结果交给界面的处理器更新控件样式
 */
class ShareListener implements PlatformActionListener {
    final ZixunCommentActivity activity;

    ShareListener(ZixunCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform plat, int action) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = plat;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        // Only the throwable's message is logged before the error is posted.
        Logger.info(t.getMessage());
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = plat;
        activity.handler.sendMessage(msg);
    }
}
