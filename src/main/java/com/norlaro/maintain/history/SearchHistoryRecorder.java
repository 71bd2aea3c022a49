/*
 * Appends each search as a row of content, type and time to a SQLite table; no method here reads
 * the rows back.
 */
package com.norlaro.maintain.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史，存在本地数据库的history表中
 */
public class SearchHistoryRecorder extends SQLiteOpenHelper {

	public SearchHistoryRecorder(Context context) {
		super(context, "search_history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no key or unique column, so repeating a search adds another row.
		db.execSQL("CREATE TABLE history (content TEXT, type INTEGER, time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 记录一次搜索：内容、类型和毫秒时间 **/
	public void save(String content, int type, String time) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("type", type);
		values.put("time", time);
		SQLiteDatabase db = getWritableDatabase();
		db.insert("history", null, values);
		// The database is closed after every insert.
		db.close();
	}
}
