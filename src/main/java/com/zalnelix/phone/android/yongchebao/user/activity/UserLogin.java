/*
 * Signs users in and routes them to their profile screen according to account type. On creation it
 * tries an automatic login from the stored user name and password, and the login button starts the
 * same LoginTask. handleLoginResponse parses the reply and branches on "member_type": "1" builds a
 * UserInfoEntity and "2" builds a ShopInfoEntity. When "remember" is ticked, it stores the id,
 * name, nickname, encrypted password and type; otherwise only the saved password is cleared. It
 * then opens UserInfo or ShopInfo and finishes. onResume also closes this screen when the
 * inherited userId and userName are already set.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.user.entity.ShopInfoEntity;
import com.zalnelix.phone.android.yongchebao.user.entity.UserInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class UserLogin extends BaseActivity {

    /**
     * Created before initViews runs, since autoLogin changes its message.
     */
    LoadingDialog loadingDialog;

    /**
     * Filled from preferences by autoLogin. The remembered-login branch encrypts the password
     * field before storing it.
     */
    String username;

    String password;

    private LoginTask loginTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.user_login);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initLoadingDialog();
        initViews();
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle("温馨提示");
        loadingDialog.setMessage("登录中...");
    }

    private void initViews() {
        setTitle("登录通行证");
        showBackButton();

        TextView retrievePwdButton = (TextView) findViewById(R.id.user_login_btn_retrieve);
        // Html.fromHtml renders the label underlined.
        retrievePwdButton.setText(Html.fromHtml("<u>忘记密码</u>"));
        retrievePwdButton
                .setOnClickListener(new OpenRetrievePasswordListener(this));

        Button loginButton = (Button) findViewById(R.id.user_login_btn_confirm);
        loginButton.setOnClickListener(new LoginClickListener(this));

        Button carOwnerRegister = (Button) findViewById(R.id.user_login_btn_car_owner_register);
        carOwnerRegister
                .setOnClickListener(new OpenCarOwnerRegisterListener(this));

        Button shopOwnerRegister = (Button) findViewById(R.id.user_login_btn_shop_owner_register);
        shopOwnerRegister
                .setOnClickListener(new OpenShopOwnerRegisterListener(this));

        // Runs after every listener is attached, so the screen is fully wired even when auto-login
        // starts immediately.
        autoLogin();
    }

    private void autoLogin() {
        username = PrefUtil.getString(this, "pref_user_login_uname", "");
        password = PrefUtil.getString(this, "pref_user_login_password",
                "");
        // Both stored values must be non-empty. After UserInfo.onLogOut clears them, no automatic
        // attempt is made.
        if (StringUtil.isNotEmpty(username, true)
                && StringUtil.isNotEmpty(password, true)) {
            // 设置正在载入的样式
            loadingDialog.setMessage("自动登录中...");
            startLoginTask();
        }
    }

    final void startLoginTask() {
        // A login still in progress is cancelled before a new one starts, so only the latest reply
        // reaches handleLoginResponse.
        if (loginTask != null
                && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
            loginTask.cancel(true);
        }
        loginTask = new LoginTask(this);
        loginTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a running task from delivering onPostExecute to a destroyed screen.
        if (loginTask != null
                && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
            loginTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Any failure (empty reply, non-"0" state, unknown member type or malformed JSON) shows a
     * toast and leaves the user on this screen. Only a recognised type reaches the preference
     * writes, and memberType is always set there.
     */
    public void handleLoginResponse(String responseData) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (!StringUtil.isNotEmpty(responseData, true)) {
            ToastUtil.makeText(UserLogin.this, "数据请求异常", Toast.LENGTH_SHORT)
                    .show();
        } else {
            JSONObject dataJson;
            UserInfoEntity info = null;
            ShopInfoEntity shopInfo = null;
            String memberType;
            try {
                dataJson = new JSONObject(responseData);
                if ("0".equals(dataJson.optString("state", ""))) {
                    // "data" is parsed once here only to read the type. The chosen entity parses
                    // the same string again.
                    JSONObject jsn = new JSONObject(dataJson.optString("data",
                            ""));
                    // A missing "member_type" defaults to "1", so such accounts are treated as car
                    // owners. The "2" test has no default, and "3" or any other value ends in the
                    // type-error toast.
                    if ("1".equals(jsn.optString("member_type", "1"))) {
                        info = UserInfoEntity.jsonToEntity(dataJson.optString(
                                "data", ""));
                        memberType = "1";
                    } else if ("2".equals(jsn.optString("member_type"))) {
                        shopInfo = ShopInfoEntity.jsonToEntity(dataJson
                                .optString("data", ""));
                        memberType = "2";
                    } else {
                        ToastUtil.makeText(UserLogin.this, "解析用户类型出错",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    ToastUtil.makeText(UserLogin.this,
                            dataJson.optString("msg", ""), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            } catch (JSONException e) {
                Logger.error(e.toString());
                ToastUtil.makeText(UserLogin.this, "数据解析异常", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // 缓存用户名密码
            CheckBox rememberCheckBox = (CheckBox) findViewById(R.id.user_login_chk_rem);
            // When unchecked, only the saved password is cleared. The id, name, nickname and type
            // keep whatever was stored before.
            if (rememberCheckBox.isChecked()) {
                if ("1".equals(memberType)) {
                    PrefUtil.save(UserLogin.this, "pref_user_login_uid",
                            info.getMemberId());
                    PrefUtil.save(UserLogin.this, "pref_user_login_uname",
                            info.getLoginName());
                    // Car owners keep their server nickname if one is set. Shop owners always get
                    // the part of the login name before "@" (all of it without one).
                    if (StringUtil.hasValue(info.getNickname())) {
                        PrefUtil.save(UserLogin.this, "pref_user_nickname",
                                info.getNickname());
                    } else {
                        int index = info.getLoginName().indexOf("@");
                        PrefUtil.save(UserLogin.this, "pref_user_nickname", index < 0 ? info
                                .getLoginName() : info.getLoginName().substring(0, index));
                    }
                    PrefUtil.save(UserLogin.this, "pref_user_login_password",
                            StringUtil.encrypt(password));
                    PrefUtil.save(UserLogin.this, "pref_user_type",
                            info.getMemberType());
                } else if ("2".equals(memberType)) {
                    PrefUtil.save(UserLogin.this, "pref_user_login_uid",
                            shopInfo.getMemberId());
                    PrefUtil.save(UserLogin.this, "pref_user_login_uname",
                            shopInfo.getLoginName());
                    int index = shopInfo.getLoginName().indexOf("@");
                    PrefUtil.save(UserLogin.this, "pref_user_nickname", index < 0 ? shopInfo
                            .getLoginName() : shopInfo.getLoginName().substring(0, index));
                    PrefUtil.save(UserLogin.this, "pref_user_login_password",
                            StringUtil.encrypt(password));
                    PrefUtil.save(UserLogin.this, "pref_user_type",
                            shopInfo.getMemberType());
                }
            } else {
                PrefUtil.save(UserLogin.this, "pref_user_login_password", "");
            }

            // The parsed entity is passed under the key each target screen reads ("user_info" or
            // "shop_info"). Finishing removes login from the back stack.
            if ("1".equals(memberType)) {
                Intent intent = new Intent(this, UserInfo.class);
                intent.putExtra("user_info", info);
                startActivity(intent);
            } else if ("2".equals(memberType)) {
                Intent intent = new Intent(this, ShopInfo.class);
                intent.putExtra("shop_info", shopInfo);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Already signed in, so this screen closes on resume rather than showing the form.
        if (StringUtil.isNotEmpty(userId, true)
                && StringUtil.isNotEmpty(userName, true))
            finish();
    }
}
