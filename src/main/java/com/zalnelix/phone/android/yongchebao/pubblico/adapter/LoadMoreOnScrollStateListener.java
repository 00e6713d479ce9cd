/*
 * Lazy-load scroll listener. It records drag state in adapter.scrolling so that getView queues
 * image tasks during a drag, runs the queued tasks once the list is idle, and requests more rows
 * at the end of the list.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.adapter;

import android.view.View;
import android.widget.AbsListView;

/**
 * 延迟加载的滚动监听，实现加载更多。
 */
class LoadMoreOnScrollStateListener implements AbsListView.OnScrollListener {
	LoadMoreOnScrollStateListener(LoadMoreAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState) {
			case SCROLL_STATE_IDLE :
				//滚动停止
				adapter.scrolling = false;
				//执行待完成的任务
				adapter.executePending();
				break;
			case SCROLL_STATE_TOUCH_SCROLL :
				//滚动中
				adapter.scrolling = true;
				break;
			// Flings land here and leave scrolling unchanged, still true from the touch drag that
			// started them.
			default :
				break;
		}
	}

	/**
	 * Same end-of-list rule as the other listener: it is blocked while loadingBar shows.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		//当滚动到最后一个元素位置时
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			//如果不在加载中，执行加载更多操作
			if (adapter.loadingBar.getVisibility() != View.VISIBLE) {
				//执行加载更多事件
				adapter.callback.onLoadMore();
			}
		}
	}
	
	final LoadMoreAdapter adapter;

}
