package com.zalnelix.phone.android.yongchebao.pubblico.adapter;

/**
 * 列表视图事件处理函数。
 */
public interface LoadMoreCallback {
	/**
	 * 加载更多时的处理函数。
	 */
	public abstract void onLoadMore();

	/**
	 * 选中一个列表单元时的处理函数。
	 * 
	 * @param item 被选中的列表单元。
	 */
	public abstract void onItemPicked(Object item);
}
