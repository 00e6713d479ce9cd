/*
 * Sends a like for one article and updates the shown like count on the UI thread. The item id is
 * fixed in the constructor, so switching articles while the request runs does not change its
 * target. State "0" adds one to the count, and "4" reports a repeated like. Null or any other
 * state shows a network error and resets activity.liked so the button works again.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.os.AsyncTask;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.zixun.api.CommentApi;

// "喜欢"请求任务
final class LikeTask extends AsyncTask {
	final ZixunBrowseActivity activity;
	private final String itemId;

	/**
	 * Sends the like for the item that was shown when the task was made.
	 */
	protected String requestLike(Void[] params) {
		return CommentApi.likeArticle(activity.userId, itemId);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestLike((Void[]) params);
	}

	protected void handleLikeResult(String state) {
		// 接口异常
		if (state == null) {
			activity.showToast("网络异常");
			activity.liked = false;
		}
		// 成功
		else if ("0".equals(state)) {
			// 刷新显示数
			String countText = activity.likeButton.getText().toString();
			// The button text must parse as an integer; "7" becomes "8".
			activity.likeButton.setText(String.valueOf(Integer.parseInt(countText) + 1));
			activity.likeButton.setVisibility(View.VISIBLE);
		}
		// 重复点赞
		else if ("4".equals(state))
			activity.showToast("一个用户只能喜欢一次");
		else {
			activity.showToast("网络异常");
			activity.liked = false;
		}
		super.onPostExecute(state);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleLikeResult((String) result);
	}

	LikeTask(ZixunBrowseActivity activity) {
		super();
		this.activity = activity;
		itemId = activity.items.get(activity.currentIndex).getId();
	}
}
