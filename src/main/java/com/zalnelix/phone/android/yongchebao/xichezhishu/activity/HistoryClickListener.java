/*
 * Opens XicheHistoryActivity from the home screen's history button; the intent carries no extras.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.content.Intent;
import android.view.View;

/**
 * 点击进入洗车历史
 */
class HistoryClickListener implements View.OnClickListener {

    final XicheIndexActivity activity;

    HistoryClickListener(final XicheIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, XicheHistoryActivity.class);
        activity.startActivity(intent);
    }
}
