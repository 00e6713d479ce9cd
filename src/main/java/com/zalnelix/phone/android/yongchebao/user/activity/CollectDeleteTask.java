/*
 * Deletes favourite records on the server and then resets the favourites screen's edit state.
 * onPreExecute creates and shows deleteDialog. doInBackground calls FavorApi.deleteFavor with the
 * id array only when collectManager.loggedIn is set. onPostExecute closes the dialog and then
 * either leaves edit mode on both adapters or shows a failure toast. The id array comes from
 * CollectDeleteListener as the single parameter.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.user.api.FavorApi;

/**
 * A collect delete Async task.
 */
class CollectDeleteTask extends AsyncTask<String[], Boolean, Boolean> {

    /** A reference of current context. */
    final CollectManager collectManager;

    /**
     * A Constructor.
     * @param context the context instance
     */
    CollectDeleteTask(CollectManager context) {
        this.collectManager = context;
    }

    @Override
    protected Boolean doInBackground(String[]... params) {
        // When not logged in, no request is sent and false is returned, which leads to the failure
        // toast.
        Boolean result = false;
        if (collectManager.loggedIn) {
            result = FavorApi.deleteFavor(
                    collectManager.userId,
                    collectManager.userName, params[0]);
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        // Each run creates a new deleteDialog. onPostExecute dismisses it before checking the
        // result, so it closes on success and failure.
        collectManager.deleteDialog = new LoadingDialog(collectManager);
        collectManager.deleteDialog.setMessage("正在加载中");
        collectManager.deleteDialog.setTitle("温馨提示");
        collectManager.deleteDialog.show();
        super.onPreExecute();
    }
    @Override
    protected void onPostExecute(Boolean result) {
        if (collectManager.deleteDialog != null && collectManager.deleteDialog.isShowing()) {
            collectManager.deleteDialog.dismiss();
        }
        if (result) {
            // Success puts the right button back to "删除" and redraws both adapters without edit
            // controls. This matches the cancel branch of CollectEditToggleListener, except that
            // CollectDeleteListener has already hidden pageTitle.
            collectManager.editMode = false;
            collectManager.showToast("保存成功");
            this.collectManager.showRightTextButton("删除", null);
            if (collectManager.pagerAdapter != null) {
                collectManager.pagerAdapter.setEditable(false);
                collectManager.pagerAdapter.notifyDataSetChanged();
            }
            if (collectManager.listAdapter != null) {
                collectManager.listAdapter.setEditable(false);
                collectManager.listAdapter.notifyDataSetChanged();
            }
        } else {
            collectManager.showToast("删除失败，请检查网络");
        }
        super.onPostExecute(result);
    }

}
