/*
 * Adds the article being browsed to the user's favorites in the background and reports the
 * server's result code as a toast. The constructor must run on the UI thread while currentIndex
 * points at the intended article.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.user.api.FavorApi;

/**
 * 异步收藏当前资讯并提示结果
 */

class CollectTask extends AsyncTask<Void, Void, String> {
    final ZixunBrowseActivity activity;
    private final String itemId;

    CollectTask(ZixunBrowseActivity activity) {
        this.activity = activity;
        // The id is read once, here, so later page changes do not change which article is saved.
        itemId = activity.items.get(activity.currentIndex).getId();
    }

    @Override
    protected String doInBackground(Void... v) {
        // Runs off the UI thread, for the article that was shown when the task was made.
        return FavorApi.addFavor(activity.userId, activity.userName, itemId, "info");
    }

    @Override
    protected void onPostExecute(String result) {
        // A null result is reported as a parse error; "0" means saved, "4" means already in
        // favorites, and any other code is reported as a network failure.
        if (result == null) {
            activity.showToast("数据解析异常");
        } else {
            if ("0".equals(result)) {
                activity.showToast("收藏成功");
             } else if ("4".equals(result)) {
                activity.showToast("资讯已经在收藏管理中");
             } else {
                activity.showToast("收藏失败，请检查网络");
            }
        }
        super.onPostExecute(result);
    }
}
