/*
 * On click, starts a FavoriteTask for the current shop, or shows a login prompt when the user id
 * or user name is empty.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {

	final ShopDetail detail;

	FavoriteClickListener(ShopDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		if ("".equals(detail.userId) || "".equals(detail.userName)) {
			detail.showToast("您还没有登录，请先登陆");
		} else {
			new FavoriteTask(detail).execute(detail.shopId);
		}
	}
}
