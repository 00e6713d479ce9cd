/*
 * Loads one batch of an article's comments in the background and renders it into the browse
 * activity's comment list. The three execute strings go unchanged to CommentApi.loadComments. Back
 * on the UI thread, showComments picks one of three outcomes. Null shows a failure toast, and an
 * empty list swaps bottomBar for pageCounter. A non-empty list builds a new CommentAdapter, stores
 * it in activity.adapter and binds it to commentList.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.os.AsyncTask;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.user.crop.ListViewUtils;
import com.zalnelix.phone.android.yongchebao.zixun.adapter.CommentAdapter;
import com.zalnelix.phone.android.yongchebao.zixun.api.CommentApi;

import java.util.List;

class CommentsLoadTask extends AsyncTask {
	final ZixunBrowseActivity activity;

	protected List requestComments(String[] args) {
		// CountsLoadTask calls this with the item id, "0" and "10".
		return CommentApi.loadComments(args[0], args[1], args[2]);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestComments((String[]) params);
	}

	protected void showComments(List list) {
		// 评论加载出错
		if (list == null)
			activity.showToast("评论获取失败");
		// 加载成功，但是评论数为0
		else if (list.size() == 0) {
			// With no comments, bottomBar is hidden and pageCounter shown.
			activity.bottomBar.setVisibility(View.GONE);
			activity.pageCounter.setVisibility(View.VISIBLE);
		} else {
			activity.bottomBar.setVisibility(View.VISIBLE);
			activity.pageCounter.setVisibility(View.GONE);
			// 生成评论
			activity.adapter = new CommentAdapter(activity, list);
			// 生成“点击加载全部评论”按钮
			if (list.size() >= 10
					&& activity.commentList.getFooterViewsCount() == 0)
				activity.commentList.addFooterView(activity.createCommentFooter(
						activity.items.get(activity.currentIndex)
								.getId(), activity.adapter)); // 添加脚注按钮
			// 生成列表
			activity.commentList.setAdapter(activity.adapter);
			// The height is recomputed after the new adapter is set, because it depends on the
			// rows just bound.
			ListViewUtils.setHeightToContent(activity.commentList); // 重设listview高度
		}
		super.onPostExecute(list);
	}

	@Override
	protected void onPostExecute(Object result) {
		showComments((List) result);
	}

	CommentsLoadTask(ZixunBrowseActivity activity) {
		super();
		this.activity = activity;
	}
}
