/*
 * Fetches the logged-in user's shop info on a background thread. It shows the screen's loading
 * dialog first, then hands the raw response string to the screen's parser.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.user.api.AccountApi;

final class ShopInfoFetchStringTask extends AsyncTask {
    final ShopInfo shopInfo;

    ShopInfoFetchStringTask(ShopInfo shopinfo) {
        shopInfo = shopinfo;
    }

    protected String fetchData(Void params[]) {
        return AccountApi.getShopInfo(shopInfo.userId, shopInfo.userName);
    }

    protected void showFetchResult(String result) {
        super.onPostExecute(result);
        // Only a task that was not cancelled passes its result to the screen. The loading dialog
        // is not dismissed in this class.
        if (!isCancelled())
            shopInfo.parseShopInfoResponse(result);
    }

    protected void onPreExecute() {
        shopInfo.loadingDialog.show();
        super.onPreExecute();
    }

    protected Object doInBackground(Object params[]) {
        return fetchData((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        showFetchResult((String) result);
    }
}
