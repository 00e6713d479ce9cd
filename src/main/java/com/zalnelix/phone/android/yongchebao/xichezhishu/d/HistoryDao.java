/*
 * Stores wash dates as plain strings in one SQLite table through the shared HistoryDbHelper. Each
 * synchronized query method opens the database, polls until no thread holds its lock, runs one
 * statement and closes it again. Lookups compare the stored text exactly, so callers must pass
 * dates in the same yyyy-MM-dd form they were saved in. getLatestDate and getDatesOrNull build on
 * getAllDates rather than querying themselves.
 */
package com.zalnelix.phone.android.yongchebao.xichezhishu.d;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryDao {

	private HistoryDbHelper dbHelper;
	private SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.CHINA);
	private SimpleDateFormat displayFormat;

	public HistoryDao(Context context) {
		dbHelper = HistoryDbHelper.getInstance(context);
		displayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	}

	/**
	 * True when at least one row holds exactly this date string, since moveToFirst is false on an
	 * empty result.
	 */
	public synchronized boolean containsDate(String date) {
		boolean result = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Polls every 10 ms while the lock is held; an interrupt is only logged and the wait
		// continues.
		while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
			Logger.debug("find === db is locked by other or current threads!");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Logger.error(e.getMessage());
			}
		}
		if (db.isOpen()) {
			Cursor c = db.rawQuery(
					"select * from xichehistory where date = ?",
					new String[] { date });
			result = c.moveToFirst();
			c.close();
			db.close();
		}
		return result;
	}

	/**
	 * Checking first keeps one row per date; the nested containsDate call does not block because
	 * the monitor is reentrant.
	 */
	public synchronized void addDate(String date) {
		if (containsDate(date)) {
			return;
		}
		// containsDate has already closed the database, so the helper opens it again here for
		// writing.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
			Logger.debug("add === db is locked by other or current threads!");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Logger.error(e.getMessage());
			}
		}
		if (db.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put("date", date);
			db.insert("xichehistory", "date", cv);
			db.close();
		}
	}

	public synchronized void deleteDate(String date) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
			Logger.debug("delete === db is locked by other or current threads!");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Logger.error(e.getMessage());
			}
		}
		if (db.isOpen()) {
			db.delete("xichehistory", "date = ?", new String[] { date });
			db.close();
		}
	}

	/**
	 * Returns the dates in query order; never null, and empty when there are no rows or the
	 * database is not open.
	 */
	public synchronized List getAllDates() {
		List list = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
			Logger.debug("getAll === db is locked by other or current threads!");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Logger.error(e.getMessage());
			}
		}
		if (db.isOpen()) {
			Cursor c = db.rawQuery("select date from xichehistory", null);
			while (c.moveToNext()) {
				String date = c.getString(0);
				list.add(date);
			}
			c.close();
			db.close();
		}
		return list;
	}

	/**
	 * Parses each date, keeps the latest, and formats it with the same pattern, so the result
	 * comes back zero-padded. Returns null when there are no rows.
	 */
	public String getLatestDate() {
		String maxDate = null;
		List dates = getAllDates();
		if (dates == null || dates.size() == 0) {
			return null;
		} else {
			Date latestDate = null;
			try {
				latestDate = parseFormat.parse((String) dates.get(0));
				for (int i = 1; i < dates.size(); i++) {
					Date d = parseFormat.parse((String) dates.get(i));
					if (d.after(latestDate)) {
						latestDate = d;
					}
				}
			} catch (ParseException e) {
				Logger.error(e.getMessage());
			}

			maxDate = displayFormat.format(latestDate);
		}
		return maxDate;
	}

	/** 获取所有日期。无则返回null */
	public List getDatesOrNull() {
		List dates = getAllDates();
		return dates == null || dates.size() == 0 ? null : dates;
	}

}
