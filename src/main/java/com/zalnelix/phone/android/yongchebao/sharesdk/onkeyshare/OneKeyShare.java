/*
 * Collects share content through setters, then show lists the platforms ShareSDK reports in a
 * dialog. If silent is set, picking a platform shares the stored text at once; otherwise an edit
 * dialog prefilled with that text opens first. share copies the stored fields into a ShareParams,
 * attaches a ResultNotifier and calls the platform. The platform's callbacks post a notification
 * with the icon and title from setNotification. share reads the fields only when a platform is
 * picked, so setter calls made before then still take effect.
 */
package com.zalnelix.phone.android.yongchebao.sharesdk.onkeyshare;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 一键分享：列出分享平台，选中后（非静默时可先编辑文字）分享，结果以通知栏提示
 */
public class OneKeyShare {
	/**
	 * Used both as the notification's small icon and as its notify id, so each new share result
	 * replaces the previous notification.
	 */
	private int notifyIcon;
	private String notifyTitle;
	private String title;
	private String titleUrl;
	private String address;
	private String text;
	private String imagePath;
	private String url;
	private String site;
	private String siteUrl;
	/**
	 * When true, the edit dialog is skipped and the stored text is shared unchanged.
	 */
	private boolean silent;

	public void setNotification(int icon, String title) {
		notifyIcon = icon;
		notifyTitle = title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/**
	 * 显示平台列表
	 */
	public void show(final Context context) {
		final Platform[] platforms = ShareSDK.getPlatformList(context);
		// labels and platforms use the same indices, so the dialog's which position selects the
		// matching platform.
		String[] labels = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			labels[i] = label(platforms[i].getName());
		}
		new AlertDialog.Builder(context).setTitle("分享到")
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (silent) {
							share(context, platforms[which], text);
						} else {
							edit(context, platforms[which]);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	private void edit(final Context context, final Platform platform) {
		// The edited text is used only for this share. The stored text field is not changed.
		final EditText input = new EditText(context);
		input.setText(text);
		new AlertDialog.Builder(context).setTitle(label(platform.getName()))
				.setView(input)
				.setPositiveButton("分享", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(context, platform, input.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}

	private void share(Context context, Platform platform, String shareText) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.text = shareText;
		params.imagePath = imagePath;
		params.title = title;
		params.titleUrl = titleUrl;
		params.url = url;
		params.site = site;
		params.siteUrl = siteUrl;
		// The application context keeps the activity out of the callback. The listener is set
		// before share so that it receives the result.
		platform.setPlatformActionListener(new ResultNotifier(context.getApplicationContext()));
		platform.share(params);
	}

	/**
	 * Maps the three ShareSDK names listed here to Chinese labels. Any other name is shown as it
	 * is.
	 */
	private static String label(String name) {
		if ("SinaWeibo".equals(name)) {
			return "新浪微博";
		} else if ("TencentWeibo".equals(name)) {
			return "腾讯微博";
		} else if ("QZone".equals(name)) {
			return "QQ空间";
		}
		return name;
	}

	/**
	 * 分享结果显示在通知栏
	 */
	private class ResultNotifier implements PlatformActionListener {
		private final Context context;

		ResultNotifier(Context context) {
			this.context = context;
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			notify(label(platform.getName()) + "分享成功");
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			notify(label(platform.getName()) + "分享失败");
		}

		@Override
		public void onCancel(Platform platform, int action) {
			notify("取消分享");
		}

		@SuppressWarnings("deprecation")
		private void notify(String message) {
			Notification notification = new Notification.Builder(context)
					.setSmallIcon(notifyIcon).setContentTitle(notifyTitle)
					.setContentText(message).setAutoCancel(true).build();
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.notify(notifyIcon, notification);
		}
	}
}
