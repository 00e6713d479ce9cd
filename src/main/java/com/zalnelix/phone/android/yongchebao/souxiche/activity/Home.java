/*
 * Main shop-search screen: checks the network, shows a locating dialog, restores the cached
 * location into LocationTracker, asks for a fresh fix and builds a map and a list over the same
 * shops. searchShops starts a SearchShopsTask and cancels one that is still running. onShopsLoaded
 * takes a result list, makes it shopList, rebuilds the ShopOverlay from each shop's "coords" and
 * installs a new ShopListAdapter. The location callback, overlay, handler, listeners and exit
 * timer in this package read and write its package-visible fields, such as mapController,
 * shopList, currentLocation, locationFixed and exitPending.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.mapapi.b.c;
import com.amap.mapapi.b.h;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.e;
import com.amap.mapapi.map.y;
import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationTracker;
import com.zalnelix.phone.android.yongchebao.pubblico.common.YcbApp;
import com.zalnelix.phone.android.yongchebao.pubblico.util.ActivityUtils;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.NetworkUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.entity.AddressEntity;
import com.zalnelix.phone.android.yongchebao.pubblico.entity.LocationEntity;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.souxiche.adapter.PositionClickCallback;
import com.zalnelix.phone.android.yongchebao.souxiche.adapter.ShopListAdapter;
import com.zalnelix.phone.android.yongchebao.souxiche.overlay.LocationOverlay;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 搜修车，首页
 * 
 */
public class Home extends MapActivity {
	
	/**
	 * Message code that MapRefreshRunnable posts and HomeHandler acts on.
	 */
	public static final int MESSAGE_REFRESH_MAP = 1002;
	MapView mapView;
	e mapController; 
	/**
	 * Set only when a location is already known at the time initMap runs.
	 */
	private c centerPoint;

	/**
	 * Last list position reported to RouteIndexListener; it is written even when that position has
	 * no marker.
	 */
	int selectedIndex;
	/**
	 * Kept so that a new search or onDestroy can cancel one that is still running.
	 */
	private SearchShopsTask searchTask;
	private ViewGroup listContainer;
	private ListView listView;
	
	private ShopListAdapter shopAdapter;
	
	LocationOverlay locationOverlay;
	protected Location currentLocation;
	/**
	 * True for 2000 ms after the first Back press; ExitResetTask clears it from the Timer thread.
	 */
	boolean exitPending = false;
	/**
	 * Refreshed in onCreate and onResume; searchShops refuses to run while it is false.
	 */
	private boolean networkAvailable = false;
	
	private Drawable markerIcon = null;
	
	/**
	 * Replaced on every non-null search result; it stays null when onCreate stopped at the network
	 * check, which onResume guards against.
	 */
	ShopOverlay shopOverlay = null;
	
	y mapOverlay = null;
	
	/**
	 * Backs both the markers and the list adapter; onShopsLoaded assigns the result list itself
	 * here, and ListMapToggleListener reads its size.
	 */
	List shopList = new ArrayList();

    /**
     * Created at the end of startLocating; MapRefreshRunnable posts into it, so it must exist
     * before that runnable fires.
     */
    Handler handler = null;

	LoadingDialog loadingDialog = null;
	private PositionClickCallback routeSelectedListener = new RouteIndexListener(this);
	
	private Button switchButton;
	
	/**
	 * Set by HomeLocationCallback once a fix, or the fallback built from currentLocation, has been
	 * accepted.
	 */
	boolean locationFixed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Build.VERSION.SDK is the API level as a string, so it is parsed before the comparison
		// with DONUT.
		if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.DONUT) { 
			a(b_3); }
		
		MobclickAgent.onError(this); 
		setContentView(R.layout.souxiche_home);
		
		// Not connected, or connected over neither wifi nor mobile, counts as no network; the
		// screen then shows the error and skips initialize, leaving the map, views and overlays
		// unset.
		if(!NetworkUtil.isConnected(this) || (!NetworkUtil.isWifi(this) && !NetworkUtil.isMobile(this))){
			ActivityUtils.showNetworkError(this);
			networkAvailable = false;
			return;
		}
		networkAvailable = true;
		
		initialize();
	}
	
	private void initialize(){
		// startLocating runs before initViews so the cached location is already handed to
		// LocationTracker when initMap and the check below ask for a current location.
		startLocating();
		initViews();
		// With a known location the search starts at once; otherwise it waits for
		// HomeLocationCallback's success or failure call.
		if(LocationTracker.getCurrentLocation() != null){
			this.searchShops();
		} 
	}
	
	private void startLocating(){
		loadingDialog = new LoadingDialog(this);
    	loadingDialog.setTitle("温馨提示");
    	loadingDialog.setMessage("正在定位...");
    	// The dialog stays up until onShopsLoaded runs, or until a failed fix with no
    	// currentLocation dismisses it.
    	loadingDialog.show();
    	
    	loadCachedLocation();
    	
    	requestLocation();

        handler = new HomeHandler(this);
    }
	
	final void requestLocation(){
		try {
			// A new HomeLocationCallback is passed on each request; any exception is only logged,
			// and the locating dialog stays up.
			LocationTracker.getInstance(getApplicationContext()).requestAddress(10, new HomeLocationCallback(this));
		} catch (Exception e) {
			Logger.error("定位异常");
		}
	}
	
	private void initViews(){
		switchButton = (Button) this.findViewById(R.id.souxiche_home_switch);
		switchButton.setOnClickListener(new LocateClickListener(this));
		
		initMap();
		
		EditText input = (EditText) findViewById(R.id.souxiche_home_keywordinput);
		input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		input.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		
		listContainer = (ViewGroup) findViewById(R.id.souxiche_home_list_container);
		listView = (ListView) findViewById(R.id.souxiche_home_list);
		shopAdapter = new ShopListAdapter(this, shopList, this.routeSelectedListener);
		listView.setAdapter(shopAdapter);
		// The search button and the keyboard's search action both end in searchShops.
		View.OnClickListener searchListener = new SearchClickListener(this, input);
		findViewById(R.id.souxiche_home_searchbtn).setOnClickListener(searchListener);
		input.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		findViewById(R.id.souxiche_home_switchView).setOnClickListener(new ListMapToggleListener(this));
	}
	
	/**
	 * The button names the other view: the list view labels it "地图" and the map view labels it
	 * "列表", which is what ListMapToggleListener compares. Any other viewType changes nothing.
	 */
	protected void switchView(String viewType){
		Button switchViewButton = (Button) findViewById(R.id.souxiche_home_switchView);
		if("list".equals(viewType)){
			switchViewButton.setText("地图");
			mapView.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
		}else if("map".equals(viewType)){
			switchViewButton.setText("列表");
			mapView.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.GONE);
		}
	}
	
	private void initMap(){
		mapView = (MapView) findViewById(R.id.souxiche_home_mapview);
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.i();
		
		if(LocationTracker.getCurrentLocation() != null){
			// Degrees are scaled by 1E6 and truncated to int, e.g. latitude 31.2304 becomes
			// 31230400.
			centerPoint 
				= new c(
						(int)(LocationTracker.getCurrentLocation().getLatitude() * 1E6),
						(int)(LocationTracker.getCurrentLocation().getLongitude() * 1E6)
				);
			mapController.a(centerPoint);
		}
		mapController.c(12);
		
		locationOverlay = new HomeLocationOverlay(this, this, mapView);
		mapView.j().add(locationOverlay);
		
		markerIcon = getResources().getDrawable(R.drawable.mark_shop_1);
		// A drawable without bounds has zero size and draws nothing, so bounds are set from its
		// intrinsic size.
		markerIcon.setBounds(0, 0, markerIcon.getIntrinsicWidth(), markerIcon.getIntrinsicHeight());
		// shopList is still empty at this point, so this overlay has no markers; onShopsLoaded
		// replaces it with one built from the results.
		shopOverlay = new ShopOverlay(markerIcon, buildShopMarkers(), this);
		locationOverlay.a(new MapRefreshRunnable(this));
	}
	
	/**
	 * Shops whose "coords" is empty, or does not split at the comma into exactly two parts, are
	 * skipped. The first part goes in as latitude and the second as longitude, each scaled by 1E6,
	 * e.g. "31.23,121.47" gives 31230000 and 121470000. A part that is not a number throws
	 * NumberFormatException out of this method.
	 */
	private List buildShopMarkers(){
		List<h> markers = new ArrayList<h>();
		if(shopList == null || shopList.size() <= 0){
			return markers;
		}
		for(Map shop : (List<Map>) shopList){
			if(!StringUtil.isNotEmpty((String) shop.get("coords"), true)){
				continue;
			}
			String[] coords = ((String) shop.get("coords")).split(",");
			if(coords.length != 2){
				continue;
			}
			c point  = new c(
					(int)(Double.parseDouble(coords[0]) * 1E6), 
					(int)(Double.parseDouble(coords[1]) * 1E6)
			);
			h marker 
				= new h(
						(String) shop.get("id"), 
						point, 
						(String) shop.get("storename_s"), (String) shop.get("address_s")
				);
			markers.add(marker);
		}
		return markers;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		// Same network test as onCreate, but it only shows a toast; the early return leaves the
		// overlays untouched.
		if(!NetworkUtil.isConnected(this) || (!NetworkUtil.isWifi(this) && !NetworkUtil.isMobile(this))){
        	ToastUtil.makeText(this.getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
        	networkAvailable = false;
        	return;
        }else{
        	networkAvailable = true;
        }
		
		if(locationOverlay != null){
			locationOverlay.h();
		}
		if(locationOverlay != null){
			locationOverlay.c();
		}
		
		// When markers exist, recenter on the first one and select it. A screen created without
		// network has no overlay.
		if(shopOverlay != null && shopOverlay.a() > 0){
			mapController.b(shopOverlay.c(0).d());
			shopOverlay.g(0);
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if(locationOverlay != null){
			locationOverlay.f();
		}
		if(locationOverlay != null){
			locationOverlay.b();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		if(searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING){
			// cancel(true) also interrupts the task's worker thread if it is mid-run.
			searchTask.cancel(true);
		}
		
		super.onDestroy();
	}
	
	/**
	 * Rebuilds the last location and address from preference strings through the entities'
	 * string2Object. An empty location string stops here, and the address is handed over only when
	 * a Location came back.
	 */
	private void loadCachedLocation(){
		String locStr = PrefUtil.getString(getApplicationContext(), "pref_souxiche_last_location", "");
		Logger.info("使用缓存Location: " + locStr);
		if(locStr == null || locStr.equals("")){
			return;
		}
		LocationEntity locEntity = new LocationEntity();
		locEntity.string2Object(locStr);
		Location loc = locEntity.getLocation();
		
		String addrStr = PrefUtil.getString(getApplicationContext(), "pref_souxiche_last_address", "");
		Logger.info("Address: " + addrStr);
		AddressEntity addrEntity = new AddressEntity();
		addrEntity.string2Object(addrStr);
		Address addr = addrEntity.getAddress();
		
		LocationTracker tracker = LocationTracker.getInstance(getApplicationContext());
		if(loc != null){
			tracker.setLastLocation(loc);
		}
		if(loc != null){
			tracker.setLastAddress(addr);
		}
	}
	
	/**
	 * Null means no shops: the list is emptied in place, the overlay is cleared and the adapter is
	 * rebuilt over the empty list. Otherwise the result list itself, not a copy, becomes shopList,
	 * and the markers and adapter are rebuilt from it.
	 */
	public void onShopsLoaded(List shops){
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		if(shops == null){
			shopList.clear();
			ToastUtil.makeText(this, "周边未查询到商家", Toast.LENGTH_SHORT).show();
			
			try{
				// An UnsupportedOperationException from this call is logged, and the list reset
				// below still happens.
				shopOverlay.j();
			}catch(UnsupportedOperationException ue){
				Logger.error(ue.getMessage());
			}
			shopAdapter = new ShopListAdapter(this, shopList, routeSelectedListener);
			listView.setAdapter(shopAdapter);
		}else{
			shopList = shops;
			if(shopOverlay != null){
				if(shopOverlay.a() != 0){
					shopOverlay.j();
				}
			}
			// Markers come from the new shopList, so the assignment above must happen first.
			shopOverlay = new ShopOverlay(markerIcon, buildShopMarkers(), this);
			shopOverlay.a(mapView);
			
			shopAdapter = new ShopListAdapter(this, shopList, routeSelectedListener);
			listView.setAdapter(shopAdapter);
		}
	}
	
	/**
	 * Shared entry point for the search button, the keyboard action and both location outcomes. It
	 * does nothing but show a toast while networkAvailable is false.
	 */
	final void searchShops(){
        if(!networkAvailable){
			ToastUtil.makeText(this.getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
			return;
		}
		if(searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING){
			searchTask.cancel(true);
		}
		searchTask = new SearchShopsTask(this);
		// An AsyncTask runs only once, so each search builds a new task.
		searchTask.execute(new Void[0]);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is always consumed here, so the activity does not finish on its own; other keys go
		// to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			handleBackPress();
			handled = true;
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	/**
	 * Double press to exit: the first press sets exitPending and a Timer clears it after 2000 ms,
	 * then ends its thread.
	 */
	private void handleBackPress(){
		if(exitPending){
			exitApp();
		}else{
			exitPending = true;
			ToastUtil.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			timer.schedule(new ExitResetTask(this, timer), 2000);
		}
	}
	
	private void exitApp(){
		new YcbApp().exit(this);
	}
	
}
