/*
 * Opens the calendar app's local SQLite store. onCreate builds every table and index of the
 * current schema in one pass, seeds a default calendar through ScheduleDao and sends a
 * registration broadcast. onUpgrade moves an older database forward one version step at a time.
 * Both paths must end at the same schema, so tables, indexes and columns added after version 1 are
 * written twice: once in onCreate and once in the upgrade case that adds them. updateCalendarUuids
 * is the one data migration; it copies each calendar's uuid into the schedule and invite_schedule
 * rows that point at that calendar by id.
 */
package com.sollerix.android.calendar365.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollerix.android.calendar365.calendar.InstanceManager;
import com.sollerix.android.calendar365.calendar.ScheduleDao;

public class CalendarDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Kept from the constructor because onCreate and onUpgrade need a Context for ScheduleDao, the
     * registration broadcast and InstanceManager, and the SQLite callbacks supply none.
     */
    private Context context;
    public CalendarDatabaseHelper(Context context) {
        // The file name is 365Database and the schema version is 5. SQLiteOpenHelper calls
        // onCreate when the database is missing and onUpgrade when the stored version is lower, so
        // any schema change must raise this number and add a matching case in onUpgrade.
        super(context, "365Database", null, 5);

        this.context = context;
    }

    /**
     * Fills schedule.calendar_uuid and invite_schedule.calendar_uuid from the calendar table: for
     * each calendar row it updates every row in both tables whose calendar_id equals that row's
     * _id. For example, a calendar with _id 3 and uuid "a1" sets calendar_uuid to "a1" on every
     * schedule and invite_schedule row with calendar_id 3. Rows whose calendar_id matches no
     * calendar keep the value they had.
     */
    private void updateCalendarUuids(SQLiteDatabase db) {
        Cursor cursor = db.query("calendar", new String[]{"_id", "uuid"}, null, null, null, null, null);
        if (cursor != null) {
            int idIdx = cursor.getColumnIndex("_id");
            int uuidIdx = cursor.getColumnIndex("uuid");

            // On an empty table moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs and nothing is updated.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ContentValues cv = new ContentValues();
                cv.put("calendar_uuid", cursor.getString(uuidIdx));

                // The where clause is built from a numeric id read from the cursor, so no
                // selection arguments are needed; both tables are updated with the same
                // ContentValues.
                db.update("schedule", cv, "calendar_id = " + cursor.getLong(idIdx), null);
                db.update("invite_schedule", cv, "calendar_id = " + cursor.getLong(idIdx), null);

                cursor.moveToNext();
            }
            cursor.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The calendar table. Its uuid column gets a unique index further down, so two calendars
        // with the same uuid cannot both be stored.
        db.execSQL("create table if not exists calendar ( " +
                "_id integer primary key autoincrement, " +
                "title text not null, " +
                "owner_id integer not null default 0, " +
                "created integer not null, " +
                "modified integer not null, " +
                "location text null, " +
                "description text null, " +
                "timezone text, " +
                "is_primary integer default 0, " +
                "is_public integer default 0, " +
                "pub_status_only integer default 0, " +
                "searchable integer default 0, " +
                "data_domain text null, " +
                "calendar_type integer default 0, " +
                "access_type integer, " +
                "uuid text not null, " +
                "sync_state text null, " +
                "color text null, " +
                "display integer default 1 " +
                ");");

        // Composite index on owner_id then is_primary, usable by queries that filter on owner
        // alone or on owner and primary flag together.
        db.execSQL( "create index if not exists owner_primary on calendar(owner_id,is_primary);");

        db.execSQL( "create table if not exists calendar_user ( " +
                "_id integer primary key autoincrement, " +
                "created integer not null, " +
                "modified integer not null, " +
                "user_id integer not null, " +
                "calendar_id integer not null, " +
                "access_type integer, " +
                "sync_state text null " +
                ");");

        // Events. calendar_id links a row to calendar._id and calendar_uuid holds that calendar's
        // uuid; invite_schedule below repeats every column of this table before adding its own.
        db.execSQL( "create table if not exists schedule ( " +
                "_id integer primary key autoincrement, " +
                "calendar_id integer not null, " +
                "owner_id integer not null, " +
                "created integer not null, " +
                "modified integer not null, " +
                "start_time integer not null, " +
                "timezone text null, " +
                "duration integer null, " +
                "allday_event integer default 0, " +
                "access_type integer default 0, " +
                "status_busy integer, " +
                "title text, " +
                "location text default null, " +
                "description text null, " +
                "url text default null, " +
                "check_completed integer default 0, " +
                "completed integer default 0, " +
                "repeat_type integer default 0, " +
                "repeat_finished integer default 0, " +
                "repeat_stop_time integer null, " +
                "repeat_count integer null, " +
                "repeat_frequency integer null, " +
                "repeat_month text null, " +
                "repeat_monthday text null, " +
                "repeat_day text null, " +
                "repeat_weekno text null, " +
                "repeat_yearday text null, " +
                "calendar_type text not null, " +
                "uuid text not null, " +
                "calendar_uuid text not null, " +
                "sync_state text null " +
                ");");

        db.execSQL( "create index if not exists owner_id on schedule(owner_id);");
        db.execSQL( "create index if not exists calendar_id on schedule(calendar_id);");

        db.execSQL( "create table if not exists schedule_exception ( " +
                "_id integer primary key autoincrement, " +
                "created integer not null, " +
                "modified integer not null, " +
                "schedule_id integer not null, " +
                "except_date integer not null, " +
                "sync_state text null " +
                ");");

        db.execSQL( "create table if not exists schedule_completed ( " +
                "_id integer primary key autoincrement, " +
                "created integer not null, " +
                "modified integer not null, " +
                "schedule_id integer not null, " +
                "completed_start integer not null, " +
                "completed_end integer not null, " +
                "sync_state text null " +
                ");");

        db.execSQL( "create table if not exists schedule_alarm ( " +
                "_id integer primary key autoincrement, " +
                "created integer not null, " +
                "modified integer not null, " +
                "schedule_id integer not null, " +
                "user_id integer not null, " +
                "alarm_id integer not null, " +
                "before_minutes integer not null, " +
                "next_alarm integer not null, " +
                "sync_state text null " +
                ");");

        db.execSQL( "create table if not exists schedule_user ( " +
                "_id integer primary key autoincrement, " +
                "created integer not null, " +
                "modified integer not null, " +
                "schedule_id integer not null, " +
                "user_id integer not null, " +
                "is_owner integer not null, " +
                "allow_edit integer, " +
                "allow_invite_others integer, " +
                "allow_view_participants integer, " +
                "participant_status integer not null, " +
                "participant_comment text, " +
                "sync_state text null " +
                ");");

        db.execSQL( "create table if not exists schedule_share ( " +
                "_id integer primary key autoincrement, " +
                "created integer not null, " +
                "modified integer not null, " +
                "schedule_id integer not null, " +
                "contact_id integer not null, " +
                "fullname text null, " +
                "mobile text null, " +
                "send_state integer, " +
                "sync_state text null " +
                ");");

        // Cached display rows. The UNIQUE constraint on reference_id, time and type makes a second
        // insert of the same triple fail with a constraint error unless the insert names a
        // conflict policy. Case 2 of onUpgrade creates this same table, so the two definitions
        // have to stay identical.
        db.execSQL( "create table if not exists instance ( " +
                "_id integer primary key autoincrement, " +
                "reference_id integer not null, " +
                "content text not null, " +
                "summary text not null, " +
                "time text not null, " +
                "display_type integer not null, " +
                "icon text null, " +
                "type integer not null, " +
                "classname text null, " +
                "right_icon text null, " +
                "right_content text null, " +

                " UNIQUE ( reference_id " +
                ",time " +
                ",type ) );");

        db.execSQL( "create table if not exists apps ( " +
                "_id integer primary key autoincrement, " +
                "name varchar(30) null, " +
                "class_name varchar(30) null, " +
                "color varchar(30) null, " +
                "icon varchar(100) null, " +
                "display integer null, " +
                "apporder integer null );");

        db.execSQL("create table if not exists appdata ( " +
                "_id integer primary key autoincrement, " +
                "app_id integer null, " +
                "icon varchar(100) null," +
                "start_time text null, " +
                "duration integer null, " +
                "allday_event integer default 0, " +
                "title text, " +
                "repeat_type integer default 0, " +
                "repeat_finished integer default 0, " +
                "repeat_stop_time text null, " +
                "repeat_count integer null, " +
                "repeat_frequency integer null, " +
                "repeat_month text null, " +
                "repeat_monthday text null, " +
                "repeat_day text null, " +
                "repeat_weekno text null, " +
                "repeat_yearday text null, " +
                "calendar_type text not null, " +

                "classname text null );");

        db.execSQL("create table if not exists invite_schedule ( " +
                "_id integer primary key autoincrement, " +
                "calendar_id integer not null, " +
                "owner_id integer not null, " +
                "created integer not null, " +
                "modified integer not null, " +
                "start_time integer not null, " +
                "timezone text null, " +
                "duration integer null, " +
                "allday_event integer default 0, " +
                "access_type integer default 0, " +
                "status_busy integer, " +
                "title text, " +
                "location text default null, " +
                "description text null, " +
                "url text default null, " +
                "check_completed integer default 0, " +
                "completed integer default 0, " +
                "repeat_type integer default 0, " +
                "repeat_finished integer default 0, " +
                "repeat_stop_time integer null, " +
                "repeat_count integer null, " +
                "repeat_frequency integer null, " +
                "repeat_month text null, " +
                "repeat_monthday text null, " +
                "repeat_day text null, " +
                "repeat_weekno text null, " +
                "repeat_yearday text null, " +
                "calendar_type text not null, " +
                "uuid text not null, " +
                "calendar_uuid text not null, " +
                "sync_state text null, " +
                "contact_name text not null, " +
                "contact_number text not null, " +
                "alarms text null, " +
                "group_id integer not null );");

        db.execSQL( "create table if not exists note ( " +
                "_id integer primary key autoincrement, " +
                "created integer not null, " +
                "modified integer not null, " +
                "sync_state text null, " +
                "title text, " +
                "owner_id integer not null, " +
                "state integer, " +
                "priority integer, " +
                "finish_time integer, " +
                "deadline integer, " +
                "tags text, " +
                "seq integer, " +
                "uuid text not null );");

        // Unique indexes on calendar.uuid and schedule.uuid, so an insert or update that repeats
        // an existing uuid in either table fails.
        db.execSQL( "create unique index if not exists calendar_uuid on calendar(uuid);");

        db.execSQL( "create unique index if not exists schedule_uuid on schedule(uuid);");
        db.execSQL( "create index if not exists calendar_uuid on schedule(calendar_uuid);");

        db.execSQL( "create table if not exists message ( " +
                "_id integer primary key autoincrement, " +
                "type integer, " +
                "content text, " +
                "author text, " +
                "timestamp integer, " +
                "read integer default 0, " +
                "uuid text not null );");

        // insertDefaultCalendar is given the database being created, because SQLiteOpenHelper
        // rejects opening the helper again from inside onCreate as a recursive call.
        ScheduleDao sd = new ScheduleDao(context);
        sd.insertDefaultCalendar(db);
        // Sent once per fresh database, since onCreate runs only when no database exists;
        // upgrading an existing database does not send it.
        context.sendBroadcast(new Intent("com.sollerix.android.action.TOOLS_GET_REGISTRATION"));
    }

    /**
     * No case ends in a break, so each one falls into the next. A stored version of 2 runs the
     * steps of cases 2, 3 and 4 in that order and ends at version 5. A version with no case goes
     * straight to default and changes nothing. A later version 6 would need a case 5 placed before
     * default.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // 从旧版本开始依次执行之后各版本的升级
        switch (oldVer) {
            case 1:
                // Version 1 lacked the note table; this definition has to match the one in
                // onCreate.
                db.execSQL( "create table if not exists note ( " +
                        "_id integer primary key autoincrement, " +
                        "created integer not null, " +
                        "modified integer not null, " +
                        "sync_state text null, " +
                        "title text, " +
                        "owner_id integer not null, " +
                        "state integer, " +
                        "priority integer, " +
                        "finish_time integer, " +
                        "deadline integer, " +
                        "tags text, " +
                        "seq integer, " +
                        "uuid text not null );");
            case 2:
                db.execSQL("create unique index if not exists calendar_uuid on calendar(uuid);");
                db.execSQL("create unique index if not exists schedule_uuid on schedule(uuid);");

                // Dropping and rebuilding the table discards every cached instance row. It leaves
                // upgraded databases with the same UNIQUE (reference_id, time, type) constraint
                // that onCreate declares.
                db.execSQL("DROP TABLE instance");
                db.execSQL( "create table if not exists instance ( " +
                        "_id integer primary key autoincrement, " +
                        "reference_id integer not null, " +
                        "content text not null, " +
                        "summary text not null, " +
                        "time text not null, " +
                        "display_type integer not null, " +
                        "icon text null, " +
                        "type integer not null, " +
                        "classname text null, " +
                        "right_icon text null, " +
                        "right_content text null, " +

                        " UNIQUE ( reference_id " +
                        ",time " +
                        ",type ) );");

                InstanceManager instanceManager = new InstanceManager();
                // InstanceManager is called only once the new instance table exists. It receives
                // the stored Context because onUpgrade has none of its own.
                instanceManager.clearRangeAndNotify(context);
            case 3:
                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given,
                // so existing rows first get an empty string here, which updateCalendarUuids then
                // overwrites.
                db.execSQL("ALTER TABLE schedule ADD calendar_uuid TEXT NOT NULL DEFAULT '';");
                db.execSQL("ALTER TABLE invite_schedule ADD calendar_uuid TEXT NOT NULL DEFAULT '';");
                db.execSQL( "create index if not exists calendar_uuid on schedule(calendar_uuid);");

                // Must follow both ALTER statements, because it writes the calendar_uuid column
                // they add.
                updateCalendarUuids(db);

            case 4:
                // Version 4 lacked the message table; this definition has to match the one in
                // onCreate.
                db.execSQL( "create table if not exists message ( " +
                        "_id integer primary key autoincrement, " +
                        "type integer, " +
                        "content text, " +
                        "author text, " +
                        "timestamp integer, " +
                        "read integer default 0, " +
                        "uuid text not null );");
            // Reached directly for any old version outside 1 to 4, and last of all after case 4
            // otherwise.
            default:
                break;
        }
    }
}
