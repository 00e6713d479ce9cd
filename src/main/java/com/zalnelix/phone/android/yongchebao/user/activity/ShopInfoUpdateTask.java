/*
 * Saves the edited shop info in the background and switches the shop info screen out of edit mode.
 * onPreExecute creates a loading dialog and stores it on the screen. doInBackground sends the shop
 * fields and service list to the update API, without the image. On success with a pending banner
 * file, the dialog stays open and ShopInfoAvatarUploadTask is chained; that task closes the dialog
 * and shows the final toast. Otherwise the dialog is closed and the toast is shown here.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.user.api.ShopInfoApi;

import java.io.File;
import java.util.List;

class ShopInfoUpdateTask extends AsyncTask {
    final ShopInfo shopInfo;
    private String shopId;
    private String shopName;
    private String businessScope;
    private String serviceIntro;
    private String startTime;
    private String endTime;
    private String telephone;
    private String address;
    private List services;
    /**
     * Pending banner file. Null means no upload follows a successful update.
     */
    private File imageFile;
    public ShopInfoUpdateTask(ShopInfo shopinfo,
            String shopId, String shopName, String businessScope,
            String serviceIntro, String startTime, String endTime,
            String telephone, String address, List services, File imageFile) {
        shopInfo = shopinfo;
        this.shopId = shopId;
        this.shopName = shopName;
        this.businessScope = businessScope;
        this.serviceIntro = serviceIntro;
        this.startTime = startTime;
        this.endTime = endTime;
        this.telephone = telephone;
        this.address = address;
        this.services = services;
        this.imageFile = imageFile;
    }

    /**
     * imageFile is not sent here; the banner goes through the separate upload task.
     */
    protected Boolean updateShop(Void params[]) {
        return ShopInfoApi.updateShopInfo(shopInfo.userId, shopInfo.userName,
                shopId, shopName, businessScope, serviceIntro, startTime, endTime,
                telephone, address, services);
    }

    protected Object doInBackground(Object params[]) {
        return updateShop((Void[]) params);
    }

    protected void onPreExecute() {
        // The dialog is kept on the screen so the chained upload task can close it.
        shopInfo.dialog = new LoadingDialog(shopInfo);
        shopInfo.dialog.setTitle("温馨提示");
        shopInfo.dialog.setMessage("正在更新商家信息中~~");
        shopInfo.dialog.show();
        super.onPreExecute();
    }

    protected void onShopUpdated(Boolean updated) {
        if (updated.booleanValue()) {
            Logger.info("商家信息更新成功（除去横幅）");
            // Restores the edit label, so the next click on the top-right button enters edit mode
            // again.
            shopInfo.showRightTextButton("编辑", null);
            shopInfo.editMode = false;
            if (shopInfo.shopAdapter != null) {
                shopInfo.shopAdapter.setEditable(shopInfo.editMode);
                shopInfo.shopAdapter.notifyDataSetChanged();
            }
            if (imageFile != null) {
                Logger.info("开始更新头像");
                (new ShopInfoAvatarUploadTask(shopInfo, imageFile)).execute(new Void[0]);
            } else {
                if (shopInfo.dialog != null && shopInfo.dialog.isShowing())
                    shopInfo.dialog.dismiss();
                shopInfo.showToast("更新成功");
                // The label follows the adapter's count after edits. For example, 3 loaded
                // services plus 2 added give 服务(5).
                if (shopInfo.shopAdapter != null)
                    shopInfo.editTab.setText((new StringBuilder("服务(")).append(
                            shopInfo.shopAdapter.getCount()).append(")").toString());
            }
        } else {
            if (shopInfo.dialog != null && shopInfo.dialog.isShowing())
                shopInfo.dialog.dismiss();
            shopInfo.showToast("商家信息更新失败~~");
        }
        // Runs after either outcome.
        shopInfo.setEditMode(false);
        super.onPostExecute(updated);
    }

    protected void onPostExecute(Object result) {
        onShopUpdated((Boolean) result);
    }
}
