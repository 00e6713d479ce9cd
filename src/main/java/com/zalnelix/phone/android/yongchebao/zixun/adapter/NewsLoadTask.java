package com.zalnelix.phone.android.yongchebao.zixun.adapter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.zixun.api.NewsApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fetches the next page for the adapter's category in the background and appends it on the main
 * thread.
 */
class NewsLoadTask extends AsyncTask {

	final NewsAdapter adapter;

	NewsLoadTask(NewsAdapter newsAdapter) {
		adapter = newsAdapter;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		showNews((List) result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchNews((Void[]) params);
	}

	protected List fetchNews(Void... params) {
		List newItems;
		// category "a" loads the news of the day by date
		if ("a".equals(adapter.category)) {
			Date date = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// Locale.CHINA fixes the formatting only; the date is taken in the device's default
			// time zone.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			String day = df.format(cal.getTime());
			// The start offset is the number of items already held.
			newItems = NewsApi.fetchDayNews(day, adapter.items.size());
			// nothing for today yet: fall back to the previous day
			if(newItems!=null&&newItems.size()==0){
				// DAY_OF_MONTH -1 rolls across month ends, so the 1st becomes the last day of the
				// previous month; the offset counts only the previous day's items already held.
				cal.add(Calendar.DAY_OF_MONTH, -1);
				day = df.format(cal.getTime());
				if (adapter.previousDayStart < 0) {
					adapter.previousDayStart = adapter.items.size();
				}
				newItems = NewsApi.fetchDayNews(day, adapter.items.size() - adapter.previousDayStart);
			}
		} else {
			newItems = NewsApi.fetchZixunList(adapter.category,
					adapter.items.size());
		}

		return newItems;
	}

	protected void showNews(List newItems) {
		// A failed request (null) and an empty page show the same toast, and the list stays
		// unchanged.
		if (newItems == null || newItems.size() == 0) {
			ToastUtil.makeText(adapter.context, "没有更多数据!",Toast.LENGTH_SHORT).show();
		} else {
			adapter.addItems(newItems);
			super.onPostExecute(newItems);
		}
	}

}
