/*
 * Non-lazy scroll listener. onScroll asks for the next page whenever the last row, footer
 * included, is on screen and loadingBar is hidden.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.adapter;

import android.view.View;
import android.widget.AbsListView;

/**
 * 非延迟加载的滚动监听，实现加载更多。
 */
class LoadMoreOnScrollListener implements AbsListView.OnScrollListener {
	LoadMoreOnScrollListener(LoadMoreAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		//滚动到最后一个元素时，加载更多
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			// For example, first 5 plus 6 visible against a total of 11 passes. A list that fits
			// on one screen passes without any scrolling.
			if (adapter.loadingBar.getVisibility() != View.VISIBLE) {
				//执行加载更多事件
				adapter.callback.onLoadMore();
			}
		}
	}
	
	final LoadMoreAdapter adapter;

}
