/*
 * Shows news items as list rows, each with a truncated title and brief and a thumbnail, and pages
 * in more items. A thumbnail comes from the shared ImageCache when it is present; otherwise an
 * AsyncImageTask is started for the row's image view. Each bind attaches a NewsClickListener that
 * opens the browse screen over the whole list. loadMore starts a NewsLoadTask, which reads items,
 * category and previousDayStart from this adapter and ends in addItems.
 */
package com.zalnelix.phone.android.yongchebao.zixun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.common.AsyncImageTask;
import com.zalnelix.phone.android.yongchebao.pubblico.common.ImageCache;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.zixun.entity.ZixunItem;
import com.zalnelix.phone.android.yongchebao.zixun.util.TextFormatUtils;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

	Context context;
	/**
	 * Holds ZixunItem objects, shared as-is through getItems and the click listener, and its size
	 * is the offset for the next page.
	 */
	List items;
	String category;
	/** Index in items where the previous day's news begins; -1 while all of it is today's. */
	public int previousDayStart = -1;

	public NewsAdapter(Context context, List items, String category,
			ListView listView) {
		this.context = context;
		this.items = items;
		this.category = category;
	}

	public void addItems(List newItems) {
		items.addAll(newItems);
		this.notifyDataSetChanged();
	}

	public List getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZixunItem item = (ZixunItem) (items.get(position));
		NewsViewHolder holder;
		if (null == convertView) {
			holder = new NewsViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zixun_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.news_image);
			holder.briefView = (TextView) convertView
					.findViewById(R.id.news_brief);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.news_title);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}
		// Both are reset on every bind, so a recycled view's holder and image tag always name the
		// row it now shows.
		holder.position = position;
		holder.imageView.setTag(position);
		holder.briefView.setText(TextFormatUtils.truncateBrief(item.getBrief()));
		holder.titleView.setText(TextFormatUtils.truncateTitle(item.getTitle()));
		String urlStr = item.getPic();
		if (StringUtil.isNotEmpty(urlStr)) {
			// On a cache hit the bitmap is shown at once. On a miss an AsyncImageTask is started,
			// keyed by the row position as a string.
			if (ImageCache.getInstance().getBitmap(urlStr, false) != null) {
				holder.imageView.setImageBitmap(ImageCache.getInstance()
						.getBitmap(urlStr, false));
			} else {
				AsyncImageTask asyncTask = new AsyncImageTask(
						String.valueOf(holder.position), urlStr,
						holder.imageView);
				asyncTask.execute(new Void[0]);
			}
		} else {
			// Items without a picture URL get the fixed placeholder drawable.
			holder.imageView.setImageResource(R.drawable.notextpic);
		}
		// A new listener on each bind captures this position, so a tap always refers to the
		// current row.
		convertView.setOnClickListener(new NewsClickListener(this, position));
		return convertView;
	}

	public void loadMore() {
		NewsLoadTask task = new NewsLoadTask(this);
		task.execute(new Void[0]);
	}
}
