/*
 * Saves one picked date through the activity's historyDb on a background thread, then, back on the
 * UI thread, starts a refreshing HistoryLoadTask so the history list is rebuilt from the database
 * with the new entry.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.os.AsyncTask;

/**
 * 添加历史数据，当历史数据添加成功之后刷新历史界面
 */
class AddHistoryTask extends AsyncTask<String, Integer, Void> {

    final XicheHistoryActivity activity;

    AddHistoryTask(final XicheHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        return saveHistory(params);
    }

    /**
     * 把选择的日期保存到数据库
     *
     * @param strings 要保存的日期
     */
    protected Void saveHistory(final String... strings) {
        // Only the first argument is stored; the caller passes one year-month-day string built by
        // HistoryDateSetListener.
        activity.historyDb.addDate(strings[0]);
        return null;
    }

    @Override
    protected void onPostExecute(final Void result) {
        onHistorySaved(result);
    }

    /**
     * 保存数据完成之后刷新显示
     */
    protected void onHistorySaved(final Void result) {
        // refresh is true so HistoryLoadTask takes the reload path, which reuses or creates the
        // adapter.
        new HistoryLoadTask(activity, true).execute();
        super.onPostExecute(result);
    }
}
