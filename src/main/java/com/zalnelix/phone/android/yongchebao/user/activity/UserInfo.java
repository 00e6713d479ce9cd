/*
 * Shows the signed-in user's profile and lets it be edited field by field. Profile data arrives
 * either as a parcelable "user_info" extra or, when the inherited userId and userName are
 * non-empty, from a FetchUserInfoTask. The task's reply is rendered by handleUserInfoResponse;
 * with neither source available, the login screen opens instead. Once data is shown,
 * initEditButton adds the edit and logout controls. setEditMode then toggles the title, the
 * right-hand button, the avatar row and the per-field arrows. In edit mode, onClick routes row
 * taps to the nickname, e-mail or gender dialog, the birthday picker or the city list.
 * onActivityResult applies avatar crops and the chosen city.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.CityList;
import com.zalnelix.phone.android.yongchebao.pubblico.common.DrawableImageLoader;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.user.avatar.AvatarPicker;
import com.zalnelix.phone.android.yongchebao.user.entity.UserInfoEntity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心首页，显示用户基本信息
 */
public class UserInfo extends BaseActivity {

    /**
     * Set from the intent extra or replaced by the fetched reply. Both paths render the same
     * fields from it.
     */
    UserInfoEntity userInfo;

    ImageView avatarView;

    TextView nicknameView;

    TextView cityView;

    TextView genderView;

    TextView emailView;

    TextView birthdayView;

    private TextView logoutButton;

    /**
     * Request code for the city list. onActivityResult compares against it to find the city result
     * among the other results it receives.
     */
    private static final int REQUEST_CITY = 8;

    /**
     * Created only on the fetch path, so it stays null when data came from the intent.
     * handleUserInfoResponse checks for null before dismissing it.
     */
    LoadingDialog loadingDialog;

    LoadingDialog pendingDialog;

    /**
     * Replaced on every RESULT_OK result by AvatarPicker.showCropResult.
     */
    File avatarFile = null;

    private FetchUserInfoTask fetchTask;

    /**
     * Read by onClick. While false, taps on the profile rows do nothing.
     */
    private boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.user_info);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        setTitle("个人信息");
        showBackButton();

        avatarView = (ImageView) findViewById(R.id.user_info_avatar);

        nicknameView = (TextView) findViewById(R.id.user_info_nickname);

        cityView = (TextView) findViewById(R.id.user_info_city);
        birthdayView = (TextView) findViewById(R.id.user_info_birthday);
        genderView = (TextView) findViewById(R.id.user_info_gender);
        emailView = (TextView) findViewById(R.id.user_info_email);
        // A non-null extra skips the network fetch entirely.
        userInfo = getIntent().getParcelableExtra("user_info");
        if (userInfo != null) {
            String url = userInfo.getAvatar();
            DrawableImageLoader loader = new DrawableImageLoader();
            loader.load(url, new UserInfoImageCallback(UserInfo.this));
            // With no nickname, the login name up to the first "@" (all of it without one) is shown instead.
            if (TextUtils.isEmpty(userInfo.getNickname())) {
                int index = userInfo.getLoginName().indexOf("@");
                nicknameView.setText(index < 0 ? userInfo.getLoginName() : userInfo.getLoginName().substring(0, index));
            } else {
                nicknameView.setText(userInfo.getNickname());
            }
            cityView.setText(userInfo.getCity());

            // Any gender value other than "f", including null, is shown as 男.
            genderView.setText("f".equals(userInfo.getGender()) ? "女" : "男");
            birthdayView.setText(userInfo.getBirthday());
            emailView.setText(userInfo.getEmail());

            initEditButton();
        } else {
            // Without profile data, a fetch happens only when both inherited ids differ from "".
            // Otherwise the user is sent to login, and this screen finishes so back does not
            // return to an empty profile.
            if (!"".equals(userId) && !"".equals(userName)) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setTitle("温馨提示");
                // 设置正在载入的样式
                loadingDialog.setMessage("请求数据中...");
                loadUserInfo();
            } else {
                startActivity(new Intent(activity, UserLogin.class));
                finish();
            }
        }
    }

    /**
     * Only called once profile data is on screen, so edit and logout appear only then. It is also
     * the only place logoutButton is assigned, so setEditMode must not run before it.
     */
    private void initEditButton() {
        showRightTextButton("编辑", new UserInfoAccessClickListener(this));
        logoutButton = (TextView) findViewById(R.id.user_info_btn_logout);
        logoutButton.setOnClickListener(new UserInfoDelegateClickListener(
                UserInfo.this));
    }

    /**
     * The right-hand button swaps between save (UserInfoSubmitClickListener) and edit. When
     * leaving edit mode, the edit button gets UserInfoRefreshClickListener, not the listener set
     * in initEditButton. The avatar row, logout button and all six arrows share one visibility,
     * shown only while editing.
     */
    void setEditMode(boolean editable) {
        editMode = editable;
        if (editMode) {
            setTitle("个人信息编辑");
        } else {
            setTitle("个人信息");
        }
        if (editable) {
            showRightTextButton("保存", new UserInfoSubmitClickListener(this));
        } else {
            showRightTextButton("编辑", new UserInfoRefreshClickListener(this));
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.user_info_avatar_container);
        layout.setVisibility(editable ? View.VISIBLE : View.GONE);

        ImageView nicknameArrow = (ImageView) findViewById(R.id.user_info_nickname_arrow);
        ImageView cityArrow = (ImageView) findViewById(R.id.user_info_city_arrow);
        ImageView genderArrow = (ImageView) findViewById(R.id.user_info_gender_arrow);
        ImageView emailArrow = (ImageView) findViewById(R.id.user_info_email_arrow);
        ImageView birthdayArrow = (ImageView) findViewById(R.id.user_info_birthday_arrow);
        ImageView logoutArrow = (ImageView) findViewById(R.id.user_info_logout_arrow);
        int visibility = editable ? View.VISIBLE : View.GONE;
        logoutButton.setVisibility(visibility);
        nicknameArrow.setVisibility(visibility);
        cityArrow.setVisibility(visibility);
        genderArrow.setVisibility(visibility);
        emailArrow.setVisibility(visibility);
        birthdayArrow.setVisibility(visibility);
        logoutArrow.setVisibility(visibility);
    }

    /**
     * Outside edit mode every tap is ignored. Ids not listed in the switch are also ignored.
     */
    public void onClick(View view) {
        if (editMode) {
            switch (view.getId()) {
            case R.id.user_info_nickname_layout:
                this.showNicknameDialog();
                break;
            case R.id.user_info_city_layout:
                startActivityForResult(new Intent(this, CityList.class),
                        REQUEST_CITY);
                break;
            case R.id.user_info_birthday_layout:
                this.showBirthdayPicker();
                break;
            case R.id.user_info_gender_layout:
                this.showGenderDialog();
                break;
            case R.id.user_info_email_layout:
                this.showEmailDialog();
                break;
            }
        }
    }

    private void showNicknameDialog() {
        // This local shadows the field of the same name, so the fetch dialog is left alone. The
        // dialog's child views are looked up after setContentLayout, which is where they come
        // from.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle("请输入新的昵称");
        loadingDialog.setContentLayout(R.layout.input_nickname);
        Button confirmButton = (Button) loadingDialog.findViewById(R.id.user_info_nickname_btn_confirm);
        Button cancelButton = (Button) loadingDialog.findViewById(R.id.user_info_nickname_btn_cancel);
        EditText editText = (EditText) loadingDialog.findViewById(R.id.user_info_nickname_input);
        confirmButton.setOnClickListener(new UserInfoNicknameConfirmListener(this, editText, loadingDialog));
        cancelButton.setOnClickListener(new UserInfoCancelClickListener(this, loadingDialog));
        loadingDialog.show();
    }

    private void showBirthdayPicker() {
        String birthday;
        Date curDate = new Date();
        // The birthday text is parsed as "yyyy-MM-dd". An empty or unparseable value falls back to
        // today's date.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        if (!(TextUtils.isEmpty(birthdayView.getText().toString()))) {
            birthday = birthdayView.getText().toString();
            Date birthdayDate = null;
            try {
                birthdayDate = fmt.parse(birthday);
            } catch (ParseException e) {
                Logger.error(e.getMessage());
            }
            calendar.setTime(birthdayDate != null ? birthdayDate : curDate);
        } else {
            calendar.setTime(curDate);
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects. "1990-05-17" opens at year
        // 1990, month 4, day 17.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The listener receives the same formatter and "today" date used here.
        new DatePickerDialog(UserInfo.this, new UserInfoBirthdayDateSetListener(UserInfo.this, fmt, curDate), year, month, day).show();
    }

    private void showEmailDialog() {
        // Same pattern as the nickname dialog: a local LoadingDialog with a custom layout, whose
        // buttons are wired after the layout is set.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle("请输入邮箱");
        loadingDialog.setContentLayout(R.layout.input_email);
        Button confirmButton = (Button) loadingDialog.findViewById(R.id.user_info_email_btn_confirm);
        Button cancelButton = (Button) loadingDialog.findViewById(R.id.user_info_email_btn_cancel);
        EditText editText = (EditText) loadingDialog.findViewById(R.id.user_info_email_input);
        confirmButton.setOnClickListener(new TextEditConfirmListener(UserInfo.this, editText,loadingDialog));
        cancelButton.setOnClickListener(new UserInfoDismissClickListener(UserInfo.this, loadingDialog));
        loadingDialog.show();
    }

    private void showGenderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Item 0 is preselected whatever gender is currently shown.
        builder.setSingleChoiceItems(R.array.gender_array, 0, new UserInfoGenderDialogListener(this));
        builder.create().show();
    }

    public void onLogOut(View view) {
        // Clears each stored login value by saving an empty string. UserLogin's autoLogin treats
        // empty uname or password as absent, so it will not log back in.
        PrefUtil.save(this, "pref_user_login_uid",  "");
        PrefUtil.save(this, "pref_user_login_uname",  "");
        PrefUtil.save(this, "pref_user_login_password",  "");
        PrefUtil.save(this, "pref_user_type",  "");
        PrefUtil.save(this, "pref_user_nickname",  "");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("进入用户中心");
        // Results other than RESULT_OK are dropped, and super is not called for them.
        if (Activity.RESULT_OK == resultCode) {
            // Every OK result goes through the avatar picker first, whatever its request code,
            // before the city check.
            AvatarPicker.handlePickResult(requestCode, this, data);
            avatarFile = AvatarPicker.showCropResult(requestCode, data, avatarView);
            if (requestCode == REQUEST_CITY && resultCode == RESULT_OK) {
                String newCity = data.getStringExtra("city");
                // A missing "city" extra leaves the shown city unchanged.
                if (newCity != null) {
                    cityView.setText(newCity);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * An empty reply, a non-"0" state (shown via "msg") and malformed JSON each toast and stop. On
     * success, userInfo is replaced and rendered as in initViews, except the avatar uses
     * UserInfoBitmapCallback. A null entity from jsonToEntity renders nothing.
     */
    public void handleUserInfoResponse(String responseData) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (!StringUtil.isNotEmpty(responseData, true)) {
            ToastUtil.makeText(UserInfo.this, "数据请求异常", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject dataJson = new JSONObject(responseData);
                if ("0".equals(dataJson.optString("state", ""))) {
                    userInfo = UserInfoEntity.jsonToEntity(dataJson.optString("data", ""));

                } else {
                    ToastUtil.makeText(UserInfo.this, dataJson.optString("msg", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (JSONException e) {
                Logger.error(e.toString());
                ToastUtil.makeText(UserInfo.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                return;
            }
            if (userInfo != null) {
                String url = userInfo.getAvatar();
                DrawableImageLoader loader = new DrawableImageLoader();
                loader.load(url, new UserInfoBitmapCallback(UserInfo.this));
                if (TextUtils.isEmpty(userInfo.getNickname())) {
                    int index = userInfo.getLoginName().indexOf("@");
                    nicknameView.setText(index < 0 ? userInfo.getLoginName() : userInfo.getLoginName().substring(0, index));
                } else {
                    nicknameView.setText(userInfo.getNickname());
                }
                cityView.setText(userInfo.getCity());
                genderView.setText("f".equals(userInfo.getGender()) ? "女" : "男");
                birthdayView.setText(userInfo.getBirthday());
                emailView.setText(userInfo.getEmail());

                // The edit and logout controls are added only after a successful fetch.
                initEditButton();
            }
        }
    }

    private void loadUserInfo() {
        // A still-running fetch is cancelled so only the newest reply is handled.
        if (fetchTask != null && fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
            fetchTask.cancel(true);
        }
        fetchTask = new FetchUserInfoTask(this);
        fetchTask.execute();
    }

}
