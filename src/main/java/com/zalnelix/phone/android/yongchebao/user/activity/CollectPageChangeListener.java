/*
 * Responds when the favourites pager settles on a page: position 0 holds information favourites
 * and any other position holds shop favourites. It syncs the pager position and opens the login
 * screen when logged out. It also sets that page's empty-state background and starts the matching
 * load task until that page has loaded.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.support.v4.view.ViewPager;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.util.ActivityUtils;

/**
 * A collect page change event listener.
 */
class CollectPageChangeListener implements ViewPager.OnPageChangeListener {

    /** A context instance. */
    final CollectManager collectManager;

    /**
     * A constructor to create a context for this class.
     * @param context the context instance
     */
    CollectPageChangeListener(CollectManager context) {
        this.collectManager = context;
    }

    @Override
    public void onPageSelected(int position) {
        this.collectManager.viewPager.setCurrentItem(position);
        // Starting login does not end this method, so the load task below still runs. Its
        // doInBackground returns null while logged out, which shows the load-failure toast.
        if (!this.collectManager.loggedIn) {
            ActivityUtils.startLogin(this.collectManager);
        }
        if (position == 0) {
            this.collectManager.emptyLayout.setBackgroundResource(R.drawable.combox_first_png);
            // infoLoaded becomes true only after a non-empty result, so an empty or failed load is
            // tried again on the next visit to this page.
            if (!this.collectManager.infoLoaded) {
                new InfoCollectLoadTask(this.collectManager).execute(0);
            }
        } else {
            this.collectManager.emptyLayout.setBackgroundResource(R.drawable.combox_second_png);
            if (!this.collectManager.shopLoaded) {
                new ShopCollectLoadTask(this.collectManager).execute(0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
