/*
 * Last step of the picker: it loads the models of one series through TypeLoadTask and passes taps
 * to TypeItemClickListener together with the origin extra. onResume runs init only when there is a
 * network connection and only while loaded is false.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.ActivityUtils;
import com.zalnelix.phone.android.yongchebao.pubblico.util.NetworkUtil;
import com.zalnelix.phone.android.yongchebao.setting.adapter.CarTypeAdapter;

import java.util.List;

/**
 * 型号UI实现
 */
public class CarTypeActivity extends BaseActivity {

	ListView typeListView;
	CarTypeAdapter typeAdapter;
	List typeList;
	/**
	 * While this is true, onResume skips setup. Nothing in this class sets it, so it starts false
	 * and the first resume with a network always loads.
	 */
	boolean loaded = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_car_type_activity);
	}
	
	private void init() {
		initView();
	}
	/**
	 * 初始化类型界面
	 * 1、添加类型列表的单击监听器
	 * 2、显示返回按钮
	 * 3、获取由系列界面传输的intent，其中包括series_id,来源
	 */
	private void initView() {
		setTitle("型号选择");
		showBackButton();
		//type列表组件
		typeListView = (ListView) findViewById(R.id.type_list);
		//获取系列界面传入的series_id
		Intent intent = getIntent();
		// The extra is keyed "type" but carries the series id that the task loads models for.
		String seriesId = intent.getStringExtra("type");
		String from = intent.getStringExtra("from");
		typeListView.setOnItemClickListener(new TypeItemClickListener(this, from));
		new TypeLoadTask(this).execute(seriesId);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (!(NetworkUtil.isConnected(this)
				&& (NetworkUtil.isWifi(this) || NetworkUtil.isMobile(this)))) {
			ActivityUtils.showNetworkError(this);
		} else {
			if (loaded) {

			} else {
				init();
			}

		}
	}
}
