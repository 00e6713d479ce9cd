package com.zalnelix.phone.android.yongchebao.user.activity;

import android.view.View;
import android.widget.EditText;

import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;

/**
 * A listener to handle the user confirmation for an input editor.
 */
class TextEditConfirmListener implements View.OnClickListener {
    /** Text input to obtain string from. */
    private final EditText textInput;
    /** Dialog to dismiss once the input is accepted. */
    private final LoadingDialog dialog;

    /** Context instance. */
    final UserInfo userInfo;

    /**
     * Constructor.
     * @param context the activity context
     * @param input the view input to get the value
     * @param dialog the dialog to dismiss
     */
    TextEditConfirmListener(UserInfo context, EditText input,
            LoadingDialog dialog) {
        this.userInfo = context;
        this.textInput = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An empty input clears the email view and closes the dialog. A non-empty value must pass
        // StringUtil.isEmail. Otherwise a toast is shown and the dialog stays open so the user can
        // correct it.
        String value = textInput.getText().toString();
        if (value == null || value.length() == 0) {
            // 输入为空时，默认设置为""
            userInfo.emailView.setText("");
            this.dialog.dismiss();
        } else {
            // 简单的邮件格式判断
            if (StringUtil.isEmail(value)) {
                // Only a value that passed the email check reaches the view.
                userInfo.emailView.setText(textInput.getText());
                this.dialog.dismiss();
            } else {
                userInfo.showToast("输入文本格式不正确，请重新输入");
            }
        }

    }
}
