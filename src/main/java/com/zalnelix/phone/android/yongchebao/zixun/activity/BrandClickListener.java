/*
 * Handles taps on the brand list that LoadBrandTask fills. It looks up the tapped item in the
 * CarBrandAdapter and, for brand rows, opens CarSeriesActivity for a result. The host activity is
 * reached through the task, so the series screen reports back to that activity under
 * LoadBrandTask.REQUEST_BRAND.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.setting.activity.CarSeriesActivity;
import com.zalnelix.phone.android.yongchebao.setting.adapter.CarBrandAdapter;
import com.zalnelix.phone.android.yongchebao.setting.entity.CarBrandInfo;

/**
 * 品牌列表点击监听器，跳转到所选品牌的车系界面
 */
class BrandClickListener implements AdapterView.OnItemClickListener {
    final LoadBrandTask task;
    private final CarBrandAdapter adapter;

    BrandClickListener(LoadBrandTask task, CarBrandAdapter adapter) {
        this.task = task;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.info("点击了：   " + position);
        // The raw list position is used as the adapter index.
        Object o = adapter.getItem(position);
        // A position whose item is not a CarBrandInfo is ignored, so tapping it does nothing.
        if (o instanceof CarBrandInfo) {
            Intent intent = new Intent(task.activity, CarSeriesActivity.class);
            intent.putExtra("brand", ((CarBrandInfo) o).getId());
            // Starts the series screen with request code REQUEST_BRAND, passing the brand id in the
            // extra "brand".
            task.activity.startActivityForResult(intent, LoadBrandTask.REQUEST_BRAND);
        }
    }
}
