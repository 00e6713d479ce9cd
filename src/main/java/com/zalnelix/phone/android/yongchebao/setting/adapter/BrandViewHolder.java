package com.zalnelix.phone.android.yongchebao.setting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views kept in the row's tag, so lookups happen only on inflate.
 */
class BrandViewHolder
{
	int position;
	TextView brandName;
	TextView initial;
	ImageView logo;
}
