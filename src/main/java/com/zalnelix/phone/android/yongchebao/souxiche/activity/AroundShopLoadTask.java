/*
 * Runs the nearby-shop search off the UI thread for AroundShopList. onPreExecute shows the
 * activity's loading dialog, doInBackground queries ShopSearchApi around LocationTracker's current
 * location with the typed keyword, and onPostExecute hands the list, or null, to the activity's
 * onShopsLoaded.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.os.AsyncTask;
import android.widget.EditText;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationTracker;
import com.zalnelix.phone.android.yongchebao.souxiche.api.ShopSearchApi;

import java.util.List;

class AroundShopLoadTask extends AsyncTask<Void, Void, List>{
	
	final AroundShopList shopActivity;
	
	AroundShopLoadTask(AroundShopList shopActivity){
		this.shopActivity = shopActivity;
	}

	@Override
	protected List doInBackground(Void... params) {
		List nearShops = null;
    	// With no current location there is nothing to search around, so null reaches
    	// onPostExecute and the activity reports that no shops were found.
    	if(LocationTracker.getCurrentLocation() == null){
    		return null;
    	}
    	EditText input = (EditText) this.shopActivity.findViewById(R.id.souxiche_home_keywordinput);
    	String keyword = input.getEditableText().toString();
		nearShops = ShopSearchApi.search(
				LocationTracker.getCurrentLocation().getLatitude(), 
				LocationTracker.getCurrentLocation().getLongitude(), 
				30, keyword, 
				0, 
				30
		);
		return nearShops;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Needs the activity's createLoadingDialog to have run first; a null dialog throws
		// NullPointerException here.
		shopActivity.loadingDialog.show();
	}

	@Override
	protected void onPostExecute(List result) {
		super.onPostExecute(result);
		shopActivity.onShopsLoaded(result);
	}
}
