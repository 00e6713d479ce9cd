/*
 * Dialog button listener that just dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener
{
	final AccountBindingSetting setting;

	CancelDialogClickListener(AccountBindingSetting setting)
	{
		this.setting = setting;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
