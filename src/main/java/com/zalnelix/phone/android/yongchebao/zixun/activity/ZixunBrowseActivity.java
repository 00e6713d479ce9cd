/*
 * Shows one news article at a time from a list and lets the user page through it, favourite it,
 * comment on it and share it. The list comes from the launching intent. It is either a serialized
 * list with a starting index, or a single item built from a URL whose id follows the last '='.
 * Every move goes through loadDetail, which checks connectivity and then starts a LoadDetailTask.
 * The task and the listener classes are each given this activity. items and currentIndex form the
 * shared cursor, and networkAvailable decides whether onActivityResult may reload comments.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.ActivityUtils;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.NetworkUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.sharesdk.onkeyshare.OneKeyShare;
import com.zalnelix.phone.android.yongchebao.zixun.adapter.CommentAdapter;
import com.zalnelix.phone.android.yongchebao.zixun.util.TextFormatUtils;
import com.zalnelix.phone.android.yongchebao.zixun.entity.ZixunDetail;
import com.zalnelix.phone.android.yongchebao.zixun.entity.ZixunItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZixunBrowseActivity extends BaseActivity {

	/**
	 * Articles the user can page through. currentIndex is the position in this list and must stay
	 * within 0..size-1, which onClick checks before every move.
	 */
	List<ZixunItem> items;
	int currentIndex;
	CommentAdapter adapter;
	/** 资讯正文地址 */
	String articleUrl;
	private String iconPath;
	@SuppressWarnings("unused")
	private final int pageSize = 10;

	boolean liked = false;
	boolean disliked = false;
	/**
	 * Shared flag that onActivityResult reads to decide whether a comment reload may start.
	 */
	boolean networkAvailable = false;

	ListView commentList;
	TextView titleView;
	TextView sourceView;
	TextView timeView;
	TextView pageCounter;
	View bottomBar;
	
	/**
	 * Static, so every instance of this activity shares it. shareArticle reads its title and URL.
	 */
	static ZixunDetail detail;
	Button likeButton;
	Button hateButton;

	/** 评论请求码 */
	private final int commentRequestCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zixun_browse);
		initUi();
	}

	@Override
	protected void onResume() {
		Logger.info("onResume方法执行");
		super.onResume();
		// The network counts as usable only when it is connected and is Wi-Fi or mobile. Any other
		// case shows the error and clears the flag.
		if (!NetworkUtil.isConnected(this)
				|| (!NetworkUtil.isWifi(this) && !NetworkUtil.isMobile(this))) {
			ActivityUtils.showNetworkError(this);
			networkAvailable = false;
		} else {
			networkAvailable = true;
		}
	}

	private void initUi() {
		// The share image path is also handed to the comment screen, so it is set before either.
		File f = new File(Environment.getExternalStorageDirectory(),
				"/yongchebao/app/");
		f = new File(f, "app_icon.jpg");
		iconPath = f.getAbsolutePath();
		bindViews();
		loadArticles();
	}

	/**
	 * 绑定View
	 */
	private void bindViews() {
		setTitle("资讯正文");
		showBackButton();

		titleView = (TextView) findViewById(R.id.zixun_browse_title_tv);
		sourceView = (TextView) findViewById(R.id.zixun_browse_source_tv);
		timeView = (TextView) findViewById(R.id.zixun_browse_time_tv);
		// 评论列表
		commentList = (ListView) findViewById(R.id.zixun_bottombar_listview);
		commentList.setOnItemClickListener(new BrowseItemClickListener(this));

		pageCounter = (TextView) findViewById(R.id.zixun_counter_textview);
		bottomBar = findViewById(R.id.zixun_bottombar);
		
		likeButton = (Button) findViewById(R.id.zixun_browse_like_btn);
		likeButton.setOnClickListener(new LikeClickListener(this));
		hateButton = (Button) findViewById(R.id.zixun_browse_hate_btn);
		hateButton.setOnClickListener(new DislikeClickListener(this));
	}

	@SuppressWarnings("unchecked")
	private void loadArticles() {
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");

		// A non-empty "url" extra means a single article. Otherwise the screen expects "listNews"
		// and "idNow", and idNow defaults to 0.
		if (TextUtils.isEmpty(url)) {
			items = (List) intent.getSerializableExtra("listNews");
			currentIndex = intent.getIntExtra("idNow", 0);

		} else {
			items = new ArrayList<ZixunItem>();
			ZixunItem item = new ZixunItem();
			// The id is everything after the last '='. For a url ending in "?id=123", index points
			// at '=' and the id is "123". With no '=', index is -1 and the whole url is taken.
			int index = url.lastIndexOf("=");
			Logger.info("推送资讯ID：  "+url.substring(index + 1));
			item.setId(url.substring(index + 1));
			items.add(item);
			currentIndex = 0;
			loadDetail(item);
		}
		loadDetail(items.get(currentIndex));
	}

	private String buildShareText() {
		String format = "Hi，这是我在用车宝看到的文章，不错吧!";
		String text = format + articleUrl;

		return "" + text;
	}

	/**
	 * 处理各按钮点击事件
	 * 
	 * @param v
	 *            被点击的View
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zixun_browse_back_btn: // 上一篇
			// At index 0 only a toast is shown, so items.get is never called with -1.
			if (currentIndex == 0) {
				showToast("这是第一篇文章！");
				break;
			}
			currentIndex--;
			loadDetail(items.get(currentIndex));
			break;
		case R.id.zixun_browse_next_btn: // 下一篇
			// Example: with 3 items and currentIndex 2, size-1 equals 2, so the toast is shown
			// instead of reading index 3.
			if (items.size() - 1 == currentIndex) {
				showToast("这是最后一篇文章！");
				break;
			}
			currentIndex++;
			loadDetail(items.get(currentIndex));
			break;
		case R.id.zixun_browse_favorite_btn: // 收藏
			Logger.info(userId+":"+userName);
			// userId and userName are inherited from the base class. An empty value in either one
			// is treated as not logged in.
			if("".equals(userId)||"".equals(userName)){
				showToast("您还没有登录，请先登陆");
			}else{
				new CollectTask(this).execute();
			}
			break;
		case R.id.zixun_browse_comment_btn: // 评论
			if("".equals(userId)||"".equals(userName)){
				showToast("您还没有登录，请先登录");
			}else{
				// The article id, its URL and the icon path are passed to the comment screen. The
				// request code lets onActivityResult recognise the screen's return.
				Intent intent = new Intent(this, ZixunCommentActivity.class);
				intent.putExtra("zixunID", items.get(currentIndex)
						.getId());
				intent.putExtra("zixunURL", articleUrl);
				intent.putExtra("icon", iconPath);
				startActivityForResult(intent, commentRequestCode);
			}
			break;
		case R.id.zixun_browse_share_btn: // 分享
			shareArticle();
			break;
		default:
			Logger.error("非法的View的Id值");
			break;
		}
	}
	/**
	 * 分享资讯
	 */
	private void shareArticle() {
		// The SDK is initialised on every share before the dialog is built. The text is the
		// current item's brief and the link is articleUrl, while the title and site URL come from
		// the static detail.
		ShareSDK.initSDK(this);
		OneKeyShare oks = new OneKeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, "用车宝");
		oks.setTitle(detail.getTitle());
		oks.setTitleUrl("http://www.vendor.example/");
		oks.setAddress("");
		oks.setText(items.get(currentIndex).getBrief());
		oks.setImagePath(iconPath);
		oks.setUrl(articleUrl);
		oks.setSite("用车宝");
		oks.setSiteUrl(detail.getUrl());
		oks.setSilent(false);
		oks.show(this);
	}

	/**
	 * 加载资讯详情
	 * 
	 * @param item
	 *            资讯对象
	 */
	private void loadDetail(ZixunItem item) {
		// This is the same check as in onResume. The detail request starts only when the check
		// passes, so on failure the previous article stays on screen.
		if (!NetworkUtil.isConnected(this)
				|| (!NetworkUtil.isWifi(this) && !NetworkUtil.isMobile(this))) {
			ActivityUtils.showNetworkError(this);
			networkAvailable = false;
		} else {
			networkAvailable = true;
			new LoadDetailTask(this).execute("http://api.carcare.example/api.php?mod=zixun_detail&id=" + item.getId());
		}

	}

	/**
	 * 显示资讯内容
	 * 
	 * @param content
	 *            资讯内容
	 * @param source
	 *            新闻来源
	 */
	void showContent(String content, String source) {
		WebView webView = (WebView) findViewById(R.id.zixun_browse_detail_wv);
		webView.setBackgroundColor(Color.TRANSPARENT);
		StringBuilder builder = new StringBuilder();
		// The inline style caps images at 95% of the width, shifts them left by 24pt and zeroes
		// the body margin.
		String head = "<html><head>"
				+ "<style> img{max-width:95%; margin-left:-24pt;} </style>"
				+ "</head><body style='margin:0;'>";
		builder.append(head).append(content).append("</body></html>");
		content = builder.toString();

		// 过滤正文中的<a>标签
		content = TextFormatUtils.stripAnchorTags(content);
		WebSettings settings = webView.getSettings();
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		// JavaScript stays off. The page is loaded with a null base URL, so relative links in the
		// content have nothing to resolve against.
		settings.setJavaScriptEnabled(false);

		webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

		// 查看原文按钮
		Button source_btn = (Button) findViewById(R.id.zixun_browse_source_btn);
		webView.setWebViewClient(new BrowseWebClient(this, webView, source_btn));

		// The checks run in order, so a source containing both "sohu" and "sina" gets the Sohu
		// label. A source matching none keeps the button's existing text.
		if (source.contains("sohu")) {
			Logger.info("版权归属搜狐网");
			source_btn.setText("版权归属搜狐网，点击查看原文");
		} else if (source.contains("sina")) {
			source_btn.setText("版权归属新浪网，点击查看原文");
		} else if (source.contains("qq")) {
			source_btn.setText("版权归属腾讯网，点击查看原文");
		}
		// 添加打开原文的监听方法
		if (StringUtil.isNotEmpty(source)) {
			source_btn.setOnClickListener(new OpenSourceListener(this, source));
			source_btn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inflates a comment_list_item row with no parent and makes the whole row a click target tied
	 * to the given adapter and item id.
	 */
	LinearLayout createCommentFooter(String itemId, CommentAdapter adapter) {
		LinearLayout footer = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.comment_list_item, null);
		footer.setOnClickListener(new CommentClickListener(this, adapter, itemId));
		return footer;
	}

	/**
	 * 处理其他Activity返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.info("onActivityResult方法执行");
		// Only a successful return is handled. The comment list is then reloaded from start 0 with
		// one more row than it now holds, so 10 rows shown asks for 11.
		if (Activity.RESULT_OK == resultCode) {
			if (commentRequestCode == requestCode) {
				// 加载评论信息列表
				if (!networkAvailable) {
					showToast("网络异常");
					return;
				}
				new CommentsLoadTask(this).execute(new String[] { items
						.get(currentIndex).getId(), "0",
						commentList.getCount() + 1 + "" });
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}
}
