/*
 * Keeps one process-wide listener for location updates and shares what it gets through static
 * fields. requestLocation, requestAddress and retryLocation each hand this listener to the proxy.
 * Each then starts a polling thread (LocationWaiter, AddressWaiter or AddressRegetter) that posts
 * result codes to a Handler on the caller's thread. The matching Handler.Callback notifies the
 * LocationCallback, saves results through PrefUtil and ends the session with stopLocating and
 * setLocating(false). lastLocation and lastAddress are set from outside and act as fallbacks.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.pubblico.entity.AddressEntity;
import com.zalnelix.phone.android.yongchebao.pubblico.entity.LocationEntity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.LocationUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;

import java.util.List;

/**
 * 定位并获得地址，同时记录到SharePreference
 */
public class LocationTracker implements LocationListener {

	/**
	 * Shared by every caller; later getInstance calls ignore their Context argument.
	 */
	private static LocationTracker instance = null;



	public static LocationTracker getInstance(Context context) {
		if (instance == null) {
			instance = new LocationTracker(context);
		}
		return instance;
	}
	/**
	 * Cleared by the first sendUserLocation that finds a location, so the coordinates are logged
	 * once per process.
	 */
	private static boolean firstSend = true;
	/**
	 * Sets how many one-second polls a waiter thread makes. Each request sets it before starting
	 * its thread, so the thread reads that request's count.
	 */
	int retryCount = 10;

	private static Location lastLocation = null;
	private static Address lastAddress = null;
	/**
	 * The temp fields are cleared before the busy check, so AddressRegetter only sees fixes that
	 * arrive after this call. Unlike startLocating, it passes the listener to the proxy even when
	 * myLocation is set, and it reports to the given callback rather than the stored one.
	 */
	public void retryLocation( int retryCount, LocationCallback callback) {
		tempLocation = null;
		tempAddress = null;
		if (isLocating()) {
			Logger.info("上次定位还没结束");
		} else {
			Logger.debug("check the location provider is available");
			locationManagerProxy = com.amap.mapapi.d.a_2.a(context);
			// 检查是否有可用的位置提供器
			if (locationManagerProxy.b("gps")
					|| locationManagerProxy
							.b("network")) {

				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_COARSE);
				criteria.setAltitudeRequired(false);
				criteria.setBearingRequired(false);
				criteria.setCostAllowed(false);

				String bestProvider = locationManagerProxy.b(
						criteria, true);
				locationManagerProxy.a(
						bestProvider, 2000, 10, this);
				this.setLocating(true);
				Logger.debug("get the best provider :" + bestProvider
						+ ", enable my location...");
				this.retryCount = retryCount;
				// The Handler binds to the calling thread's Looper, so the caller must be on a
				// thread that has one, such as the main thread.
				Handler handler = new Handler(new RegetResultHandler(this,callback));
				Thread resultThread = new Thread(new AddressRegetter(this,handler));
				resultThread.start();
			} else {
				Logger.debug("all the providers are bad, return.");
				if (callback != null) {
					callback.showLocationSettingsDialog();
				}
			}
		}
	}

	private LocationTracker(Context context) {
		this.context = context;

	}

	/**
	 * The callback is stored unless only a saved lastLocation exists. In that case it hears
	 * onLocationSuccess at once and is not stored, so later messages go to the callback stored
	 * before. When myLocation is already set, LocationWaiter posts code 0 right away.
	 */
	public void requestLocation(int retryCount, LocationCallback callback) {
		// 已有上次位置数据时直接回调
		if (myLocation != null || lastLocation == null) {
			this.callback = callback;
		} else {
			callback.onLocationSuccess();
		}
		
		// The waiter runs only if a provider exists. Otherwise startLocating has already reported
		// showLocationSettingsDialog through the stored callback.
		if (startLocating()) {
			this.retryCount = retryCount;
			Handler handler = new Handler(new LocationMessageHandler(this));
			Thread t = new Thread(new LocationWaiter(
					this, handler));
			t.start();
		}

	}

	/**
	 * When a saved lastAddress exists but no current one, the callback gets onLocationSuccess and
	 * showCurrentLocationText at once and is not stored.
	 */
	public void requestAddress(int retryCount, LocationCallback callback)  {
		// 已有上次地址数据时直接回调
		
		if (myAddress == null && lastAddress != null) {
				
				callback.onLocationSuccess();
				callback.showCurrentLocationText();
		} else {
				this.callback = callback;
		}
		if (startLocating()) {
			this.retryCount = retryCount;
			Handler handler = new Handler(new LocationResultHandler(this));
			Thread resultThread = new Thread(new AddressWaiter(
					this,handler));
			resultThread.start();
		}

	}
	
	/**
	 * Prefers this session's address and then the saved one, and returns null when neither exists;
	 * getCurrentLocation below follows the same order.
	 */
	public static  Address getCurrentAddress(){
		if (myAddress !=  null) {
			Logger.debug("get myaddress ... getAdminArea() is :" + myAddress.getAdminArea()
					+ ", the getSubLocality is :" + myAddress.getSubLocality());
			return  myAddress;
		} else if(lastAddress != null )	{
			Logger.debug("返回上次address");
			return  lastAddress;
		}
		return  myAddress;	 
	}

	public static  Location getCurrentLocation(){
		if (myLocation !=  null) {
			Logger.debug("get myLocation ... getLatitude() is :" + myLocation.getLatitude()
					+ ", the getLongitude is :" + myLocation.getLongitude());
			return  myLocation;
		} else if(lastLocation != null )	{
			Logger.debug("返回上次location");
			return  lastLocation;
		}
		return  myLocation;	 
	}


	/**
	 * Static and polled by the waiter threads while the listener writes them, so volatile.
	 */
	static volatile Location myLocation = null;
	static volatile Address myAddress = null;


	/**
	 * The handlers and startLocating report to this callback, and it stays in place until a later
	 * request replaces it.
	 */
	LocationCallback callback = null;

	/**
	 * Set only when a session hands the listener to the proxy, and cleared by the result handlers.
	 * While it is true, startLocating and retryLocation start nothing.
	 */
	private boolean locating = false;

	public synchronized void setLocating(boolean locating) {
		this.locating = locating;
	}

	public synchronized boolean isLocating() {
		return locating;
	}
	
	private com.amap.mapapi.d.a_2 locationManagerProxy= null;
	Context context = null;

	/**
	 * Returns true when hasProvider passes, even if myLocation already exists and nothing is
	 * requested. Returns false when a session is running or no provider passes. Only the
	 * requesting branch sets locating.
	 */
	public boolean startLocating() {
	boolean providerFound =false;
		if (isLocating()) {

			Logger.info("上次定位还没结束");
		} else {
			Logger.debug("check the location provider is available");
			// The proxy is re-created on every call, since the one from an earlier call has been
			// destroyed by stopLocating, or was never made when a fix came from setMyLocation.
			locationManagerProxy = com.amap.mapapi.d.a_2.a(context);
			// 没有可用的位置提供器
			if (!hasProvider()) {
				Logger.debug("all the providers are bad, return.");
				if (callback != null) {
					callback.showLocationSettingsDialog();
				}
			  
			} else {
			    providerFound  = true;
				if (myLocation == null) {

					Criteria criteria = new Criteria();
					criteria.setAccuracy(Criteria.ACCURACY_COARSE);
					criteria.setAltitudeRequired(false);
					criteria.setBearingRequired(false);
					criteria.setCostAllowed(false);

					String bestProvider = locationManagerProxy.b(
							criteria, true);
					locationManagerProxy.a(
							bestProvider, 2000, 10, this);
					this.setLocating(true);
					Logger.debug("get the best provider :" + bestProvider
							+ ", enable my location...");

				}
			}
		}
		return providerFound;

	}

	/**
	 * Expects locationManagerProxy to have been created by startLocating or retryLocation before a
	 * handler calls this.
	 */
	public void stopLocating() {

		locationManagerProxy.a(this);
		locationManagerProxy.b();
		Logger.debug("locationManagerProxy is destory...");
	}

	/* 获取到定位数据,并更新 */
	@Override
	public void onLocationChanged(Location bestLocation) {

		if (bestLocation != null) {

			Logger.debug("Location is changed...");

			// Only a location that LocationUtil.isBetterLocation accepts over the current one
			// replaces it; otherwise a toast is shown and the stored fix stays.
			if (LocationUtil.isBetterLocation(bestLocation, myLocation)) {

				Logger.debug("BestLocation is changed...");
				// Writing both fields lets the static waiters and AddressRegetter, which polls
				// tempLocation, each see the fix.
				tempLocation = bestLocation;
               myLocation = bestLocation;

				new LocationUploadTask(this)
						.execute(bestLocation);

				Logger.debug("定位成功，关闭GPS定位");

			} else {

				ToastUtil.makeText(context, "已经是最新的定位信息", Toast.LENGTH_SHORT).show();
			}

			Double latitude = bestLocation.getLatitude();
			Double longitude = bestLocation.getLongitude();
			Logger.debug("the new location, latitude is :" + latitude
					+ ", longitude is :" + longitude);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * Returns null for a null location, when the lookup throws or when it finds no address.
	 */
	final Address getAddressFromLocation(Location location) {

		com.amap.mapapi.c.a_2 geoCode = new com.amap.mapapi.c.a_2(context);
		if (location == null) {
			return null;
		} else {
			List<Address> addresses = null;
			try {

				addresses = geoCode.a(
						location.getLatitude(), location.getLongitude(), 1);
			} catch (Exception e) {

				Logger.error("定位出错:" + e.getMessage());
				return null;
			}

			return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
		}
	}

	/**
	 * startLocating calls this right after it creates the proxy, which this needs.
	 */
	public boolean hasProvider() {
		return  locationManagerProxy
				.b("gps")
				|| locationManagerProxy.b("network");
	}

	public void sendUserLocation() {

		// When myLocation is null, getLatitude throws and the catch returns before firstSend is
		// cleared, so a later call tries again.
		if (LocationTracker.firstSend) {
			try {
				Logger.debug("发送 user location: Latitude is :"
						+ myLocation.getLatitude()
						+ ", the Longitude is :"
						+ myLocation.getLongitude());
			} catch (Exception e) {

				Logger.debug("send user location error: " + e.getMessage());
				return;
			}
			LocationTracker.firstSend = false;
		}	
	}

	/**
	 * Saves getCurrentLocation, which may be lastLocation, under pref_souxiche_last_location.
	 */
	final void saveLocation(){
		LocationEntity locationEntity=new LocationEntity();
		locationEntity.setLocation(getCurrentLocation());
		String lastLocationStr=locationEntity.object2String();
		Logger.info("保存location:" + lastLocationStr);
		PrefUtil.save(context,
				"pref_souxiche_last_location", lastLocationStr);
	}
	
	final void saveAddress(){
		AddressEntity addressEntity=new AddressEntity();
		addressEntity.setAddress(getCurrentAddress());
		String lastAddressStr=addressEntity.object2String();
		Logger.info("保存address:" + lastAddressStr);
		PrefUtil.save(context,
				"pref_souxiche_last_address", lastAddressStr);
	
	}



	public static Location getLastLocation() {
		return lastLocation;
	}

	public static Address getLastAddress() {
		return lastAddress;
	}

	public void setLastLocation(Location lastLocation) {
		LocationTracker.lastLocation = lastLocation;
	}

	public void setLastAddress(Address lastAddress) {
		LocationTracker.lastAddress = lastAddress;
	}


	/**
	 * Only fills an empty field, so a session fix is never replaced. Once this is set,
	 * startLocating skips its request and LocationWaiter reports success at once.
	 */
	public void setMyLocation(Location location){
		
		if(myLocation == null && location != null){
			myLocation = location;
		}
	}
	
	public void  setMyAddress(Address address){
		if(myAddress == null && address != null){
			myAddress = address;
		}
	}
	
	/**
	 * retryLocation clears these retry results, AddressRegetter polls them and RegetResultHandler
	 * copies them into the static fields.
	 */
	volatile Address tempAddress = null;

	volatile Location tempLocation = null;
}
