package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

class ShopInfoTimeListener
    implements android.app.TimePickerDialog.OnTimeSetListener
{

    private final View timeView;
    final ShopInfo shopInfo;

    ShopInfoTimeListener(ShopInfo shopinfo, View view)
    {
        shopInfo = shopinfo;
        timeView = view;
    }

    /**
     * Writes the picked time as HH:mm with single digits zero-padded, so 9 and 5 give "09:05". The
     * view must be an EditText, or the cast throws.
     */
    public void onTimeSet(TimePicker timepicker, int i, int j)
    {
        ((EditText)timeView).setText((new StringBuilder()).append(i < 10 ? (new StringBuilder()).append("0").append(i).toString() : Integer.valueOf(i)).append(":").append(j < 10 ? (new StringBuilder()).append("0").append(j).toString() : Integer.valueOf(j)).toString());
    }
}
