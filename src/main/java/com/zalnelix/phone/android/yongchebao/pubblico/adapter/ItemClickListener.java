/*
 * Routes list clicks. The footer, whose item is null, triggers onLoadMore unless the loading bar
 * shows; any other row goes to onItemPicked.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item点击事件回调
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	ItemClickListener(LoadMoreAdapter adapter) {
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView<?> parent, 
			View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Both branches need setCallback to have been called first.
		if(item == null) {
			//如果正在加载，则不处理
			if(adapter.loadingBar.getVisibility() != View.VISIBLE){
				//点击了加载更多，执行加载更多事件
				adapter.callback.onLoadMore();
			}
		} else {
			//点击了列表元素，交给回调处理
			adapter.callback.onItemPicked(item);
		}
	}

	final LoadMoreAdapter adapter;
}
