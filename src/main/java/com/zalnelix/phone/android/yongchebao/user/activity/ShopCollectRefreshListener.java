package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

/**
 * Load-more click listener for a collects page.
 */
class ShopCollectRefreshListener implements View.OnClickListener {

    /** A reference to the event's context. */
    final CollectManager collectManager;

    /**
     * Constructor.
     * @param context the context instance
     */
    ShopCollectRefreshListener(CollectManager context) {
        this.collectManager = context;
    }

    @Override
    public void onClick(View v) {
        // Loads more only when logged in. pagerAdapter is null until InfoCollectLoadTask succeeds,
        // so earlier clicks do nothing.
        if (collectManager.loggedIn) {
            if (collectManager.pagerAdapter != null) {
                collectManager.pagerAdapter.loadMore();
            }
        } else {
            this.collectManager.showToast("网络异常");
        }
    }
}
