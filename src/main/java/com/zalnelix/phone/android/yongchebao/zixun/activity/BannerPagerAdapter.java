/*
 * Pages the activity's tabViews list into a MyViewPager: it adds a view when its page is created
 * and removes it when the page is destroyed. Each view is also the key that identifies its page.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.zixun.view.MyViewPager;

/**
 * 小的页面切换适配器，用于切换标签视图
 */
class BannerPagerAdapter extends PagerAdapter {
    final ZixunIndexActivity activity;

    BannerPagerAdapter(ZixunIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((MyViewPager) container).removeView(activity.tabViews.get(position));
    }

    @Override
    public int getCount() {
        return activity.tabViews.size();
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        // The first argument is the page view being checked, not the pager; identity works because
        // instantiateItem returns the view itself as the key.
        return container == object;
    }


    @Override
    public Object instantiateItem(View container, int position) {
        ((MyViewPager) container).addView(activity.tabViews.get(position));
        // The returned view is the page key that isViewFromObject and destroyItem later receive.
        return activity.tabViews.get(position);
    }
}
