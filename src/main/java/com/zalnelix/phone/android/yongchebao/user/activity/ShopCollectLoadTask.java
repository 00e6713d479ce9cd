package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.user.adapter.CollectInfoAdapter;
import com.zalnelix.phone.android.yongchebao.user.api.FavorApi;

import java.util.List;

/**
 * An async task to obtain shop collect records from server.
 */
class ShopCollectLoadTask extends AsyncTask<Integer, Integer, List> {

    /** A reference of event's context. */
    final CollectManager collectManager;

    /**
     * A Constructor.
     * @param context the context instance
     */
    ShopCollectLoadTask(CollectManager context) {
        this.collectManager = context;
    }

    /**
     * params[0] is the page index, sent as a string. Only the first parameter is used.
     */
    @Override
    protected List doInBackground(Integer... params) {
        List result = null;
        // When not logged in, result stays null, which onPostExecute reports as a load failure.
        if (collectManager.loggedIn) {
            result = FavorApi.getFavorList(
                    collectManager.userId,
                    collectManager.userName,
                    "shop", // type of favor
                    params[0].toString());
        }
        return result;
    }

    @Override
    protected void onPostExecute(List result) {
        // shopLoadDialog is created in onPreExecute and closed here before the result is examined.
        if (collectManager.shopLoadDialog != null && collectManager.shopLoadDialog.isShowing()) {
            collectManager.shopLoadDialog.dismiss();
        }
        // null means failure and an empty list means no shop collects. Only a non-empty result
        // sets shopLoaded and builds a new adapter.
        if (result != null && result.size() > 0) {
            collectManager.shopLoaded = true;
            collectManager.shopItems = result;
            collectManager.listAdapter = new CollectInfoAdapter(
                    collectManager, result,
                    collectManager.userId,
                    collectManager.userName);
            // The adapter takes the current edit mode, so a load finishing during editing shows
            // selection controls at once.
            collectManager.listAdapter.setEditable(this.collectManager.editMode);
            // The footer is added before setAdapter, which older ListView versions require.
            collectManager.shopList.addFooterView(collectManager.shopTab);
            collectManager.shopList.setAdapter(collectManager.listAdapter);
        } else if (result != null && result.size() == 0) {
            collectManager.showToast("没有收藏商家");
        } else {
            collectManager.showToast("数据加载失败");
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is stored in shopLoadDialog so onPostExecute can close it.
        collectManager.shopLoadDialog = new LoadingDialog(collectManager);
        collectManager.shopLoadDialog.setMessage("正在加载中");
        collectManager.shopLoadDialog.setTitle("温馨提示");
        collectManager.shopLoadDialog.show();
        super.onPreExecute();
    }

}
