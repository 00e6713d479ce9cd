/*
 * Second step of the picker: it reads the brand and the origin passed by the brand screen and
 * loads that brand's series through SeriesLoadTask. When the type screen returns, it joins the
 * chosen series name and type into one string and returns it as series_type. As on the brand
 * screen, init runs from onResume only after the network check passes.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.ActivityUtils;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.NetworkUtil;
import com.zalnelix.phone.android.yongchebao.setting.adapter.CarSeriesAdapter;

import java.util.Map;

/**
 * 车系列UI实现
 */
public class CarSeriesActivity extends BaseActivity {

	ListView seriesList;
	CarSeriesAdapter seriesAdapter;
	Map seriesMap;
	String seriesName;
	/**
	 * This is the request code matched when the type screen returns its result.
	 */
	static final int REQUEST_TYPE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_car_series_activity);
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		initView();
	}
	/**
	 * 初始化View
	 * 1、显示返回按钮
	 * 2、获取车品牌和来源信息
	 * 3、设置车系列的单击监听器并加载车系列
	 */
	private void initView() {
		setTitle("系列选择");
		showBackButton();
		//获取从品牌界面传过来的intent，其中携带品牌和来源
		Intent intent = getIntent();
		String brand = intent.getStringExtra("brand");
		// from is only forwarded to the item listener.
		String from = intent.getStringExtra("from");
		seriesList = (ListView) findViewById(R.id.series_list);
		seriesList.setOnItemClickListener(new SeriesItemClickListener(this, from));
		// The brand extra is the task's only argument; if the extra is missing, null is passed.
		new SeriesLoadTask(this).execute(brand);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (!(NetworkUtil.isConnected(this)
				&& (NetworkUtil.isWifi(this) || NetworkUtil.isMobile(this)))) {
			ActivityUtils.showNetworkError(this);
		} else {
			init();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_TYPE:
				String typeName = data.getStringExtra("type");
				// seriesName must be set before this result arrives. Series S and type T give "S
				// T", which the brand screen then prefixes with the brand.
				String myCarName = seriesName + " " + typeName;
				Intent intent = new Intent();
				intent.putExtra("series_type", myCarName);
				setResult(Activity.RESULT_OK, intent);
				Logger.info("最终我的爱车名称：  "+myCarName);
				finish();
				break;

			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
