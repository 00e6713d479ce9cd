/*
 * Starts a shop search when the keyboard's search action fires, which initViews sets on the
 * keyword field. Returning true consumes that action; any other action returns false so it gets
 * default handling.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener{
	final Home home;
	
	SearchEditorActionListener(Home home){
		this.home = home;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_SEARCH){
			home.searchShops();
			return true;
		}
		return false;
	}
}
