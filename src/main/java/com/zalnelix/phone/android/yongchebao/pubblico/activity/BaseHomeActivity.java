/*
 * Home-screen base whose lifecycle and launch overrides only call through to BaseActivity; its one
 * change is that the back key never leaves directly but arms a double press, the second of which
 * exits the app through YcbApp.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.pubblico.common.YcbApp;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;

import java.util.Timer;

public class BaseHomeActivity extends BaseActivity {

	boolean exitPressed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}



	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) { 
		super.startActivityForResult(intent, requestCode);
	}

	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
		// Returning true consumes every back press, so the default finish of this activity never
		// runs from the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
        	handleBackPress();
        	
        	return true;
        }
        
        return super.onKeyDown(keyCode, event);
    };
    
    

	/**
	 * First press sets exitPressed and shows a hint; while it stays set, the next press exits.
	 * ResetFlagTask is scheduled 2000 ms later on a Timer thread, which it then ends.
	 */
	private void handleBackPress() {
		if (!exitPressed) {
			exitPressed = true;
			ToastUtil.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			timer.schedule(new ResetFlagTask(this, timer), 2000);
		} else {
			exitApp();
		}
		
	}

	private void exitApp() {
		// exit is called on a new YcbApp built here, with this activity as its argument.
		YcbApp app = new YcbApp();
		app.exit(this);
	}
	
}
