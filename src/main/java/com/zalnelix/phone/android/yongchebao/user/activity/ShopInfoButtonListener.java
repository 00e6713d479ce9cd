/*
 * Handles the top-right button of the shop info screen, which acts as edit or save depending on
 * its label. With the edit label (编辑) it switches the screen and the service adapter into edit
 * mode and relabels the button as save (保存). With the save label it snapshots the form fields, the
 * adapter's services and any pending banner file, then starts ShopInfoUpdateTask. On success that
 * task switches the screen back.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;
import android.widget.Button;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

class ShopInfoButtonListener implements View.OnClickListener {
    final ShopInfo shopInfo;

    ShopInfoButtonListener(ShopInfo shopinfo) {
        shopInfo = shopinfo;
    }

    public void onClick(View view) {
        // The action is chosen by the button's current text, so the labels set here and in
        // ShopInfoUpdateTask must match these literals exactly.
        String label = ((Button) view).getText().toString();
        if ("编辑".equals(label)) {
            shopInfo.showRightTextButton("保存", null);
            shopInfo.editMode = true;
            // If services have not loaded yet, only the screen mode changes here.
            // ShopInfoLoadShopServicesTask later builds the adapter with the current editMode.
            if (shopInfo.shopAdapter != null) {
                shopInfo.shopAdapter.setEditable(shopInfo.editMode);
                shopInfo.shopAdapter.notifyDataSetChanged();
            }
            shopInfo.setEditMode(true);
            return;
        }
        if ("保存".equals(label)) {
            // The update replaces the shop's services with the adapter's, so nothing is saved
            // while they have not loaded.
            if (shopInfo.shopAdapter == null) {
                shopInfo.showToast("服务数据加载失败");
                return;
            }
            // The business scope is derived by the screen from its own state, before the task is
            // built. Every other field is passed as a string read from its view at click time.
            String scope = shopInfo.collectBusinessScope();
            Logger.info("要更新的服务的总数量："
                    + shopInfo.shopAdapter.getItems().size());
            Logger.info("要更新的服务的字符串："
                    + shopInfo.shopAdapter.getItems().toString());
            (new ShopInfoUpdateTask(shopInfo, shopInfo.shopInfo.getShopId(),
                    shopInfo.nameEdit.getText().toString(), scope,
                    shopInfo.serviceIntroEdit.getText().toString(),
                    shopInfo.startTimeEdit.getText().toString(), shopInfo.endTimeEdit
                    .getText().toString(), shopInfo.telView.getText().toString(),
                    shopInfo.addressView.getText().toString(), shopInfo.shopAdapter
                    .getItems(), ShopInfo.pendingImageFile)).execute(new Void[0]);
            return;
        } else {
            // Any other label only logs a warning and leaves the screen unchanged.
            Logger.warn("商家信息界面上方右侧按钮名称错误，既不是编辑也不是保存：" + label);
            return;
        }
    }
}
