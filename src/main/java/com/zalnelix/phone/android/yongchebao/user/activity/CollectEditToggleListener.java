/*
 * Switches the favourites screen between browsing and edit mode, based on the clicked button's
 * label. "删除" sets editMode, relabels the button "取消", shows pageTitle and makes both adapters
 * editable. "取消" reverses each of these, and any other label is ignored. Because the same button
 * is relabelled, each click lands in the other branch next time.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;
import android.widget.Button;

/**
 * A listener to toggle edit mode.
 */
class CollectEditToggleListener implements View.OnClickListener {

    /** A context instance. */
    final CollectManager collectManager;

    /**
     * A constructor to establish a context for this class.
     * @param context the context instance
     */
    CollectEditToggleListener(CollectManager context) {
        this.collectManager = context;
    }

    @Override
    public void onClick(View v) {
        // The listener must be attached to a Button. The label text, not editMode, decides which
        // branch runs.
        Button btn = (Button) v;
        if ("取消".equals(btn.getText())) {
            collectManager.editMode = false;
            if (collectManager.pagerAdapter != null) {
                collectManager.pagerAdapter.setEditable(false);
                collectManager.pagerAdapter.notifyDataSetChanged();
            }
            if (collectManager.listAdapter != null) {
                collectManager.listAdapter.setEditable(false);
                collectManager.listAdapter.notifyDataSetChanged();
            }
            collectManager.pageTitle.setVisibility(View.GONE);
            collectManager.showRightTextButton("删除", null);
        } else if ("删除".equals(btn.getText())) {
            // The load tasks also read editMode, so adapters created later start in the same
            // editable state.
            collectManager.editMode = true;
            collectManager.showRightTextButton("取消", null);
            collectManager.pageTitle.setVisibility(View.VISIBLE);
            if (collectManager.pagerAdapter != null) {
                collectManager.pagerAdapter.setEditable(true);
                collectManager.pagerAdapter.notifyDataSetChanged();
            }
            if (collectManager.listAdapter != null) {
                collectManager.listAdapter.setEditable(true);
                collectManager.listAdapter.notifyDataSetChanged();
            }
        }
    }

}
