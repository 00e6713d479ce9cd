/*
 * Collects shop-owner sign-up details, validates them on the device, and submits them through a
 * ShopOwnerRegisterSubmitTask. The confirm button leads to validateInput, which either shows the
 * first failing rule as a toast or starts the task. handleRegisterResponse takes the server's JSON
 * reply. On success it stores the new shop's id, login name, member type and nickname in
 * preferences, then replaces this screen with ShopInfo. The activity keeps one task reference so a
 * newer submission or destruction of the screen can cancel a running one.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.user.entity.ShopInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家注册页面
 */
public class ShopOwnerRegister extends BaseActivity {

    /**
     * Package-visible and created once in init. handleRegisterResponse dismisses it only if it is
     * showing.
     */
    LoadingDialog loadingDialog;

    private ShopOwnerRegisterSubmitTask registerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's setup already has this
        // layout's views in place.
        setContentView(R.layout.shop_owner_register);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initLoadingDialog();
        initViews();
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(ShopOwnerRegister.this);
        loadingDialog.setTitle("温馨提示");
        // 设置正在载入的样式
        loadingDialog.setMessage("提交注册信息中...");
    }

    private void initViews() {
        setTitle("商家注册");
        showBackButton();

        // Both listeners receive this activity. The confirm listener is the route into
        // validateInput.
        findViewById(R.id.shop_owner_btn_confirm).setOnClickListener(new ShopOwnerRegisterClickListener(ShopOwnerRegister.this));
        findViewById(R.id.shop_owner_btn_login).setOnClickListener(new ShopOwnerRegisterLoginClickListener(ShopOwnerRegister.this));
    }

    /**
     * Reads all six fields fresh on each call. Checks run in a fixed order, and only the first
     * failure is reported.
     */
    final void validateInput() {
        String username = ((EditText) findViewById(R.id.edt_name)).getEditableText().toString();
        String password = ((EditText) findViewById(R.id.edt_passwd)).getEditableText().toString();
        String rptPwd = ((EditText) findViewById(R.id.shop_owner_input_password_repeat)).getEditableText().toString();
        String companyName = ((EditText) findViewById(R.id.edt_company_name)).getEditableText().toString();
        String companyAddress = ((EditText) findViewById(R.id.edt_company_address)).getEditableText().toString();
        String cellphone = ((EditText) findViewById(R.id.edt_company_tel)).getEditableText().toString();

        // The username must be non-empty and also an e-mail address. Both tests run before any
        // password check.
        if (!StringUtil.isNotEmpty(username, true)) {
            ToastUtil.makeText(activity, "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.isEmail(username)) {
            ToastUtil.makeText(activity, "用户名必须是电子邮箱", Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.isNotEmpty(password, true)) {
            ToastUtil.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.isNotEmpty(rptPwd, true)) {
            ToastUtil.makeText(activity, "重复密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(rptPwd)) {
            ToastUtil.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6 || password.length() > 32) {
            ToastUtil.makeText(activity, "密码必须为6-32位数字字母组合", Toast.LENGTH_SHORT).show();
        } else if(!StringUtil.isNotEmpty(companyName, true)){
            ToastUtil.makeText(activity, "公司名称不能为空", Toast.LENGTH_SHORT).show();
        } else if(!StringUtil.isNotEmpty(companyAddress, true)){
            ToastUtil.makeText(activity, "公司地址不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(cellphone) && cellphone.length() > 11) {
            showToast("号码不能大于11位");
        } else {
            startRegisterTask();
        }
    }

    private void startRegisterTask() {
        // A submission still running from an earlier tap is cancelled before the new task starts,
        // so two requests are not in flight from this screen.
        if (registerTask != null && registerTask.getStatus() == AsyncTask.Status.RUNNING) {
            registerTask.cancel(true);
        }
        registerTask = new ShopOwnerRegisterSubmitTask(this);
        registerTask.execute(new Void[0]);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here means AsyncTask delivers onCancelled instead of onPostExecute, so a
        // finished request does not reach a destroyed activity.
        if (registerTask != null && registerTask.getStatus() == AsyncTask.Status.RUNNING) {
            registerTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * An empty reply, a non-"0" state (shown via the server's "msg") and malformed JSON each show
     * a toast and stop. Only state "0" reaches the preference writes below.
     */
    public void handleRegisterResponse(String responseData) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (!StringUtil.isNotEmpty(responseData, true)) {
            ToastUtil.makeText(ShopOwnerRegister.this, "数据请求异常", Toast.LENGTH_SHORT).show();
        }
        else {
            JSONObject dataJson;
            ShopInfoEntity info;
            try {
                dataJson = new JSONObject(responseData);
                // info is assigned only on this path. The other paths return, so info is set past
                // the try block.
                if ("0".equals(dataJson.optString("state", ""))) {
                    info = ShopInfoEntity.jsonToEntity(dataJson.optString("data", ""));
                } else {
                    ToastUtil.makeText(ShopOwnerRegister.this, dataJson.optString("msg",  ""), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (JSONException e) {
                Logger.error(e.toString());
                ToastUtil.makeText(ShopOwnerRegister.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                return;
            }
            // The password is not saved here, unlike a remembered login.
            PrefUtil.save(this, "pref_user_login_uid",  info.getMemberId());
            PrefUtil.save(this, "pref_user_login_uname",  info.getLoginName());
            PrefUtil.save(this, "pref_user_type",  info.getMemberType());
            // The nickname is the login name before the first "@". With "@" at index 4, the first
            // four characters are stored.
            int index = info.getLoginName().indexOf("@");
            PrefUtil.save(this, "pref_user_nickname",  info.getLoginName().substring(0, index));
            Intent intent = new Intent(this, ShopInfo.class);
            intent.putExtra("shop_info", info);
            startActivity(intent);
            // Finishing removes registration from the back stack once ShopInfo is opened with the
            // parsed entity.
            finish();
        }
    }
}
