/*
 * Splash screen. It fades in the background, then checks external storage. If the storage passes,
 * it starts the data analysis service, asks LocationUtil to open GPS when it is off, schedules the
 * alarm and starts CopyIconThread. That thread later posts to handler, and WelcomeHandler replaces
 * this screen with Home. Without a card, or with too little space, the app exits instead.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalnelix.phone.android.analysis.service.yongchebao.ServiceManager;
import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.common.YcbApp;
import com.zalnelix.phone.android.yongchebao.pubblico.util.LocationUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StorageUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.xichezhishu.e.AlarmScheduler;

/**
 * 欢迎页面
 */
public class Welcome extends Activity  {

	/** 背景图片层 */
	private RelativeLayout rootLayout;

	/**
	 * Created with the activity on the main thread, so messages that CopyIconThread sends from its
	 * worker thread are handled on the main thread.
	 */
	Handler handler = new WelcomeHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pubblico_welcome);

		//图标渐显的动画
        rootLayout = (RelativeLayout) findViewById(R.id.welcome_root_layout);
        // The fade goes from 40% to full opacity over 2000 ms, inside the three seconds before
        // Home opens.
        AlphaAnimation fadeIn = new AlphaAnimation(0.4f, 1.0f);
        fadeIn.setDuration(2000);
        rootLayout.startAnimation(fadeIn);
        
		//存储卡找不到，或者容量小于10M，提示用户，并退出程序
		if(StorageUtil.hasSdCard()) {
			if(10L > StorageUtil.getAvailableSize()) {
				ToastUtil.makeText(getApplicationContext(), 
						"SD卡剩余空间不足", Toast.LENGTH_LONG).show();
				exitApp();
			} else {
				//启动数据分析服务
				ServiceManager serviceManager = new ServiceManager(this);
				serviceManager.setNotificationIcon(R.drawable.pubblico_app_icon);  //设置通知栏图标
				serviceManager.setNotificationName("pubblico_app_icon"); // 设置通知栏标题
				serviceManager.setUrlPrefix("yongchebao://");  //设置协议
				serviceManager.setCallBackClass("com.zalnelix.phone.android.yongchebao.zixun.activity.ZixunBrowseActivity");  //设置回调类
				serviceManager.setCallBackPackage("com.zalnelix.phone.android.yongchebao");  //设置回调包
				// The service is configured with a notification icon, name, URL prefix, and
				// callback class and package before it starts.
				serviceManager.startService();  //启动服务
				
				//检查GPS是否开启，没有则打开
				if(!LocationUtil.isGpsEnabled(this)) {
					Logger.info("GPS没有开启：开始开启GPS。。。。");
					LocationUtil.openGps(this);
				}
				// Runs before the copy thread starts, so the alarm is scheduled whatever happens
				// to the icon copy.
				AlarmScheduler.scheduleAlarm(this);
				//复制APP图标到SD卡
				new CopyIconThread(this).start();
			}
		} else {
			ToastUtil.makeText(getApplicationContext(), 
					"请安装SD卡", Toast.LENGTH_LONG).show();
			exitApp();
		}
	}
	
	/**
	 * 退出程序
	 */
	private void exitApp() {
		YcbApp app = new YcbApp();
		app.exit(this);  //退出APP
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back press, so the user waits for Home or the exit path.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
