/*
 * Searches for shops near the current location fix, using the text in Home's keyword box, while
 * Home's loading dialog is shown. Unless the task was cancelled, it then hands the list to
 * Home.onShopsLoaded.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.os.AsyncTask;
import android.widget.EditText;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationTracker;
import com.zalnelix.phone.android.yongchebao.souxiche.api.ShopSearchApi;

import java.util.List;

class SearchShopsTask extends AsyncTask<Void, Void, List> {
	final Home home;

	SearchShopsTask(Home home) {
		this.home = home;
	}

	@Override
	protected List doInBackground(Void... params) {
		return loadShops(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showShops(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		home.loadingDialog.setTitle("温馨提示");
		home.loadingDialog.setMessage("正在加载数据...");
		home.loadingDialog.show();
	}

	protected List loadShops(Void... params) {
		// With no location fix, no search is made and null goes on to onShopsLoaded.
		if (LocationTracker.getCurrentLocation() == null) {
			return null;
		}
		double lat = LocationTracker.getCurrentLocation().getLatitude();
		double lon = LocationTracker.getCurrentLocation().getLongitude();
		// Search radius is 30 around the current fix; keywords come from the keyword box and may
		// be empty.
		int radius = 30;
		// The keyword box may be empty, and its text is passed to the search as-is.
		String keywords = ((EditText) home.findViewById(R.id.souxiche_home_keywordinput)).getEditableText().toString();
		return ShopSearchApi.search(lat, lon, radius, keywords, 0, 30);
	}
	protected void showShops(List result) {
		super.onPostExecute(result);
		// A cancelled task never reaches Home. A null list therefore comes only from a missing fix
		// or from the search call itself.
		if (!isCancelled()) {
			home.onShopsLoaded(result);
		}
	}
}
