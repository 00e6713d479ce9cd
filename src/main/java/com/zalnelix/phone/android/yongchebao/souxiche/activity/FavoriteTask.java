/*
 * Adds the current shop to the user's favorites in the background, then turns the returned code
 * into a toast on the UI thread.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.user.api.FavorApi;

class FavoriteTask extends AsyncTask<String, Void, String> {

	final ShopDetail detail;

	FavoriteTask(ShopDetail detail) {
		this.detail = detail;
	}

	@Override
	protected String doInBackground(String... params) {
		return requestFavorite(params);
	}
	@Override
	protected void onPostExecute(String result) {
		onFavoriteResult(result);
	}

	protected String requestFavorite(String... params) {
		// params[0] is the shop id from FavoriteClickListener, and the user fields are read from
		// the activity.
		return FavorApi.addFavor(detail.userId, detail.userName, params[0], "shop");
	}
	protected void onFavoriteResult(String result) {
		// A null result gets the parse-error toast, "0" the success toast and "4" the
		// already-favorited toast; any other code gets the network-failure toast.
		if (result == null) {
			detail.showToast("数据解析异常");
		} else if ("0".equals(result)) {
			detail.showToast("收藏成功");
		} else if ("4".equals(result)) {
			detail.showToast("商家已经在收藏管理中");
		} else {
			detail.showToast("收藏失败，请检查网络");
		}
		super.onPostExecute(result);
	}
}
