package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 购买日期_设置事件监听器
 * 
 *
 */
class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

	/**
	 * 外部类
	 */
	final AddCarActivity activity;
	
	/**
	 * 简单日期格式
	 */
	private final SimpleDateFormat format;
	
	/**
	 * 可选的最晚日期
	 */
	private final Date latestDate;
	
	
	BirthDateSetListener(AddCarActivity activity, SimpleDateFormat format,
			Date latestDate) {
		this.activity = activity;
		this.format = format;
		this.latestDate = latestDate;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		//对月份和日期补零
		String month = null;
		String day = null;
		
		// DatePicker months are 0-based. Month 2, day 5 becomes "03" and "05".
		monthOfYear = monthOfYear + 1;
		if(monthOfYear < 10) {
			month = "0" + monthOfYear;
		} else {
			month = "" + monthOfYear;
		}
		if(dayOfMonth < 10) {
			day = "0" + dayOfMonth;
		} else {
			day = "" + dayOfMonth;
		}
		
		// This text is both parsed with the supplied format and shown as is.
		String result = year + "-" + month + "-" + day;
		Date selectedDate = null;
		try {
			selectedDate = format.parse(result);
		} catch (ParseException e) {
			Logger.error(e.getMessage());
		}
		
		//选择的日期不能晚于该日期
		if(selectedDate.after(latestDate)) {
			//提示重新选择日期
			activity.showToast("亲，您的车还没出生呢，请重新选择日期");
		} else {
			// Only dates no later than latestDate get here. An equal date passes because after() is
			// strict.
			activity.buyDateText.setText(result);
			activity.buyDateText.setVisibility(View.VISIBLE);
			// Once a date is set, the buy-date button is hidden.
			activity.buyDateButton.setVisibility(View.GONE);
		}
	}

}
