/*
 * Turns platform binding results, which BindingPlatformListener posts as messages, into UI updates
 * on the binding settings screen. The arg1 code picks the branch: 1 for success, 2 for error, 3
 * for cancel. The obj field carries the Platform in every case.
 */
package com.zalnelix.phone.android.yongchebao.setting.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.zalnelix.phone.android.yongchebao.R;

/**
 * 处理平台绑定结果
 */
class AccountBindingHandler extends Handler
{
	final AccountBindingSetting setting;

	AccountBindingHandler(AccountBindingSetting setting)
	{
		this.setting = setting;
	}

	@Override
	public void handleMessage(Message msg)
	{
		Platform platform = (Platform) msg.obj;
		switch (msg.arg1)
		{
		  // 绑定并授权成功
			case 1:
			{
				setting.showToast("绑定成功");
				ImageView imageView = setting.getPlatformIcon(platform);
				TextView textView = setting.getPlatformNameView(platform);
				if (imageView != null) {
					imageView.setBackgroundResource(R.drawable.setting_bind_pressed);
					String nickname = platform.getDb().get("nickname");
					textView.setText(nickname);
					// A missing or empty nickname, or the literal text "null", leaves the icon in
					// the unbound state and calls showUser. Its result comes back through a new
					// BindingPlatformListener and re-enters this handler.
					if(nickname == null || nickname.length() <= 0 || "null".equals(nickname)){
						imageView.setBackgroundResource(R.drawable.setting_bind);
						platform.setPlatformActionListener(new BindingPlatformListener(setting));
						platform.showUser(null);
					}
				}
			}
			break;
			case 2:
			{
				setting.showToast("绑定失败");
				// On error or cancel the platform account is removed, so the platform is not left
				// half bound.
				platform.removeAccount();
			}
			break;

			case 3:
			{
				setting.showToast("取消绑定");
				platform.removeAccount();
			}
			break;
		}
	}
}
