/*
 * Fetches one more page of saved articles off the main thread and appends it to an
 * ImageCollectAdapter. doInBackground passes the offset to requestPage, which calls FavorApi with
 * the adapter's user id, user name and the "info" kind. onPostExecute then hands the result to
 * appendResults on the main thread.
 */
package com.zalnelix.phone.android.yongchebao.user.adapter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.user.api.FavorApi;

import java.util.List;

class LoadInfoTask extends AsyncTask {
    final ImageCollectAdapter adapter;

    @Override
    protected Object doInBackground(Object... params) {
        return requestPage((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        appendResults((List) result);
    }

    LoadInfoTask(ImageCollectAdapter imagecollectadapter)
    {
        adapter = imagecollectadapter;
    }

    protected List requestPage(Integer params[])
    {
        return FavorApi.getFavorList(adapter.userId, adapter.userName, "info", params[0].toString());
    }

    protected void appendResults(List list)
    {
        // A null or empty page adds nothing and shows a toast instead of refreshing the list.
        if(list != null && list.size() > 0)
        {
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
        } else
        {
            ToastUtil.makeText(adapter.context, "\u6CA1\u6709\u66F4\u591A\u6570\u636E!", Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(list);
    }

}
