/*
 * Reloads the history list when a message with what equal to 10 arrives, by starting a refreshing
 * HistoryLoadTask; messages with any other code are ignored.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息后刷新洗车历史列表的handler
 */
class HistoryMessageHandler extends Handler {

    final XicheHistoryActivity activity;

    HistoryMessageHandler(final XicheHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 10) {
            // 刷新界面
            new HistoryLoadTask(activity, true).execute();
        }
    }
}
