/*
 * Application subclass holding the user code and an exit routine. exit records the activity, wipes
 * the saved login preferences when a password is stored, clears the ImageCache, finishes the
 * activity and kills the process. currentActivity must be set before the helpers run, since they
 * use it as their Context.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;

/**
 * 全局变量管理类
 */
public class YcbApp extends Application {
	
	// 用户代码
	private String userCode;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	/**
	 * 密码不为空时清除保存的登录信息
	 */
	private void clearInvalidLogin() {
		String password = PrefUtil.getString(currentActivity, PrefKeys.PREF_USER_PASSWORD, "");
		boolean passwordIsEmpty = StringUtil.isEmpty(password, true);
		// All five login keys are overwritten with empty strings rather than removed.
		if (!passwordIsEmpty) {
			PrefUtil.save(currentActivity, PrefKeys.PREF_USER_UID, "");
			PrefUtil.save(currentActivity, PrefKeys.PREF_USER_UNAME, "");
			PrefUtil.save(currentActivity, PrefKeys.PREF_USER_PASSWORD, "");
			PrefUtil.save(currentActivity, PrefKeys.PREF_USER_TYPE, "");
			PrefUtil.save(currentActivity, PrefKeys.PREF_USER_NICKNAME, "");
		}
	}
	
	private void clearCacheAndFinish() {
		ImageCache.getInstance().clearCache();
		currentActivity.finish();
	}
	
	private Activity currentActivity;
	
	public void exit(Activity activity) {		
		if(activity != null) {
			currentActivity = activity;
			
			clearInvalidLogin();
			clearCacheAndFinish();
			
			// Ends the app's own process, so nothing after this runs; a null activity skips the
			// whole exit.
			Process.killProcess(Process.myPid());
		}
	}
}
