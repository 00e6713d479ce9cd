package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

/**
 * Load-more click listener for a collects page.
 */
class InfoCollectRefreshListener implements View.OnClickListener {

    /** Context instance. */
    final CollectManager collectManager;

    /**
     * Constructor.
     * @param context the context instance
     */
    InfoCollectRefreshListener(CollectManager context) {
        this.collectManager = context;
    }

    @Override
    public void onClick(View v) {
        // Loads more only when logged in. listAdapter is null until ShopCollectLoadTask succeeds,
        // so earlier clicks do nothing.
        if (collectManager.loggedIn) {
            if (collectManager.listAdapter != null) {
                collectManager.listAdapter.loadMore();
            }
        } else {
            this.collectManager.showToast("网络异常");
        }
    }
}
