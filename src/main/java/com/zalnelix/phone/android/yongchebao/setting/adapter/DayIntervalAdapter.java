/*
 * Supplies 31 dropdown rows whose labels read "every N days", for N from 1 to 31.
 */
package com.zalnelix.phone.android.yongchebao.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;

/**
 * Lists intervals of 1 to 31 days.
 */
public class DayIntervalAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Static and shared by all instances; they hold only the last row bound and are reassigned on
	 * each getView call.
	 */
	private static TextView dayText;
	private static View dayView;
	private int[] days = new int[31];

	public DayIntervalAdapter(Context context)
	{
		this.context = context;
		for (int i = 0; i < days.length; i++)
		{
			// Position 0 maps to 1 day and position 30 to 31 days.
			days[i] = i + 1;
		}
	}

	public int getCount()
	{
		return days.length;
	}

	public Object getItem(int position)
	{
		return days[position];
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is relabelled in place; otherwise the dropdown_item layout is inflated.
		if (convertView != null)
		{
			dayText = (TextView) convertView.findViewById(R.id.dropdown_item);
			dayText.setText("每隔" + days[position] + "天");
			return convertView;
		}
		else
		{
			dayView = LayoutInflater.from(this.context).inflate(R.layout.dropdown_item, null);
			dayText = (TextView) dayView.findViewById(R.id.dropdown_item);
			dayText.setText("每隔" + days[position] + "天");
			return dayView;
		}
	}

}
