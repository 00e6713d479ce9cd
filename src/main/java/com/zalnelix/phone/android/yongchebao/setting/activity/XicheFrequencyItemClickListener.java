/*
 * Returns the tapped row as a day-interval text in the "xichefrequency" extra with RESULT_OK, then
 * closes the screen.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class XicheFrequencyItemClickListener implements AdapterView.OnItemClickListener
{
	final XicheFrequency frequency;

	XicheFrequencyItemClickListener(XicheFrequency frequency)
	{
		this.frequency = frequency;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Intent intent = new Intent();
		// Positions are zero-based, so position 0 gives "每隔1天" and position 19 gives "每隔20天",
		// CarWashManage's default.
		intent.putExtra("xichefrequency", "每隔" + (position + 1) +"天");
		frequency.setResult(Activity.RESULT_OK, intent);
		frequency.finish();
	}
}
