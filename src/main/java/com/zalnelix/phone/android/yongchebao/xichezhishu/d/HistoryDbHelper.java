/*
 * Creates the history database with one table of auto-numbered rows that each hold a date string,
 * and hands out one shared helper so every HistoryDao uses the same instance.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.d;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite数据库生成
 * 
 */
public class HistoryDbHelper extends SQLiteOpenHelper {

    /** 数据库名称 */
    private static final String DB_NAME = "xichehistory.db";
    /** 数据库对外数据接口(单例模式) */
    private static HistoryDbHelper instance = null;

    /** 获取数据库对外数据接口 */
    public static HistoryDbHelper getInstance(Context context) {
        // Checked twice so only the first caller, inside the class lock, builds the helper;
        // Context arguments from later calls are ignored.
        if (instance == null) {
            synchronized (HistoryDbHelper.class) {
                if (instance == null) {
                    instance = new HistoryDbHelper(context);
                }
            }
        }
        return instance;
    }

    private HistoryDbHelper(Context context) {
        // Version 1; onCreate builds the table on first open and onUpgrade does nothing.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table xichehistory (_id integer primary key autoincrement, date varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
