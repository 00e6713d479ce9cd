/*
 * Takes the date picked in the history screen's dialog, turns it into a zero-padded year-month-day
 * string and compares it with maxDate. A later date only produces a toast; any other date goes to
 * AddHistoryTask, which stores it and refreshes the list.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期选择对话框的日期改变监听
 */
class HistoryDateSetListener implements DatePickerDialog.OnDateSetListener {

    final XicheHistoryActivity activity;

    /**
     * 时间格式化工具
     */
    private final SimpleDateFormat dateFormat;

    /**
     * 可选最大时间
     */
    private final Date maxDate;

    HistoryDateSetListener(final XicheHistoryActivity activity, final SimpleDateFormat dateFormat, final Date maxDate) {
        this.activity = activity;
        this.dateFormat = dateFormat;
        this.maxDate = maxDate;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // 处理选择结果
        String resultString = new StringBuilder().append(year).append("-").append(monthOfYear + 1 >= 10 ? monthOfYear + 1 : "0" + (monthOfYear + 1)).append("-")
                .append(dayOfMonth >= 10 ? dayOfMonth : "0" + dayOfMonth).toString();
        // monthOfYear from the picker is zero-based, so March arrives as 2 and becomes "03", and
        // day 5 becomes "05", giving year + "-03-05".
        Date resultDate = null;
        try {
            // The string is parsed back with the supplied dateFormat, so its pattern has to match
            // the built text for the comparison below.
            resultDate = dateFormat.parse(resultString);
        } catch (ParseException e) {
            Logger.error(e.getMessage());
        }
        // after() is strict, so a date equal to maxDate is accepted and saved.
        if (resultDate.after(maxDate)) {
            activity.showToast("添加洗车历史失败，请选择正确的时间");
        } else {
            new AddHistoryTask(activity).execute(resultString);
        }
    }
}
