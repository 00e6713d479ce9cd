/*
 * Opens ZixunBrowseActivity for a tapped news row, passing the adapter's whole item list and the
 * tapped index as extras.
 */
package com.zalnelix.phone.android.yongchebao.zixun.adapter;

import android.content.Intent;
import android.view.View;

import com.zalnelix.phone.android.yongchebao.zixun.activity.ZixunBrowseActivity;

import java.io.Serializable;

class NewsClickListener implements View.OnClickListener {

	final NewsAdapter adapter;
	private final int position;

	NewsClickListener(NewsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent myIntent = new Intent(adapter.context,
				ZixunBrowseActivity.class);
		// The cast needs items to be Serializable, for example an ArrayList, or it throws
		// ClassCastException.
		myIntent.putExtra("listNews", (Serializable) adapter.items);
		myIntent.putExtra("idNow", position);
		adapter.context.startActivity(myIntent);
	}

}
