/*
 * ViewPager subclass that adds no behaviour. Layout inflation calls the constructor that takes an
 * AttributeSet; the other one serves creation in code.
 */
package com.zalnelix.phone.android.yongchebao.zixun.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the news pages, their tab rows and the favourites pages; inflated from layouts.
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
