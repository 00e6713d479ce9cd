/*
 * Reacts to page changes in the main pager. It moves the small tab pager to the group that holds
 * the page, highlights the selected tab, stores the current page and starts that page's data load.
 * Page 4 is the brand list, loaded once by LoadBrandTask. Every other page loads articles through
 * LoadArticleListTask unless it is already loaded or activity.loading is false.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

/**
 * 资讯页面选中事件监听器
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ZixunIndexActivity activity;

    PageChangeListener(ZixunIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0 to 2 belong to the first tab group and later pages to the second; position 3,
        // for example, moves subPager to item 1.
        if (position < 3) {
            activity.subPager.setCurrentItem(0);
        } else {
            activity.subPager.setCurrentItem(1);
        }
        // 切换tab显示
        for (TextView tab : activity.tabs) {
            // tabs needs an entry for every page position, or get(position) throws; only the tab
            // at that index turns red and all the others turn white.
            if (tab == activity.tabs.get(position)) {
                tab.setTextColor(Color.RED);
            } else {
                tab.setTextColor(Color.WHITE);
            }
        }
        Logger.info("进入到第几页：" + (position + 1));
        // 获取当前页面
        activity.currentPage = activity.pageViews.get(position);

        if (4 == position) {
            ListView brandList = (ListView) activity.currentPage.findViewById(R.id.list_brand);
            if (!activity.pageReady) {
                new LoadBrandTask(activity, brandList).execute();
            }
        } else {
            // Both conditions must hold: the page has not been loaded yet and activity.loading is
            // true.
            if (!activity.isLoaded(position) && activity.loading) {
                new LoadArticleListTask(activity).execute(activity.buildRequestArgs(position));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
