package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.user.adapter.ImageCollectAdapter;
import com.zalnelix.phone.android.yongchebao.user.api.FavorApi;

import java.util.List;

/**
 * An information collections loading async task.
 */
class InfoCollectLoadTask extends AsyncTask<Integer, Integer, List> {

    /** A reference of current event's context. */
    final CollectManager collectManager;

    /**
     * Constructor for this class.
     * @param context the context instance
     */
    InfoCollectLoadTask(CollectManager context) {
        this.collectManager = context;
    }

    /**
     * params[0] is the page index, sent as a string. Only the first parameter is used. When not
     * logged in, null is returned.
     */
    @Override
    protected List doInBackground(Integer... params) {
        List result = null;
        if (collectManager.loggedIn) {
            result = FavorApi.getFavorList(
                    collectManager.userId,
                    collectManager.userName,
                    "info", // type of favor
                    params[0].toString());
        }
        return result;
    }

    @Override
    protected void onPostExecute(List result) {
        // infoLoadDialog is created in onPreExecute and closed here before the result is examined.
        if (collectManager.infoLoadDialog != null && collectManager.infoLoadDialog.isShowing()) {
            collectManager.infoLoadDialog.dismiss();
        }
        // null means failure and an empty list means no information collects. Only a non-empty
        // result sets infoLoaded and builds a new adapter.
        if (result != null && result.size() > 0) {
            collectManager.infoLoaded = true;
            collectManager.infoItems = result;
            collectManager.pagerAdapter = new ImageCollectAdapter(result,
                    collectManager, collectManager.userId, collectManager.userName);
            // The adapter takes the current edit mode, so a load finishing during editing shows
            // selection controls at once.
            collectManager.pagerAdapter.setEditable(collectManager.editMode);
            // The footer is added before setAdapter, which older ListView versions require.
            collectManager.productList.addFooterView(collectManager.productTab);
            collectManager.productList.setAdapter(collectManager.pagerAdapter);
        } else if (result != null && result.size() == 0) {
            collectManager.showToast("没有收藏资讯");
        } else {
            collectManager.showToast("数据加载失败");
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is stored in infoLoadDialog so onPostExecute can close it.
        collectManager.infoLoadDialog = new LoadingDialog(collectManager);
        collectManager.infoLoadDialog.setMessage("正在加载中");
        collectManager.infoLoadDialog.setTitle("温馨提示");
        collectManager.infoLoadDialog.show();
        super.onPreExecute();
    }

}
