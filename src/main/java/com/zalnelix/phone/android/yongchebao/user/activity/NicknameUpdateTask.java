/*
 * Sends the edited profile fields to the server and, when an avatar file was chosen, chains an
 * AvatarUpdateTask. onPreExecute creates and shows pendingDialog. On success, onPostExecute saves
 * the nickname to preferences. It then either leaves pendingDialog for AvatarUpdateTask to close
 * or closes it here with a success toast. On failure it closes the dialog and shows a failure
 * toast. Edit mode is switched off in every case.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.user.api.UserInfoApi;

/**
 * An async task to update nickname besides profile information.
 */
class NicknameUpdateTask extends AsyncTask<String, Void, Boolean> {

    /** An UI context instance for this class. */
    final UserInfo userInfo;

    /**
     * Constructor for this class.
     * @param context the Activity instance
     */
    NicknameUpdateTask(UserInfo context) {
        userInfo = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // update profile information
        Boolean response = UserInfoApi.updateUserInfo(
                userInfo.userInfo.getMemberId(),     // user id
                userInfo.userInfo.getLoginName(),    // login name
                params[0],
                userInfo.emailView.getText().toString(),        // email
                userInfo.nicknameView.getText().toString(),      // nickname
                userInfo.birthdayView.getText().toString(),     // birthday
                userInfo.cityView.getText().toString());          // city

        return response;
    }

    @Override
    protected void onPreExecute() {
        userInfo.pendingDialog = new LoadingDialog(userInfo);
        userInfo.pendingDialog.setTitle("温馨提示");
        userInfo.pendingDialog.setMessage("更新中...");
        userInfo.pendingDialog.show();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            // 更改配置文件中的昵称
            PrefUtil.save(userInfo, "pref_user_nickname", userInfo.nicknameView.getText()
                    .toString());
            // 判断是否需要更新头像
            if (userInfo.avatarFile != null) {
                // 运行头像更新任务
                new AvatarUpdateTask(userInfo).execute();
            } else {
                // 通知用户一切工作已经完成
                if (userInfo.pendingDialog != null
                        && userInfo.pendingDialog.isShowing()) {
                    userInfo.pendingDialog.dismiss();
                }
                userInfo.showToast("更新成功");
            }
        } else {
            if (userInfo.pendingDialog != null
                    && userInfo.pendingDialog.isShowing()) {
                userInfo.pendingDialog.dismiss();
            }
            userInfo.showToast("更新失败");
        }
        // Runs at once, even while a chained avatar upload is still in progress.
        userInfo.setEditMode(false);
        super.onPostExecute(result);
    }

}
