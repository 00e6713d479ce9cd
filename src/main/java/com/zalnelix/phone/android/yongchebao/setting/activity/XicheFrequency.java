/*
 * Lets the user pick a wash frequency from a list filled by DayIntervalAdapter. The item listener
 * returns the choice as a result and finishes this screen. CarWashManage starts it with
 * REQUEST_FREQUENCY and saves what comes back.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.setting.adapter.DayIntervalAdapter;

public class XicheFrequency extends BaseActivity {
	/**
	 * 洗车频率数据
	 */
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_from_list);
		init();
	}
	
	public void init(){
		initViews();
	}
	
	public void initViews(){
		setTitle("洗车频率");
		showBackButton();
		listView = (ListView) findViewById(R.id.select_list_lv);
		DayIntervalAdapter adapter = new DayIntervalAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new XicheFrequencyItemClickListener(this));
	}
	
}
