/*
 * Loads the next page of recommended apps when the list is scrolled to its end. On any
 * scroll-state change, a new RecommendAppLoadTask starts if the last item is visible and no load
 * is under way.
 */
package com.zalnelix.phone.android.analysis.common;

import android.widget.AbsListView;

final class RecommendAppScrollListener implements AbsListView.OnScrollListener {
	
	final RecommendAppList recommendAppList;
	
	RecommendAppScrollListener(RecommendAppList recommendAppList) {
		this.recommendAppList = recommendAppList;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// For example, with 20 items a last visible position of 19 triggers a load. The loading
		// flag stops a second task from starting while one runs.
		if (view.getLastVisiblePosition() == view.getCount() - 1 && !recommendAppList.loading) {
			new RecommendAppLoadTask(recommendAppList).execute();
		}
	}
	
}
