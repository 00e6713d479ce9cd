package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.Intent;
import android.view.View;

class CarBrandClickListener implements android.view.View.OnClickListener
{
	final AddCarActivity activity;

	CarBrandClickListener(AddCarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// REQUEST_CAR_NAME marks this brand pick among AddCarActivity's results. "from" tells
		// CarBrandActivity who the caller is.
		Intent intent = new Intent(activity, CarBrandActivity.class);
		intent.putExtra("from", "mycar");
		activity.startActivityForResult(intent, AddCarActivity.REQUEST_CAR_NAME);
	}
}
