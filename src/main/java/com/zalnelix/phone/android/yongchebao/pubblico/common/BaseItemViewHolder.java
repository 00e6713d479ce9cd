package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.content.Context;
import android.view.View;

/**
 * 列表项的ViewHolder：构造时先bindViews，然后才能bindData
 */
public abstract class BaseItemViewHolder {

	protected final Context context;
	protected final View view;

	public BaseItemViewHolder(Context context, View view) {
		this.context = context;
		this.view = view;
		bindViews(view);
	}

	public abstract void bindData(Object item, int position);

	protected abstract void bindViews(View view);
}
