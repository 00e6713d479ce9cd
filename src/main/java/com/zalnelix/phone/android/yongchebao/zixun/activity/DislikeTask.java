/*
 * Sends a dislike for one article and updates the shown dislike count on the UI thread. The item
 * id is captured in the constructor, so a later change of currentIndex does not redirect the
 * request. State "0" adds one to the count, and "4" reports a repeated dislike. Null or any other
 * state shows a network error and clears activity.disliked so the user can try again.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.os.AsyncTask;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.zixun.api.CommentApi;

// "不喜欢"请求任务
final class DislikeTask extends AsyncTask {
	final ZixunBrowseActivity activity;
	private final String itemId;

	/**
	 * Sends the dislike for the item that was shown when the task was made.
	 */
	protected String requestDislike(Void[] params) {
		return CommentApi.hateArticle(activity.userId, itemId);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestDislike((Void[]) params);
	}

	protected void handleDislikeResult(String state) {
		// 接口异常
		if (state == null) {
			activity.showToast("网络异常");
			activity.disliked = false;
		}
		// 成功
		else if ("0".equals(state)) {
			// 刷新显示数
			String countText = activity.hateButton.getText().toString();
			// The button text must parse as an integer; "12" becomes "13".
			activity.hateButton.setText(String.valueOf(Integer.parseInt(countText) + 1));
			activity.hateButton.setVisibility(View.VISIBLE);
		}
		// 重复点不喜欢
		else if ("4".equals(state))
			activity.showToast("一个用户只能不喜欢一次");
		else {
			activity.showToast("网络异常");
			activity.disliked = false;
		}
		super.onPostExecute(state);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleDislikeResult((String) result);
	}

	DislikeTask(ZixunBrowseActivity activity) {
		super();
		this.activity = activity;
		itemId = activity.items.get(activity.currentIndex).getId();
	}
}
