/*
 * Turns a tap on a city row into a city choice. The row's CityEntity is read back from
 * cityList.listView's adapter by position, and its name is passed to CityList.selectCity.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zalnelix.phone.android.yongchebao.pubblico.entity.CityEntity;

/**
 * 点击城市列表项的监听器。
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    CityItemClickListener(CityList cityList) {
        this.cityList = cityList;
    }
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ListAdapter adapter = cityList.listView.getAdapter();
        // The cast assumes every row the list shows holds a CityEntity, which is what
        // CityListAdapter supplies.
        CityEntity city = (CityEntity) adapter.getItem(position);
        cityList.selectCity(city.getCityName());
    }
    
    final CityList cityList;
}
