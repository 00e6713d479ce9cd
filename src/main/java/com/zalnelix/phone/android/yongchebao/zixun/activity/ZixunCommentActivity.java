/*
 * Screen for writing a comment and choosing which share platforms to forward it to. The launching
 * intent supplies the article id, URL and icon path, and all three go to the submit listener
 * behind the "发送" button. When ShareSDK reports a platform as valid, its button toggles a selected
 * flag and a highlight icon. When it does not, the button fetches that platform, attaches a
 * ShareListener and calls showUser(null) to start authorisation. The selected flags and the
 * name-to-button and name-to-icon lookups are package-visible for the helper classes that receive
 * this activity.
 */
package com.zalnelix.phone.android.yongchebao.zixun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

/**
 * 处理发表/转发评论
 */
public class ZixunCommentActivity extends BaseActivity implements View.OnClickListener{
	static final int MAX_LENGTH = 140;
	TextView countView;
	EditText contentInput;
	boolean sinaSelected = false;
	boolean tencentSelected = false;
	boolean qzoneSelected = false;
	private Button sinaButton;
	private Button tencentButton;
	private Button qzoneButton;

	Handler handler = new AuthHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zixun_comment);
		initLayout();
	}
	
	private void initLayout(){
		initViews();
	}

	private void initViews() {
		showBackButton();
		setTitle("发表/转发");
		
		Intent intent = getIntent();
		final String zixunID = intent.getStringExtra("zixunID");
		final String zixunURL = intent.getStringExtra("zixunURL");
		Logger.info("评论界面收取到的文章URL:  "+zixunURL);
		final String iconPath = intent.getStringExtra("icon");

		showRightTextButton("发送", new CommentSubmitListener(this, zixunID, zixunURL, iconPath));

		countView = (TextView) findViewById(R.id.sina_weibo_count_tv);
		contentInput = (EditText) findViewById(R.id.share_text_input);
		contentInput.addTextChangedListener(new CommentTextWatcher(this));
		
		sinaButton = (Button) findViewById(R.id.share_to_xinlang);
		sinaButton.setOnClickListener(this);
		tencentButton = (Button) findViewById(R.id.share_to_tencent);
		tencentButton.setOnClickListener(this);
		qzoneButton = (Button) findViewById(R.id.share_to_zone);
		qzoneButton.setOnClickListener(this);
	}
	/**
	 * Initialises the SDK, then scans every platform it lists. Returns true only if a platform
	 * with exactly this name reports isValid.
	 */
	private boolean isPlatformValid(String platformName){
		boolean isValid = false;
		ShareSDK.initSDK(this);
		Platform[] platforms = ShareSDK.getPlatformList(this);
		for(Platform p:platforms){
			if(p.isValid()){
				String name = p.getName();
				if(platformName.equals(name)){
					isValid = true;
					break;
				}
			}
		}
		return isValid;
	}
	/**
	 * Maps SinaWeibo, TencentWeibo and QZone to their buttons. Any other name, a null platform or
	 * a null name gives null.
	 */
	Button getPlatformButton(Platform p) {
		Button btn = null;
		if (p != null) {
			String name = p.getName();
			if (name != null) {
				if ("SinaWeibo".equals(name)) {
					btn = sinaButton;
				} else if ("TencentWeibo".equals(name)) {
					btn = tencentButton;
				} else if ("QZone".equals(name)) {
					btn = qzoneButton;
				}
			}
		}
		return btn;
	}
	/**
	 * 获取按钮图标
	 * 
	 * @param p
	 * @return
	 */
	int getPlatformIcon(Platform p, boolean isSelected) {
		// Stays 0 for a null platform, a null name or an unknown name, so callers must check the
		// result before using it as a drawable id.
		int resId = 0;
		if (p != null) {
			String name = p.getName();
			if (name != null) {
				if ("SinaWeibo".equals(name)) {
					resId = isSelected ? R.drawable.xinlang_hl : R.drawable.xinlang;
				} else if ("TencentWeibo".equals(name)) {
					resId = isSelected ? R.drawable.tencent_hl : R.drawable.tencent;
				} else if ("QZone".equals(name)) {
					resId = isSelected ? R.drawable.zone_hl : R.drawable.zone;
				}
			}
		}
		return resId;
	}
	
	@Override
	public void onClick(View v) {
		Platform platform = null;
		switch (v.getId()) {
		case R.id.share_to_xinlang:
			Logger.info("状态：" + sinaSelected);
			if (isPlatformValid("SinaWeibo")) {
				// The toggle applies only to a platform that is already valid, and the return
				// skips the authorisation steps below.
				sinaSelected = !sinaSelected;
				sinaButton.setBackgroundResource(sinaSelected ? R.drawable.xinlang_hl
						: R.drawable.xinlang);
				return;
			} else {
				// A platform that is not yet valid is not toggled. It falls through to
				// authorisation, so selecting it needs another tap once it is valid.
				platform = ShareSDK.getPlatform(this, "SinaWeibo");
			}
			break;
		case R.id.share_to_tencent:
			if (isPlatformValid("TencentWeibo")) {
				tencentSelected = !tencentSelected;
				tencentButton.setBackgroundResource(tencentSelected ? R.drawable.tencent_hl
						: R.drawable.tencent);
				return;
			} else {
				platform = ShareSDK.getPlatform(this, "TencentWeibo");
			}
			break;
		case R.id.share_to_zone:
			if (isPlatformValid("QZone")) {
				qzoneSelected = !qzoneSelected;
				qzoneButton.setBackgroundResource(qzoneSelected ? R.drawable.zone_hl
						: R.drawable.zone);
				return;
			} else {
				platform = ShareSDK.getPlatform(this, "QZone");
			}
			break;
		}
		// 此处Platform不可能为null
		platform.setPlatformActionListener(new ShareListener(this));
		// 授权
		platform.showUser(null);
	}
	
}
