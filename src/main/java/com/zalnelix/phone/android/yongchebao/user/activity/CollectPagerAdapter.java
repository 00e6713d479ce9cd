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
    public void destroyItem(View container, int position, Object object) {
        ((MyViewPager) container).removeView(collectManager.pageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key.
        return view.equals(object);
    }

    @Override
    public int getCount() {
        // There are always two pages: 0 for information and 1 for shops, matching the tab
        // listeners.
        return 2;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((MyViewPager) container).addView(collectManager.pageViews.get(position), 0);
        return collectManager.pageViews.get(position);
    }

}
