/*
 * Base screen that, on create and again on every resume, copies the signed-in user's id, name,
 * type and nickname from preferences into fields, and reports resume and pause to MobclickAgent
 * and ActivityTracker. Its header helpers show and wire the back, home and text buttons and the
 * title in a shared title bar, so a subclass must set a layout holding those ids first or
 * findViewById returns null and the helper throws. Both launch methods let this app's explicit
 * intents through only if the target class loads, show a dialog instead of launching when it does
 * not, and add FLAG_ACTIVITY_CLEAR_TOP for certain targets.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnelix.phone.android.analysis.common.ActivityTracker;
import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity {

	public static final String APP_NAME = "用车宝";

	/**
	 * Set to this in onCreate; the toast helpers go through it, so they work only after onCreate
	 * has run.
	 */
	public Activity activity;

	protected String nickname;

	public String userId;
	public String userName;
	public String userType;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		activity = this;

		Logger.d(getClass().getSimpleName(), getClass().getCanonicalName() + " created.");

		// Missing keys give empty strings, not null; onResume reads the same keys again so a login
		// or logout made on another screen shows here on return.
		userId = PrefUtil.getString(this, "pref_user_login_uid", "");
		userName = PrefUtil.getString(this, "pref_user_login_uname", "");
		userType  = PrefUtil.getString(this, "pref_user_type", "");
		nickname = PrefUtil.getString(this,"pref_user_nickname","");
	}

	/**
	 * Swaps the left text button for the left icon, whose click goes to a FinishClickListener
	 * bound to this activity.
	 */
	protected void showBackButton() {
		findViewById(R.id.button_left_text).setVisibility(View.GONE);
		View view = findViewById(R.id.button_left_srcicon);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(new FinishClickListener(this));
	}

	protected void showRightIconButton() {
		View view = findViewById(R.id.button_right_srcicon);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(new GoHomeClickListener(this));
	}
	
	protected void showLeftTextButton(String title,
			View.OnClickListener listener) {
		Button btn = (Button) findViewById(R.id.button_left_text);
		btn.setText(title);
		if (listener != null) {
			btn.setOnClickListener(listener);
		}
		btn.setVisibility(View.VISIBLE);
	}

	/**
	 * Takes the same view id as showRightIconButton, so that view must be a Button for the cast; a
	 * null listener keeps whatever click listener it already had.
	 */
	public void showRightTextButton(String title,
			View.OnClickListener listener) {
		Button btn = (Button) findViewById(R.id.button_right_srcicon);
		btn.setText(title);
		if (listener != null) {
			btn.setOnClickListener(listener);
		}
		btn.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void setTitle(CharSequence text) {
		// An empty title leaves the bar unchanged; super.setTitle is never called, so only the
		// text_title view changes.
		if (!"".equals(text)) {
			TextView tv = (TextView) findViewById(R.id.text_title);
			tv.setText(text);
		}
	}   
	
	
	public void showToast(CharSequence message) {
		ToastUtil.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
	
	public void showLongToast(CharSequence message) {
		ToastUtil.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityTracker.onResume(this);
		Logger.d(getClass().getSimpleName(), getClass().getCanonicalName() + " resumed.");

		userId = PrefUtil.getString(this, "pref_user_login_uid", "");
		userName = PrefUtil.getString(this, "pref_user_login_uname", "");
		userType  = PrefUtil.getString(this, "pref_user_type", "");
		nickname = PrefUtil.getString(this,"pref_user_nickname","");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityTracker.onPause(this);
		Logger.d(getClass().getSimpleName(), getClass().getCanonicalName() + " paused.");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	@Override
	public void startActivity(Intent intent) {
		// Implicit intents have no component, and components of other apps are not in this app's
		// class loader: both skip the class check.
		if (intent.getComponent() == null || !getPackageName().equals(intent.getComponent().getPackageName())) {
			super.startActivity(intent);
			return;
		}

		// The wireless settings action or class name goes straight through without the class
		// check.
		if ("android.settings.WIRELESS_SETTINGS".equals(intent.getAction()) 
				|| "com.android.settings.WirelessSettings".equals(intent.getComponent().getClassName())
				) {
			super.startActivity(intent);
			return;
		}

		// Class.forName proves the target is in this build; if it is not, the dialog replaces the
		// launch and nothing starts.
		try {
			Class.forName(intent.getComponent().getClassName());	
			String[] shortNameParts = intent.getComponent().getShortClassName().split("\\.");

			// For the short name ".pubblico.activity.Home" the split gives ["", "pubblico",
			// "activity", "Home"]; the last part matches, and setFlags replaces any flags the
			// intent already held with CLEAR_TOP alone.
			if ("Home".equals(shortNameParts[shortNameParts.length - 1])) {
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}	
		} catch (ClassNotFoundException e) {
			LoadingDialog dialog = new LoadingDialog(this);
			dialog.setMessage("暂时没有该模块权限");
			dialog.show();
			return;
		} catch (Exception e) {
			// Any other failure during the check still launches the intent as given.
			super.startActivity(intent);
			return;
		}
		
		
		super.startActivity(intent);

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (intent.getComponent() == null || !getPackageName().equals(intent.getComponent().getPackageName())) {
			super.startActivityForResult(intent, requestCode);
			return;
		}

		if ("android.settings.WIRELESS_SETTINGS".equals(intent.getAction()) 
				|| "com.android.settings.WirelessSettings".equals(intent.getComponent().getClassName())
				) {
			super.startActivityForResult(intent, requestCode);
			return;
		}

		try {
			Class.forName(intent.getComponent().getClassName());

			String[] shortNameParts = intent.getComponent().getShortClassName().split("\\.");

			// Unlike startActivity this looks for IndexNew, and only ClassNotFoundException is
			// caught, so any other exception from the check reaches the caller and nothing is
			// launched.
			if ("IndexNew".equals(shortNameParts[shortNameParts.length - 1])) {
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}


		} catch (ClassNotFoundException e) {
			LoadingDialog dialog = new LoadingDialog(this);
			dialog.setMessage("暂时没有该模块权限");
			dialog.show();
			return;
		}
		super.startActivityForResult(intent, requestCode);
	}

	
}
