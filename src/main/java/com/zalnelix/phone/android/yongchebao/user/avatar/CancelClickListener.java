/*
 * Closes the pick dialog when its cancel button is pressed, without starting any selection or
 * returning a result.
 */
package com.zalnelix.phone.android.yongchebao.user.avatar;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;

class CancelClickListener implements OnClickListener
{
	private final LoadingDialog dialog;
	
	CancelClickListener(LoadingDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public void onClick(View v) 
	{
		dialog.dismiss();
	}
}
