/*
 * Handles the "later" button of the update dialog. It only resets UpdateApk.instance to null,
 * which ends the current update flow.
 */
package com.zalnelix.phone.android.analysis.common;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
	
	final UpdateHandler updateHandler;
	
	UpdateCancelListener(UpdateHandler updateHandler) {
		this.updateHandler = updateHandler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		UpdateApk.instance = null;
	}
	
}
