/*
 * Handles a tap on a car type and picks one of two flows by the "from" value. For "mycar" it
 * returns the type name to the caller as the "type" extra with RESULT_OK and finishes the
 * activity. For any other value, including null, it opens the maintenance manual screen with the
 * type id under "id" and stays open.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.setting.entity.CarTypeInfo;
import com.zalnelix.phone.android.yongchebao.zixun.activity.ZixunBaoyangActivity;

/**
 * 类型单击事件监听器
 * 
 * 
 */
class TypeItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 外部类
	 */
	final CarTypeActivity activity;
	
	/**
	 * 来源
	 */
	private final String from;
	
	
	TypeItemClickListener(CarTypeActivity activity, String from) {
		this.activity = activity;
		this.from = from;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object o = activity.typeAdapter.getItem(position);
		if (o instanceof CarTypeInfo) {
			CarTypeInfo item = (CarTypeInfo) o;
			Logger.info("from=  " +from);
			if("mycar".equals(from)){
					// This intent only carries the result extra; setResult does not launch its
					// CarSeriesActivity target.
					Intent intent = new Intent(activity, CarSeriesActivity.class);
					intent.putExtra("type", item.getTypeName());
					Logger.info("设置我的爱车");
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
			}else{
				// 跳转至保养手册页面
				Intent intent = new Intent(activity, ZixunBaoyangActivity.class);
				intent.putExtra("id", item.getId());
				Logger.info("激活保养手册");
				activity.startActivity(intent);
			}
			
		}
	}

}
