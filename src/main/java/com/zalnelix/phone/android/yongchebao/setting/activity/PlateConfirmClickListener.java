/*
 * Checks the plate number typed into the dialog and, if it is acceptable, copies it into the
 * add-car screen. Empty input shows a short toast. Input rejected by isValidCarNumber, which is
 * checked after trimming, shows a warning and leaves the dialog open. Valid input is shown in
 * carNumberText, carNumberButton is hidden and the dialog is dismissed.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;

class PlateConfirmClickListener
  implements View.OnClickListener
{
  final PlateNumberClickListener listener;
  private final EditText plateInput;
  private final LoadingDialog dialog;

  PlateConfirmClickListener(PlateNumberClickListener listener, EditText plateInput, LoadingDialog dialog)
  {
    this.listener = listener;
    this.plateInput = plateInput;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    if ((this.plateInput.getText() != null) && (this.plateInput.getText().length() > 0))
    {
      if (!this.listener.activity.isValidCarNumber(this.plateInput.getText().toString().trim()))
      {
        this.listener.activity.showToast("您输入的车牌号不符合规范");
      }
      else
      {
        // The untrimmed text is stored, so any surrounding spaces that passed the trimmed check
        // are kept.
        this.listener.activity.carNumberText.setText(this.plateInput.getText().toString());
        this.listener.activity.carNumberText.setVisibility(View.VISIBLE);
        // Once a plate is set, the car-number button is hidden.
        this.listener.activity.carNumberButton.setVisibility(View.GONE);
        this.dialog.dismiss();
      }
    }
    else
    {
      ToastUtil.makeText(this.listener.activity, "您还没有输入车牌号", Toast.LENGTH_SHORT).show();
    }
  }
}
