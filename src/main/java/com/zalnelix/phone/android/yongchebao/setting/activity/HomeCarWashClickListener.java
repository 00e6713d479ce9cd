/*
 * Opens the CarWashManage screen from the settings home, with the home's activity field as the
 * intent's context.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.Intent;
import android.view.View;

class HomeCarWashClickListener implements android.view.View.OnClickListener
{
	final Home home;

	HomeCarWashClickListener(Home home)
	{
		this.home = home;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(home.activity, CarWashManage.class);
		home.startActivity(intent);
	}
}
