/*
 * Opens the ShopInfo screen only for a user whose userId and userName are both non-empty and whose
 * userType is "2". A logged-in user of another type and a logged-out user each get a different
 * toast.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.Intent;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.user.activity.ShopInfo;

class HomeShopManageClickListener implements android.view.View.OnClickListener
{
	final Home home;

	HomeShopManageClickListener(Home home)
	{
		this.home = home;
	}

	@Override
	public void onClick(View v)
	{
		if (!"".equals(home.userId) && !"".equals(home.userName))
        {
			if("2".equals(home.userType))
			{
				Intent intent = new Intent(home.activity, ShopInfo.class);
				home.startActivity(intent);
			}
			else
			{
				home.showToast("非商家用户，不能进入商家管理");
			}
        }
        else
        {
        	home.showToast("请先登录");
        }
	}
}
