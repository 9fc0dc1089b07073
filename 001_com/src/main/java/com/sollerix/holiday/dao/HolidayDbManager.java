package com.sollerix.holiday.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the holiday databases by name. "standard" holds the category table; every other name is
 * the "db" of a category and holds its holiday and description tables. A downloaded category file
 * (saved by HolidayDownloadTask under the last segment of its db_url) comes first; otherwise the
 * built-in copy from assets/holiday/<name>.db, copied once into the app's databases folder.
 */
public class HolidayDbManager {
	private static final String ASSET_DIR = "holiday/";
	private static final String LOCAL_PREFIX = "holiday_";
	private Context context;

	public HolidayDbManager(Context context) {
		this.context = context;
	}

	// Returns null when no file of that name exists or it cannot be opened.
	public SQLiteDatabase openDatabase(String name) {
		File file = null;
		if (!name.equals("standard")) {
			file = getDownloadedFile(name);
		}
		if (file == null || !file.exists()) {
			file = getBuiltinFile(name);
		}
		if (file == null || !file.exists()) {
			return null;
		}
		try {
			return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}
	}

	private File getBuiltinFile(String name) {
		File file = context.getDatabasePath(LOCAL_PREFIX + name);
		if (!file.exists()) {
			copyAsset(ASSET_DIR + name + ".db", file);
		}
		return file;
	}

	// The file HolidayDownloadTask saved for the category whose db is name.
	private File getDownloadedFile(String name) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return null;
		}
		SQLiteDatabase standard = openDatabase("standard");
		if (standard == null) {
			return null;
		}
		String url = null;
		Cursor cursor = standard.query("category", new String[] { "db_url" }, "db = ?", new String[] { name },
				null, null, null);
		if (cursor.moveToFirst()) {
			url = cursor.getString(0);
		}
		cursor.close();
		standard.close();
		if (url == null || url.equals("")) {
			return null;
		}
		String[] segments = url.split("/");
		return new File(Environment.getExternalStorageDirectory() + "/365riliDownload/holiday/database/"
				+ segments[segments.length - 1]);
	}

	private void copyAsset(String assetName, File target) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(assetName);
			target.getParentFile().mkdirs();
			out = new FileOutputStream(target);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			// No such asset: the category is not built in.
			target.delete();
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
