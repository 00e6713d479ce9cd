package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.R;

/**
 * A listener to switch to information collects tab page.
 */
class CollectFirstTabListener implements View.OnClickListener {

    /** Context instance. */
    final CollectManager collectManager;

    /**
     * A constructor for this class.
     * @param context the context instance
     */
    CollectFirstTabListener(CollectManager context) {
        this.collectManager = context;
    }

    @Override
    public void onClick(View v) {
        // Page 0 is the information collects page. The empty layout background is switched to
        // match the chosen tab.
        this.collectManager.viewPager.setCurrentItem(0);
        collectManager.emptyLayout.setBackgroundResource(R.drawable.combox_first_png);
    }
}
