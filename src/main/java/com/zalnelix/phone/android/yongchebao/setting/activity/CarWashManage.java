/*
 * Settings screen for car-wash reminders. initViews fills two notification switches, a city, a
 * reminder frequency and a count view from preferences or app state. City and frequency are edited
 * in child activities started for a result; onActivityResult writes the returned value both to the
 * view and to preferences. LastWashLoadTask starts at creation and again on every onResume.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.CityList;
import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationTracker;
import com.zalnelix.phone.android.yongchebao.pubblico.common.YcbApp;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.xichezhishu.activity.XicheHistoryActivity;
import com.zalnelix.phone.android.yongchebao.xichezhishu.d.HistoryDao;

public class CarWashManage extends BaseActivity {
	/**
	 * Request codes that tell the city and frequency results apart in onActivityResult.
	 */
	private static final int REQUEST_CITY = 1;
	private static final int REQUEST_FREQUENCY = 2;
	/**
	 * Preferences file that holds the general notification switch; the other settings on this
	 * screen go through PrefUtil.
	 */
	SharedPreferences preferences;
	private CheckBox notificationCheckBox;
	private CheckBox xicheNotificationCheckBox;
	private TextView cityView;
	private TextView frequencyView;
	HistoryDao historyDao;
	TextView xicheCountView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be opened before init, because initViews reads the notification flag from it.
		preferences = getSharedPreferences("pull_client_preferences", Context.MODE_PRIVATE);
		setContentView(R.layout.xiche_manager);
		init();
	}

	private void init() {
		initViews();
	}

	private void initViews() {
		showBackButton();
		setTitle("洗车管理");
		notificationCheckBox = (CheckBox) findViewById(R.id.cb_xiche_manager_notificatio);
		// Defaults to enabled when the key has never been written; the wash notification flag
		// below has the same default.
		if (preferences.getBoolean("SETTINGS_NOTIFICATION_ENABLED", true)) {
			notificationCheckBox.setChecked(true);
		} else {
			notificationCheckBox.setChecked(false);
		}
		
		// Both listeners are attached only after the initial setChecked calls, so restoring the
		// saved state does not fire them.
		notificationCheckBox.setOnCheckedChangeListener(new NotificationSwitchListener(this));
		xicheNotificationCheckBox = (CheckBox) findViewById(R.id.cb_xiche_manager_xiche_notificatio);
		if(PrefUtil.getBoolean(this, "pref_setting_xiche_manager_is_xiche_notification", true)){
			xicheNotificationCheckBox.setChecked(true);
		}
		else {
			xicheNotificationCheckBox.setChecked(false);
		}
		xicheNotificationCheckBox.setOnCheckedChangeListener(new XicheNotificationSwitchListener(this));
		cityView = (TextView) findViewById(R.id.tv_xiche_manager_city);
		// Fallback city when none is saved: the first space-separated token of the user code, else
		// the current location's locality, else a placeholder. For example, a user code "A B"
		// gives "A".
		String city = ((YcbApp) getApplication()).getUserCode();
		if(city == null){
			if(LocationTracker.getCurrentAddress() != null){
				city = LocationTracker.getCurrentAddress().getLocality();
			} else {
				city = "未知";
			}
			
		} else {
			city = city.split(" ")[0];
		}
		
		// A city saved earlier under this preference key takes priority over the fallback computed
		// above.
		cityView.setText(PrefUtil.getString(CarWashManage.this, "pref_setting_xiche_manager_city_location", city));

		xicheCountView = (TextView)findViewById(R.id.tv_xiche_manager_xiche_count);

		frequencyView = (TextView) findViewById(R.id.tv_xiche_manager_xiche_frequency);
		// With no saved choice, the default text matches what XicheFrequency returns for its
		// twentieth row.
		frequencyView.setText(PrefUtil.getString(CarWashManage.this, "pref_setting_xiche_manager_xiche_frequency", "每隔20天"));
		// historyDao is set before the first LastWashLoadTask is started.
		historyDao = new HistoryDao(this);
		LastWashLoadTask lastWashTask = new LastWashLoadTask(this);
		lastWashTask.execute();
	}

	/**
	 * Dispatches by the row's view id. The car and history rows just open screens, while the city
	 * and frequency rows wait for a result.
	 */
	public void onXicheManagerItemClicked(View v) {
		switch (v.getId()) {
		case R.id.rl_xiche_manager_my_car:
			Intent myCarIntent = new Intent(this, MyCarActivity.class);
			this.startActivity(myCarIntent);
			break;
		case R.id.rl_xiche_manager_car_wash_count:
			Intent carWashIntent = new Intent(this, XicheHistoryActivity.class);
			this.startActivity(carWashIntent);
			break;
		case R.id.rl_xiche_manager_city:
			Intent cityIntent = new Intent(this, CityList.class);
			startActivityForResult(cityIntent, REQUEST_CITY);
			break;
		case R.id.rl_xiche_manager_xiche_frequency:
			Intent washFrequencyIntent = new Intent(this, XicheFrequency.class);
			startActivityForResult(washFrequencyIntent, REQUEST_FREQUENCY);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result other than OK is ignored completely, including the call to super.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CITY) {
				String city = data.getStringExtra("city");
				cityView.setText(city);
				PrefUtil.save(this, "pref_setting_xiche_manager_city_location", city);
			} else if(requestCode == REQUEST_FREQUENCY) {
				String frequency = data.getStringExtra("xichefrequency");
				// A null frequency leaves both the view and the stored preference unchanged.
				if (frequency != null) {
					frequencyView.setText(frequency);
					PrefUtil.save(this, "pref_setting_xiche_manager_xiche_frequency", frequency);
				}
				
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	protected void onResume() {
		// Runs on every resume, so on first open the task starts twice: once from initViews and
		// once here.
		LastWashLoadTask lastWashTask = new LastWashLoadTask(this);
		lastWashTask.execute();
		super.onResume();
	}
	
}
