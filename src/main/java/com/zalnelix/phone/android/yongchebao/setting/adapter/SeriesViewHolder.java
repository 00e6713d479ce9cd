package com.zalnelix.phone.android.yongchebao.setting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 车系列表- ViewHolder View暂存器
 */
class SeriesViewHolder
{
	int position;
	/**
	 * brandName is the group header.
	 */
	TextView brandName;
	TextView seriesName;
	ImageView logo;
}
