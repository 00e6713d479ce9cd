/*
 * Lets the user link or unlink the SinaWeibo and TencentWeibo platforms through ShareSDK. On
 * start, refreshPlatforms marks the icon of every already authorized platform and shows its stored
 * nickname. Tapping an icon maps the view id to a platform; a bound platform gets a confirmation
 * dialog before unbinding, and an unbound one starts the binding flow. getPlatformIcon and
 * getPlatformNameView map the same two platform names to views, so for a given platform both
 * return views or both return null.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.zalnelix.phone.android.yongchebao.R;
import com.zalnelix.phone.android.yongchebao.pubblico.activity.BaseActivity;
import com.zalnelix.phone.android.yongchebao.pubblico.view.LoadingDialog;

/**
 * 账号绑定设置
 */
public class AccountBindingSetting extends BaseActivity implements View.OnClickListener{
	Handler handler = new AccountBindingHandler(this);
	//sina图标
	ImageView sinaWeiboIcon;
	//tecent图标
	ImageView tencentWeiboIcon;
	//获取sina微博名称
	TextView sinaWeiboName;
	//获取tencent微博名称
	TextView tencentWeiboName;
	//解除微博绑定dialog
	private LoadingDialog unbindDialog;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_binding_setting);
		init();
	}
	/**
	 * 初始化
	 */
	private void init() {
		setTitle("绑定公共账号");
		showBackButton();
		sinaWeiboIcon = (ImageView) findViewById(R.id.sina_icon);
		sinaWeiboIcon.setOnClickListener(this);
		tencentWeiboIcon = (ImageView) findViewById(R.id.tencent_icon);
		tencentWeiboIcon.setOnClickListener(this);
		sinaWeiboName = (TextView) findViewById(R.id.sina_name);
		tencentWeiboName = (TextView) findViewById(R.id.tencent_name);
		// Runs after all four views are looked up, because refreshPlatforms writes into them.
		refreshPlatforms();
	}
	/**
	 * 刷新绑定状态
	 */
	private void refreshPlatforms() {
		// ShareSDK is initialized before its platform list is read.
		ShareSDK.initSDK(this);
		for (Platform plat : ShareSDK.getPlatformList(this)) {
			// Only authorized platforms change the screen; the others keep the layout's default
			// icon and name.
			if (plat.isValid()) {
				ImageView icon = getPlatformIcon(plat);
				TextView name = getPlatformNameView(plat);
				// Platforms other than SinaWeibo and TencentWeibo give a null icon and are
				// skipped. For those two the name view is also non-null, because both lookups
				// match the same names.
				if (null != icon) {
					//刷新图标样式
					icon.setBackgroundResource(R.drawable.setting_icon);
					//刷新名称
					String nickname = plat.getDb().get("nickname");
					name.setText(nickname);
					// A missing, empty or literal "null" nickname means the stored profile has no
					// name. The icon is then switched, followFriend is issued, and showUser
					// fetches the user's details, with BindingPlatformListener receiving the
					// result.
					if(nickname==null||nickname.length()<=0||"null".equals(nickname)){
						icon.setBackgroundResource(R.drawable.icon2);
						plat.setPlatformActionListener(new BindingPlatformListener(this));
						plat.followFriend("示例官方账号");
						plat.showUser(null);
					}
				}
			}
		}
	}

	/**
	 * 获取平台的图标
	 * @param plat 跟据平台的名称确定平台图标
	 */
	ImageView getPlatformIcon(Platform plat) {
		ImageView icon = null;
		if (plat != null) {
			String name = plat.getName();
			if (name != null) {
				if ("SinaWeibo".equals(name)) {
					icon = sinaWeiboIcon;
				} else if ("TencentWeibo".equals(name)) {
					icon = tencentWeiboIcon;
				}
			}
		}
		return icon;
	}
	
	/**
	 * 获取显示微博昵称的控件
	 * @param plat
	 */
	TextView getPlatformNameView(Platform plat) {
		TextView name = null;
		if (plat != null) {
			String platformName = plat.getName();
			if (platformName != null) {
				if ("SinaWeibo".equals(platformName)) {
					name = sinaWeiboName;
				} else if ("TencentWeibo".equals(platformName)) {
					name = tencentWeiboName;
				}
			}
		}
		return name;
	}
	/**
	 * 图标单击事件
	 * 1.已绑定则提示解除绑定
	 * 2.未绑定则进行绑定
	 */
	@Override
	public void onClick(View view) {
		// Ids other than the two icons give a null platform, so the click is ignored.
		Platform plat = getPlatformByViewId(view.getId());
		if (plat != null) {
			// The dialog's confirm listener receives both the platform and the tapped view; a new
			// dialog replaces unbindDialog on every such tap.
			if (plat.isValid()) {//已经绑定
				unbindDialog = new LoadingDialog(this);
				unbindDialog.setTitle("温馨提示");
				unbindDialog.setMessage("您确定要取消绑定吗？");
				unbindDialog.setCancelText("取消");
				unbindDialog.setCancelListener(new CancelDialogClickListener(this));
				unbindDialog.setConfirmListener(new UnbindClickListener(this,plat, view));
				unbindDialog.setConfirmText("确定");
				unbindDialog.show();

			} else {//尚未绑定
				// An unbound platform starts showUser, and BindingPlatformListener handles the
				// outcome.
				plat.setPlatformActionListener(new BindingPlatformListener(this));
				plat.showUser(null);
			}
		}
	}
	private Platform getPlatformByViewId(int viewId) {
		String platformName = null;
		Platform plat = null;
		// Only the two icon ids map to ShareSDK platform names; any other id leaves platformName
		// null and no lookup is made.
		switch (viewId) {
		case R.id.sina_icon:
			platformName = "SinaWeibo";
			break;
		case R.id.tencent_icon:
			platformName = "TencentWeibo";
			break;
		}
		if (platformName != null) {
			plat = ShareSDK.getPlatform(this, platformName);
		}
		return plat;
	}
}
