/*
 * Stores two kinds of records in one SQLite database: cache entries keyed by a string joined from
 * type, subtype and id, and search words keyed by the word itself, each stamped with a creation
 * time. Adding deletes any row with the same key before inserting, so re-adding refreshes the
 * timestamp and moves the entry to the front of the newest-first listings.
 */
package com.zq.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zq.widget.StApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StDBHelper extends SQLiteOpenHelper {

	// The name of the database
	private static final String DATABASE_NAME = StApp.APP_NAME;
	// If you change the database schema, you must increment the database
	// version.
	private static final int DATABASE_VERSION = 9;

	public StDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Lets callers pick the database name, cursor factory and version instead of the defaults
	 * above.
	 */
	public StDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// cache_id holds the joined key, and type, subtype and id are also stored separately for
		// the filtered deletes and listings.
		String sql = "Create table situo_cache(cache_id text primary key,type text,subtype text,id text,createtime text);";
		db.execSQL(sql);
		String sqlSearch = "Create table searchword(name text primary key ,createtime text);";
		db.execSQL(sqlSearch);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No migration: for any old version both tables are dropped and rebuilt empty through
		// onCreate.
		String sql = " DROP TABLE IF EXISTS situo_cache";
		String sqlSearch = " DROP TABLE IF EXISTS searchword";
		db.execSQL(sql);
		db.execSQL(sqlSearch);
		onCreate(db);
	}

	public long addCache(String type, String subtype, String id) {
		// For type "news", subtype "list" and id "42" the key is "news_list_42".
		String cache_id = type + "_" + subtype + "_" + id;
		Date now = new Date();
		// Fixed-width fields from year down to second make text order match time order, which
		// every order by createtime query relies on.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = formatter.format(now);

		SQLiteDatabase db = this.getWritableDatabase();
		// Removing the old row first keeps the primary key from rejecting the insert and gives the
		// entry a fresh timestamp.
		db.execSQL("delete from situo_cache where cache_id=?", new Object[] { cache_id });
		ContentValues cv = new ContentValues();
		cv.put("cache_id", cache_id);
		cv.put("type", type);
		cv.put("subtype", subtype);
		cv.put("id", id);
		cv.put("createtime", dateStr);
		// Row id of the new row, or -1 if the insert fails.
		long ret = db.insert("situo_cache", null, cv);
		db.close();
		return ret;
	}

	public void deleteCache(String type, String subtype, String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String cache_id = type + "_" + subtype + "_" + id;
		String sql = "delete  from situo_cache where cache_id=? ";
		db.execSQL(sql, new Object[] { cache_id });
		db.close();
	}

	public void deleteCacheLike(String type, String subtype) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Exact match on both columns despite the method name; no pattern matching is done.
		String sql = "delete  from situo_cache where type=? and subtype=? ";
		db.execSQL(sql, new Object[] { type, subtype });
		db.close();
	}

	public void deleteCacheLike(String type) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every cache entry of this type, whatever its subtype or id.
		String sql = "delete  from situo_cache where type=? ";
		db.execSQL(sql, new Object[] { type });
		db.close();
	}

	public boolean isExistCache(String type, String subtype, String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String cache_id = type + "_" + subtype + "_" + id;
		// Only existence matters; the limit allows at most one row, and the loop below just sets
		// the flag.
		String sql = "select * from situo_cache where cache_id=? order by createtime desc limit 0,1";
		Cursor cur = db.rawQuery(sql, new String[] { cache_id });
		boolean result = false;
		if (cur != null && cur.moveToFirst()) {
			do {
				result = true;
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return result;
	}

	public List<String> getCacheList(String type, String subtype, int n) {
		List<String> idList = new ArrayList<String>();
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "";
		// A positive n caps the result, e.g. n = 5 appends limit 0,5 for at most the five newest
		// ids; zero or negative n returns all matches.
		if (n > 0) {
			sql = "select * from situo_cache where type=?  and subtype=? order by createtime desc limit 0," + n;
		} else {
			sql = "select * from situo_cache where type=?  and subtype=? order by createtime desc ";
		}
		Cursor cur = db.rawQuery(sql, new String[] { String.valueOf(type), String.valueOf(subtype) });
		if (cur != null && cur.moveToFirst()) {
			do {
				String id = cur.getString(cur.getColumnIndex("id"));
				idList.add(id);
			} while (cur.moveToNext());
		}

		cur.close();
		db.close();

		return idList;
	}

	/*
	 * 搜索关键词记录
	 */

	public List<String> getSearchWord() {

		List<String> words = new ArrayList<String>();
		SQLiteDatabase db = this.getWritableDatabase();
		// Newest first, since addSearchWord refreshes the timestamp of a word added again.
		Cursor cur = db.rawQuery("select name from searchword order by createtime desc ", null);
		if (cur != null && cur.moveToFirst()) {
			do {
				String name = cur.getString(cur.getColumnIndex("name"));
				words.add(name);
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return words;
	}

	public long addSearchWord(String word) {

		Date now = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = formatter.format(now);
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// A failed delete is only logged; the insert still runs and returns -1 if the old row
			// blocks it.
			db.execSQL("delete from searchword where name=?", new Object[] { String.valueOf(word) });
		} catch (Exception ex) {
			Log.e("db", ex.getMessage());
		}
		ContentValues cv = new ContentValues();
		cv.put("name", word);
		cv.put("createtime", dateStr);

		return db.insert("searchword", null, cv);
	}

}
