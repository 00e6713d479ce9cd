/*
 * Screen listing the user's cars. On creation it checks the network; if connected, it either
 * starts a LoadCarListTask or, when userId or userName is empty, opens the login screen and
 * finishes. The adapter, both dialogs and the handler are package-visible so the tasks and
 * listeners of this package can share them.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.ActivityUtils;
import com.zalnelix.phone.android.yongchebao.pubblico.util.NetworkUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.setting.adapter.CarInfoAdapter;
import com.zalnelix.phone.android.yongchebao.user.activity.UserLogin;

public class MyCarActivity extends BaseActivity {
	
	ListView carListView;
	/**
	 * loadingDialog belongs to LoadCarListTask and deleteDialog to DeleteCarTask; each task makes
	 * a fresh dialog in onPreExecute.
	 */
	LoadingDialog loadingDialog;
	LoadingDialog deleteDialog;
	CarInfoAdapter carAdapter;
	private Button addCarButton;
	static final int REQUEST_ADD_CAR = 1;
	/**
	 * Created with the activity; it turns delete messages from the list adapter into DeleteCarTask
	 * runs.
	 */
	Handler handler = new MyCarHandler(this);
	/**
	 * 当前网络是否连接上
	 */
	private boolean isNetConnected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycar);
		init();
	}
	
	private void init(){
		initViews();
	}
	
	private void initViews(){
		setTitle("我的爱车");
		showBackButton();
		showRightTextButton("删除", new MyCarDeleteClickListener(this));
		carListView = (ListView) findViewById(R.id.lv_mycar);
		// Being connected is not enough; the network must also be Wi-Fi or mobile.
		if (NetworkUtil.isConnected(this)&&(NetworkUtil.isWifi(this) || NetworkUtil.isMobile(this))) {
			isNetConnected = true;
			//判断是否登陆
			if(!"".equals(userId) && !"".equals(userName)){
				//加载所以爱车列表
				LoadCarListTask loadCarListTask = new LoadCarListTask(this);
				loadCarListTask.execute();
			} else {
				Intent loginIntent = new Intent(activity, UserLogin.class);
				startActivity(loginIntent);
				finish();
			}
			
			// When offline the add button gets no listener.
			addCarButton = (Button) findViewById(R.id.btn_mycar_add);
			addCarButton.setOnClickListener(new MyCarAddClickListener(this));
		} else {
			// 提示网络未连接
			ActivityUtils.showNetworkError(MyCarActivity.this);
			isNetConnected = false;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the add screen reloads the list. It uses the cached connectivity
		// flag rather than a fresh check.
		if (resultCode == RESULT_OK) {
			if(requestCode == REQUEST_ADD_CAR){
				if (isNetConnected) {
					//加载所以爱车列表
					LoadCarListTask loadCarListTask = new LoadCarListTask(this);
					loadCarListTask.execute();
				} else {
					// 提示网络未连接
					ActivityUtils.showNetworkError(MyCarActivity.this);
				}
				
			} 
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the cached flag each time the screen returns to the foreground.
		if (NetworkUtil.isConnected(this)&&(NetworkUtil.isWifi(this) || NetworkUtil.isMobile(this))) {
			isNetConnected = true;
		} 
		else {
			isNetConnected = false;
		}
	}
	
}
