/*
 * Holds the name view, image view and position of one car type row.
 */
package com.zalnelix.phone.android.yongchebao.setting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 车型 Holder
 */
class TypeViewHolder
{
	TextView name;
	ImageView image;
	int position;
}
