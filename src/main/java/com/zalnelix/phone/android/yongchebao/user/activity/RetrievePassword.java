/*
 * Shows the retrieve-password screen with phone and email inputs and a submit button. The button's
 * listener receives this activity, and the input fields are package-visible so code in this
 * package can read them.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;

/**
 * 找回密码
 * 
 */

public class RetrievePassword extends BaseActivity {
	EditText emailInput, phoneInput;
	// 修改密码按钮
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike the register screen, super.onCreate runs before the layout is set here.
		setContentView(R.layout.retrieve_password_layout);
		init();
	}

	private void init() {
		initViews();
	}

	private void initViews() {
		showBackButton();
		setTitle("找回密码");
		phoneInput = (EditText) findViewById(R.id.retrieve_password_phone);
		emailInput = (EditText) findViewById(R.id.retrieve_password_email);
		// 实例化修改密码按钮
		submitButton = (Button) findViewById(R.id.change_password_button);
		// 修改密码按钮监听
		submitButton
				.setOnClickListener(new RetrievePasswordClickListener(this));
	}

}
