/*
 * Shows a loading dialog, starts an AroundShopLoadTask for this screen and keeps the shops it
 * returns in a private list. A null result shows a toast instead. The task shows loadingDialog in
 * onPreExecute, so createLoadingDialog has to run before execute(). onShopsLoaded is the task's
 * completion call, made on the UI thread.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AroundShopList extends BaseActivity {

    /**
     * Package-visible so AroundShopLoadTask can show it; it is null until createLoadingDialog
     * runs.
     */
    LoadingDialog loadingDialog = null;

    private List shops = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.souxiche_aroundshop_list);
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        createLoadingDialog();
        new AroundShopLoadTask(this).execute();
    }

    private void createLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle("温馨提示");
        loadingDialog.setMessage("正在加载中...");
    }

    public void onShopsLoaded(List shops){
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        // The task returns null when no current location exists or when the search itself gives
        // null; the list then keeps what it already had.
        if(shops == null){
            ToastUtil.makeText(this, "周边未查询到商家", Toast.LENGTH_SHORT).show();
        }else{
            // Appends rather than replaces, so repeated loads accumulate in the list.
            this.shops.addAll(shops);
        }
    }

}
