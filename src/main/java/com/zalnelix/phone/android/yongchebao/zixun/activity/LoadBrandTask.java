/*
 * Loads the car brand map in the background and binds it to the brand ListView passed in by
 * PageChangeListener. It attaches a BrandClickListener so taps open the series screen. pageReady
 * is set when the task finishes, which stops PageChangeListener from starting another brand load.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.os.AsyncTask;
import android.widget.ListView;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.setting.adapter.CarBrandAdapter;
import com.zalnelix.phone.android.yongchebao.setting.api.BrandApi;

import java.util.Map;

/**
 * 异步加载品牌数据
 */
class LoadBrandTask extends AsyncTask<Void, Void, Map> {
    /**
     * Request code under which the series screen, opened by BrandClickListener, returns its
     * result.
     */
    static final int REQUEST_BRAND = 1;
    private ListView listView;
    final ZixunIndexActivity activity;

    public LoadBrandTask(ZixunIndexActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    protected Map doInBackground(Void... params) {
        try {
            return BrandApi.loadBrands();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Map result) {
        // The adapter is built and pageReady is set even when result is null, so a failed load is
        // not started again by later page changes.
        CarBrandAdapter carAdapter = new CarBrandAdapter(activity, result);
        activity.pageReady = true;
        // The listener receives this task so it can reach the activity and REQUEST_BRAND.
        listView.setOnItemClickListener(new BrandClickListener(this, carAdapter));
        listView.setAdapter(carAdapter);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
