/*
 * Fetches one page of comments off the main thread and merges it into a CommentAdapter on the main
 * thread. It shows a toast when there is no data or no network.
 */
package com.zalnelix.phone.android.yongchebao.zixun.adapter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.user.crop.ListViewUtils;
import com.zalnelix.phone.android.yongchebao.zixun.api.CommentApi;

import java.util.List;

class CommentLoadTask extends AsyncTask {

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		showComments((List) result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchComments((String[]) params);
	}

	protected List fetchComments(String... params) {
		// The start offset is the number of comments already held. With 20 shown and rows "10",
		// the request asks for 10 comments from index 20.
		return CommentApi.loadComments(params[0], String.valueOf(adapter.comments.size()),
				params[1]);
	}

	protected void showComments(List comments) {
		// A null result is treated as a failed request, and an empty list as the end of the
		// comments.
		if (comments != null) {
			if (comments.size() == 0) {
				ToastUtil.makeText(adapter.context, "没有更多评论",
						Toast.LENGTH_SHORT).show();
			} else {
				adapter.comments.addAll(comments);
				adapter.notifyDataSetChanged();
				ListViewUtils.setHeightToContent(adapter.listView);
			}
		} else {
			ToastUtil.makeText(adapter.context, "网络不正常，请检查",
					Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(comments);
	}

	final CommentAdapter adapter;

	CommentLoadTask(CommentAdapter adapter) {
		this.adapter = adapter;
	}

}
