/*
 * Looks up one day's almanac row in the local SQLite file and turns it into an AlmanacEntry.
 * getAlmanac opens the database through HuangliDbHelper and runs queryByDate. It then copies seven
 * text columns into the entry while counting the non-empty ones, and finally closes the cursor and
 * the database. matchCount and cursor are instance fields reused across calls, so matchCount is
 * reset at the start of each lookup.
 */
package com.sollerix.android.calendar365.almanac;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sollerix.android.calendar365.R;

/**
 * AlmanacQuery类
 * 成员变量
 * private SQLiteDatabase database：黄历数据库，private Cursor cursor：查询结果
 * private int matchCount=0：有内容的黄历项数量
 */
public class AlmanacQuery
{
    private SQLiteDatabase database;

    private int matchCount=0;
    private Cursor cursor=null;
 
    /**
     * 根据日期在数据库中查询记录
     * 输入：要查询的数据int day  数据库 SQLiteDatabase db
     * 输出：查找到的数据库的信息c
     */
    public Cursor queryByDate(int day, SQLiteDatabase db) {
    	// The day is appended to the where clause as a number, so the match is an exact equality
    	// on the date column. The column list fixes which fields getAlmanac can read by name.
    	Cursor c=db.query("huangli", new String[]{"date","y","j","c","s","ch","zc","ts"}, "date = " + day, null, null, null, null, null);
        return  c;
        
    }

    /**
     * 获取黄历内容
     * 输入：发生的日期 int day,当前上下文 Context context
     * 输出：黄历项的具体内容almanacEntry，数据库打不开则为空
     * 实现方法：按日期查询，逐列读取，内容为空的项填入无信息的提示
     */
    public AlmanacEntry getAlmanac(int day, Context context){

        // Placeholder for any item whose column is an empty string, so a matched row never leaves
        // an item blank.
        String noInfo=context.getString(R.string.wuxinxi);

        AlmanacEntry almanacEntry=new AlmanacEntry();
        matchCount=0;

        HuangliDbHelper huangliDbHelper=new HuangliDbHelper(context);
        database = huangliDbHelper.openDatabase();
        // A failed open leaves the helper's handle null, and the caller then gets null rather than
        // an empty entry.
        if(huangliDbHelper.getDatabase()==null)
        {
            return  null;
        }


        try
        {
            cursor = queryByDate(day,database);
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        // With no matching row, the entry comes back with every field null and count 0, because
        // setCount is only reached inside the row branch.
        if(cursor != null){
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                int column;

                // Each of the seven blocks follows the same rule. An empty string gets the
                // placeholder and is not counted, and any other text is copied and adds one. For
                // example, a row with only y and j filled yields count 2 and five placeholders.
                column=cursor.getColumnIndex("y");
                if(cursor.getString(column).length()<1)
                {
                    almanacEntry.setYi(noInfo);
                }
                else
                {
                    almanacEntry.setYi(cursor.getString(column));
                    matchCount++;
                }

                column=cursor.getColumnIndex("j");
                if(cursor.getString(column).length()<1)
                {
                    almanacEntry.setJi(noInfo);
                }
                else
                {
                    almanacEntry.setJi(cursor.getString(column));
                    matchCount++;
                }

                column=cursor.getColumnIndex("c");
                if(cursor.getString(column).length()<1)
                {
                    almanacEntry.setCaiShen(noInfo);
                }
                else
                {
                    almanacEntry.setCaiShen(cursor.getString(column));
                    matchCount++;
                }

                column=cursor.getColumnIndex("s");
                if(cursor.getString(column).length()<1)
                {
                    almanacEntry.setShaDirection(noInfo);
                }
                else
                {
                    almanacEntry.setShaDirection(cursor.getString(column));
                    matchCount++;
                }

                column=cursor.getColumnIndex("ch");
                if(cursor.getString(column).length()<1)
                {
                    almanacEntry.setChong(noInfo);
                }
                else
                {
                    almanacEntry.setChong(cursor.getString(column));
                    matchCount++;
                }

                column=cursor.getColumnIndex("zc");
                if(cursor.getString(column).length()<1)
                {
                    almanacEntry.setZhiShen(noInfo);
                }
                else
                {
                    almanacEntry.setZhiShen(cursor.getString(column));
                    matchCount++;
                }

                column=cursor.getColumnIndex("ts");
                if(cursor.getString(column).length()<1)
                {
                    almanacEntry.setTaiShen(noInfo);
                }
                else
                {
                    almanacEntry.setTaiShen(cursor.getString(column));
                    matchCount++;
                }
                almanacEntry.setCount(matchCount);
            }
            cursor.close();
        }
        // Runs on every path that got past the open check, including the no-row case.
        huangliDbHelper.close();
        return almanacEntry;
    }
}
