/*
 * Checks for and downloads app updates. checkUpdate creates the single instance on the main thread
 * and runs VersionCheckRunnable on a new thread. downloadApk sets up an ongoing notification and
 * streams the file into the external download folder under the package name. It reports through
 * UpdateHandler: message 1 once the length is known, 2 on each whole-percent change and 3 when the
 * download finishes.
 */
package com.zalnelix.phone.android.analysis.common;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.zalnelix.phone.android.analysis.utils.GlobalUtil;
import com.zalnelix.phone.android.analysis.utils.LogUtil;
import com.zalnelix.phone.android.analysis.utils.QueryUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * 版本更新：后台检查新版本，有则提示；确认后下载APK（通知栏显示进度），下载完成后打开安装
 */
public class UpdateApk {

	static final String LOGTAG = LogUtil.makeLogTag(UpdateApk.class);
	/** 检查或下载进行中时不为null */
	static UpdateApk instance = null;

	String filename;
	String path;
	Context mContext;
	Context mApplicationContext;
	long fileSize = 0;
	int progress = 0;
	NotificationManager mNotificationManager;
	Notification mNotification;
	GlobalUtil globalutils = GlobalUtil.getInstance();
	QueryUtil queryutil;
	Message msg;
	Handler mHandler;

	private UpdateApk(Activity activity) {
		mContext = activity;
		mApplicationContext = activity.getApplicationContext();
		queryutil = QueryUtil.getInstance(activity);
		filename = mApplicationContext.getPackageName();
		path = Environment.getExternalStorageDirectory().getPath() + "/download/";
		mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		mHandler = new UpdateHandler(this);
	}

	/**
	 * 在主线程调用：检查新版本（检查或下载进行中时不重复）
	 */
	public static void checkUpdate(Activity activity) {
		// instance also serves as a busy flag; while it is set, further calls start nothing.
		if (instance == null) {
			instance = new UpdateApk(activity);
			new Thread(new VersionCheckRunnable(instance)).start();
		}
	}

	void downloadApk(String url) throws Exception {
		SharedPreferences sharedPrefs = mApplicationContext.getSharedPreferences("pull_client_preferences",
				Context.MODE_PRIVATE);
		mNotification = new Notification();
		// A NOTIFICATION_ICON preference, when present, overrides the app's own icon for the
		// notification.
		mNotification.icon = sharedPrefs.getInt("NOTIFICATION_ICON", mApplicationContext.getApplicationInfo().icon);
		mNotification.tickerText = "正在下载 " + filename;
		mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
		mNotification.contentView = new RemoteViews(mApplicationContext.getPackageName(),
				globalutils.getResid(mApplicationContext, "layout", "pull_update_progress"));

		HttpURLConnection conn = globalutils.open(url);
		InputStream in = conn.getInputStream();
		// getContentLength gives -1 when the length is unknown, and the percent below then stays
		// at 0.
		fileSize = conn.getContentLength();
		mHandler.sendEmptyMessage(1);

		new File(path).mkdirs();
		OutputStream out = new FileOutputStream(path + filename);
		try {
			byte[] buf = new byte[8192];
			long done = 0;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				// For example, 2048 of 8192 bytes gives 25. The product is computed as a long, so
				// large files don't overflow.
				int percent = fileSize > 0 ? (int) (done * 100 / fileSize) : 0;
				if (percent != progress) {
					progress = percent;
					mHandler.sendEmptyMessage(2);
				}
			}
		} finally {
			// Closing in finally releases the file, the stream and the connection even if a read
			// or write throws; in that case message 3 is not sent.
			out.close();
			in.close();
			conn.disconnect();
		}
		Log.d(LOGTAG, "downloaded " + path + filename);
		mHandler.sendEmptyMessage(3);
	}
}
