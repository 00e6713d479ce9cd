/*
 * Toggles the car list between normal and edit mode, using the right button's own text as the
 * state. "删除" switches to edit mode and relabels the button "取消"; any other text switches back.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.view.View;
import android.widget.Button;

class MyCarDeleteClickListener implements View.OnClickListener
{
	final MyCarActivity activity;

	MyCarDeleteClickListener(MyCarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Taps do nothing until a load has created the adapter.
		if(activity.carAdapter != null){
			Button deleteButton = (Button) v;
			if ("删除".equals(deleteButton.getText().toString())) {
				activity.showRightTextButton("取消", null);
				activity.carAdapter.setEditMode(true);
				activity.carAdapter.notifyDataSetChanged();
			} else {
				activity.showRightTextButton("删除", null);
				activity.carAdapter.setEditMode(false);
				activity.carAdapter.notifyDataSetChanged();
			}
		}
	}
}
