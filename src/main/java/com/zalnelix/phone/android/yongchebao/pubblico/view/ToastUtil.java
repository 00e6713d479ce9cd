/*
 * Thin wrapper over Toast.makeText.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public final class ToastUtil {

	private ToastUtil() {
	}

	/**
	 * Only creates the toast. The caller must call show() for it to appear.
	 */
	public static Toast makeText(Context context, CharSequence text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
