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
		// With a null adapter the click does nothing. Otherwise it loads comments for itemId with
		// "10" into commentList.
		if (commentSource != null) {
			commentSource.loadComments(itemId, "10", activity.commentList);
		}
	}
}
