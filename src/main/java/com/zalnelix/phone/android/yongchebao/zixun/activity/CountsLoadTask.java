/*
 * Fetches the like and dislike counts for the article at activity.currentIndex and shows them on
 * the like and hate buttons. It then starts a CommentsLoadTask for the same article with id, "0"
 * and "10". The comment load runs whether or not the counts arrived, so a failed count request
 * only logs a warning.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.os.AsyncTask;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.zixun.api.CommentApi;

// 加载被喜欢和不喜欢数
final class CountsLoadTask extends AsyncTask {
	final ZixunBrowseActivity activity;

	protected String[] requestCounts(Void[] params) {
		// The article id is read from currentIndex on the background thread when the request runs,
		// not when the task was created.
		return CommentApi.loadZanHateCount(activity.items.get(activity.currentIndex).getId());
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestCounts((Void[]) params);
	}

	protected void showCounts(String counts[]) {
		if (counts == null)
			Logger.warn("获取喜欢和不喜欢数量失败");
		else {
			// counts[0] is the like count and counts[1] the dislike count.
			activity.likeButton.setText(counts[0]);
			activity.likeButton.setVisibility(View.VISIBLE);
			activity.hateButton.setText(counts[1]);
			activity.hateButton.setVisibility(View.VISIBLE);
		}
		// 接着加载评论
		CommentsLoadTask commentsLoadTask = new CommentsLoadTask(activity);
		commentsLoadTask.execute(new String[] {
				activity.items.get(activity.currentIndex).getId(), "0", "10" });
		super.onPostExecute(counts);
	}

	@Override
	protected void onPostExecute(Object result) {
		showCounts((String[]) result);
	}

	CountsLoadTask(ZixunBrowseActivity activity) {
		super();
		this.activity = activity;
	}
}
