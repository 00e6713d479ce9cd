/*
 * Loads the services of the current shop in the background and binds them to the screen's service
 * list. On success it sets the tab label to the count, builds a ShopServiceAdapter with the
 * current edit mode, attaches it and sizes the list to its content.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.user.adapter.ShopServiceAdapter;
import com.zalnelix.phone.android.yongchebao.user.api.ShopServiceApi;
import com.zalnelix.phone.android.yongchebao.user.crop.ListViewUtils;

import java.util.List;

class ShopInfoLoadShopServicesTask extends AsyncTask {
    final ShopInfo shopInfo;

    ShopInfoLoadShopServicesTask(ShopInfo shopinfo) {
        shopInfo = shopinfo;
    }

    protected List loadShopServices(Void params[]) {
        return ShopServiceApi.getShopServices(shopInfo.userId, shopInfo.userName,
                shopInfo.shopInfo.getShopId());
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onShopServicesLoaded(List list) {
        // The loading dialog is closed on both outcomes, before the result is checked.
        if (shopInfo.loadingDialog != null && shopInfo.loadingDialog.isShowing())
            shopInfo.loadingDialog.dismiss();
        if (list == null) {
            shopInfo.showToast("服务数据加载失败");
        } else {
            // For example, 4 services give the label 服务(4).
            shopInfo.editTab.setText((new StringBuilder("服务(")).append(list.size())
                    .append(")").toString());
            // Other code treats a null adapter as "services not loaded", so the adapter exists
            // only after this success path.
            shopInfo.shopAdapter = new ShopServiceAdapter(shopInfo, list,
                    shopInfo.editMode);
            shopInfo.serviceList.setAdapter(shopInfo.shopAdapter);
            ListViewUtils.setHeightToContent(shopInfo.serviceList);
            super.onPostExecute(list);
        }
    }

    protected Object doInBackground(Object params[]) {
        return loadShopServices((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        onShopServicesLoaded((List) result);
    }
}
