/*
 * Routes each URI of the form name/<database>_<table> to a SQLite database opened through
 * HolidayDbManager, and runs query, insert, update or delete on the named table. Opened databases
 * are cached by name, and a closed one is reopened on its next use. onCreate opens the "standard"
 * database, which applyBatch uses for its transaction. Unknown URIs throw
 * IllegalArgumentException. When the database cannot be opened, the calls return 0 or null.
 */
package com.sollerix.holiday.dao;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseProvider extends ContentProvider {
	SQLiteDatabase database;
	private HolidayDbManager dbManager = null;
	private final HashMap<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();
	/**
	 * Only match code 1 is registered, so every URI that is not under name/ falls to the default
	 * branches and throws.
	 */
	private static UriMatcher uriMatcher = null;
	private static HashMap<String, String> projectionMap;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.sollerix.holiday.provider.database", "name/*",
				1);

		projectionMap = new HashMap<String, String>();
		projectionMap.put("_id", "_id");
	}

	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		// The transaction belongs only to the "standard" database held in the field. If any
		// operation throws, endTransaction runs without setTransactionSuccessful and rolls back
		// the batch's changes to that database.
		database.beginTransaction();
		try {
			ContentProviderResult[] results = super.applyBatch(operations);
			database.setTransactionSuccessful();
			return results;
		} finally {
			database.endTransaction();
		}
	}

	// The last path segment is "<database>_<table>".
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		switch (uriMatcher.match(uri)) {
		case 1:
			// Example: the segment "standard_holiday" opens database "standard" and table
			// "holiday". A segment with no underscore has no index 1 and throws
			// ArrayIndexOutOfBoundsException.
			String[] holidayTypes = uri.getLastPathSegment().split("_");
			String holidayType = holidayTypes[0];
			String tableName = holidayTypes[1];
			SQLiteDatabase db = openDatabase(holidayType);
			if (db != null)
				return db.delete(tableName, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// Every URI reports a null MIME type.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (uriMatcher.match(uri)) {
		case 1:
			String[] holidayTypes = uri.getLastPathSegment().split("_");
			String holidayType = holidayTypes[0];
			String tableName = holidayTypes[1];
			SQLiteDatabase db = openDatabase(holidayType);
			if (db != null)
				return Uri.parse("" + db.insert(tableName, null, values));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return null;
	}

	/**
	 * Synchronized so that concurrent provider calls cannot both find the cache empty and open the
	 * same database twice. A failed open is not cached, so the next call tries again.
	 */
	private synchronized SQLiteDatabase openDatabase(String holidayType) {
		SQLiteDatabase db = databases.get(holidayType);
		if (db == null || !db.isOpen()) {
			db = dbManager.openDatabase(holidayType);
			if (db != null)
				databases.put(holidayType, db);
		}
		return db;
	}

	@Override
	public boolean onCreate() {

		dbManager = new HolidayDbManager(getContext());
		// Returning false reports a failed provider start when the "standard" database cannot be
		// opened.
		database = openDatabase("standard");
		if (database != null)
			return true;
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		switch (uriMatcher.match(uri)) {
		case 1:
			String[] holidayTypes = uri.getLastPathSegment().split("_");
			String holidayType = holidayTypes[0];
			String tableName = holidayTypes[1];
			SQLiteDatabase db = openDatabase(holidayType);
			if (db != null)
				return db.query(tableName, projection, selection,
						selectionArgs, null, null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		switch (uriMatcher.match(uri)) {
		case 1:
			String[] holidayTypes = uri.getLastPathSegment().split("_");
			String holidayType = holidayTypes[0];
			String tableName = holidayTypes[1];
			SQLiteDatabase db = openDatabase(holidayType);
			if (db != null)
				return db.update(tableName, values, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return 0;
	}
}
