/*
 * Opens ShopDetail for one shop, passing its id and name as the "shop_id" and "shop_name" extras.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.content.Intent;
import android.view.View;

class ShopItemClickListener implements View.OnClickListener {

	final ShopOverlay overlay;
	private final Home home;

	private final String shopId;
	private final String shopName;

	ShopItemClickListener(ShopOverlay overlay, Home home, String shopId, String shopName) {
		this.overlay = overlay;
		this.home = home;
		this.shopId = shopId;
		this.shopName = shopName;
	}
	@Override
	public void onClick(View v) {
		// The activity is started from the Home instance held here, not from the clicked view's
		// context.
		Intent intent = new Intent(home, ShopDetail.class);
		intent.putExtra("shop_id", shopId);
		intent.putExtra("shop_name", shopName);
		home.startActivity(intent);
	}
}
