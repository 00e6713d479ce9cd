package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.user.api.AccountApi;

/**
 * Loads the shop record for the current user in the background. The loading dialog is shown first
 * and is not dismissed by this task.
 */
final class ShopInfoFetchStringTask extends AsyncTask {
    final ShopInfo shopInfo;

    ShopInfoFetchStringTask(ShopInfo shopinfo) {
        shopInfo = shopinfo;
    }

    protected String fetchData(Void avoid[]) {
        return AccountApi.getShopInfo(shopInfo.userId, shopInfo.userName);
    }

    protected void showFetchResult(String s) {
        super.onPostExecute(s);
        // The result of a cancelled task is dropped without parsing.
        if (!isCancelled())
            shopInfo.parseShopInfoResponse(s);
    }

    protected void onPreExecute() {
        shopInfo.loadingDialog.show();
        super.onPreExecute();
    }

    protected Object doInBackground(Object aobj[]) {
        return fetchData((Void[]) aobj);
    }

    protected void onPostExecute(Object obj) {
        showFetchResult((String) obj);
    }
}
