/*
 * Opens and closes the read-write database file named Huangli in the app's database directory,
 * keeping the handle so getDatabase and close act on the same instance. openDatabase must run
 * first; until then, or after a failed open, the handle is null and close does nothing.
 */
package com.sollerix.android.calendar365.almanac;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 *HuangliDbHelper类
 * 成员变量
 * private SQLiteDatabase database：黄历数据库
 * private Context context:上下文
 * private int retryCount=0，openCount=0
 */
public class HuangliDbHelper
{
    private SQLiteDatabase database;

    private int retryCount = 0;
    private int openCount = 0;
    private Context context;

    /**
     * 构造函数，用来获取上下文
     * 输入：context
     */
    public HuangliDbHelper(Context context)
    {
        this.context = context;
    }

    /**
     * 打开数据库
     * 输入：无
     * 输出：打开成功则输出数据库，否则输出空
     */
    public SQLiteDatabase openDatabase()
    {
        String databaseFilename = context.getDatabasePath("Huangli").getPath();
        try {
            database = SQLiteDatabase.openDatabase(databaseFilename, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            // Any failure, such as a missing file, becomes a null result instead of an exception.
            database = null;
        }
        return database;
    }

    /**
     * 关闭数据库
     * 实现方法：如果数据库存在，则使用close方法关闭数据库
     */
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    public SQLiteDatabase getDatabase(){
        return database;
    }
}
