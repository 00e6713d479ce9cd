package com.zalnelix.phone.android.yongchebao.pubblico.db;

import android.content.Context;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 城市数据库：随应用发布在assets中，第一次使用时复制到数据库目录
 */
public class CityDatabaseHelper {

	public static final String DATABASE_NAME = "china_city_name.db";

	public static String databaseDir;

	private final Context context;

	public CityDatabaseHelper(Context context) {
		this.context = context;
		databaseDir = context.getDatabasePath(DATABASE_NAME).getParent();
	}

	public void prepareDirectory() {
		File dir = new File(databaseDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/** 数据库文件不存在时从assets复制 */
	public void copyDatabase() {
		File file = new File(databaseDir, DATABASE_NAME);
		if (file.exists()) {
			return;
		}
		try {
			StreamUtil.copy(context.getAssets().open(DATABASE_NAME), new FileOutputStream(file));
		} catch (IOException e) {
			Logger.error("复制城市数据库出错:" + e.getMessage());
		}
	}
}
