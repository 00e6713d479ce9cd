/*
 * Loads the next page of recommended apps for RecommendAppList. It sets the list's loading flag
 * and queries from the list's start offset off the main thread. It then appends the apps and their
 * row maps and advances start.
 */
package com.zalnelix.phone.android.analysis.common;

import android.os.AsyncTask;
import android.view.View;

import com.zalnelix.phone.android.analysis.bean.AppInfo;
import com.zalnelix.phone.android.analysis.bean.AppInfoAndNum;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载一页推荐应用
 */
final class RecommendAppLoadTask extends AsyncTask<String, Integer, AppInfoAndNum> {

	final RecommendAppList recommendAppList;

	RecommendAppLoadTask(RecommendAppList recommendAppList) {
		this.recommendAppList = recommendAppList;
	}

	@Override
	protected void onPreExecute() {
		recommendAppList.loading = true;
	}

	@Override
	protected AppInfoAndNum doInBackground(String... params) {
		return recommendAppList.queryutil.queryAppList(recommendAppList.start, recommendAppList.rows);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(AppInfoAndNum result) {
		if (result == null) {
			// 出错：下次滚动到底部时重试
			recommendAppList.loading = false;
			return;
		}
		if (result.empty || result.applist == null) {
			// 没有更多应用：去掉底部的加载提示，不再加载
			recommendAppList.loadingview.setVisibility(View.GONE);
			return;
		}
		// Each app is added both to applist and, as a row map, to contents, so the two lists grow
		// together position by position.
		for (AppInfo app : result.applist) {
			recommendAppList.applist.add(app);
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("app_img", app.app_img);
			item.put("app_name", app.app_name);
			item.put("app_des", app.app_des);
			recommendAppList.contents.add(item);
		}
		recommendAppList.adapter.notifyDataSetChanged();
		// The next offset comes from the page's own start; for example, start 20 with rows 10
		// gives 30.
		recommendAppList.start = result.start + recommendAppList.rows;
		recommendAppList.loading = false;
	}
}
