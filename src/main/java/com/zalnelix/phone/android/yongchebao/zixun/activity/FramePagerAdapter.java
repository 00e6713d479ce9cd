/*
 * Pages the activity's pageViews, the full-size content pages, into a MyViewPager, using each view
 * as its own page key. PageChangeListener and LoadArticleListTask index the same list by position
 * to find a page and fill it.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ListView;

import com.zalnelix.phone.android.yongchebao.zixun.view.MyViewPager;

/**
 * 大的页面切换适配器，用于加载大的页面视图用以切换
 */
class FramePagerAdapter extends PagerAdapter {

    private ListView listView;
    final ZixunIndexActivity activity;

    FramePagerAdapter(ZixunIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((MyViewPager) container).removeView(activity.pageViews.get(position));
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((MyViewPager) container).addView(activity.pageViews.get(position), 0);
        return activity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        // Matches because instantiateItem returns the page view itself as the key.
        return container == object;
    }
}
