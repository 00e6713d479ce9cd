/*
 * Receives delete requests for MyCarActivity. A message whose what is 100 carries the car in obj,
 * and its string form is passed as the id to a new DeleteCarTask.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.os.Handler;
import android.os.Message;

class MyCarHandler extends Handler{

	final MyCarActivity activity;
	
	MyCarHandler(MyCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 100){
			String id = msg.obj.toString();
			DeleteCarTask task = new DeleteCarTask(activity);
			task.execute(id);
		} 
	}
}
