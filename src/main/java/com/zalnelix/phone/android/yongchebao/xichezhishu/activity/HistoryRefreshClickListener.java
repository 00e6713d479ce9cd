/*
 * Asks the history activity to show its date picker when clicked; this listener reloads nothing by
 * itself.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.view.View;

/**
 * 弹出日期选择对话框的点击响应
 */
class HistoryRefreshClickListener implements android.view.View.OnClickListener {

    final XicheHistoryActivity activity;

    HistoryRefreshClickListener(final XicheHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.showDatePicker();
        // 此处弹出一个日期选择的对话框
    }
}
