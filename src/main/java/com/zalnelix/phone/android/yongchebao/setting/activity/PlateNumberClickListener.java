/*
 * Opens a dialog for typing the plate number, prefilled with the current plate text. Its confirm
 * and cancel buttons are wired to PlateConfirmClickListener and DialogCancelClickListener, each
 * given the dialog.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.view.View;
import android.widget.EditText;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;

class PlateNumberClickListener implements android.view.View.OnClickListener
{
	final AddCarActivity activity;

	PlateNumberClickListener(AddCarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// A new dialog is built on every tap, so nothing is carried over from an earlier one
		// except the prefilled text.
		final LoadingDialog loadingDialog = new LoadingDialog(activity);

		loadingDialog.setTitle("请输入车牌号");
		// The content layout must be set before the findViewById calls below, which look up the
		// buttons and the field inside it.
		loadingDialog.setContentLayout(R.layout.plate_number);

		View btnYes = loadingDialog.findViewById(R.id.btn_plate_number_yes);
		View btnNo = loadingDialog.findViewById(R.id.btn_plate_number_no);
		final EditText plateNum = (EditText) loadingDialog.findViewById(R.id.et_plate_number);
		plateNum.setText(activity.carNumberText.getText());

		btnYes.setOnClickListener(new PlateConfirmClickListener(this,plateNum, loadingDialog));

		btnNo.setOnClickListener(new DialogCancelClickListener(this,loadingDialog));

		loadingDialog.show();
	}
}
