/*
 * Hides CityList's letter overlay. CityLetterListener reposts it after every jump, so it runs
 * after the last one.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.view.View;

class HideIndexRunnable implements Runnable {
    HideIndexRunnable(CityList cityList) {
        this.cityList = cityList;
    }
    public void run() {
        cityList.overlayView.setVisibility(View.GONE);
    }
    
    final CityList cityList;
}
