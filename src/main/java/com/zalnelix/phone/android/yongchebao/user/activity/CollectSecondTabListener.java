package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.R;

/**
 * A listener to switch to shop collects tab page.
 */
class CollectSecondTabListener implements View.OnClickListener {

    /** A context instance. */
    final CollectManager collectManager;

    /**
     * A constructor to create a context for this class.
     * @param context the context instance
     */
    CollectSecondTabListener(CollectManager context) {
        this.collectManager = context;
    }

    @Override
    public void onClick(View v) {
        // Page 1 is the shop collects page. The empty layout background is switched to match the
        // chosen tab.
        this.collectManager.viewPager.setCurrentItem(1);
        this.collectManager.emptyLayout.setBackgroundResource(R.drawable.combox_second_png);
    }
}
