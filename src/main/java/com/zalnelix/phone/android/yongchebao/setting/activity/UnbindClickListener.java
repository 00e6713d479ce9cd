/*
 * Confirm handler for unbinding a platform. It removes the platform account, resets whichever of
 * the two platform rows matches the id of the view it was created with, and dismisses the dialog.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.DialogInterface;
import android.view.View;

import cn.sharesdk.framework.Platform;

import com.zalnelix.phone.android.yongchebao.R;

class UnbindClickListener implements DialogInterface.OnClickListener
{
	final AccountBindingSetting setting;

	private final Platform platform;
	private final View view;
	
	UnbindClickListener(AccountBindingSetting setting, Platform platform, View view)
	{
		this.setting = setting;
		this.platform = platform;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		platform.removeAccount();
		// A view with any other id still has its account removed, but no row is updated.
		if(R.id.sina_icon == view.getId()){
			setting.sinaWeiboName.setText("");
			setting.sinaWeiboIcon.setBackgroundResource(R.drawable.setting_bind);
		} else if (R.id.tencent_icon == view.getId()) {
			setting.tencentWeiboName.setText("");
			setting.tencentWeiboIcon.setBackgroundResource(R.drawable.setting_bind);
		}
		dialog.dismiss();
	}
}
