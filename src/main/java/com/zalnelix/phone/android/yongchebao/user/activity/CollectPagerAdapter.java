package com.zalnelix.phone.android.yongchebao.user.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.zixun.view.MyViewPager;

/**
 * An helper adapter for view page rendering.
 */
class CollectPagerAdapter extends PagerAdapter {

    /** A context instance for current pager adapter. */
    final CollectManager collectManager;

    /**
     * A constructor for this class, to establish a context.
     * @param context the context instance
     */
    CollectPagerAdapter(CollectManager context) {
        this.collectManager = context;
    }

    /**
     * Pages are the fixed views in collectManager.pageViews. They are only added or removed, never
     * rebuilt, so position indexes that list directly.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((MyViewPager) arg0).removeView(collectManager.pageViews.get(arg1));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key.
        return arg0.equals(arg1);
    }

    @Override
    public int getCount() {
        // There are always two pages: 0 for information and 1 for shops, matching the tab
        // listeners.
        return 2;
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((MyViewPager) arg0).addView(collectManager.pageViews.get(arg1), 0);
        return collectManager.pageViews.get(arg1);
    }

}
