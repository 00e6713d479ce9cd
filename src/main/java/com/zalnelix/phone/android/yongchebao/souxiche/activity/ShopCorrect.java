/*
 * Correction form for one shop. It reads shop_id and shop_name from the launching intent, shows
 * the name and puts a submit button in the title bar that is wired to CorrectClickListener, which
 * gets this activity. shopId, categoryGroup, feedbackInput and loadingDialog are package-visible,
 * so other classes in this package can reach them.
 */
package com.zalnelix.phone.android.yongchebao.souxiche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;

public class ShopCorrect extends BaseActivity {

	String shopId = "";
	private String shopName = "";

	RadioGroup categoryGroup;
	EditText feedbackInput;

	LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.souxiche_shop_correct);
		
		super.onCreate(savedInstanceState);
		initialize();
	}
	
	private void initialize() {
		readIntentExtras();
		
		initViews();
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		
		// A missing extra gives null, which replaces the empty-string defaults.
		shopId = intent.getStringExtra("shop_id");
		shopName = intent.getStringExtra("shop_name");
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		setTitle("信息纠错");
		showBackButton();
		
		((TextView)findViewById(R.id.shop_name)).setText(shopName);
		feedbackInput = (EditText) findViewById(R.id.correct_comment);
		categoryGroup = (RadioGroup) findViewById(R.id.correct_category_group);
		// The title bar and back button come from BaseActivity, so its onCreate has to run before
		// initialize does.
		showRightTextButton("提交", new CorrectClickListener(this));
	}
    
}
