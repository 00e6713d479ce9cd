/*
 * Validates the login form on click and starts the login only when both fields hold text. The
 * username and password are copied from the input views into userLogin's fields, which LoginTask
 * reads later. Then a toast is shown for the first blank field, or userLogin.startLoginTask is
 * called.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;

/**
 * A listener to handle the click event of login button.
 */
class LoginClickListener implements View.OnClickListener {

    /** Context instance. */
    final UserLogin userLogin;

    /**
     * Context-aware constructor for current ViewOnClickListener.
     * @param context the activity context
     */
    LoginClickListener(UserLogin context) {
        this.userLogin = context;
    }

    @Override
    public void onClick(View v) {
        EditText usernameInputView = (EditText) userLogin.findViewById(R.id.username_input);
        // The fields are stored before validation, so userLogin holds the latest input even when a
        // toast stops the login.
        userLogin.username = usernameInputView.getEditableText().toString();

        EditText passwordInputView = (EditText) userLogin.findViewById(R.id.password_input);
        userLogin.password = passwordInputView.getEditableText().toString();

        // 判断用户名是否不为0或是空格
        if (!StringUtil.isNotEmpty(userLogin.username, true)) {
            ToastUtil.makeText(userLogin.activity, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.isNotEmpty(userLogin.password, true)) {
            // 检查密码是否为空
            ToastUtil.makeText(userLogin.activity, "请输入密码", Toast.LENGTH_SHORT)
                    .show();
        } else {
            userLogin.startLoginTask();
        }
    }
}
