/*
 * First step of the car picker: it lists brands, opens the series screen for a tapped brand, and
 * hands the combined brand and series text back to its own caller when that screen returns. init
 * is not run in onCreate; onResume runs it only when the network check passes, so the list setup
 * and the load task repeat on every resume that has a network.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.ActivityUtils;
import com.zalnelix.phone.android.yongchebao.pubblico.util.NetworkUtil;
import com.zalnelix.phone.android.yongchebao.setting.adapter.CarBrandAdapter;

/**
 * 品牌UI实现
 */
public class CarBrandActivity extends BaseActivity {

	ListView brandList;
	CarBrandAdapter brandAdapter;
	String brandName;
	/**
	 * This is the request code matched when the series screen returns its result.
	 */
	static final int REQUEST_SERIES = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_car_brand_activity);
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		initView();
	}
	/*
	 * 初始化View
	 * 1、显示返回按钮
	 * 2、设置品牌列表的单击监听器
	 * 3、加载品牌列表
	 */
	private void initView() {
		setTitle("品牌选择");
		showBackButton();
		//获取界面brandList，并设置单击监听器
		brandList = (ListView) findViewById(R.id.brand_list);
		//获取上一个界面的intent
		Intent intent = getIntent();
		// Besides this activity, the item listener receives the intent that started this screen.
		brandList.setOnItemClickListener(new BrandItemClickListener(this, intent));
		new BrandLoadTask(this).execute();
	}
	@Override
	protected void onResume() {
		super.onResume();
		//判断网络是否可用
		if (!(NetworkUtil.isConnected(this)&& (NetworkUtil.isWifi(this) || NetworkUtil.isMobile(this)))) {
			ActivityUtils.showNetworkError(this);
		}else {
			init();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_SERIES://对应系列选择返回的结果
				String seriesName = data.getStringExtra("series_type");
				Intent intent = new Intent();
				// brandName must be set before the series screen returns. With brand X and series
				// text "S T", the caller receives "X S T" as myFinalCarName, the key that
				// AddCarActivity reads.
				intent.putExtra("myFinalCarName", brandName+" "+seriesName);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
