/*
 * Starts AddCarActivity from the car list. The outcome comes back to
 * MyCarActivity.onActivityResult, which ignores any result code other than OK.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.Intent;
import android.view.View;

class MyCarAddClickListener implements android.view.View.OnClickListener
{
	final MyCarActivity activity;

	MyCarAddClickListener(MyCarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent addCarIntent = new Intent(activity, AddCarActivity.class);
		// MyCarActivity.REQUEST_ADD_CAR makes a successful add reload the list.
		activity.startActivityForResult(addCarIntent, MyCarActivity.REQUEST_ADD_CAR);
	}
}
