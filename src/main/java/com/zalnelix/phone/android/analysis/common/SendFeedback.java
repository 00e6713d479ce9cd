/*
 * Feedback form with a text field, age and gender spinners, a submit control and a button to view
 * the feedback list. onCreate inflates the layout, binds the spinners to the age and gender arrays
 * and attaches listeners to both spinners and both buttons. It then creates a progress dialog
 * labelled "发送中..." (sending).
 */
package com.zalnelix.phone.android.analysis.common;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalnelix.phone.android.analysis.bean.FeedbackMessageRequest;
import com.zalnelix.phone.android.analysis.utils.GlobalUtil;
import com.zalnelix.phone.android.analysis.utils.LogUtil;

/**
 * 意见反馈页面
 */
public class SendFeedback extends BaseActivity {
	static final String LOGTAG = LogUtil
			.makeLogTag(SendFeedback.class);
	EditText umeng_fb_content;
	TextView umeng_fb_submit;
	private GlobalUtil globalutil = GlobalUtil.getInstance(); 
	
	private ArrayAdapter ages_adapter;
	private Spinner umeng_fb_age_spinner;
	/**
	 * Index 0 ("年龄", age) is a header label. The age ranges start at index 1.
	 */
	String[] ages = {"年龄", "18岁以下", "18-24岁", "25-30岁", "31-35岁", "36-40岁", "41-50岁", "51-59岁", "60岁及以上" };
	
	private ArrayAdapter genders_adapter;
	private Spinner umeng_fb_gender_spinner;
	/**
	 * As with ages, index 0 ("性别", gender) is a header, followed by male and female.
	 */
	String[] genders = {"性别", "男", "女" };
	String age;
	String gender;
	
	FeedbackMessageRequest msg ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( globalutil.getResid(this, "layout", "zalnelix_fb_send_feedback") );

		initWidget();
		initButton();
		createProgressDialog("发送中...");
	}
	
	/**
	 * Replaces both arrays with string arrays from resources. The adapters in initWidget take
	 * whichever arrays the fields hold at that moment, so arrays replaced later do not reach the
	 * spinners.
	 */
	private void init(){
		Resources res = getResources();
		ages = res.getStringArray( globalutil.getResid(this, "array", "UMageList") );
		genders = res.getStringArray( globalutil.getResid(this, "array", "UMgenderList") );

	}

	private void initButton(){
		umeng_fb_submit = (TextView) findViewById( globalutil.getResid(this, "id", "umeng_fb_submit") );

		umeng_fb_submit.setOnClickListener(new FeedbackSubmitClickListener(this));
		
		ImageButton umeng_fb_see_list_btn = (ImageButton) findViewById( globalutil.getResid(this, "id", "umeng_fb_see_list_btn") );
		umeng_fb_see_list_btn.setOnClickListener(new FeedbackListClickListener(this));
	}
	
	private void initWidget() {
		// These views are found by names that GlobalUtil resolves at runtime. The lookups only
		// work after setContentView has inflated the layout in onCreate.
		umeng_fb_content = (EditText) findViewById( globalutil.getResid(this, "id", "umeng_fb_content") );
		umeng_fb_age_spinner = (Spinner) findViewById( globalutil.getResid(this, "id", "umeng_fb_age_spinner") );
		umeng_fb_gender_spinner = (Spinner) findViewById( globalutil.getResid(this, "id", "umeng_fb_gender_spinner") );
		
		
		// The spinner choices come from ages and genders as they stand when this runs.
		ages_adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, ages);
		genders_adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, genders);
		// Specify the layout to use when the list of choices appears
		ages_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		genders_adapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// Apply the adapter to the spinner

		umeng_fb_age_spinner.setAdapter(ages_adapter);
		umeng_fb_gender_spinner.setAdapter(genders_adapter);
		umeng_fb_age_spinner.setOnItemSelectedListener(new FeedbackAgeSelectedListener(this));
		umeng_fb_gender_spinner.setOnItemSelectedListener(new FeedbackGenderSelectedListener(this));
	}
}
