/*
 * Shows a list of recommended apps. onCreate builds an AsyncImageLoaderAdapter over the contents
 * list with a loading footer and wires click and scroll listeners. It then starts
 * RecommendAppLoadTask to fill the list. The adapter is given the list created in init, so init
 * must run before initListView.
 */
package com.zalnelix.phone.android.analysis.common;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zalnelix.phone.android.analysis.utils.AsyncImageLoaderAdapter;
import com.zalnelix.phone.android.analysis.utils.GlobalUtil;
import com.zalnelix.phone.android.analysis.utils.QueryUtil;

import java.util.ArrayList;

/**
 * 推荐应用展示列表
 */
public class RecommendAppList extends Activity {
	public static final String TAG = "RecommendAppList";
	Uri uri;
	/**
	 * These start at 0 and 10, and nothing in this class changes them.
	 */
	int start = 0;
	int rows = 10;
	QueryUtil queryutil = null;
	private int[] rids;
	AsyncImageLoaderAdapter adapter = null;
	ArrayList contents = null; 
	ArrayList applist = null;
	private ListView listview = null;
	View loadingview = null ;
	boolean loading = true ;
	
	GlobalUtil globalutil = GlobalUtil.getInstance(); 
	
	/**
	 * Paired by position with rids: app_img fills recommend_image_app, app_name fills app_title
	 * and app_desc fills app_desc.
	 */
	private final String[] fields = new String[] { 
			"app_img" ,
			"app_name",
			"app_des"
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( globalutil.getResid(this, "layout", "pull_recommend_app_list") );
		// rids is built before initListView because the adapter takes it when it is constructed.
		rids = new int[] { 
				globalutil.getResid(this, "id", "recommend_image_app") , 
				globalutil.getResid(this, "id", "app_title"),
				globalutil.getResid(this, "id", "app_desc")
		};
		
		init();
		initListView();
		queryutil = QueryUtil.getInstance(this);
		// The QueryUtil instance is already assigned when the load task is started.
		new RecommendAppLoadTask(this).execute(new String[0]);
	}
	
	
	private void init(){
		applist = new ArrayList();
		contents = new ArrayList();
	}
	
	private void initListView() {
		adapter = new AsyncImageLoaderAdapter(this, contents, globalutil.getResid(this, "layout", "pull_recommend_app_list_item"), fields,rids);
		listview = (ListView) findViewById(globalutil.getResid(this, "id", "recommend_app_list"));
		LayoutInflater inflater = LayoutInflater.from(this);

		//ListView 底部的View
		loadingview = inflater.inflate( globalutil.getResid(this, "layout", "pull_loading") , null);
		// The footer is added before setAdapter, which older Android versions of ListView require.
		listview.addFooterView(loadingview);
		
		listview.setCacheColorHint(Color.TRANSPARENT);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new RecommendAppClickListener(this));
		listview.setOnScrollListener(new RecommendAppScrollListener(this));
	
	}


	
	@Override
	public void onStart() {
		Log.i(TAG, "onStart()");
		super.onStart();
	}

	@Override
	public void onStop() {
		Log.i(TAG, "onStop()");
		super.onStop();
	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume()");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.i(TAG, "onPause()");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy()");
		super.onDestroy();
	}
		
}
