/*
 * Caches user records in SQLite as whole Gson JSON strings keyed by user id. saveUser writes a
 * record, and getUser reads it back and parses it. hasUser is a full getUser that keeps only
 * whether a row was found.
 */
package com.norlaro.maintain.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlaro.maintain.bean.UserInfo;
import com.google.gson.Gson;

/**
 * 本地保存的用户资料，按用户id
 */
public class UserDao extends SQLiteOpenHelper {

	public UserDao(Context context) {
		super(context, "users.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// There are no separate columns for the user's fields; all of them live inside the info
		// JSON.
		db.execSQL("CREATE TABLE user (id TEXT PRIMARY KEY, info TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean hasUser(String id) {
		return getUser(id) != null;
	}

	public UserInfo getUser(String id) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT info FROM user WHERE id = ?", new String[] { id });
		try {
			// When no row exists for the id, the result is null rather than an exception.
			return cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), UserInfo.class) : null;
		} finally {
			cursor.close();
		}
	}

	public void saveUser(UserInfo user) {
		ContentValues values = new ContentValues();
		values.put("id", user.getId());
		values.put("info", new Gson().toJson(user));
		// replace overwrites an existing id, so only the latest save of a user is kept.
		getWritableDatabase().replace("user", null, values);
	}
}
