/*
 * Dismisses the LoadingDialog supplied at construction whenever the bound view is clicked, with no
 * other change to the screen.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;

/**
 * 关闭对话框的点击事件监听器
 * 
 *
 */
class DialogCancelClickListener implements View.OnClickListener {

	/**
	 * 外部类
	 */
	final PlateNumberClickListener listener;
	
	/**
	 * 要关闭的对话框
	 */
	private final LoadingDialog dialog;

	
	
	DialogCancelClickListener(PlateNumberClickListener listener,
			LoadingDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		//关闭对话框
		dialog.dismiss();
	}

}
