package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.zixun.adapter.CommentAdapter;

// "加载评论（点击全部评论）"按钮事件监听器
class CommentClickListener implements View.OnClickListener {
	final ZixunBrowseActivity activity;
	private final CommentAdapter commentSource;
	private final String itemId;

	CommentClickListener(ZixunBrowseActivity activity,
			CommentAdapter commentSource, String itemId) {
		this.activity = activity;
		this.commentSource = commentSource;
		this.itemId = itemId;
	}

	@Override
	public void onClick(View view) {
		// The footer outlives comment reloads and article changes, so it loads the article shown
		// now into the adapter shown now. With no adapter the click does nothing.
		if (activity.adapter != null) {
			activity.adapter.loadComments(activity.items.get(activity.currentIndex).getId(), "10", activity.commentList);
		}
	}
}
