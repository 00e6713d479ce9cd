/*
 * Search button handler; it calls Home.searchShops, which checks the network and replaces any
 * running search.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.view.View;
import android.widget.EditText;

class SearchClickListener implements View.OnClickListener{
	final Home home;
	
	private final EditText input;
	
	SearchClickListener(Home home, EditText input){
		this.home = home;
		this.input = input;
	}
	
	@Override
	public void onClick(View v) {
		home.searchShops();
	}
}
