/*
 * Reads and writes rows of the birthday_alarm table through the ContentResolver, always with the
 * same content URI, whose last path segment the content provider uses as the table name. Each read
 * turns the columns _id, birthday_id, alarm_id, before_minutes and next_alarm into Alarm objects.
 * next_alarm is stored as epoch milliseconds and turned back into a Date when read. A single
 * shared instance is handed out by getInstance and keeps the Context from its first call.
 */
package com.sollerix.birthday.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sollerix.birthday.model.Alarm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BirthdayAlarmDao {
    private Context context;
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static BirthdayAlarmDao instance = null;

    private BirthdayAlarmDao(Context context){
        this.context = context;
    }

    /**
     * The context argument is only used when the instance is first created; later calls ignore it.
     */
    public static BirthdayAlarmDao getInstance(Context context){
        if (instance == null){
            instance = new BirthdayAlarmDao(context);
        }
        return instance;
    }

    /**
     * A null selection matches every row, so this empties the whole alarm table.
     */
    public void deleteAll(){
        ContentResolver cr = context.getContentResolver();
        cr.delete(Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday_alarm"),null,null);
    }

    public void deleteByBirthdayId( long birthdayId ){
        ContentResolver cr = context.getContentResolver();
        // The id is concatenated into the selection, so birthdayId 42 gives "birthday_id = 42" and
        // removes every alarm of that birthday.
        cr.delete(Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday_alarm"), "birthday_id = "+birthdayId, null);
    }

    /**
     * Does nothing when contentValues is null; otherwise it updates the row whose _id equals id
     * and prints the number of updated rows.
     */
    public void updateAlarmById(long id, ContentValues contentValues){
        int counts;
        if(contentValues!=null){
            counts= context.getContentResolver().update(Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday_alarm"), contentValues, "_id = "+id, null);
            System.out.println("The before time update result: "+counts+" "+id);
        }
    }

    /**
     * getNextAlarm must not be null, because its getTime value is what is stored in next_alarm as
     * milliseconds.
     */
    public void insertAlarm(Alarm alarm) {
        ContentValues cv = new ContentValues();
        cv.put("birthday_id",alarm.getBirthdayId());
        cv.put("alarm_id",alarm.getAlarmId());
        cv.put("before_minutes",alarm.getBeforeMinutes());
        cv.put("next_alarm",alarm.getNextAlarm().getTime());
        context.getContentResolver().insert(Uri.parse
                ("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday_alarm"), cv);
    }

    /**
     * Returns an empty list when there are no matching rows or when the query returns a null
     * cursor.
     */
    public List getAlarmsByBirthdayId(long birthdayId) {
        List alarms = new ArrayList();
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday_alarm");
        String selection = "birthday_id = "+birthdayId;
        Cursor cursor = contentResolver.query(uri, null, selection, null, null);
        if (cursor != null) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider's table lacks
            // any of these columns.
            int idCol = cursor.getColumnIndexOrThrow("_id");
            int birCol = cursor.getColumnIndexOrThrow("birthday_id");
            int alaIdCol = cursor.getColumnIndexOrThrow("alarm_id");
            int beforeCol = cursor.getColumnIndexOrThrow("before_minutes");
            int nextCol = cursor.getColumnIndexOrThrow("next_alarm");
            // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body never
            // runs.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Alarm alarm = new Alarm();
                alarm.setId(cursor.getLong(idCol));
                alarm.setBirthdayId(cursor.getLong(birCol));
                alarm.setAlarmId(cursor.getLong(alaIdCol));
                alarm.setBeforeMinutes(cursor.getLong(beforeCol));
                alarm.setNextAlarm(new Date(cursor.getLong(nextCol)));
                alarms.add(alarm);
            }
            cursor.close();
        }
        return alarms;
    }

    /**
     * Returns null when no row has this _id; otherwise it maps the first row of the result.
     */
    public Alarm getAlarmById(long id) {
        Alarm alarm = null;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday_alarm");
        String selection = "_id = "+id;
        Cursor cursor = contentResolver.query(uri, null, selection, null, null);
        if(cursor.getCount()==0){
            cursor.close();
        }else {
            cursor.moveToFirst();
            int idCol = cursor.getColumnIndexOrThrow("_id");
            int birCol = cursor.getColumnIndexOrThrow("birthday_id");
            int alaIdCol = cursor.getColumnIndexOrThrow("alarm_id");
            int beforeCol = cursor.getColumnIndexOrThrow("before_minutes");
            int nextCol = cursor.getColumnIndexOrThrow("next_alarm");
            alarm = new Alarm();
            alarm.setId(cursor.getLong(idCol));
            alarm.setBirthdayId(cursor.getLong(birCol));
            alarm.setAlarmId(cursor.getLong(alaIdCol));
            alarm.setBeforeMinutes(cursor.getLong(beforeCol));
            alarm.setNextAlarm(new Date(cursor.getLong(nextCol)));
            cursor.close();
        }
        return alarm;
    }

    /**
     * Works in two steps: first it finds the smallest next_alarm at or after time, then it loads
     * every row that has exactly that value. For example, with rows at 100, 200, 200 and 300 and
     * time 150, the first query finds 200 and the result holds both rows at 200. Returns an empty
     * list when nothing is at or after time.
     */
    public List getAlarmsAfter(long time) {
        List alarms = new ArrayList();
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday_alarm");
        String selection = "next_alarm >= " + time;
        // The provider passes sortOrder straight into its SQLite query, so "LIMIT 1" ends up after
        // the ORDER BY clause and the first cursor holds at most one row.
        String sortOrder = "next_alarm ASC LIMIT 1";
        Cursor cursor = contentResolver.query(uri,
                null, selection, null, sortOrder);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            int nextCol = cursor.getColumnIndexOrThrow("next_alarm");

            // Fetch every alarm sharing the earliest next-alarm time.
            selection = "next_alarm = " + cursor.getLong(nextCol);
            // A second query is needed because the limited first cursor holds only one of the rows
            // that share the earliest time.
            Cursor cursor2 =  contentResolver.query(uri, null, selection, null, null);
            int idCol = cursor2.getColumnIndexOrThrow("_id");
            int birCol = cursor2.getColumnIndexOrThrow("birthday_id");
            int alaIdCol = cursor2.getColumnIndexOrThrow("alarm_id");
            int beforeCol = cursor2.getColumnIndexOrThrow("before_minutes");
            nextCol = cursor2.getColumnIndexOrThrow("next_alarm");

            for (cursor2.moveToFirst(); !cursor2.isAfterLast(); cursor2.moveToNext()) {
                Alarm alarm = new Alarm();
                alarm.setId(cursor2.getLong(idCol));
                alarm.setBirthdayId(cursor2.getLong(birCol));
                alarm.setAlarmId(cursor2.getLong(alaIdCol));
                alarm.setBeforeMinutes(cursor2.getLong(beforeCol));
                alarm.setNextAlarm(new Date(cursor2.getLong(nextCol)));
                alarms.add(alarm);
                System.out.println(">>>getEarlyScheduleAlarmsByNextAlarmAfterToday---add<<<");
            }
            cursor2.close();
        }
        // The first cursor is closed whether or not a match was found, after cursor2 is closed.
        cursor.close();
        return alarms;
    }

    /**
     * Uses a strict less-than, so a row with next_alarm equal to time is left out here but
     * returned by getAlarmsAfter; the two methods never return the same row for the same time.
     */
    public List getAlarmsBefore(long time) {
        List alarms = new ArrayList();
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday_alarm");
        String selection = "next_alarm < " + time;
        Cursor cursor =  contentResolver.query(uri, null, selection, null, null);
        if(cursor.getCount()!=0) {
            int idCol = cursor.getColumnIndexOrThrow("_id");
            int birCol = cursor.getColumnIndexOrThrow("birthday_id");
            int alaIdCol = cursor.getColumnIndexOrThrow("alarm_id");
            int beforeCol = cursor.getColumnIndexOrThrow("before_minutes");
            int nextCol = cursor.getColumnIndexOrThrow("next_alarm");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Alarm alarm = new Alarm();
                alarm.setId(cursor.getLong(idCol));
                alarm.setBirthdayId(cursor.getLong(birCol));
                alarm.setAlarmId(cursor.getLong(alaIdCol));
                alarm.setBeforeMinutes(cursor.getLong(beforeCol));
                alarm.setNextAlarm(new Date(cursor.getLong(nextCol)));
                alarms.add(alarm);
            }
        }
        // Closed on both paths, including when no rows matched.
        cursor.close();
        return alarms;
    }
}
