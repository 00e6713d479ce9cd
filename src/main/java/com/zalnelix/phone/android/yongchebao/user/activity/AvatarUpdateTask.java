package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.AsyncTask;

import com.zalnelix.phone.android.yongchebao.user.api.UserInfoApi;

/**
 * An async task to update avatar besides profile information.
 */
class AvatarUpdateTask extends AsyncTask<Void, Void, Boolean> {

    /** A context instance for the activity, use it whenever
     * a parameter of context is required. */
    final UserInfo userInfo;

    /**
     * Constructor for this class.
     * @param context the activity instance
     */
    AvatarUpdateTask(UserInfo context) {
        userInfo = context;
    }

    /**
     * This runs off the UI thread. It reads avatarFile, login name and member id from userInfo, so
     * they must be set before execute.
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        // upload the avatar
        Boolean updated = UserInfoApi.uploadAvatar(
                userInfo.avatarFile,
                userInfo.userInfo.getLoginName(),
                userInfo.userInfo.getMemberId());
        return updated;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // NicknameUpdateTask creates pendingDialog and leaves it open when an avatar follows. This
        // task closes it on both outcomes.
        if (userInfo.pendingDialog != null
                && userInfo.pendingDialog.isShowing()) {
            userInfo.pendingDialog.dismiss();
        }
        if (result) {
            userInfo.showToast("更新成功");
        } else {
            userInfo.showToast("头像更新失败");
        }
        super.onPostExecute(result);
    }

}
