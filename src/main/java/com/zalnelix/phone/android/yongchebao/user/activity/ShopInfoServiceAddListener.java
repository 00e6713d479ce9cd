/*
 * Handles confirmation in the service-selection popup. Each selected service type becomes a new
 * shop service with that type's id and name and an empty introduction and price, and is appended
 * to the screen's service adapter.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.setting.entity.ServiceType;
import com.zalnelix.phone.android.yongchebao.user.adapter.ServiceTypeAdapter;
import com.zalnelix.phone.android.yongchebao.user.crop.ListViewUtils;
import com.zalnelix.phone.android.yongchebao.user.entity.ShopServiceInfo;

import java.util.List;

class ShopInfoServiceAddListener implements View.OnClickListener {
    private final ServiceTypeAdapter serviceTypeAdapter;
    final ShopInfo shopInfo;

    ShopInfoServiceAddListener(ShopInfo shopinfo, ServiceTypeAdapter servicetypeadapter) {
        shopInfo = shopinfo;
        serviceTypeAdapter = servicetypeadapter;
    }

    public void onClick(View v) {
        List list = serviceTypeAdapter.getSelected();
        // With no selection nothing is added, but the popup is still dismissed below.
        if (list != null && list.size() > 0) {
            for (ServiceType serviceType : (List<ServiceType>) list) {
                ShopServiceInfo service = new ShopServiceInfo();
                service.setServiceID(serviceType.getServiceTypeID());
                service.setServiceName(serviceType.getServiceTypeName());
                service.setServiceIntroduction("");
                service.setServicePrice("");
                shopInfo.shopAdapter.addService(service);
            }
            // The adapter is refreshed once after all additions, then the list height is
            // recomputed so the new rows are shown.
            shopInfo.shopAdapter.notifyDataSetChanged();
            ListViewUtils.setHeightToContent(shopInfo.serviceList);
        }
        shopInfo.servicePopup.dismiss();
    }
}
