/*
 * Settings home screen. It binds a click listener to each settings row, and on every resume it
 * refreshes the nickname text and the shop row's visibility from fields inherited from
 * BaseHomeActivity.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseHomeActivity;

public class Home extends BaseHomeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init runs only after super.onCreate, so the row listeners are bound once the
		// base activity is set up.
		setContentView(R.layout.setting);
		super.onCreate(savedInstanceState);
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after super.onResume, so userType and nickname are read as they stand after the
		// base class's resume step.
		TextView nickNameView = (TextView) findViewById(R.id.tv_setting_user_name);
		View user_shop = findViewById(R.id.ll_setting_user_shop_manage);
		// A userType of "1" hides the shop row; any other value, null included, shows it.
		// HomeShopManageClickListener still requires type "2" before opening the shop screen.
		if("1".equals(userType)){
			user_shop.setVisibility(View.GONE);
		} else {
			user_shop.setVisibility(View.VISIBLE);
		}
		nickNameView.setText(nickname);
	}

	private void init(){
		initViews();
	}
	
	/**
	 * This only sets the title and binds the row listeners.
	 */
	private void initViews() {
		setTitle("设置");
		findViewById(R.id.ll_setting_user_center).setOnClickListener(new UserCenterClickListener(this));
		findViewById(R.id.ll_setting_about_us).setOnClickListener(new HomeAboutUsClickListener(this));
		findViewById(R.id.ll_setting_feedback).setOnClickListener(new FeedbackClickListener(this));
		findViewById(R.id.ll_setting_user_binding_setting).setOnClickListener(new AccountBindingClickListener(this));
		findViewById(R.id.ll_setting_user_car_wash_manager).setOnClickListener(new HomeCarWashClickListener(this));
		findViewById(R.id.ll_setting_user_shop_manage).setOnClickListener(new HomeShopManageClickListener(this));
		findViewById(R.id.ll_setting_my_collect).setOnClickListener(new HomeCollectClickListener(this));
	}
}
