/*
 * Opens the SQLite database "birthdaydb" at schema version 2 and keeps one SQLiteDatabase for the
 * process in a static field. Upgrading from version 1 adds the sex, year, month and day columns,
 * then migrateDataAndAlarms fills them from each row's stored timestamp. It then computes each
 * alarm's next time with computeNextAlarmTime, stores it in next_alarm, and passes the alarms
 * sharing the earliest time to startAlarms for AlarmManager.
 */
package com.sollerix.birthday.dao;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.birthday.model.Alarm;
import com.sollerix.birthday.model.Birthday;
import com.sollerix.birthday.logic.DaysUntilBirthday;
import com.sollerix.birthday.receiver.AlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BirthdayDbHelper extends SQLiteOpenHelper {
	
	/**
	 * Built on the first getDatabase call and returned by every later one; the context passed
	 * first is the one the helper keeps for scheduling alarms.
	 */
	private static SQLiteDatabase sharedDatabase = null;
	private Context context;
	
	private BirthdayDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
	}
	
	/**
	 * getWritableDatabase runs onCreate or onUpgrade as the file's stored version requires.
	 */
	public static SQLiteDatabase getDatabase(Context context) {
		if (sharedDatabase == null) {
			BirthdayDbHelper helper = new BirthdayDbHelper(
					context, "birthdaydb", null, 2);
			sharedDatabase = helper.getWritableDatabase();
		}
		return sharedDatabase;
	}
	
	/**
	 * Used only to format times in console log lines.
	 */
	private SimpleDateFormat dateFormat 
		= new SimpleDateFormat(">>>yyyy-MM-dd/HH:mm<<<");

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both tables are created in one transaction so they commit together.
		db.beginTransaction();
		db.execSQL("CREATE TABLE IF NOT EXISTS birthday ("
				   + "_id INTEGER PRIMARY KEY,"
				   + "uuid VARCHAR(60),"
				   + "name VARCHAR(60),"
				   + "birthdaytime INTEGER,"
				   + "islunar VARCHAR(5),"
				   + "note VARCHAR(200),"
				   + "syncstate VARCHAR(5),"
				   + "created INTEGER,"
				   + "modified INTEGER,"
				   + "isignoreyear INTEGER,"
				   + "ownerid INTEGER,"
				   + "mobile VARCHAR(20),"
				   + "sex INTEGER,"
				   + "year INTEGER,"
				   + "month INTEGER,"
				   + "day INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS birthday_alarm ("
				 + "_id INTEGER PRIMARY KEY,"
				 + "birthday_id INTEGER,"
				 + "alarm_id INTEGER,"
				 + "before_minutes INTEGER,"
				 + "next_alarm INTEGER)");
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an old version of 1 has steps. The columns must be added before
		// migrateDataAndAlarms writes to them.
		switch (oldVersion) {
			case 1:
			{
				//添加新字段
				db.execSQL("ALTER TABLE birthday "
						+ "ADD sex INTEGER '';");
				db.execSQL("ALTER TABLE birthday "
						+ "ADD year INTEGER '';");
				db.execSQL("ALTER TABLE birthday "
						+ "ADD month INTEGER '';");
				db.execSQL("ALTER TABLE birthday "
						+ "ADD day INTEGER '';");
				//迁移性别、年月、日和下次闹钟时间
				migrateDataAndAlarms(db);
			}
		}
	}

	/**
	 * Splits each row's timestamp into year, 1-based month and day. Rows whose islunar is "L" in
	 * any case use the LunarDate of that time, and rows with isignoreyear 1 get year 0. Every row
	 * gets sex 2. A Birthday holding these fields is kept per _id for the alarm pass.
	 */
	private void migrateDataAndAlarms(SQLiteDatabase db) {
		//迁移性别、年月、日
		Map<Long, Birthday> birthdays = new HashMap<Long, Birthday>();
		Cursor c = db.query("birthday",
				new String[]{"_id",
					"birthdaytime", 
					"islunar", 
					"isignoreyear"}, 
				null, null, null, null, null);
		if (c != null) {
			int idIndex = c.getColumnIndex("_id");
			int birthdaytimeIndex = c.getColumnIndex("birthdaytime");
			int isLunarIndex = c.getColumnIndex("islunar");
			int isIgnoreYearIndex = c.getColumnIndex("isignoreyear");
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				long id = c.getLong(idIndex);
				long time = c.getLong(birthdaytimeIndex);
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(time);
				boolean isLunar = c.getString(isLunarIndex).equalsIgnoreCase("L");
				boolean isIgnoreYear = c.getInt(isIgnoreYearIndex) == 1 ? true : false;
				int year = 0;
				int month = 0;
				int day = 0;
				if (isLunar) {
					LunarDate ld = new LunarDate(cal);
					year = ld.getYear();
					month = ld.getMonth() + 1;
					day = ld.getDay();
				} else {
					year = cal.get(Calendar.YEAR);
					month = cal.get(Calendar.MONTH) + 1;
					day = cal.get(Calendar.DAY_OF_MONTH);
				}
				if (isIgnoreYear) year = 0;
				ContentValues cv = new ContentValues();
				cv.put("sex", 2);
				cv.put("year", year);
				cv.put("month", month);
				cv.put("day", day);
				db.update("birthday", cv, 
						"_id = " + id, null);
				Birthday b = new Birthday();
				b.setId(id);
				b.setIgnoreYear(isIgnoreYear ? 1 : 0);
				b.setIsLunar(isLunar ? "L" : "S");
				b.setYear(year);
				b.setMonth(month - 1);
				b.setDay(day);
				birthdays.put(id, b);
				c.moveToNext();
			}
			c.close();
		}
		//设置下次闹钟时间并找出最靠前的闹钟
		List<Alarm> earlyAlarm = new ArrayList<Alarm>();
		long earlyNextAlarm = Long.MIN_VALUE;
		Cursor c2 = db.query(
				"birthday_alarm", 
				new String[]{"_id", 
						"birthday_id", 
						"alarm_id", 
						"before_minutes",
						"next_alarm"},
				null, null, null, null, null);
		if (c2 != null) {
			int rowid = c2.getColumnIndex("_id");
			int birthday_id = c2.getColumnIndex("birthday_id");
			int alarm_id = c2.getColumnIndex("alarm_id");
			int beforeMinutes = c2.getColumnIndex("before_minutes");
			c2.moveToFirst();
			while (c2.isAfterLast() == false) {
				Alarm a = new Alarm();
				a.setId(c2.getLong(rowid));
				a.setBirthdayId(c2.getLong(birthday_id));
				a.setAlarmId(c2.getLong(alarm_id));
				a.setBeforeMinutes(c2.getLong(beforeMinutes));
				// Alarms whose birthday_id has no birthday row are skipped and never scheduled.
				Birthday b = birthdays.get(a.getBirthdayId());
				if (b != null) {
					//设置闹钟的下次提醒时间
					long nextAlarm = computeNextAlarmTime(db, b, a);
					a.setNextAlarm(new Date(nextAlarm));
					//获取下次提醒时间最靠前的一组闹钟列表
					if (earlyNextAlarm == Long.MIN_VALUE) {
						earlyNextAlarm = nextAlarm;
					}
					if (earlyNextAlarm > nextAlarm) {
						earlyAlarm.clear();
						earlyNextAlarm = nextAlarm;
					}
					if (earlyNextAlarm == nextAlarm) {
						earlyAlarm.add(a);
					}
				}
				c2.moveToNext();
			}
			c2.close();
		}
		System.out.println(">>>earlyNextAlarm = " + dateFormat.format(new Date(earlyNextAlarm)));
		//设置下一次报警
		startAlarms(earlyAlarm);
	}

	/**
	 * Aims at 09:00 on the birthday, adding to today's date the count DaysUntilBirthday gives from
	 * 08:59 today. It then subtracts beforeMinutes when positive; the lenient Calendar rolls over,
	 * so 1440 gives 09:00 the day before. A moment already past is pushed on by
	 * daysUntilNextBirthday.
	 */
	public long computeNextAlarmTime(SQLiteDatabase db, Birthday b, Alarm a) {
		Calendar now = Calendar.getInstance();
		now.set(Calendar.HOUR_OF_DAY, 8);
		now.set(Calendar.MINUTE, 59);
		DaysUntilBirthday due = new DaysUntilBirthday(now, b);
		int days_until_birthday = due.daysUntil();
		Calendar firstAlarm = Calendar.getInstance();
		firstAlarm.set(Calendar.HOUR_OF_DAY, 9);
		firstAlarm.set(Calendar.MINUTE, 0);
		firstAlarm.set(Calendar.SECOND, 0);
		firstAlarm.set(Calendar.MILLISECOND, 0);
		firstAlarm.set(Calendar.DAY_OF_MONTH, 
				firstAlarm.get(Calendar.DAY_OF_MONTH) + days_until_birthday);
		Calendar nextAlarm = (Calendar) firstAlarm.clone();
		if (a.getBeforeMinutes() > 0) 
			nextAlarm.set(Calendar.MINUTE, 
					nextAlarm.get(Calendar.MINUTE) - (int) a.getBeforeMinutes());
		if (nextAlarm.before(Calendar.getInstance())) {
			days_until_birthday = daysUntilNextBirthday(b);
			nextAlarm.set(Calendar.DAY_OF_MONTH, 
					nextAlarm.get(Calendar.DAY_OF_MONTH) + days_until_birthday);
		}
		ContentValues cv = new ContentValues();
		cv.put("next_alarm", nextAlarm.getTimeInMillis());
		db.update("birthday_alarm", cv, "_id = " + a.getId(), null);
		System.out.println(">>>create a new alarm = " + dateFormat.format(nextAlarm.getTime()));
		return nextAlarm.getTimeInMillis();
	}
	
	/**
	 * Counts d days from now, counts again from the day after now+d, and adds back the skipped
	 * day. With d = 3 and a second count of 361, the result is 362.
	 */
	private int daysUntilNextBirthday(Birthday b) {
		Calendar now = Calendar.getInstance();
		DaysUntilBirthday due = new DaysUntilBirthday(now, b);
		int d = due.daysUntil();
		Calendar tumm = Calendar.getInstance();
		tumm.set(Calendar.DAY_OF_MONTH, tumm.get(Calendar.DAY_OF_MONTH) + d + 1);
		DaysUntilBirthday due_2 = new DaysUntilBirthday(tumm, b); 
		return due_2.daysUntil() + 1;
	}
	
	public void startAlarms(List<Alarm> alarmList) {
		System.out.println(">>>MyHelper.startNextAlarm");
		for (Alarm nextAlarm : alarmList) {
			if (nextAlarm != null) {
				System.out.println(">>>MyHelper.startNextAlarm - alarm!=null,alarmId=" + nextAlarm.getId() + ",birthdayId=" + nextAlarm.getBirthdayId());
				Intent intent = new Intent(context, AlarmReceiver.class);
				intent.setAction("nextalarm");
				// The birthday id as category keeps PendingIntents of different birthdays apart.
				// Alarms of one birthday share action, category and request code 0, so only the
				// last one set stays scheduled.
				intent.addCategory(String.valueOf(nextAlarm.getBirthdayId()));
				Bundle bundle = new Bundle();
				bundle.putLong("alarmId", nextAlarm.getId());
				bundle.putLong("birthdayId", nextAlarm.getBirthdayId());
				bundle.putLong("alarmTime", nextAlarm.getNextAlarm().getTime());
				intent.putExtras(bundle);
				PendingIntent pi = PendingIntent.getBroadcast(
						context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = (AlarmManager) 
						context.getSystemService(Context.ALARM_SERVICE);
				am.set(AlarmManager.RTC_WAKEUP, 
						nextAlarm.getNextAlarm().getTime(), pi);
				System.out.println(">>>next alarm = " + dateFormat.format(nextAlarm.getNextAlarm()));
			}
		}
	}
	
}
