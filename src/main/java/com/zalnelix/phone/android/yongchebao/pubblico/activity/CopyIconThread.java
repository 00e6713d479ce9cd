/*
 * Runs off the main thread while the splash shows. It copies the bundled app_icon.png asset to
 * yongchebao/app/app_icon.jpg on external storage if that file is missing, waits three seconds,
 * then posts an empty message to Welcome.handler, and WelcomeHandler opens Home. When an I/O error
 * occurs, the same message is still posted after three seconds.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.activity;

import android.os.Environment;
import android.os.Message;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StreamUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 复制应用图标到SD卡
 */
class CopyIconThread extends Thread {
	CopyIconThread(Welcome welcome) {
		this.welcome = welcome;
	}

	public void run() {
		try {
			File rootDir = new File(Environment.getExternalStorageDirectory(),
					"/yongchebao/app/");
			// If mkdirs fails, the FileOutputStream below throws FileNotFoundException, which is
			// handled by the delayed message.
			if (!rootDir.exists()) {
				rootDir.mkdirs();
			}

			File iconFile = new File(rootDir, "app_icon.jpg");
			// Only a missing file is copied; an existing one is used as it is.
			if (!iconFile.exists()) {
				FileOutputStream fos = new FileOutputStream(iconFile);
				// 将asset目录下的应用图标复制到SD卡上
				Logger.info("开始拷贝应用图标.....");
				try {
					StreamUtil.copy(welcome.getAssets().open("app_icon.png"), fos);
				} catch (IOException e) {
					// A partial icon is removed, so the next start copies it again.
					fos.close();
					iconFile.delete();
					throw e;
				}
			}
			Logger.info("使用SD卡中的应用图标.....");
			// 延迟3s后通知进入首页
			sleep(3000);
			welcome.handler.sendMessage(Message.obtain());
		} catch (InterruptedException e) {
			// An interrupted sleep is only logged, and no message is posted from this path.
			Logger.error(e.getMessage());
		} catch (FileNotFoundException e) {
			Logger.error(e.getMessage());
			// Without the icon on the card the app still opens Home after the same delay.
			welcome.handler.sendMessageDelayed(Message.obtain(), 3000);
		} catch (IOException e) {
			Logger.error(e.getMessage());
			welcome.handler.sendMessageDelayed(Message.obtain(), 3000);
		}
	}

	final Welcome welcome;
}
