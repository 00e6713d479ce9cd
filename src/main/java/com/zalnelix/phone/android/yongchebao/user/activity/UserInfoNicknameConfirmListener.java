/*
 * Confirms a nickname edit. Empty input shows a toast and leaves the dialog open; otherwise the
 * text is copied into the user info screen's nickname view and the dialog is closed.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;
import android.widget.EditText;

import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;

class UserInfoNicknameConfirmListener implements View.OnClickListener {
    private final LoadingDialog nicknameDialog;
    private final EditText nicknameInput;
    final UserInfo userInfo;

    UserInfoNicknameConfirmListener(UserInfo userinfo, EditText edittext, LoadingDialog loadingdialog) {
        userInfo = userinfo;
        nicknameInput = edittext;
        nicknameDialog = loadingdialog;
    }

    public void onClick(View v) {
        if (nicknameInput.getText().length() == 0) {
            userInfo.showToast("昵称为空，请输入新的昵称");
        } else {
            // Only the displayed nickname changes here; this listener makes no request.
            userInfo.nicknameView.setText(nicknameInput.getText().toString());
            nicknameDialog.dismiss();
        }
    }
}
