/*
 * Caches the header and city name views of one CityListAdapter row between binds.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.widget.TextView;

class ViewHolder {
    ViewHolder(CityListAdapter adapter) {
        this.adapter = adapter;
    }

    TextView header;
    TextView name;
    final CityListAdapter adapter;
}
