/*
 * Shows a map of car series lists as one flat list, with the groups in the map's key-set iteration
 * order, unsorted. The constructor counts all items and records where each group starts. getItem
 * concatenates every group again on each call, and getView uses it to bind a recycled row. getView
 * loads the series image from ImageCache or an AsyncImageTask and shows the brand name header only
 * where a group starts.
 */
package com.zalnelix.phone.android.yongchebao.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.common.AsyncImageTask;
import com.zalnelix.phone.android.yongchebao.pubblico.common.ImageCache;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.setting.entity.CarSeriesInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CarSeriesAdapter extends BaseAdapter
{
	private Context context;
	private Map brandSeriesMap = null;
	/**
	 * Group start indexes plus the total; for example, groups of 2 and 4 give [0, 2, 6].
	 */
	private List offsets = null;
	private int count;

	public CarSeriesAdapter(Context context, Map map)
	{
		this.context = context;
		brandSeriesMap = map;
		count = countItems();
	}

	private int countItems()
	{
		offsets = new ArrayList();
		offsets.add(0);
		int size = 0;
		// Adds each group's size to the running total in key-set order; the key array is rebuilt
		// on every pass.
		for (int i = 0; i < brandSeriesMap.size(); i++)
		{
			Set keys = brandSeriesMap.keySet();
			String[] tempKeys = new String[keys.size()];
			keys.toArray(tempKeys);
			size += ((List) brandSeriesMap.get(tempKeys[i])).size();
			offsets.add(size);
		}
		return size;
	}

	public int getCount()
	{
		return count;
	}

	/**
	 * Builds the full flat list and then indexes it, so each call costs time in proportion to the
	 * total item count, and getView calls it once per row.
	 */
	public Object getItem(int position)
	{
		List all = new ArrayList();
		Set keys = brandSeriesMap.keySet();
		String[] tempKeys = new String[keys.size()];
		keys.toArray(tempKeys);
		for (int i = 0; i < brandSeriesMap.size(); i++)
		{
			all.addAll((List) brandSeriesMap.get(tempKeys[i]));
		}
		return all.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		SeriesViewHolder holder = null;
		if (convertView == null)
		{
			holder = new SeriesViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.car_series_line, null);
			holder.logo = (ImageView) convertView.findViewById(R.id.logo);
			holder.brandName = (TextView) convertView.findViewById(R.id.brand_name);
			holder.seriesName = (TextView) convertView.findViewById(R.id.series_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SeriesViewHolder) convertView.getTag();
		}
		holder.position = position;
		holder.logo.setTag(position);
		CarSeriesInfo carSeriesInfo = (CarSeriesInfo) getItem(position);
		holder.seriesName.setText(carSeriesInfo.getSeriesName());

		String imgSeriesUrl = carSeriesInfo.getSeriesImgUrl();
		if (StringUtil.isNotEmpty(imgSeriesUrl))
		{
			if (ImageCache.getInstance().getBitmap(imgSeriesUrl, false) != null)
			{
				holder.logo.setImageBitmap(ImageCache.getInstance().getBitmap(imgSeriesUrl, false));
			}
			else
			{
				new AsyncImageTask(holder.position + "", imgSeriesUrl, holder.logo).execute();
			}
		}
		// The header shows the brand name of this row's own series, only when the row starts a
		// group.
		if (offsets.contains(position))
		{
			holder.brandName.setVisibility(View.VISIBLE);
			holder.brandName.setText(carSeriesInfo.getSeriesBrandName());
		}
		else
		{
			holder.brandName.setVisibility(View.GONE);
		}
		return convertView;
	}
}
