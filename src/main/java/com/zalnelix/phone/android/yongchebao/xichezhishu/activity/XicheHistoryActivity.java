/*
 * Shows the car wash history list. setupViews creates the HistoryDao and then starts a
 * HistoryLoadTask to fill the list in the background. The delete text button and the bottom button
 * each get a listener that holds this activity. showDatePicker opens a date dialog set to the
 * current date, and its listener receives a yyyy-MM-dd formatter and the current time.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.xichezhishu.adapter.HistoryAdapter;
import com.zalnelix.phone.android.yongchebao.xichezhishu.d.HistoryDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 洗车记录
 * 
 */
public class XicheHistoryActivity extends BaseActivity {
	HistoryAdapter historyAdapter;
	HistoryDao historyDb;
	boolean isDeleteMode = false;
	/**
	 * The handler is created with the activity instance, so messages sent to it can reach this
	 * activity's fields.
	 */
	Handler handler = new HistoryMessageHandler(this);

	ListView listView;
	private Button addDateButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiche_history);

		setupViews();
	}

	private void setupViews() {
		setTitle("洗车历史");
		showBackButton();
		
		showRightTextButton("删除", new DeleteModeClickListener(this));
		
		// historyDb is assigned before the load task is started, so the task can use it.
		historyDb = new HistoryDao(this);

		listView = (ListView) findViewById(R.id.history_listview);
		addDateButton = (Button) findViewById(R.id.delete_btn);
		addDateButton.setOnClickListener(new HistoryRefreshClickListener(this));
		// load history records in the background
		new HistoryLoadTask(this, false).execute();
	}
	
	/**
	 * Calendar.MONTH is zero-based, which matches the month DatePickerDialog expects. For example,
	 * March is 2 and is passed as 2.
	 */
	final void showDatePicker() {
		Calendar c = Calendar.getInstance(Locale.CHINESE);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		
		Date today = new Date();
		// The formatter and today are built once and handed to the listener, so the listener
		// compares against the moment the picker opened.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		
		new DatePickerDialog(XicheHistoryActivity.this, 
                new HistoryDateSetListener(this, sdf, today),
                year, month, dayOfMonth).show();
	}


}
