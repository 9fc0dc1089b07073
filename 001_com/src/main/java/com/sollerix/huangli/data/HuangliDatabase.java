/*
 * Opens and closes the SQLite file named Huangli in the app's database directory, and holds the
 * handle for AlmanacSearch. Call open before getDatabase or close, because a failed open leaves
 * the handle null.
 */
package com.sollerix.huangli.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** 实现对黄历数据库的打开或存储操作*/
public class HuangliDatabase {
	//需要操作的数据库
	private SQLiteDatabase database;
	//Context表示上下文关系
	private Context context;
	private int rowCount = 0;
	private int columnCount = 0;
	
	//构造函数，传入一个Context型的参数，为保存的Activity的Context
	public HuangliDatabase(Context context) {
		this.context = context;
	}
	//该函数作用是以读写方式打开数据库，打开失败时返回空
	public SQLiteDatabase open() {
		
		String filename = context.getDatabasePath("Huangli").getPath();
		try {
			// OPEN_READWRITE without a create flag does not create the file, so a missing file
			// throws; the exception is caught here and the method returns null.
			database = SQLiteDatabase.openDatabase(filename, null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			database = null;
		}
		return database;
	}
	//该函数作用是关闭当前数据库，若没有数据库，则不做任何操作
	public void close() {
		// Skipping the call when the handle is null lets close run after a failed open without
		// error.
		if (database != null) {
			this.database.close();
		}
	}
	//该函数获得数据库
	public SQLiteDatabase getDatabase() {
		return database;
	}
	
}
