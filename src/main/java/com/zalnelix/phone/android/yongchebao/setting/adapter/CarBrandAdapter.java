/*
 * Turns a map of grouped car brand lists into one flat list for a ListView, with the groups in
 * ascending key order. The constructor sorts the keys, concatenates the groups into items and
 * records where each group starts. getView fills a recycled row, shows the logo from ImageCache or
 * starts an AsyncImageTask, and shows the initial header only on a row where a group starts.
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
import com.zalnelix.phone.android.yongchebao.setting.entity.CarBrandInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CarBrandAdapter extends BaseAdapter
{
	
	private Context context;
	private Map brandMap = null;
	private List items = null;
	/**
	 * Start index of each group in items, plus a last entry equal to the total; for example,
	 * groups of 3 and 2 give [0, 3, 5].
	 */
	private List sectionOffsets = null;
	/**
	 * These are static, so every instance shares them, and each getView call overwrites them.
	 */
	private static Object currentItem = null;
	private static CarBrandInfo currentBrand = null;

	public CarBrandAdapter(Context context, Map map)
	{
		this.brandMap = map;
		this.context = context;
		items = buildItems();
	}
	
	private List buildItems()
	{
		List result = new ArrayList();
		Set keys = brandMap.keySet();
		String[] tempKeys = new String[keys.size()];
		keys.toArray(tempKeys);
		// Exchange sort that puts the keys in ascending compareTo order, so the groups appear in
		// that order.
		for(int i=0; i<tempKeys.length; i++)
		{
			for(int j=i+1; j<tempKeys.length; j++)
			{
				String str = tempKeys[i];
				int comparison = str.compareTo(tempKeys[j]);
				if(comparison>0)
				{
					String temp = tempKeys[i];
					tempKeys[i] = tempKeys[j];
					tempKeys[j] = temp;
				}
			}
		}
		sectionOffsets = new ArrayList();
		sectionOffsets.add(0);
		int index = 0;
		// Appends the groups in sorted key order; index keeps the running total, so each offset it
		// adds is where the next group starts.
		for(int i=0; i<brandMap.size(); i++)
		{
			result.addAll((List)brandMap.get(tempKeys[i]));
			index += ((List)brandMap.get(tempKeys[i])).size();
			sectionOffsets.add(index);
		}
		return result;
	}
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		currentItem = getItem(position);
		BrandViewHolder holder = null;
		if(convertView == null)
		{
			holder = new BrandViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.car_brand_line, null);
			holder.brandName = (TextView)convertView.findViewById(R.id.car_brand_name);
			holder.initial = (TextView)convertView.findViewById(R.id.initial);
			holder.logo = (ImageView)convertView.findViewById(R.id.logo);
			convertView.setTag(holder);
		}
		else
		{
			holder = (BrandViewHolder)convertView.getTag();
		}
		holder.position = position;
		// Tags the logo with the row's position on every bind, so a recycled view carries its
		// current row.
		holder.logo.setTag(position);
		currentBrand = (CarBrandInfo)currentItem;
		holder.brandName.setText(currentBrand.getBrandShouzimu()+" "+currentBrand.getBrandName());
		
		String brandImageURL = currentBrand.getBrandImageURL();
		if(StringUtil.isNotEmpty(brandImageURL))
		{
			if(ImageCache.getInstance().getBitmap(brandImageURL, false)!=null)
			{
				holder.logo.setImageBitmap(ImageCache.getInstance().getBitmap(brandImageURL, false));
			}
			else
			{
				new AsyncImageTask(holder.position+"", brandImageURL, holder.logo).execute();
			}
		}
		// Position 0 and each group start show the header. The last offset equals getCount, so it
		// matches no valid row.
		if(sectionOffsets.contains(position))
		{
			holder.initial.setVisibility(View.VISIBLE);
			holder.initial.setText(currentBrand.getBrandShouzimu());
		}
		else
		{
			holder.initial.setVisibility(View.GONE);
		}
		return convertView;
	}
}
