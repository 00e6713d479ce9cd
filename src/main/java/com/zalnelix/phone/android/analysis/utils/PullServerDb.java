/*
 * Stores pull-server push messages, seen message ids, splash-screen image windows, activity tracks
 * and feedback conversations in one SQLite database. The database is opened writable once in the
 * constructor, and every method then queries or inserts on that shared handle. Reads turn each
 * cursor row into a bean by matching column names, so a column that no branch names is skipped.
 * Inserts that must not repeat look for an existing row first. A failed insert is logged and
 * reported as false rather than thrown. closeDB ends the handle's use, so it must come after every
 * other call.
 */
package com.zalnelix.phone.android.analysis.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalnelix.phone.android.analysis.bean.ActivityTrack;
import com.zalnelix.phone.android.analysis.bean.FeedbackMessageRequest;
import com.zalnelix.phone.android.analysis.bean.PushMessage;
import com.zalnelix.phone.android.analysis.bean.SplashScreenImage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PullServerDb {

	public static final String TAG = "PullServerDb";
	public static final String[] FIELDS = { "app_id", "msg_id" };
	
	private Context context = null;
	private MySQLiteOpenHelper helper = null;
	private SQLiteDatabase db = null;

	/**
	 * The writable database is opened right away on the calling thread, so creating this object
	 * can do disk I/O.
	 */
	public PullServerDb(Context context){
		this.context = context;
		helper = new MySQLiteOpenHelper(context);
		db = helper.getWritableDatabase();
	}
	
	/**
	 * 添加推送消息记录到DB
	 * @param push_msg
	 * @return
	 */
	public boolean addPushMessage(PushMessage push_msg){
		boolean success = true;
		//如果已经存在，则不再插入内容
		String app_id = push_msg.app_id;
		String msg_id = push_msg.msg_id;
		// A message already stored for the same app_id and msg_id is not inserted again, and true
		// is still returned, so callers cannot tell a duplicate from a new row.
		Cursor cursor = db.query("push_message", null, "app_id = ? and msg_id = ?", new String[]{app_id, msg_id}, null, null, null);
		if(cursor.moveToFirst()){
			cursor.close();
			return success;
		}else{
			cursor.close();
			// unreaded is not put here, so a new row gets whatever value the table gives that
			// column.
			ContentValues values = new ContentValues();
			values.put("app_id", push_msg.app_id);
			values.put("msg_id", push_msg.msg_id);
			values.put("msg_title", push_msg.msg_title);
			values.put("msg_content", push_msg.msg_content);
			values.put("msg_url", push_msg.msg_url);
			values.put("moudle", push_msg.moudle);
			values.put("type", push_msg.type);
			values.put("expiration_time", push_msg.expiration_time);
			try {
				// insertOrThrow raises SQLException on a constraint or write failure; it is caught
				// and becomes a false result.
				db.insertOrThrow("push_message", null, values);
			} catch (SQLException e) {
				success = false;
				Log.e(TAG, "添加消息记录失败", e);
			}
		}
		return success;
	}
	
	/***
	 * 根据条件从DB中获取所有的推送消息记录
	 * @param condition "unreaded" or "AllMessage"
	 * @param sortBy "_id desc" or "_id asc"
	 * @return
	 */
	public ArrayList getPushMessageList(String condition, String sortBy){
		Cursor cursor = null;
		ArrayList arr = new ArrayList();
		// Any condition other than "unreaded" (in any case) returns every row. sortBy is appended
		// after "_id ", so it should hold only the direction, e.g. "desc".
		if(condition.equalsIgnoreCase("unreaded")){
			cursor = db.query("push_message", null, "unreaded = 1", null, null, null, "_id "+sortBy);
		}else{
			cursor = db.query("push_message", null, null, null, null, null, "_id "+sortBy);
		}
		// Every column is read with getString, so numeric columns arrive as text (an unreaded
		// value of 1 becomes "1"), and _id is dropped because no branch matches it.
		int num = cursor.getCount();
		for (int i = 0; i < num; i++) {
			cursor.moveToPosition(i);
			PushMessage push_message = new PushMessage();
			int column_count = cursor.getColumnCount();
			for (int j = 0; j < column_count; j++) {
				String column_name = cursor.getColumnName(j);
				String column_value = cursor.getString(j);
				if(column_name.equals("app_id")){
					push_message.app_id = column_value;
				}else if(column_name.equals("msg_id")){
					push_message.msg_id = column_value;
				}else if(column_name.equals("msg_title")){
					push_message.msg_title = column_value;
				}else if(column_name.equals("msg_content")){
					push_message.msg_content = column_value;
				}else if(column_name.equals("msg_url")){
					push_message.msg_url = column_value;
				}else if(column_name.equals("moudle")){
					push_message.moudle= column_value;
				}else if(column_name.equals("type")){
					push_message.type = column_value;
				}else if(column_name.equals("unreaded")){
					push_message.unreaded = column_value;
				}else if(column_name.equals("expiration_time")){
					push_message.expiration_time = column_value;
				}
			}
			arr.add(push_message);
		}
		cursor.close();
		return arr;
	}
	
	/**
	 * Matches on msg_id alone, so rows with that msg_id lose the flag under every app_id.
	 */
	public void cleanMsgUnreadedFlag(String msg_id){
		String sql = "update `push_message` set unreaded = 0 where msg_id = ?;";
		db.execSQL(sql, new Object[]{msg_id});
	}
	
	/**
	 * 添加消息记录到DB
	 * @param app_id
	 * @param msg_id
	 * @return
	 */
	public boolean addMessage(String app_id, String msg_id){
		// Records an app_id/msg_id pair in the message table; a pair that already exists is left
		// alone and counts as success.
		boolean success = true;
		//如果已经存在，则不再插入内容
		if(!exists(app_id, msg_id)){
			ContentValues values = new ContentValues();
			values.put("app_id", app_id);
			values.put("msg_id", msg_id);
			try {
				db.insertOrThrow("message", null, values);
			} catch (SQLException e) {
				success = false;
				Log.e(TAG, "添加消息记录失败", e);
			}
		}
		return success;
	}
	
	/**
	 * 检查该消息是否已经添加到DB中
	 * @param app_id
	 * @param msg_id
	 * @return
	 */
	public boolean exists(String app_id, String msg_id){
		boolean exists = false;
		// Any matching row is enough, however many there are.
		Cursor cursor = db.query("message", null, "app_id = ? and msg_id = ?", new String[]{app_id, msg_id}, null, null, null);
		if(cursor.moveToFirst()){
			exists = true;
		}else {
			exists = false;
		}
		cursor.close();
		return exists;
	}
	
	/**
	 * 根据app_id，查询DB中保存的最新的msg_id，没有则返回0
	 * @param app_id
	 * @return
	 */
	public int queryMsgId(String app_id){
		int msg_id = 0;
		// Sorting msg_id descending with a limit of 1 picks the highest stored id for the app;
		// with no rows the result stays 0.
		Cursor cursor = db.query("message", new String[]{"msg_id" }, "app_id = ?", new String[] { app_id }, null, null, "msg_id desc", "1");
		if(cursor.moveToFirst()){
			msg_id = cursor.getInt(0);
		}else{
			msg_id = 0;
		}
		cursor.close();
		return msg_id;
	}
	
	public boolean delMessage(String app_id, String msg_id){
		// Removes the pair recorded by addMessage, after which exists reports false for it.
		int rows = db.delete("message", "app_id = ? and msg_id = ?", new String[]{app_id, msg_id});
		if(rows >= 0){
			return true;
		}
		return false;
	}
	
	public void closeDB(){
		// The isOpen check lets closeDB be called more than once without error.
		if(db.isOpen()){
			db.close();
		}
	}
	
	public boolean existsSplashScreenImage(String img_id){
		boolean exists = false;
		Cursor cursor = db.query("splashscreen_image", null, "img_id = ?", new String[]{img_id}, null, null, null);
		if(cursor.moveToFirst()){
			exists = true;
		}else {
			exists = false;
		}
		cursor.close();
		return exists;
	}
	
	/**
	 * Rows are keyed by img_id only, so adding an existing id keeps its old timestamps and the new
	 * window is dropped.
	 */
	public boolean addSplashScreenImage(SplashScreenImage splashscreenimage){
		boolean ret = true;
		String img_id = splashscreenimage.img_id;
		//如果已经存在，则不再插入内容
		if(!existsSplashScreenImage(img_id)){
			ContentValues values = new ContentValues();
			values.put("img_id", splashscreenimage.img_id);
			values.put("img_url", splashscreenimage.img_url);
			values.put("starting_timestamp", splashscreenimage.starting_timestamp);
			values.put("expiration_timestamp", splashscreenimage.expiration_timestamp);
			try {
				db.insertOrThrow("splashscreen_image", null, values);
			} catch (SQLException e) {
				ret = false;
				Log.e(TAG, e.getMessage());
			}
		}
		return ret;
	}
	
	public String getSplashScreenImage(){
		// Dropping the last three digits turns milliseconds into seconds as text, e.g. "123456789"
		// becomes "123456", to match the stored second-based timestamps.
		String curtimestamp = Long.toString(new Date().getTime());
		//去掉毫秒部分
		curtimestamp = curtimestamp.substring(0, curtimestamp.length()-3);
		String imgid = "";
		// Only an image whose window strictly contains now qualifies; among those the one with the
		// latest start wins, and an empty string means none.
		Cursor cursor = db.query("splashscreen_image", new String[]{"img_id" }, "starting_timestamp < ? and expiration_timestamp > ?", new String[] { curtimestamp, curtimestamp }, null, null, "starting_timestamp desc", "1");
		if(cursor.moveToFirst()){
			imgid = cursor.getString(0);

		}else{
			imgid = "";

		}
		cursor.close();
		return imgid;
	}
	
	/**
	 * 添加访问轨迹到DB
	 * @return
	 */
	public boolean addActivityTrack(ActivityTrack track){
		// There is no duplicate check, so each call appends one track row.
		boolean ret = false;
		ContentValues values = new ContentValues();
		values.put("activity_name", track.name);
		values.put("status", track.status);
		values.put("timestamp", track.timestamp);
		try {
			db.insertOrThrow("activity_track", null, values);
			ret = true;
		} catch (SQLException e) {
			Log.e(TAG, e.getMessage());
		}
		return ret;
	}
	
	/***
	 * 从DB中获取所有的访问轨迹记录
	 * @return
	 */
	public ArrayList getActivityTrackList(){
		Cursor cursor = null;
		ArrayList arr = new ArrayList();
		// Ascending _id returns tracks in insertion order.
		cursor = db.query("activity_track", null, null, null, null, null, "_id asc");
		
		int num = cursor.getCount();
		for (int i = 0; i < num; i++) {
			cursor.moveToPosition(i);
			ActivityTrack activity_track = new ActivityTrack();
			int column_count = cursor.getColumnCount();
			for (int j = 0; j < column_count; j++) {
				String column_name = cursor.getColumnName(j);
				String column_value = cursor.getString(j);
				if(column_name.equals("activity_name")){
					activity_track.name = column_value;
				}else if(column_name.equals("status")){
					activity_track.status = column_value;
				}else if(column_name.equals("timestamp")){
					activity_track.timestamp = column_value;
				}
			}
			// id is the row's position in this list, not its _id, so ids restart at "0" on every
			// call.
			activity_track.id = ""+i;
			arr.add(activity_track);
		}
		cursor.close();
		return arr;
	}
	
	public void CleanActivityTrack(){
		// Deleting all rows is what empties the trail before the counter reset.
		db.execSQL("delete from activity_track");
		db.execSQL("select * from activity_track");
		// Setting the table's sqlite_sequence entry to 0 makes the next AUTOINCREMENT _id start
		// again at 1.
		db.execSQL("update sqlite_sequence set seq=0 where name='activity_track'");
	}
	
	/**
	 * Each call appends a row with no duplicate check on msg_id.
	 */
	public boolean insertFeedbackMessage(FeedbackMessageRequest message){
		boolean ret = false;
		ContentValues values = new ContentValues();
		values.put("feedback_id", message.feedbackId);
		values.put("msg_id", message.msgId);
		values.put("msg_type", message.msgType);
		values.put("msg_content", message.msgContent);
		values.put("timestamp", message.timestamp);
		values.put("unreaded", message.unreaded);
		try {
			db.insertOrThrow("feedback_message", null, values);
			ret = true;
		} catch (SQLException e) {
			Log.e(TAG, e.getMessage());
		}
		return ret;
	}
	
	public ArrayList getFeedbackConversations(){
		ArrayList arr = new ArrayList();
		// One row comes back per feedback_id, with conversations ordered newest first by
		// timestamp.
		Cursor cursor = db.rawQuery("select * from (select * from `feedback_message` order by `timestamp` desc) ` feedback_message`  group by feedback_id order by `timestamp` desc;", null);
		int num = cursor.getCount();
		for(int i=0; i< num; i++){
			cursor.moveToPosition(i);
			FeedbackMessageRequest message = new FeedbackMessageRequest();
			int column_count = cursor.getColumnCount();
			for (int j = 0; j < column_count; j++) {
				String column_name = cursor.getColumnName(j);
				// Only feedback_id, msg_type, msg_content and timestamp are copied; msgId and
				// unreaded are not filled.
				if(column_name.equals("feedback_id")){
					message.feedbackId = cursor.getLong(j);
				}else if(column_name.equals("msg_type")){
					message.msgType = cursor.getString(j);
				}else if(column_name.equals("msg_content")){
					message.msgContent = cursor.getString(j);
				}else if(column_name.equals("timestamp")){
					message.timestamp= cursor.getLong(j);
				}
			}
			arr.add(message);
		}
		cursor.close();
		return arr;
	}
	
	public HashMap getHashFeedbackConversations(){
		// LinkedHashMap keeps keys in the order of the outer query, newest newFeedback first;
		// putting an existing key again replaces its list but keeps its first position.
		HashMap conversations = new LinkedHashMap();
		Cursor cursor = db.rawQuery("select feedback_id from `feedback_message` where msg_type = 'newFeedback' order by `timestamp` desc;", null);
		int num = cursor.getCount();
		for(int i=0; i< num; i++){
			cursor.moveToPosition(i);
			Long feedback_id = cursor.getLong(0);
			ArrayList arr = new ArrayList();
			// One extra query per conversation loads all of its messages oldest first, unread flag
			// included.
			Cursor messageCursor = db.query("feedback_message", null, "feedback_id = ?", new String[]{""+feedback_id}, null, null, "timestamp asc");
			int messageCount = messageCursor.getCount();
			for(int j=0; j< messageCount ; j++){
				messageCursor.moveToPosition(j);
				FeedbackMessageRequest message = new FeedbackMessageRequest();
				int column_count = messageCursor.getColumnCount();
				for (int k = 0; k < column_count; k++) {
					String column_name = messageCursor.getColumnName(k);
					if(column_name.equals("feedback_id")){
						message.feedbackId = messageCursor.getLong(k);
					}else if(column_name.equals("msg_type")){
						message.msgType = messageCursor.getString(k);
					}else if(column_name.equals("msg_content")){
						message.msgContent = messageCursor.getString(k);
					}else if(column_name.equals("timestamp")){
						message.timestamp= messageCursor.getLong(k);
					}else if(column_name.equals("unreaded")){
						message.unreaded= messageCursor.getInt(k);
					}
				}
				arr.add(message);
			}
			messageCursor.close();
			conversations.put(feedback_id, arr);
		}
		cursor.close();
		return conversations;
	}
	
	public ArrayList getFeedbackConversation(long feedback_id){
		ArrayList arr = new ArrayList();
		// Same thread query as the map version, but unreaded is not copied here.
		Cursor cursor = db.query("feedback_message", null, "feedback_id = ?", new String[]{""+feedback_id}, null, null, "timestamp asc");
		int num = cursor.getCount();
		for(int i=0; i< num ; i++){
			cursor.moveToPosition(i);
			FeedbackMessageRequest message = new FeedbackMessageRequest();
			int column_count = cursor.getColumnCount();
			for (int j = 0; j < column_count; j++) {
				String column_name = cursor.getColumnName(j);
				if(column_name.equals("feedback_id")){
					message.feedbackId = cursor.getLong(j);
				}else if(column_name.equals("msg_type")){
					message.msgType = cursor.getString(j);
				}else if(column_name.equals("msg_content")){
					message.msgContent = cursor.getString(j);
				}else if(column_name.equals("timestamp")){
					message.timestamp= cursor.getLong(j);
				}
			}
			arr.add(message);
		}
		cursor.close();
		return arr;
	}
	
	public void clearUnreadedFlag(long feedback_id){
		// Clears the unread flag on every message in the conversation; feedback_id is a long, so
		// only its decimal digits go into the statement.
		String sql = "update `feedback_message` set unreaded = 0 where feedback_id = "+feedback_id+";";
		db.execSQL(sql);
	}
}
