/*
 * Cached views of one news row, plus the position last bound to them.
 */
package com.zalnelix.phone.android.yongchebao.zixun.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
	TextView titleView;
	TextView briefView;
	ImageView imageView;
	int position;
}
