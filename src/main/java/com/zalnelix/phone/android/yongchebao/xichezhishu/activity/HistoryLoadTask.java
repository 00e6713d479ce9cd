/*
 * Reads all stored wash dates from historyDb off the UI thread and shows them in the history list.
 * The refresh flag picks the path. The first load only builds an adapter when there is data. A
 * reload empties an existing adapter when the database returns null, and otherwise refills the
 * existing adapter or creates one.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.xichezhishu.adapter.HistoryAdapter;

import java.util.List;

public class HistoryLoadTask extends AsyncTask<Void, Integer, List<String>> {

    final XicheHistoryActivity activity;

    /**
     * true for reloads after a change; false for the first load of the screen.
     */
    private boolean refreshExisting;

    public HistoryLoadTask(final XicheHistoryActivity activity, boolean refresh) {
        this.activity = activity;
        refreshExisting = refresh;
    }

    @Override
    protected List<String> doInBackground(final Void... params) {
        return loadHistory(params);
    }

    protected List<String> loadHistory(final Void... params) {
        // A null result is handled below as "no history".
        return activity.historyDb.getDatesOrNull();
    }

    @Override
    protected void onPostExecute(final List<String> result) {
        showHistory(result);
    }

    protected void showHistory(final List<String> result) {
        if (refreshExisting) {
            // On null the current rows are cleared, so removing the last entry empties the visible
            // list.
            if (result == null) {
                if (activity.historyAdapter != null) {
                    activity.historyAdapter.clear();
                    activity.historyAdapter.notifyDataSetChanged();
                }
            } else {
                // The adapter can still be null here when the first load found nothing, so a
                // reload creates and attaches it.
                if (activity.historyAdapter == null) {
                    activity.historyAdapter = new HistoryAdapter(activity, result, activity.handler);
                    activity.listView.setAdapter(activity.historyAdapter);
                } else {
                    activity.historyAdapter.clear();
                    activity.historyAdapter.setItems(result);
                }
                activity.historyAdapter.notifyDataSetChanged();
            }
        } else {
            // A first load with no data attaches nothing and leaves historyAdapter null, which
            // DeleteModeClickListener treats as nothing to edit.
            if (result != null) {
                Logger.info("第一次进入界面从数据库中获取的数据" + result.toString());
                activity.historyAdapter = new HistoryAdapter(activity, result, activity.handler);
                activity.listView.setAdapter(activity.historyAdapter);
            }
        }
    }
}
