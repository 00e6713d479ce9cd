/*
 * Loads the article list for one index page and binds it to that page's ListView. execute takes
 * three strings: a type code, the page's index into activity.pageViews, and a third value passed
 * to the news API as an integer. Type "a" fetches news by today's date and falls back once to the
 * previous day when today's list is empty; any other type uses the list-by-type endpoint.
 * onPostExecute marks the type as loaded. It then installs a NewsAdapter with a load-more footer,
 * or shows the empty or failure view.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.zixun.adapter.NewsAdapter;
import com.zalnelix.phone.android.yongchebao.zixun.api.NewsApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 异步加载当前类型的全部文章
 */
class LoadArticleListTask extends AsyncTask<String, Void, List> {
    private FrameLayout pageView;
    private ListView listView;
    private LinearLayout loadingView;
    private LinearLayout emptyView;
    private String type;
    private String pageIndex;
    private boolean previousDay;
    final ZixunIndexActivity activity;

    LoadArticleListTask(ZixunIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List doInBackground(String... params) {
        List items = null;
        type = params[0];
        pageIndex = params[1];
        // pageIndex must be a decimal index inside pageViews; a non-numeric value throws
        // NumberFormatException and an out-of-range one throws IndexOutOfBoundsException.
        pageView = activity.pageViews.get(Integer.parseInt(pageIndex));
        listView = (ListView) pageView.findViewById(R.id.list_index_station);
        loadingView = (LinearLayout) pageView.findViewById(R.id.ll_index_loading);
        emptyView = (LinearLayout) pageView.findViewById(R.id.ll_empty);

        if ("a".equals(type)) {
            // 按日期获取当天资讯，当天为空时取前一天
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // The date is formatted as zero-padded year-month-day in the device's default time
            // zone, since Calendar.getInstance uses it.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            items = NewsApi.fetchDayNews(format.format(cal.getTime()), Integer.valueOf(params[2]));
            // Only an empty list triggers the fallback; a null result is returned as is. The
            // fallback runs once, so two empty days still give an empty list.
            if (items != null && items.size() == 0) {
                cal.add(Calendar.DATE, -1);
                items = NewsApi.fetchDayNews(format.format(cal.getTime()), Integer.valueOf(params[2]));
                // The flag tells onPostExecute to set the adapter's previousDayStart to 0.
                previousDay = true;
            }
        } else {
            items = NewsApi.fetchZixunList(type, Integer.valueOf(params[2]));
        }
        return items;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(List result) {
        // The type is marked before the result is checked, so empty and failed loads are recorded
        // as loaded as well.
        activity.markLoaded(type);
        if (result != null && result.size() > 0) {
            NewsAdapter adapter = new NewsAdapter(activity, result, type, listView);
            if (previousDay) {
                adapter.previousDayStart = 0;
            }
            // The footer is added before setAdapter, an order that ListView required on older
            // Android versions.
            listView.addFooterView(activity.createLoadMoreFooter(adapter));
            listView.setAdapter(adapter);
            loadingView.setVisibility(View.INVISIBLE);
            // 加载数据成功，隐藏空数据提示
            emptyView.setVisibility(View.INVISIBLE);
        } else if (result != null && result.size() == 0) {
            activity.showToast("没有当前类型的资讯");
            // 加载为空
            TextView infoView = (TextView) emptyView.findViewById(R.id.txt_empty_info);
            infoView.setText("数据为空，点击刷新");
            loadingView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // 加载数据失败
            loadingView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
        super.onPostExecute(result);
    }
}
