/*
 * News home screen made of six inflated page layouts in a paging view, two rows of category tabs,
 * a banner pager and today's date with its weekday. onCreate wires the pagers and tabs, sets
 * currentPage to the first page, then calls checkNetworkAndLoad. That method starts a
 * LoadArticleListTask when a connection exists and otherwise shows the offline view inside
 * currentPage. The six loaded flags record which pages have fetched content; markLoaded keys them
 * by the letters "a" to "f", isLoaded by index 0 to 5.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseHomeActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.adapter.LoadMoreAdapter;
import com.zalnelix.phone.android.yongchebao.pubblico.util.ActivityUtils;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.NetworkUtil;
import com.zalnelix.phone.android.yongchebao.zixun.adapter.NewsAdapter;
import com.zalnelix.phone.android.yongchebao.zixun.util.NewsCategories;
import com.zalnelix.phone.android.yongchebao.zixun.util.ZixunDateUtil;
import com.zalnelix.phone.android.yongchebao.zixun.view.MyViewPager;
import com.zalnelix.phone.android.yongchebao.zixun.view.ZixunTabHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ZixunIndexActivity extends BaseHomeActivity {
	private FramePagerAdapter pagerAdapter; // 顶部标签主页面滑动
	private BannerPagerAdapter subPagerAdapter; // 子页面滑动
	private MyViewPager pager; // 顶部标签主页面滑动
	MyViewPager subPager; // 子页面滑动
	private TextView dateText; // 当前日期
	/**
	 * Pages are added first to sixth, so position 0 holds firstPage and position 5 holds
	 * sixthPage.
	 */
	List<FrameLayout> pageViews;
	ArrayList<View> tabViews = null; // Tab文本框
	List<TextView> tabs; // Tab选项标签
	private ZixunTabHelper tabHelper;
	private LayoutInflater inflater;
	private FrameLayout firstPage, secondPage, thirdPage, fourthPage,
			fifthPage, sixthPage; // 资讯页

	/**
	 * Two rows of three category labels, one tab row per entry, six tabs in all for the six pages.
	 */
	private String[][] tabLabels = new String[][] {
			new String[] { NewsCategories.TODAY_NEWS,
					NewsCategories.INDUSTRY_NEWS,
					NewsCategories.DRIVING_SCHOOL },
			new String[] { NewsCategories.MAINTENANCE_SCHOOL,
					NewsCategories.MANUAL, NewsCategories.CAR_RECALL } };
	FrameLayout currentPage; // 当前页
	/** 0-5分别标记第一页到第六页是否已加载过 */
	private boolean loadedA, loadedB, loadedC, loadedD, loadedE, loadedF = false;

	boolean pageReady = false;
	/**
	 * Set true by checkNetworkAndLoad when it starts a load and false when it finds no usable
	 * network.
	 */
	boolean loading = false; // 刷新标记
	private List items = new ArrayList();
	private LoadMoreAdapter listAdapter; // 列表适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zixun);
		Logger.info("进入资讯界面");
		dateText = (TextView) findViewById(R.id.current_date);
		Date currDate = new Date();
		// The date is written as yyyy-MM-dd under a China locale, then a space and the weekday
		// from ZixunDateUtil.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String today = sdf.format(currDate);
		dateText.setText(today + " " + ZixunDateUtil.getWeekDay(currDate));
		// 初始化控制类
		pager = (MyViewPager) findViewById(R.id.zixun_pager);
		inflater = getLayoutInflater();
		// 初始化页面
		firstPage = (FrameLayout) inflater.inflate(R.layout.zixun_page_a, null);
		secondPage = (FrameLayout) inflater
				.inflate(R.layout.zixun_page_b, null);
		thirdPage = (FrameLayout) inflater.inflate(R.layout.zixun_page_c, null);
		fourthPage = (FrameLayout) inflater
				.inflate(R.layout.zixun_page_d, null);
		fifthPage = (FrameLayout) inflater.inflate(R.layout.zixun_page_e, null);
		sixthPage = (FrameLayout) inflater.inflate(R.layout.zixun_page_f, null);
		// 顶部页面控制
		pageViews = new ArrayList<FrameLayout>();
		pageViews.add(firstPage);
		pageViews.add(secondPage);
		pageViews.add(thirdPage);
		pageViews.add(fourthPage);
		pageViews.add(fifthPage);
		pageViews.add(sixthPage);
		pagerAdapter = new FramePagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		// Starting on position 0 matches currentPage = firstPage below and the "a" request that
		// checkNetworkAndLoad sends.
		pager.setCurrentItem(0);

		// 顶部文本框绑定
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The screen width in pixels is passed to every tab row the helper builds.
		int width = displayMetrics.widthPixels;
		tabViews = new ArrayList<View>();

		tabHelper = new ZixunTabHelper(this, pager);
		// Builds one tab row per tabLabels entry, so two rows.
		for (int i = 0; i < tabLabels.length; i++) {
			tabViews.add(tabHelper.createTabRow(tabLabels[i], width));
		}
		// 子页面
		subPager = (MyViewPager) findViewById(R.id.banner_pager);
		subPagerAdapter = new BannerPagerAdapter(this);
		subPager.setAdapter(subPagerAdapter);
		subPager.setCurrentItem(0);
		// This must be set before checkNetworkAndLoad at the end of onCreate, because its offline
		// branch looks up views inside currentPage.
		currentPage = firstPage;
		tabs = tabHelper.getTabs();
		pager.setOnPageChangeListener(new PageChangeListener(this));
		checkNetworkAndLoad();
	}

	/**
	 * 初始化列表条目
	 */
	LinearLayout createLoadMoreFooter(NewsAdapter adapter) {
		// Each call inflates a new footer view, since a view can belong to only one list. Its
		// click goes to a RefreshClickListener bound to this activity and the given adapter.
		LinearLayout footer = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.list_loadmore_footer, null);
		footer.setOnClickListener(new RefreshClickListener(this, adapter));
		return footer;
	}

	/**
	 * 根据页码生成参数
	 */
	String[] buildRequestArgs(int index) {
		// Returns the page letter, the index as text and "0". For example, index 3 gives {"d",
		// "3", "0"}. An index outside 0 to 5 leaves args[0] null.
		String[] args = new String[3];
		switch (index) {
		case 0:
			args[0] = "a";
			break;
		case 1:
			args[0] = "b";
			break;
		case 2:
			args[0] = "c";
			break;
		case 3:
			args[0] = "d";
			break;
		case 4:
			args[0] = "e";
			break;
		case 5:
			args[0] = "f";
			break;
		default:
			break;
		}
		args[1] = String.valueOf(index);
		args[2] = String.valueOf(0);
		return args;
	}

	/**
	 * 将单个页面标记为已加载
	 */
	void markLoaded(String key) {
		// Keys other than "a" to "f" change nothing. Calling equals on the literal means a null
		// key is also just ignored.
		if ("a".equals(key)) {
			loadedA = true;
		} else if ("b".equals(key)) {
			loadedB = true;
		} else if ("c".equals(key)) {
			loadedC = true;
		} else if ("d".equals(key)) {
			loadedD = true;
		} else if ("e".equals(key)) {
			loadedE = true;
		} else if ("f".equals(key)) {
			loadedF = true;
		}
	}

	/**
	 * 判断单个页面有无加载
	 */
	boolean isLoaded(int index) {
		// The default of true makes any index outside 0 to 5 count as already loaded; isLoaded(6)
		// returns true.
		boolean loaded = true;
		if (index == 0) {
			loaded = loadedA;
		} else if (1 == index) {
			loaded = loadedB;
		} else if (2 == index) {
			loaded = loadedC;
		} else if (3 == index) {
			loaded = loadedD;
		} else if (4 == index) {
			loaded = loadedE;
		} else if (5 == index) {
			loaded = loadedF;
		}
		return loaded;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Each click re-runs the network check and, when online, starts another load.
	 */
	public void onClick(View view) {
		checkNetworkAndLoad();
	}

	/**
	 * 检查网络并加载资讯内容
	 */
	private void checkNetworkAndLoad() {
		// A load needs an active connection that is either Wi-Fi or mobile data.
		if (NetworkUtil.isConnected(this)
				&& (NetworkUtil.isWifi(this)
				|| NetworkUtil.isMobile(this))) {
			// 执行数据加载任务
			currentPage.findViewById(R.id.list_offnet).setVisibility(View.INVISIBLE);
			loading = true;
			try {
				// The arguments equal buildRequestArgs(0), the first category at page offset 0.
				new LoadArticleListTask(this)
						.execute(new String[] { "a", "0", "0" });
				loading = true;
			} catch (Exception e) {
				// An exception while starting the task is only logged, and loading stays true.
				Logger.error(e.getMessage());
			}
		} else {
			// Offline, the loading view of currentPage is hidden and its offline view shown
			// instead.
			ActivityUtils.showNetworkError(this);
			// 不刷新状态
			loading = false;
			// 显示无网络提示页
			LinearLayout loadingPage = (LinearLayout) currentPage
					.findViewById(R.id.ll_index_loading);
			LinearLayout offnetPage = (LinearLayout) currentPage
					.findViewById(R.id.list_offnet);
			loadingPage.setVisibility(View.INVISIBLE);
			offnetPage.setVisibility(View.VISIBLE);
		}
	}
}
