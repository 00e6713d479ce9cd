/*
 * Handles a tap by asking the given NewsAdapter to load more items, but only while
 * activity.loading is true and an adapter was supplied; otherwise the tap does nothing.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.zixun.adapter.NewsAdapter;

/**
 * 点击事件处理器，允许加载时交给适配器加载数据
 */
class RefreshClickListener implements View.OnClickListener {
    final ZixunIndexActivity activity;
    private final NewsAdapter adapter;

    RefreshClickListener(ZixunIndexActivity activity, NewsAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View btn) {
        if (activity.loading && adapter != null) {
            adapter.loadMore();
        }
    }
}
