/*
 * Item click listener tied to a ZixunBrowseActivity; its onItemClick is empty, so tapping a list
 * item does nothing.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.view.View;
import android.widget.AdapterView;

//分页列表项单击事件监听器

class BrowseItemClickListener implements AdapterView.OnItemClickListener {
	final ZixunBrowseActivity activity;
	
	BrowseItemClickListener(ZixunBrowseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
	}

}
