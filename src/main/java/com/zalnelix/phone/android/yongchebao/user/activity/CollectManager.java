/*
 * Manages saved items on two pages, product and shop, held in a ViewPager. Each page has its own
 * ListView, and the screen also has tab views, an empty-state layout, and delete and edit buttons.
 * Views are built and the first load task started only when the network check in onCreate passes;
 * otherwise a network error is shown and the views stay unset. Fields are package-visible, and
 * every listener and the load task is constructed with this activity.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.ActivityUtils;
import com.zalnelix.phone.android.yongchebao.pubblico.util.NetworkUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.user.adapter.CollectInfoAdapter;
import com.zalnelix.phone.android.yongchebao.user.adapter.ImageCollectAdapter;
import com.zalnelix.phone.android.yongchebao.zixun.view.MyViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/***
 * 两个tab的页面
 * 
 * 
 * 
 */
public class CollectManager extends BaseActivity {
	/**
	 * Raw lists with no element type; callers must cast what they read from them.
	 */
	List infoItems;// loaded information collects
	List shopItems;
	/**** tab viewpager ***/
	TextView pageTitle;// 页名
	MyViewPager viewPager;// ViewPager
	List<View> pageViews;// Tab页面List
	ImageCollectAdapter pagerAdapter;
	CollectInfoAdapter listAdapter;
	ListView productList, shopList;

	LinearLayout emptyLayout;
	LinearLayout productTab, shopTab;
	LoadingDialog infoLoadDialog, shopLoadDialog, deleteDialog;
	private Button deleteButton;
	private Button editButton;
	/**
	 * Despite its name, this flag tracks network state: it is true only when connected over wifi
	 * or mobile, and onResume recomputes it.
	 */
	boolean loggedIn = false;
	boolean productsLoaded = false;// 第一tab下的产品内容是否获取
	boolean shopLoaded = false;// 第二tab下的内容是否已获取
	boolean infoLoaded = false;
	boolean editMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_manager_layout);
		if (NetworkUtil.isConnected(this)
				&& (NetworkUtil.isWifi(this) || NetworkUtil
						.isMobile(this))) {
			loggedIn = true;
			init();
		} else {
			// Here initViews never runs, so viewPager, the lists and the buttons remain null for
			// the life of this activity.
			ActivityUtils.showNetworkError(this);
			loggedIn = false;
		}

	}

	private void init() {

		initViews();
	}

	private void initViews() {
		showBackButton();
		setTitle("收藏管理");
		showRightTextButton("删除", new CollectEditToggleListener(this));
		// This value is overwritten below by the list inside the inflated product page, and that
		// later assignment is the one kept.
		productList = (ListView) findViewById(R.id.fav_pro_list);
		// Both tabs inflate the same layout with no parent, so they are detached views with
		// separate instances.
		productTab = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.pro_collect_manager_tab_layout, null);
		productTab.setOnClickListener(new ShopCollectRefreshListener(this));
		shopTab = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.pro_collect_manager_tab_layout, null);
		shopTab.setOnClickListener(new InfoCollectRefreshListener(this));
		shopList = (ListView) findViewById(R.id.fav_shop_list);
		pageTitle = (TextView) findViewById(R.id.page_title);
		pageTitle.setOnClickListener(new CollectFirstTabListener(this));
		emptyLayout = (LinearLayout) findViewById(R.id.collect_manager_layout_empty);
		deleteButton = (Button) findViewById(R.id.collect_manager_delete_button);
		deleteButton.setOnClickListener(new CollectSecondTabListener(this));
		editButton = (Button) findViewById(R.id.collect_manager_edit_button);
		editButton.setOnClickListener(new CollectDeleteListener(this));
		viewPager = (MyViewPager) findViewById(R.id.collect_manager_viewpager);
		viewPager.setOnPageChangeListener(new CollectPageChangeListener(this));
		// pageViews is built after the adapter is attached; its order sets page 0 to products and
		// page 1 to shops.
		viewPager.setAdapter(new CollectPagerAdapter(this));

		View productPage = LayoutInflater.from(this).inflate(
				R.layout.pro_collect_manager_product_body_layout, null);
		View shopPage = LayoutInflater.from(this).inflate(
				R.layout.pro_collect_manager_shop_body_layout, null);

		pageViews = new ArrayList<View>();
		pageViews.add(productPage);
		pageViews.add(shopPage);

		productList = (ListView) productPage.findViewById(R.id.fav_pro_list);
		shopList = (ListView) shopPage.findViewById(R.id.fav_shop_list);

		viewPager.setCurrentItem(0);
	
		// The info load starts with argument 0 right after page 0 is selected.
		InfoCollectLoadTask infoCollectTask = new InfoCollectLoadTask(this);
		infoCollectTask.execute(0);

	}

	/**
	 * Each key is cast to Integer and each value to String, and values come out in the map's
	 * key-set order: {2:"a17", 5:"b3"} in a sorted map gives ["a17","b3"]. An empty map gives an
	 * empty list, and a non-String value throws ClassCastException.
	 */
	List selectedIdsOf(Map selectedIds) {
		List values = new ArrayList();
		Set positions = selectedIds.keySet();
		Iterator iterator = positions.iterator();
		while (iterator.hasNext()) {
			values.add((String) selectedIds.get((Integer) iterator.next()));
		}
		return values;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the flag is refreshed here; init is not called, so a screen opened offline stays
		// unbuilt when the network returns.
		if (NetworkUtil.isConnected(this)
				&& (NetworkUtil.isWifi(this) || NetworkUtil
						.isMobile(this))) {
			loggedIn = true;

		} else {
			loggedIn = false;

		}
	}
}
