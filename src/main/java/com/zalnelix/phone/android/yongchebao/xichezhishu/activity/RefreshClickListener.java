package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.view.View;

/**
 * 刷新按钮的点击响应
 */
class RefreshClickListener implements View.OnClickListener {

    final XicheIndexActivity activity;

    RefreshClickListener(final XicheIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts a fetch whatever weatherFetchStarted holds, unlike onResume.
        activity.refreshWeather();
    }
}
