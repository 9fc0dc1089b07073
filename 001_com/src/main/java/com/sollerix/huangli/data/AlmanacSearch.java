/*
 * Reads the huangli table through a database opened by HuangliDatabase. The single-date search
 * fetches the row for one yyyymmdd date and copies its seven text columns into an AlmanacData,
 * counting the ones that are not empty. The list search turns a start and end date into yyyymmdd
 * ints and runs queryYi or queryJi to find rows whose y or j column contains a keyword. It keeps
 * only rows whose day exists in their month. Both searches open the database first and close it
 * before returning. The fields database, cursor, rangeCursor and matchCount are overwritten on
 * each call.
 */
package com.sollerix.huangli.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** 黄历数据库的操作，对黄历数据库进行查询和遍历*/
public class AlmanacSearch {
  private SQLiteDatabase database;
  private Cursor cursor;
  private Cursor rangeCursor;
  private int matchCount;
  
  // 在日期范围内查询宜Yi中包含关键字的日期
  public Cursor queryYi(int startDate, int endDate, String keyword, SQLiteDatabase huangliDb) {
    
    // 数据库中包含的信息有date, y, j, c, s, ch, zc, ts
    // date:格式为yyyymmdd的8位整数
    // y:宜的相关信息, j:忌的相关信息
    String aColumns[] = { "date", "y", "j" };
    
    // rule中 >=startDate为设置起始年月日
    // <= endDate 为设置要查询的结束年月日
    // y为设置要查询的数据所在域
    // like为执行对比操作，若查询的关键字在数据中，则对应的数据被加入cursor中返回
    String rule = "date >= " + startDate + " AND date <= " + endDate + " AND y like ?";
    // The keyword is passed as a bound argument wrapped in %, so LIKE matches it anywhere in y,
    // while the dates are joined into the rule as plain integers; a null keyword becomes the text
    // "%null%".
    String[] ruleArgs = { "%" + keyword + "%" };
    // 查询是查询date,y,j
    Log.d("AlmanacDbAdapter", "The rule is: " + rule);
    // Rows come back ordered by date ascending, with only the date, y and j columns.
    return huangliDb.query("huangli", aColumns, rule, ruleArgs, null, null, "date", null);
  }
  
	// 根据日期查询对应的各信息
  public Cursor queryByDate(int sd, SQLiteDatabase huangliDb) {
    String columns[] = { "date", "y", "j", "c", "s", "ch", "zc", "ts" };
    // The date must match exactly; a date with no row gives an empty cursor.
    String rule = "date = " + sd;
    return huangliDb.query("huangli", columns, rule, null, null, null, null, null);
  }
  
  // 根据日期获取黄历中各项数据，为空的项以提示文字代替
  public AlmanacData search(int date, Context context) {
    
    // This hint text replaces each column that is empty.
    String viewHint = context.getString(2131165561);
    
    AlmanacData result = new AlmanacData();
    HuangliDatabase hlDb = new HuangliDatabase(context);
    database = hlDb.open();
    // open returns null on failure, and getDatabase returns the same field, so here the method
    // returns null instead of an AlmanacData.
    if (hlDb.getDatabase() == null) {
      return null;
    }
    try {
      // 获得查询结果，cursor中包含了获得的数据库查询结果
      cursor = queryByDate(date, database);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    // When no row matches, the result keeps null text fields and a dayCount of 0, because no
    // setter runs.
    if (cursor != null) {
    	// cursor中获取的查询内容依次为date，y，j，c，s，ch，zc, ts

      if (cursor.getCount() > 0) {
    	// 该函数表示移动cursor至第一行
        cursor.moveToFirst();
        // The count is reset for each search; for example, a row with y and j filled and the other
        // five columns empty ends with 2.
        matchCount = 0;
        int columnNum = cursor.getColumnIndex("y"); 
        if (cursor.getString(columnNum).length() < 1) { result.setYi(viewHint); }
        else 
        {
        	result.setYi(cursor.getString(columnNum));
        	matchCount = matchCount + 1;
        }
        columnNum = cursor.getColumnIndex("j");
        if (cursor.getString(columnNum).length() < 1) { result.setJi(viewHint); }
        else
        {
        	result.setJi(cursor.getString(columnNum));
        	matchCount = matchCount + 1;
        }
        columnNum = cursor.getColumnIndex("c");
        if (cursor.getString(columnNum).length() < 1) { result.setChong(viewHint); }
        else
        {
        	result.setChong(cursor.getString(columnNum));
        	matchCount = matchCount + 1;
        }
        columnNum = cursor.getColumnIndex("s");
        if (cursor.getString(columnNum).length() < 1) { result.setSha(viewHint); }
        else 
        {
        	result.setSha(cursor.getString(columnNum));
        	matchCount = matchCount + 1;
        }
        columnNum = cursor.getColumnIndex("ch");
        if (cursor.getString(columnNum).length() < 1) { result.setCh(viewHint); }
        else
        {
        	result.setCh(cursor.getString(columnNum));
        	matchCount = matchCount + 1;
        }
        columnNum = cursor.getColumnIndex("zc");
        if (cursor.getString(columnNum).length() < 1) { result.setZc(viewHint); }
        else
        {
        	result.setZc(cursor.getString(columnNum));
        	matchCount = matchCount + 1;
        }
        columnNum = cursor.getColumnIndex("ts");
        if (cursor.getString(columnNum).length() < 1) { result.setTs(viewHint); }
        else 
        {
        	result.setTs(cursor.getString(columnNum));
        	matchCount = matchCount + 1;
        }
        result.setDayCount(matchCount);
      }
      // The cursor is closed before the database it reads from.
      cursor.close();
    }
    hlDb.close();
    return result;
  }
  
  
  // 日期查询功能函数，其中keyword表示要查询的关键字，
  // sYear，sMonth，sDay为起始的年月日
  // eYear，eMonth，eDay为截止的年月日
  // 日期查询功能，返回类型是List类型的返回结果
  public List search(int option, Context context, String keyword, int sDay,
      int sMonth, int sYear, int eDay, int eMonth, int eYear) {
    
    // Months are zero-based Calendar indexes, and the calendar is lenient, so sDay 31 with sMonth
    // 3 rolls over to day 1 of index 4.
    Calendar intentCalendar1 = Calendar.getInstance();
    // 传入要查询的日期的参数sYear，sMonth，sDay
    intentCalendar1.set(sYear, sMonth, sDay);
    Calendar intentCalendar2 = Calendar.getInstance();
    // 传入要查询的日期的参数eYear，eMonth，eDay
    intentCalendar2.set(eYear, eMonth, eDay);
    
    List al = new ArrayList();
    // 将起止日期转换为yyyymmdd格式
    int d1 = intentCalendar1.get(Calendar.YEAR) * 10000 + (intentCalendar1.get(Calendar.MONTH) + 1) * 100;
    int day1 = intentCalendar1.get(Calendar.DAY_OF_MONTH) + d1;
    int d2 = intentCalendar2.get(Calendar.YEAR) * 10000 + (intentCalendar2.get(Calendar.MONTH) + 1) * 100;
    int day2 = intentCalendar2.get(Calendar.DAY_OF_MONTH) + d2;
    
     // 调用前面定义好的查询数据库的功能函数
    HuangliDatabase hlDb = new HuangliDatabase(context);
    database = hlDb.open();
    if (hlDb.getDatabase() == null) {
      // The method returns null only when the database cannot be opened.
      return null;
      // 如果数据库无法打开，则返回空值
    }
    try {
    	// 当option为0时，执行宜或不宜的查询
      if(option == 0) {
      // An option of 0 searches the y column; any other value searches j.
      rangeCursor = queryYi(day1, day2, keyword, database);
      // 其中day1，day2为起始及截止日期，keyword为要查询的关键字
      }
      // 否则执行黄历中忌或不忌的查询
      else {
      rangeCursor = queryJi(day1, day2, keyword, database);
      // 其中day1，day2为起始及截止日期，keyword为要查询的关键字
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
    al.clear();
    if (rangeCursor != null) {
        int k = rangeCursor.getCount();
        for (int i = 0; i < k; i++) {        	
        	rangeCursor.moveToPosition(i);
            AlmanacData date = new AlmanacData();
            int tempCol = rangeCursor.getColumnIndex("date");
            int tempDate = rangeCursor.getInt(tempCol);
            
          // 数据库中的日期为yyyymmdd格式
          // 将其转换为年月日
           int tYear = tempDate / 10000;
           int tMonth = (tempDate % 10000) / 100;
           int tDate = (tempDate % 10000) % 100;
           // 存放该月的天数
           Integer[] day = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
           // 判断是否为闰年，若是则二月为29天
           if ((tYear % 400 == 0) || ((tYear % 4 == 0) && (tYear % 100 != 0)))
           {
               day[2] = day[2] + 1;
           }
           /* 若月与日符合常规日期，则将该日期添加到LIST中 */
           if (tDate <= day[tMonth])
           {
        	 // 该语句向日期结构中添加日期数据
               date.setDate(tempDate);
               // 该语句将日期结构添加到List型结构中
               al.add(date);
           }       
        }
        rangeCursor.close();
    }
    hlDb.close();
    // Returns an empty list when nothing matches.
    return al;
  }
  
  // 在日期范围内查询忌Ji中包含关键字的日期
  public Cursor queryJi(int startDate, int endDate, String keyword, SQLiteDatabase huangliDb) {
    // 数据库中包含的信息有date, y, j, c, s, ch, zc, ts
    // date:格式为yyyymmdd的8位整数
    // y:宜的相关信息, j:忌的相关信息
    String aColumns[] = { "date", "y", "j" };
    // like为执行对比操作，若查询的关键字在数据中，则对应的数据被加入cursor中返回
    // j为设置要查询的数据所在域
    String rule = "date >= " + startDate + " AND date <= " + endDate + " AND j like ?";
    // Works the same as queryYi, but the keyword is matched against the j column.
    String[] ruleArgs = { "%" + keyword + "%" };
    // 查询是查询date,y,j
    Log.d("AlmanacDbAdapter", "The rule is: " + rule);
    return huangliDb.query("huangli", aColumns, rule, ruleArgs, null, null, "date", null);
  }
}
