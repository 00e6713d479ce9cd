/*
 * Reports a delete tap on one car by sending message code 100, carrying the car's id, to the
 * adapter's handler.
 */
package com.zalnelix.phone.android.yongchebao.setting.adapter;

import android.os.Message;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.setting.entity.CarInfo;

/**
 * 删除点击事件
 */
class DeleteClickListener implements View.OnClickListener
{
	private final CarInfo car;
	final CarInfoAdapter adapter;

	DeleteClickListener(CarInfoAdapter adapter, CarInfo car)
	{
		this.adapter = adapter;
		this.car = car;
	}

	public void onClick(View view)
	{
		// Message.obtain takes a message from the pool rather than allocating a new one.
		Message message = Message.obtain();
		message.what = 100;
		message.obj = car.getId();
		adapter.handler.sendMessage(message);
	}
}
