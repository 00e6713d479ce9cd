/*
 * Opens the CollectManager screen only when both userId and userName differ from the empty string.
 * Otherwise it shows a toast asking the user to log in first.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.Intent;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.user.activity.CollectManager;

class HomeCollectClickListener implements android.view.View.OnClickListener
{
	final Home home;

	HomeCollectClickListener(Home home)
	{
		this.home = home;
	}

	@Override
	public void onClick(View view)
	{
		//判断是否登录
        if (!"".equals(home.userId) && !"".equals(home.userName))
        {
        	Intent intent = new Intent(home.activity, CollectManager.class);
        	home.startActivity(intent);
        }
        else
        {
        	home.showToast("请先登录");
        }
	}
}
