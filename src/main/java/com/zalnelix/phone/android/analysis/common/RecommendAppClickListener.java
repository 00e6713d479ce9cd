/*
 * Handles a tap on a recommended app. The item's app_url is parsed into a Uri and stored on
 * RecommendAppList. A URL ending in ".apk" or ".APK" brings up a confirmation dialog, and its
 * positive button, RecommendAppDownloadListener, opens that Uri. Any other URL is opened at once
 * with a VIEW intent.
 */
package com.zalnelix.phone.android.analysis.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zalnelix.phone.android.analysis.bean.AppInfo;

final class RecommendAppClickListener implements AdapterView.OnItemClickListener {
	
	final RecommendAppList recommendAppList;
	
	RecommendAppClickListener(RecommendAppList recommendAppList) {
		this.recommendAppList = recommendAppList;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The Uri is kept on the activity because the dialog button reads it later. A second
			// tap before confirming replaces it.
			recommendAppList.uri = Uri.parse(((AppInfo) recommendAppList.applist.get(position)).app_url);
			// Only these two exact suffixes count, so ".Apk" goes to the direct-open branch.
			if (((AppInfo) recommendAppList.applist.get(position)).app_url.endsWith(".apk") || ((AppInfo) recommendAppList.applist.get(position)).app_url.endsWith(".APK")) {
				// 提示对话框
				new AlertDialog.Builder(recommendAppList)
						.setTitle(((AppInfo) recommendAppList.applist.get(position)).app_name)
						.setMessage(((AppInfo) recommendAppList.applist.get(position)).app_des)
						.setPositiveButton("下载安装",
								new RecommendAppDownloadListener(this))
						.setNegativeButton("下次再说",null).create()
						.show();
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW, recommendAppList.uri);
				recommendAppList.startActivity(intent);
			}
		} catch (Exception e) {
			// Any exception is logged and swallowed, including a missing handler activity or a bad
			// position.
			Log.e(RecommendAppList.TAG, e.getMessage(), e);

		}
	}
		
}
