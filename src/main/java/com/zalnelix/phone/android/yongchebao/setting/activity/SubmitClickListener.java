/*
 * A click only calls showDatePicker on the AddCarActivity; this listener sends nothing to the
 * server itself.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.view.View;

/**
 * 点击事件监听器，交由 AddCarActivity 处理
 * 
 * 
 */
class SubmitClickListener implements View.OnClickListener {

	/**
	 * 外部类
	 */
	final AddCarActivity activity;

	
	SubmitClickListener(AddCarActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onClick(View v) {
		activity.showDatePicker();
	}

}
