/*
 * Runs car owner sign-up: validateForm checks the email username and the twice-entered password in
 * a fixed order, and only if every check passes does startRegisterTask run a fresh
 * CarOwnerRegisterTask. handleRegisterResult takes the server's response string, closes the
 * loading dialog and parses the JSON. On success it saves the member id, login name, type and
 * nickname to preferences, then opens UserInfo and closes this screen. Only one task reference is
 * kept, and a running task is cancelled before a new one starts and when the activity is
 * destroyed.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.content.Intent;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.PrefUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;
import com.zalnelix.phone.android.yongchebao.pubblico.view.ToastUtil;
import com.zalnelix.phone.android.yongchebao.user.entity.UserInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车主注册
 * 
 */
public class CarOwnerRegister extends BaseActivity {

	/**
	 * 注册Task
	 */
	private CarOwnerRegisterTask registerTask;
	/** 显示提交数据时的Dialog */
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate here, and init runs after both, so every
		// findViewById in init resolves against the register layout.
		setContentView(R.layout.register);
		super.onCreate(savedInstanceState);

		init();
	}

	/**
	 * 初始化方法
	 */
	private void init() {

		initDialog();
		initViews();
	}

	/**
	 * 初始化Dialog
	 */
	private void initDialog() {

		// The dialog is only built here, and nothing in this class shows it; handleRegisterResult
		// dismisses it only if it is showing.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setTitle("温馨提示");
		loadingDialog.setMessage("提交注册信息中...");
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {

		setTitle("车主注册");
		showBackButton();

		// Each listener is given this activity; validateForm is package-visible and final, so
		// classes in this package can call it but not override it.
		findViewById(R.id.car_owner_register_submit).setOnClickListener(
				new CarOwnerRegisterClickListener(this));
		findViewById(R.id.car_owner_register_to_login).setOnClickListener(
				new CarOwnerRegisterLoginClickListener(this));
	}

	/**
	 * 校验注册信息是否符合要求
	 */
	final void validateForm() {

		// 取输入的值
		String username = ((EditText) findViewById(R.id.car_owner_register_user_name)).getEditableText().toString();
		String password = ((EditText) findViewById(R.id.car_owner_register_user_password)).getEditableText().toString();
		String password_check = ((EditText) findViewById(R.id.car_owner_register_user_password_again)).getEditableText().toString();

		// 校验用户名，电子邮箱格式
		if (!StringUtil.isNotEmpty(username, true)) {
			// Each failed check shows one toast and stops, so only the first problem is reported
			// and no task starts.
			ToastUtil.makeText(activity, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else {
			Logger.info("邮箱:" + username);
			if (!StringUtil.isEmail(username)) {
				ToastUtil.makeText(activity, "用户名必须是电子邮箱", Toast.LENGTH_SHORT).show();
			} else {
				// 校验密码
				if (!StringUtil.isNotEmpty(password, true)) {
					ToastUtil.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// 校验重复密码
					if (!StringUtil.isNotEmpty(password_check, true)) {
						ToastUtil.makeText(activity, "重复密码不能为空", Toast.LENGTH_SHORT).show();
					} else {
						// 校验重复密码和密码需一致
						if (!password.equals(password_check)) {
							ToastUtil.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
						} else {
							// 密码位数校验
							if (password.length() < 6 || password.length() > 32) {
								ToastUtil.makeText(activity, "密码必须为6-32位数字字母组合", Toast.LENGTH_SHORT).show();
							} else {
								// 以上校验都通过后，调用注册方法
								startRegisterTask();
							}
						}

					}
				}
			}

		}

	}

	/**
	 * 启动注册线程
	 */
	private void startRegisterTask() {
		// 取消掉上次未完成的任务
		if (registerTask != null && registerTask.getStatus() == Status.RUNNING) {
			registerTask.cancel(true);
		}

		// An AsyncTask can execute only once, so every submit needs a new instance.
		registerTask = new CarOwnerRegisterTask(this);
		registerTask.execute();
	}

	@Override
	protected void onDestroy() {
		// Cancelling with true lets the running worker thread be interrupted before the activity
		// goes away.
		if (registerTask != null && registerTask.getStatus() == Status.RUNNING) {
			registerTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * 注册处理结果
	 * 
	 * @param result
	 *            服务返回的处理结果
	 */
	public void handleRegisterResult(String result) {
		// 关闭提示框
		if (loadingDialog != null && loadingDialog.isShowing()) {
			// The dialog is closed first, so it goes away on every outcome, including the error
			// returns below.
			loadingDialog.dismiss();
		}

		// 结果是否为空
		if (!StringUtil.isNotEmpty(result, true)) {
			ToastUtil.makeText(this, "数据请求异常", Toast.LENGTH_SHORT).show();
			return;
		}
		// 处理服务返回结果
		UserInfoEntity user = null;
		try {
			JSONObject jsobj = new JSONObject(result);
			// 处理非正常注册情况
			if (!"0".equals(jsobj.optString("state", ""))) {
				ToastUtil.makeText(this, jsobj.optString("msg", ""), Toast.LENGTH_SHORT).show();
				return;
			}

			// The "data" field is read as a string and handed to jsonToEntity, so a missing field
			// passes "".
			user = UserInfoEntity.jsonToEntity(jsobj.optString("data", ""));

		} catch (JSONException e) {
			Logger.error(e.toString());
			ToastUtil.makeText(this, "数据解析异常", Toast.LENGTH_SHORT).show();
			return;
		}

		// 保存用户登录信息
		PrefUtil.save(this, "pref_user_login_uid", user.getMemberId());
		PrefUtil.save(this, "pref_user_login_uname", user.getLoginName());
		PrefUtil.save(this, "pref_user_type", user.getMemberType());

		int index = user.getLoginName().indexOf("@");
		PrefUtil.save(this, "pref_user_nickname", user.getLoginName().substring(0, index));

		// 跳转到个人的一级信息页面
		Intent intent = new Intent(this, UserInfo.class);
		// putExtra with an object requires UserInfoEntity to be Serializable or Parcelable.
		intent.putExtra("user_info", user);
		startActivity(intent);
		// Finishing removes the register form from the back stack, so Back from UserInfo does not
		// return here.
		this.finish();
	}

}
