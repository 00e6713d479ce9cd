/*
 * Re-selects the city from the current location. The sub-locality of LocationTracker's current
 * address goes to CityList.selectCity, the same path a tapped row takes.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.pubblico.common.LocationTracker;

/**
 * 点击重新定位的按钮监听器。
 */
class LocateCityClickListener implements View.OnClickListener {
    LocateCityClickListener(CityList cityList) {
        this.cityList = cityList;
    }
    public void onClick(View v) {
        String subLocality = LocationTracker.getCurrentAddress().getSubLocality();
        cityList.selectCity(subLocality);
    }
    
    final CityList cityList;
}
