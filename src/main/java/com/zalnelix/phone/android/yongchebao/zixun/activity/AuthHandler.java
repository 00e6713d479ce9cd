/*
 * Turns platform authorization results into updates on the comment screen: arg1 carries the
 * outcome (1 success, 2 error, 3 cancel), obj carries the Platform, and arg2 is not read. On
 * success it swaps the platform button to its selected icon, asks for the user's profile when no
 * nickname is stored, and sets the selected flag that CommentSubmitListener reads to decide where
 * to share. On error or cancel it shows a message and removes the stored account.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import cn.sharesdk.framework.Platform;

/**
 * 微博授权回调事件处理器
 */

class AuthHandler extends Handler {
    final ZixunCommentActivity activity;

    AuthHandler(ZixunCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Platform plat = (Platform) msg.obj;
        switch (msg.arg1) {
            case 1: {
                // 成功
                Button btn = activity.getPlatformButton(plat);
                btn.setBackgroundResource(activity.getPlatformIcon(plat, true));
                String text = plat.getDb().get("nickname");
                // Null, an empty string, or the literal text "null" all count as a missing
                // nickname.
                if (text == null || text.length() <= 0 || "null".equals(text)) {
                    // 昵称为空时传null获取自己的用户信息
                    plat.setPlatformActionListener(new ShareListener(activity));
                    plat.showUser(null);
                }
                // 设置该平台已选中标记
                if ("TencentWeibo".equals(plat.getName())) {
                    activity.tencentSelected = true;
                } else if ("SinaWeibo".equals(plat.getName())) {
                    activity.sinaSelected = true;
                } else if ("QZone".equals(plat.getName())) {
                    activity.qzoneSelected = true;
                }
            }
            break;
            case 2: {
                // 失败
                activity.showToast("绑定失败");
                // Removing the account drops the stored authorization, so the next attempt to bind
                // starts over.
                plat.removeAccount();
            }
            break;
            case 3: {
                // 取消
                activity.showToast("取消绑定");
                plat.removeAccount();
            }
            break;
        }
    }
}
