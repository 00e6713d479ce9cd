/*
 * Collects a new car's name, plate number and purchase date. Tapping the name row leads into a
 * brand, series and type picker chain, whose final name comes back through onActivityResult under
 * REQUEST_CAR_NAME in the myFinalCarName extra. The purchase-date row and the plate row each have
 * their own listener, and the save button's listener receives this activity. showDatePicker opens
 * a picker seeded from the current date text, and isValidCarNumber checks plate text.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.ActivityUtils;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.NetworkUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 添加爱车
 */
public class AddCarActivity extends BaseActivity {
	TextView carNameText;
	private Button carNameButton;
	Button buyDateButton;
	TextView buyDateText;

	Button carNumberButton;
	TextView carNumberText;

	LoadingDialog loadingDialog;
	/**
	 * This is the request code that onActivityResult matches when the car-name picker chain
	 * returns.
	 */
	static final int REQUEST_CAR_NAME = 10;

	private View carNameRow;
	private View carNumberRow;
	private View buyDateRow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_add_car_activity);
		init();
	}

	private void init() {
		initView();
	}

	private void initView() {
		setTitle("添加爱车");
		showBackButton();
		showRightTextButton("储存", new AddCarSubmitClickListener(this));

		carNameButton = (Button) findViewById(R.id.car_name_btn);
		buyDateButton = (Button) findViewById(R.id.buy_date_btn);
		carNumberButton = (Button) findViewById(R.id.car_number_btn);

		carNameText = (TextView) findViewById(R.id.car_name_text);
		carNumberText = (TextView) findViewById(R.id.car_number_text);
		buyDateText = (TextView) findViewById(R.id.buy_date_text);

		carNameRow = this.findViewById(R.id.car_name);
		carNumberRow = this.findViewById(R.id.car_number);
		buyDateRow = this.findViewById(R.id.buy_date);

		// Each row's listener receives this activity; the purchase-date row is the one wired to
		// SubmitClickListener.
		carNameRow.setOnClickListener(new CarBrandClickListener(this));
		buyDateRow.setOnClickListener(new SubmitClickListener(this));
		carNumberRow.setOnClickListener(new PlateNumberClickListener(this));
	}

	/**
	 * 验证是否为车牌号码
	 * @param text 车号码
	 * @return 验证
	 */
	boolean isValidCarNumber(String text) {
		// The whole text must be exactly seven characters: one character in the range 一 to 龥, then
		// six uppercase letters or digits. For example, 京A12345 matches, while 京a12345 (lowercase)
		// and 京A1234 (too short) fail. The pattern is compiled on every call.
		Pattern p = Pattern.compile("^[一-龥]{1}[A-Z0-9]{6}$");
		return p.matcher(text).matches();
	}

	/**
	 * show the datePickerDialog
	 */
	final void showDatePicker() {
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		Calendar cal = Calendar.getInstance(Locale.CHINESE);
		// If date text already exists, the picker opens on that date; otherwise it opens on today.
		// The text must be in yyyy-MM-dd form to parse.
		if (StringUtil.isNotEmpty(buyDateText.getText().toString())) {
			Date stringDate = null;
			try {
				stringDate = dateFormat.parse(buyDateText.getText().toString());
			} catch (ParseException e) {
				Logger.error(e.getMessage());
			}
			cal.setTime(stringDate);
		} else {
			cal.setTime(date);
		}
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, and DatePickerDialog also takes a zero-based month, so a
		// stored month of 03 passes through as 2 with no adjustment.
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		// Besides this activity, the listener receives the same formatter and today's date.
		DatePickerDialog datePickerDialog = new DatePickerDialog(this,
				new BirthDateSetListener(this, dateFormat, date), year, month,
				day);
		datePickerDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The network error is shown when there is no connection, or when the connection is
		// neither Wi-Fi nor mobile.
		if (!NetworkUtil.isConnected(this)
				|| (!NetworkUtil.isWifi(this) && !NetworkUtil
						.isMobile(this))) {
			ActivityUtils.showNetworkError(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled, so a cancelled picker leaves the current name
		// unchanged.
		if (Activity.RESULT_OK == resultCode) {
			
			switch (requestCode) {
			case REQUEST_CAR_NAME:
				// The button is hidden and the text shows the name returned by the picker chain.
				// For example, brand X, series S and type T arrive as "X S T".
				carNameText.setVisibility(View.VISIBLE);
				carNameButton.setVisibility(View.GONE);
				carNameText.setText(data.getStringExtra("myFinalCarName"));
				Logger.info("哈哈哈哈哈哈:  "+data.getStringExtra("myFinalCarName"));
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
