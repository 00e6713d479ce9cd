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
		// Request code 1 must match MyCarActivity.REQUEST_ADD_CAR, so that a successful add
		// reloads the list.
		activity.startActivityForResult(addCarIntent, 1);
	}
}
