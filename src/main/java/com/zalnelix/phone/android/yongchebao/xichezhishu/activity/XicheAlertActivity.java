/*
 * Shows the car wash reminder popup. The first touch-down opens the Home screen, cancels the
 * reminder alarm and closes this popup. The back key is reported as not handled.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.Home;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.xichezhishu.e.AlarmScheduler;

/**
 * 洗车提醒弹出窗口
 * 
 */
public class XicheAlertActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiche_alert_layout);
	}

	/**
	 * 点击屏幕跳转到APP
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is acted on, so a single tap triggers navigation once. Move and up
		// events go straight to the superclass.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.info("点击了");
			Intent intent = new Intent(XicheAlertActivity.this, Home.class);
			startActivity(intent);
			// The alarm is cancelled only after this tap, so a popup dismissed any other way
			// leaves the scheduled alarm in place.
			AlarmScheduler.cancelAlarm(XicheAlertActivity.this);
			finish();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.info("返回键被点击");
            // Returning false skips super.onKeyDown, which bypasses the superclass handling of the
            // back key.
            return false;
        }
		return super.onKeyDown(keyCode, event);
	}

}
