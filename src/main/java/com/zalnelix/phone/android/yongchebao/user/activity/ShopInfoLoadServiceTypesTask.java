/*
 * Loads the list of service types in the background. On success it stores the list on the shop
 * info screen and then starts ShopInfoLoadShopServicesTask, so the shop's services are loaded only
 * after the types.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.user.api.ServiceTypeApi;

import java.util.List;

class ShopInfoLoadServiceTypesTask extends AsyncTask {
    final ShopInfo shopInfo;

    ShopInfoLoadServiceTypesTask(ShopInfo shopinfo) {
        shopInfo = shopinfo;
    }

    protected List fetchServiceTypes(Void params[]) {
        return ServiceTypeApi.getServiceTypes();
    }

    protected void onServiceTypesLoaded(List list) {
        // A null list counts as a failed load. A toast is shown, the services task is not started
        // and the screen's adapter stays null.
        if (list == null) {
            shopInfo.showToast("数据加载失败！");
        } else {
            shopInfo.serviceTypes = list;
            (new ShopInfoLoadShopServicesTask(shopInfo)).execute(new Void[0]);
            super.onPostExecute(list);
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Object doInBackground(Object params[]) {
        return fetchServiceTypes((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        onServiceTypesLoaded((List) result);
    }
}
