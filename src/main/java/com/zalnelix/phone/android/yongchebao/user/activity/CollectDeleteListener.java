/*
 * Gathers the ids selected in both favourites adapters and starts a CollectDeleteTask with them.
 * Each adapter's selection is mapped through collectManager.selectedIdsOf, and a null adapter adds
 * nothing. If at least one id is found, the request runs with pager ids first and list ids after,
 * and pageTitle is hidden. Otherwise the user is asked to pick items.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A listener to delete selected favour records.
 */
class CollectDeleteListener implements View.OnClickListener {

    /** Context instance. */
    final CollectManager collectManager;

    CollectDeleteListener(CollectManager context) {
        this.collectManager = context;
    }

    @Override
    public void onClick(View v) {
        List<String> ids = new ArrayList<String>();
        List<String> listIds = null;
        if (collectManager.listAdapter != null) {
            listIds = collectManager.selectedIdsOf(
                    collectManager.listAdapter.getSelectedIds());
        }
        List<String> pagerIds = null;
        if (collectManager.pagerAdapter != null) {
            pagerIds = collectManager.selectedIdsOf(
                    collectManager.pagerAdapter.getSelectedIds());
        }
        // This early return fires only when both adapters exist and both selections are empty. If
        // one adapter is missing, the size check further down catches the empty case instead.
        if (pagerIds != null && listIds != null) {
            if (pagerIds.size() == 0 && listIds.size() == 0) {
                collectManager.showToast("请选择要删除的收藏条目");
                return;
            }
        }
        // 获取所有选中的项目
        if (collectManager.pagerAdapter != null) {
            // takeSelectedIds runs on each present adapter before the request is sent, whether
            // or not the combined list ends up empty.
            collectManager.pagerAdapter.takeSelectedIds();
        }
        if (collectManager.listAdapter != null) {
            collectManager.listAdapter.takeSelectedIds();
        }
        if (pagerIds != null) {
            ids.addAll(pagerIds);
        }
        if (listIds != null) {
            ids.addAll(listIds);
        }
        if (ids == null || ids.size() == 0) {
            collectManager.showToast("请选择要删除的收藏条目");
        } else {
            String[] idArray = new String[ids.size()];
            ids.toArray(idArray);
            // The String[] is wrapped in a String[][] so that it arrives in doInBackground as
            // params[0], rather than being spread over the varargs.
            new CollectDeleteTask(collectManager).execute(new String[][] {idArray});
            collectManager.pageTitle.setVisibility(View.GONE);
        }
    }

}
