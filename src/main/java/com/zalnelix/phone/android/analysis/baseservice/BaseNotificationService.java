/*
 * Background service that, in onCreate, loads the app id and polling period from string resources,
 * stores the device uid in shared preferences, then starts a PollingTask thread. That thread reads
 * this service's package-visible fields (query helpers, database, app id, period, current message)
 * and loops until onDestroy sets threadDisable. Binding is not supported, since onBind returns
 * null.
 */
package com.zalnelix.phone.android.analysis.baseservice;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.zalnelix.phone.android.analysis.bean.PushMessage;
import com.zalnelix.phone.android.analysis.utils.DeviceInfoUtil;
import com.zalnelix.phone.android.analysis.utils.GlobalUtil;
import com.zalnelix.phone.android.analysis.utils.LogUtil;
import com.zalnelix.phone.android.analysis.utils.PullServerDb;
import com.zalnelix.phone.android.analysis.utils.QueryUtil;

public class BaseNotificationService extends Service {
	/**
	 * Stop flag read by PollingTask on its own thread. It is checked once per loop pass and
	 * nothing interrupts the sleep, so the thread exits only after its current sleep ends.
	 */
	boolean threadDisable;
	
	static final String LOGTAG = LogUtil
			.makeLogTag(BaseNotificationService.class);
	
	QueryUtil mQueryUtil = null;
	GlobalUtil mGlobalUtil = null;
	DeviceInfoUtil mDeviceInfoUtil;
	PullServerDb db = null;
	
	String appId;
	/**
	 * Resource text that PollingTask parses as milliseconds before every sleep.
	 */
	String queryPeriod = null;
	
	/**
	 * Last message fetched by the polling thread.
	 */
	PushMessage msg = null;

	private String deviceUid;

	private SharedPreferences sharedPrefs;

	@Override
	public void onCreate() {
		Log.d(LOGTAG, "onCreate()...");
		
		mGlobalUtil = GlobalUtil.getInstance();
		mGlobalUtil.setContext(this);
		mQueryUtil = QueryUtil.getInstance(this);
		db = new PullServerDb(this);

		appId = getString(mGlobalUtil.getResid(this, "string", "Pull_app_id"));
		mGlobalUtil.setAppId(appId);
		queryPeriod = getString(mGlobalUtil.getResid(this, "string", "Pull_query_period"));
		
		mDeviceInfoUtil = DeviceInfoUtil.getInstance(this);
		sharedPrefs = getSharedPreferences("pull_client_preferences",
				MODE_PRIVATE);
		deviceUid = mDeviceInfoUtil.getDeviceUid();
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("DEVICE_ID", deviceUid);
		editor.commit();
		Log.d(LOGTAG, "deviceUid=" + deviceUid);
		
		//轮询服务器
		Log.d(LOGTAG, "Service.run()...");
		Thread pollingThread = new Thread(new PollingTask(this));
		pollingThread.start();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d(LOGTAG, "onStart()...");
	}

	@Override
	public void onDestroy() {
		Log.d(LOGTAG, "onDestroy()...");
		threadDisable = true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(LOGTAG, "onBind()...");
		return null;
	}

	@Override
	public void onRebind(Intent intent) {
		Log.d(LOGTAG, "onRebind()...");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.d(LOGTAG, "onUnbind()...");
		// Returning true asks the system to call onRebind for later binds.
		return true;
	}

}
