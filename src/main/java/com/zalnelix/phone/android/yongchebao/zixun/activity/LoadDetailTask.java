/*
 * Fetches one article's JSON from the URL passed to execute and maps its "data" object into a
 * ZixunDetail. On the UI thread it then renders the article into ZixunBrowseActivity: the body
 * through showContent, then the title, source, time and articleUrl. Last, it starts CountsLoadTask
 * to fetch comment and share counts. The detail is also kept in the static
 * ZixunBrowseActivity.detail, which is shared across instances of that activity.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.JsonParser;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.zixun.entity.ZixunDetail;

import org.json.JSONObject;

/**
 * 异步根据文章链接地址获取文章，并装载好文章
 */

class LoadDetailTask extends AsyncTask<String, Void, ZixunDetail> {
    final ZixunBrowseActivity activity;

    LoadDetailTask(ZixunBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ZixunDetail doInBackground(String... params) {
        String data = HttpUtil.get(params[0]);
        ZixunDetail detail = new ZixunDetail();
        try {
            JSONObject json = JsonParser.parse(data);
            // Only state 0 yields a detail. Any other state, a missing key, or any exception,
            // including a failed request or unparsable text, gives null, which onPostExecute
            // reports as a load failure.
            if (json.getInt("state") == 0) {
                JSONObject jobj = json.getJSONObject("data");
                // optString returns an empty string for an absent field, so a missing field shows
                // as blank instead of failing the load.
                detail.setUrl(jobj.optString("url_s"));
                detail.setAuthor(jobj.optString("author_s"));
                detail.setSource(jobj.optString("source_s"));
                detail.setTitle(jobj.optString("title_s"));
                detail.setTime(jobj.optString("time_s"));
                detail.setContent(jobj.optString("content_s"));
                return detail;
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(ZixunDetail result) {
        if (result != null) {
            ZixunBrowseActivity.detail = result;
            activity.showContent(result.getContent(), result.getUrl());

            activity.titleView.setText(result.getTitle());
            String source = result.getSource();
            // The source is cut to its first six characters, so "ABCDEFGH" shows as "ABCDEF"; a
            // source of six or fewer characters is kept whole.
            if (source.length() >= 6) {
                source = source.substring(0, 6);
            }
            activity.sourceView.setText(source);
            activity.timeView.setText(result.getTime());
            activity.articleUrl = result.getUrl();
            Logger.info("文章URL地址:  " + activity.articleUrl + "文章ID：  " + activity.items.get(activity.currentIndex).getId());
            // 获取评论数及转发数
            new CountsLoadTask(activity).execute(new Void[0]);
        } else {
            activity.showToast("文章加载失败");
        }
        super.onPostExecute(result);
    }
}
