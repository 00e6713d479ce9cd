/*
 * Shows a flat list of car types, one row per CarTypeInfo, with its name and image. Rows are
 * recycled through TypeViewHolder. A cached bitmap is set at once; otherwise an AsyncImageTask is
 * started with the row position, the URL and the image view. When the URL is empty, the image view
 * is left as the recycled view had it.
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
import com.zalnelix.phone.android.yongchebao.setting.entity.CarTypeInfo;

import java.util.List;

/**
 * 某车系型号车型列表-Adapter
 */
public class CarTypeAdapter extends BaseAdapter
{
	private Context context;
	private List types = null;

	/**
	 * The list is kept by reference, and a null list makes getCount throw.
	 */
	public CarTypeAdapter(Context context, List list)
	{
		this.context = context;
		this.types = list;
	}

	public int getCount()
	{
		return types.size();
	}

	public Object getItem(int position)
	{
		return types.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		TypeViewHolder holder = null;
		if (convertView == null)
		{
			holder = new TypeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.car_types_line, null);
			holder.name = (TextView) convertView.findViewById(R.id.car_type_name);
			holder.image = (ImageView) convertView.findViewById(R.id.car_type_image);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TypeViewHolder) convertView.getTag();
		}
		
		holder.position = position;
		// The image view gets the current position as its tag on each bind, so a recycled view
		// carries its latest row.
		holder.image.setTag(position);
		CarTypeInfo typeInfo = (CarTypeInfo) types.get(position);
		holder.name.setText(typeInfo.getTypeName());
		String imgTypeURL = typeInfo.getImgTypeURL();
		if (StringUtil.isNotEmpty(imgTypeURL))
		{
			if (ImageCache.getInstance().getBitmap(imgTypeURL, false) != null)
			{
				holder.image.setImageBitmap(ImageCache.getInstance().getBitmap(imgTypeURL, false));
			}
			else
			{
				new AsyncImageTask(holder.position + "", imgTypeURL, holder.image).execute();
			}
		}
		return convertView;
	}

}
