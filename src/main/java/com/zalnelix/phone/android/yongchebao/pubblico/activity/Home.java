/*
 * Main tab screen: it fills the TabHost of the base_tab layout with four tabs, each hosting
 * another module's activity named by class string, and starts on the first. Each tab's indicator
 * is inflated from one shared layout, and its icon is chosen by matching the label text. Tab
 * changes go to a TabChangeLogger bound to this activity.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

public class Home extends BaseTabActivity {
	TabHost tabHost;
	
	private LayoutInflater inflater;
	private TabWidget tabWidget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// TabActivity's getTabHost needs this layout to contain a TabHost with the id
		// android.R.id.tabhost, so it must be set before initTabs.
		setContentView(R.layout.base_tab);
		     
        initTabs();
	}

	private void initTabs() {
		// inflater and tabHost are set before any create method runs, because those methods build
		// specs from tabHost and indicators with inflater.
		inflater = LayoutInflater.from(this);
        tabHost = getTabHost();
        
        // 搜洗车
        tabHost.addTab(createSearchTab());

		// 洗车指数
        tabHost.addTab(createWashIndexTab());
        
        // 资讯
        tabHost.addTab(createZixunTab());
        
        // 设置
        tabHost.addTab(createSettingTab());
		
        // 设置tab背景
        tabWidget = getTabWidget();
        tabWidget.setBackgroundResource(R.drawable.tab_bg);
        // 监听tab
        tabHost.setOnTabChangedListener(new TabChangeLogger(this));
        // Index 0 is the 搜洗车 tab, as tabs are numbered in the order they were added.
        tabHost.setCurrentTab(0);
	}

	/**
	 * 设置tab
	 */
	private TabHost.TabSpec createSettingTab() {
        TabHost.TabSpec spec = tabHost.newTabSpec("setting");
        Intent intent = new Intent();
        // The target is named only by string and handed to the TabHost as tab content rather than
        // to startActivity.
        intent.setClassName(this, "com.zalnelix.phone.android.yongchebao.setting.activity.Home");
        spec.setContent(intent);
        spec.setIndicator(createTabIndicator("设置"));
        return spec;
	}
	
	/**
	 * 创建tab指示器视图
	 */
	private View createTabIndicator(String name) {
        View view = inflater.inflate(R.layout.index_tab_widget_indicator, null);

        TextView text = (TextView) view.findViewById(R.id.text_title);
        text.setText(name);

        ImageView image = (ImageView) view.findViewById(R.id.tab_widget_image);
        // The label must match one of these four strings exactly; any other leaves the image at
        // its layout default and logs an error.
        if ("洗车指数".equals(name)) {
            image.setImageResource(R.drawable.tab_xichezhishu_selector);
        } else if ("搜洗车".equals(name)) {
            image.setImageResource(R.drawable.tab_souxiche_selector);
        } else if ("资讯".equals(name)) {
            image.setImageResource(R.drawable.tab_zixun_selector);
        } else if ("设置".equals(name)) {
            image.setImageResource(R.drawable.tab_setting_selector);
        } else {
            Logger.error("tab名称错误");
        }
        
        return view;
	}
	
	/**
	 * 资讯tab
	 */
	private TabHost.TabSpec createZixunTab() {
        TabHost.TabSpec spec = tabHost.newTabSpec("zixun");
        Intent intent = new Intent();
        intent.setClassName(this, "com.zalnelix.phone.android.yongchebao.zixun.activity.ZixunIndexActivity");
        spec.setContent(intent);
        spec.setIndicator(createTabIndicator("资讯"));
        return spec;
	}
	
	/**
	 * 搜洗车tab
	 */
	private TabHost.TabSpec createSearchTab() {
        TabHost.TabSpec spec = tabHost.newTabSpec("souxiche");
        Intent intent = new Intent();
        intent.setClassName(this, "com.zalnelix.phone.android.yongchebao.souxiche.activity.Home");
        spec.setContent(intent);
        spec.setIndicator(createTabIndicator("搜洗车"));
        return spec;
	}
	
	/**
	 * 洗车指数tab
	 */
	private TabHost.TabSpec createWashIndexTab() {
        TabHost.TabSpec spec = tabHost.newTabSpec("xichezhishu");
        Intent intent = new Intent();
        intent.setClassName(this, "com.zalnelix.phone.android.yongchebao.xichezhishu.activity.XicheIndexActivity");
        spec.setContent(intent);
        spec.setIndicator(createTabIndicator("洗车指数"));
        return spec;
	}

}
