/*
 * Click listener that hands every tap on its view to the AboutUs screen's openAppMarket method.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.view.View;

class AboutUsClickListener implements View.OnClickListener
{
	final AboutUs aboutUs;

	AboutUsClickListener(AboutUs aboutUs)
	{
		this.aboutUs = aboutUs;
	}

	@Override
	public void onClick(View view)
	{
		aboutUs.openAppMarket();
	}
}
