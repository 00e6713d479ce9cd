/*
 * Writes a time chosen in a TimePickerDialog into the view the picker was opened for, as
 * zero-padded hours and minutes joined by a colon.
 */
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
     * Each part below 10 gets a leading zero, so hour 7 and minute 5 give "07:05" and hour 14 and
     * minute 30 give "14:30". The view must be an EditText, or the cast throws.
     */
    public void onTimeSet(TimePicker timepicker, int hourOfDay, int minute)
    {
        ((EditText)timeView).setText((new StringBuilder()).append(hourOfDay < 10 ? (new StringBuilder()).append("0").append(hourOfDay).toString() : Integer.valueOf(hourOfDay)).append(":").append(minute < 10 ? (new StringBuilder()).append("0").append(minute).toString() : Integer.valueOf(minute)).toString());
    }
}
