/*
 * Jumps the city list to the first row of the chosen index letter and shows that letter in an
 * overlay. HideIndexRunnable hides the overlay 1.5 seconds after the most recent jump.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.view.View;

import com.zalnelix.phone.android.yongchebao.pubblico.view.LetterChangeListener;

/**
 * 城市首字母索引栏的 listener，跳转到对应首字母的城市并显示该字母
 */
class CityLetterListener implements LetterChangeListener {
    CityLetterListener(CityList cityList) {
        this.cityList = cityList;
    }

    /**
     * 根据首字母导航到对应的城市列表位置
     */
    @Override 
    public void onLetterChanged(String letter) {
        if ((cityList.sectionMap.get(letter)) != null) {
            int position = (Integer) cityList.sectionMap.get(letter);
            cityList.listView.setSelection(position);
            
            // sectionMap holds only rows that start a section, and CityListAdapter fills letters
            // at exactly those rows, so this entry is set.
            cityList.overlayView.setText(cityList.letters[position]);
            cityList.overlayView.setVisibility(View.VISIBLE);
            cityList.handler.removeCallbacks(cityList.hideRunnable);
            cityList.handler.postDelayed(cityList.hideRunnable, 1500);
        }
    }
    
    final CityList cityList;
}
