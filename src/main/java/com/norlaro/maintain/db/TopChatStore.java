/*
 * Keeps pinned chats in a SQLite table keyed by chat name, each with a time and a type.
 * saveTopUser and deleteTopUser each write a single row. getTopUsers reads all rows into a map
 * keyed by the same name.
 */
package com.norlaro.maintain.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlaro.maintain.bean.TopUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 置顶的会话，按会话名保存
 */
public class TopChatStore extends SQLiteOpenHelper {

	public TopChatStore(Context context) {
		super(context, "top_chat.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// userName is the primary key, so one chat has at most one row.
		db.execSQL("CREATE TABLE top_user (userName TEXT PRIMARY KEY, time INTEGER, type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void saveTopUser(TopUser user) {
		ContentValues values = new ContentValues();
		values.put("userName", user.getUserName());
		values.put("time", user.getTime());
		values.put("type", user.getType());
		// replace overwrites the row for a name that already exists, so pinning a chat again
		// updates its time and type instead of adding a row.
		getWritableDatabase().replace("top_user", null, values);
	}

	public void deleteTopUser(String userName) {
		getWritableDatabase().delete("top_user", "userName = ?", new String[] { userName });
	}

	/** 全部置顶会话，按会话名 **/
	public Map<String, TopUser> getTopUsers() {
		Map<String, TopUser> users = new HashMap<String, TopUser>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT userName, time, type FROM top_user", null);
		try {
			while (cursor.moveToNext()) {
				TopUser user = new TopUser();
				user.setUserName(cursor.getString(0));
				user.setTime(cursor.getLong(1));
				user.setType(cursor.getInt(2));
				users.put(user.getUserName(), user);
			}
		} finally {
			cursor.close();
			// The cursor and the helper's database are both closed after reading, even when
			// reading throws.
			close();
		}
		return users;
	}
}
