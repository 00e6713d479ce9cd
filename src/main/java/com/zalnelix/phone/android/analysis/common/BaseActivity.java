/*
 * Feedback screens inherit one progress dialog that cannot be cancelled. A subclass has to call
 * createProgressDialog before it shows the dialog.
 */
package com.zalnelix.phone.android.analysis.common;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 反馈页面的基类：提供进度对话框
 */
public class BaseActivity extends Activity {

	ProgressDialog progressdialog;

	/**
	 * 创建（不显示）进度对话框
	 */
	void createProgressDialog(String message) {
		progressdialog = new ProgressDialog(this);
		progressdialog.setMessage(message);
		progressdialog.setCancelable(false);
	}
}
