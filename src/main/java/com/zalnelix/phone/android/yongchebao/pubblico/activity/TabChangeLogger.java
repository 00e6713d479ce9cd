/*
 * Logs the current tab tag each time Home's TabHost switches tabs. It reads the tag from tabHost
 * instead of using the tabId argument.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.widget.TabHost;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

/**
 * 当前Tab变化时在日志中打印消息。
 */
class TabChangeLogger implements TabHost.OnTabChangeListener {
    TabChangeLogger(Home home) {
        this.home = home;
    }
    @Override
    public void onTabChanged(String tabId) {
        Logger.info(home.tabHost.getCurrentTabTag());
    }
    
    final Home home;
}
