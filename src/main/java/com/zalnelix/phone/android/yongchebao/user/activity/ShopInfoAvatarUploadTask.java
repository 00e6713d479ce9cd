/*
 * Uploads a new shop banner on a background thread and reports the outcome on the shop info
 * screen. doInBackground passes the file and the screen's user id and name to the banner API.
 * onPostExecute closes the screen's progress dialog and then shows one toast per result: null
 * gives the missing-local-file message, true gives success, false gives failure.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.user.api.ShopInfoApi;

import java.io.File;

class ShopInfoAvatarUploadTask extends AsyncTask {
    final ShopInfo shopInfo;
    private File avatarFile = null;

    public ShopInfoAvatarUploadTask(ShopInfo shopinfo, File avatarFile) {
        shopInfo = shopinfo;
        this.avatarFile = avatarFile;
    }

    protected Boolean uploadAvatar(Void params[]) {
        return ShopInfoApi.uploadShopBanner(avatarFile, shopInfo.userId,
                shopInfo.userName);
    }

    protected void onAvatarUploaded(Boolean uploaded) {
        Logger.info("更新横幅完成");
        // ShopInfoUpdateTask leaves its dialog open when it chains this upload, so the dialog is
        // closed here instead.
        if (shopInfo.dialog != null && shopInfo.dialog.isShowing())
            shopInfo.dialog.dismiss();
        if (uploaded == null)
            shopInfo.showToast("更新失败，要更新的横幅本地文件不存在~~");
        else if (uploaded.booleanValue()) {
            shopInfo.showToast("更新成功~~");
            // On success the service tab label is also refreshed from the adapter count. For
            // example, 3 services give 服务(3).
            shopInfo.editTab.setText((new StringBuilder("服务(")).append(
                    shopInfo.shopAdapter.getCount()).append(")").toString());
        } else {
            shopInfo.showToast("更新失败~~");
        }
        super.onPostExecute(uploaded);
    }

    protected Object doInBackground(Object params[]) {
        return uploadAvatar((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        onAvatarUploaded((Boolean) result);
    }
}
