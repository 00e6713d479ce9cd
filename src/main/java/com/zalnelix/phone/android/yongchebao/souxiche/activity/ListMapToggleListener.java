/*
 * Switches Home between map and list by the button's current label, which switchView sets. "列表"
 * opens the list unless shopList is empty, in which case a toast shows instead, and "地图" returns
 * to the map.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;

class ListMapToggleListener implements View.OnClickListener{
	final Home home;
	
	ListMapToggleListener(Home home){
		this.home = home;
	}
	
	@Override
	public void onClick(View v) {
		// Casts v to Button, so this listener must sit on a Button.
		if("列表".equals(((Button) v).getText())){
			if(home.shopList.size() == 0){
				ToastUtil.makeText(home, "附近暂时没有商家", Toast.LENGTH_SHORT).show();
			}else{
				home.switchView("list");
			}
		}else if("地图".equals(((Button) v).getText())){
			home.switchView("map");
		}
	}
}
