/*
 * Checks the add-car form before submitting it. Car name, purchase date and plate number are
 * checked in that order, and the first empty one gets its own toast. Only a complete form starts
 * an AddCarTask.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.text.TextUtils;
import android.view.View;

class AddCarSubmitClickListener implements View.OnClickListener
{
	final AddCarActivity activity;

	AddCarSubmitClickListener(AddCarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// 进行非空判断
		if (TextUtils.isEmpty(activity.carNameText.getText()))
		{
			activity.showToast("请选择车名");
		}
		else if (TextUtils.isEmpty(activity.buyDateText.getText()))
		{
			activity.showToast("请选择购买日期");
		}

		else if (TextUtils.isEmpty(activity.carNumberText.getText()))
		{
			activity.showToast("请选择车牌号");
		}
		else
		{
			AddCarTask addCarTask = new AddCarTask(activity);
			addCarTask.execute();
		}
	}
}
