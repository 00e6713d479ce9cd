package com.zalnelix.phone.android.analysis.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * PullServerDb 使用的数据库
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "pull_server.db";
	private static final int DB_VERSION = 1;
	private static final String[] TABLES = { "push_message", "message", "splashscreen_image",
			"activity_track", "feedback_message" };

	public MySQLiteOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists push_message (_id integer primary key autoincrement, app_id text, msg_id text,"
				+ " msg_title text, msg_content text, msg_url text, moudle text, type text, expiration_time text,"
				+ " unreaded integer default 1)");
		db.execSQL("create table if not exists message (_id integer primary key autoincrement, app_id text, msg_id integer)");
		db.execSQL("create table if not exists splashscreen_image (_id integer primary key autoincrement, img_id text, img_url text,"
				+ " starting_timestamp integer, expiration_timestamp integer)");
		db.execSQL("create table if not exists activity_track (_id integer primary key autoincrement, activity_name text,"
				+ " status text, timestamp text)");
		db.execSQL("create table if not exists feedback_message (_id integer primary key autoincrement, feedback_id integer,"
				+ " msg_id integer, msg_type text, msg_content text, timestamp integer, unreaded integer default 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String table : TABLES) {
			db.execSQL("drop table if exists " + table);
		}
		onCreate(db);
	}
}
