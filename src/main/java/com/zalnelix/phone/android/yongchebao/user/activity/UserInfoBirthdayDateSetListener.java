/*
 * Receives the date chosen in a birthday picker and builds a year-month-day string with two-digit
 * month and day. The date is accepted into the birthday view only if it is not after the given
 * latest date.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class UserInfoBirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final Date maxDate;
    private final SimpleDateFormat dateFormat;
    final UserInfo userInfo;

    UserInfoBirthdayDateSetListener(UserInfo userinfo, SimpleDateFormat simpledateformat, Date date) {
        userInfo = userinfo;
        dateFormat = simpledateformat;
        maxDate = date;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker reports months from zero, so the month is raised by one. For example, 1990,
        // 0, 5 becomes 1990-01-05.
        monthOfYear++;
        String date = (new StringBuilder(String.valueOf(year))).append("-")
                .append(monthOfYear >= 10 ? Integer.valueOf(monthOfYear) : "0" + monthOfYear)
                .append("-").append(dayOfMonth >= 10 ? Integer.valueOf(dayOfMonth) : "0" + dayOfMonth).toString();
        Date picked = null;
        try {
            // Parsing the string back with the supplied format gives a Date that can be compared
            // with maxDate.
            picked = dateFormat.parse(date);
        } catch (ParseException e) {
            Logger.error(e.getMessage());
        }
        // A date equal to maxDate is accepted, because only after() rejects a date.
        if (picked.after(maxDate))
            userInfo.showToast("请选择正确的出生日期");
        else
            userInfo.birthdayView.setText(date);
    }
}
