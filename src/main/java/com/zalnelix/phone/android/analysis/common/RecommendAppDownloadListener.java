/*
 * Handles the download button of the confirmation dialog. It opens the Uri that
 * RecommendAppClickListener saved on RecommendAppList with a VIEW intent. If no activity can
 * handle it, it logs the error and shows a retry toast.
 */
package com.zalnelix.phone.android.analysis.common;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

final class RecommendAppDownloadListener implements DialogInterface.OnClickListener {
	
	final RecommendAppClickListener recommendAppClickListener;
	
	RecommendAppDownloadListener(RecommendAppClickListener recommendAppClickListener) {
		this.recommendAppClickListener = recommendAppClickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					recommendAppClickListener.recommendAppList.uri);
			recommendAppClickListener.recommendAppList.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(RecommendAppList.TAG, "", e);
			Toast.makeText(recommendAppClickListener.recommendAppList, "下载出错，请重试", Toast.LENGTH_SHORT).show();
		}
	}
	
}
