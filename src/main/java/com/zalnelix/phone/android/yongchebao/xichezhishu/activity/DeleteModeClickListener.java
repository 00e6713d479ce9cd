/*
 * Toggles the history screen between normal and delete mode, using the right title button's
 * current text as the state. The text "删除" switches delete mode on and any other text switches it
 * off. Each switch relabels the button, sets the adapter's edit mode and isDeleteMode together,
 * and redraws the list.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.view.View;
import android.widget.Button;

/**
 * delete mode switch
 */
class DeleteModeClickListener implements View.OnClickListener {

    final XicheHistoryActivity activity;

    DeleteModeClickListener(final XicheHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no adapter yet (nothing loaded), a click does nothing and the label stays as it is.
        if (activity.historyAdapter != null) {
            if ("删除".equals(((Button) v).getText().toString())) {
                activity.showRightTextButton("取消", null);
                activity.historyAdapter.setEditMode(true);
                activity.isDeleteMode = true;
                // notifyDataSetChanged makes the rows rebind so they pick up the new edit mode.
                activity.historyAdapter.notifyDataSetChanged();
            } else {
                activity.showRightTextButton("删除", null);
                activity.historyAdapter.setEditMode(false);
                activity.isDeleteMode = false;
                activity.historyAdapter.notifyDataSetChanged();
            }
        }
    }
}
