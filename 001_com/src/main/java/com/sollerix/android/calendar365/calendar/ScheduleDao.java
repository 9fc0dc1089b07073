/*
 * Reads and writes calendars and schedules through a content provider, using URIs under one
 * authority. Cursor rows become Calendar365 and CalendarEvent2 objects through readCalendars and
 * readSchedules, and the objects become ContentValues through calendarToValues and
 * scheduleToValues. Range and listing queries first fetch the displayed calendars, then run one
 * schedule query per calendar uuid and join the results. A sync_state column records pending work:
 * insertSchedule sets "n", updateSchedule "u" and the mark-deleted methods "d", and many queries
 * leave out rows in state "d". Methods that use the resolver fetch it again from the context when
 * it is null, and several schedule writes broadcast "when.action.schedule.update".
 */
package com.sollerix.android.calendar365.calendar;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.RemoteException;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.calendar.helper.RangedRecurrence;
import com.sollerix.android.calendar365.database.CalendarDatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps no cached rows, so every call queries the provider again and sees its state at that
 * moment.
 */
public class ScheduleDao {
	
	Context context;
	/**
	 * Set in the constructor; each method that uses it fetches it again from the context if it has
	 * become null.
	 */
	ContentResolver resolver;
	
	/**
	 * Calendar rows are addressed by this URI; the instance, schedule_alarm, schedule_share and
	 * sqlite_sequence URIs are built inline where they are used.
	 */
	Uri calendarUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/calendar");
	
	Uri scheduleUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule");
	
	public ScheduleDao(Context context){
		this.context = context;
		this.resolver = context.getContentResolver();
	}
	
	/**
	 * Column indices are looked up once before the loop, and none is checked for -1, so the cursor
	 * must carry every listed column; the callers here pass a null projection, which asks for all
	 * columns. A null cursor yields an empty list, and a non-null cursor is closed once it has
	 * been read.
	 */
	private List readCalendars(Cursor cursor)
	{
		List calendars = new ArrayList();
		if (cursor != null) {
			int access_type = cursor.getColumnIndex("access_type");
			int calendar_type = cursor.getColumnIndex("calendar_type");
			int created = cursor.getColumnIndex("created");
			int data_domain = cursor.getColumnIndex("data_domain");
			int description = cursor.getColumnIndex("description");
			int is_primary = cursor.getColumnIndex("is_primary");
			int is_public = cursor.getColumnIndex("is_public");
			int location = cursor.getColumnIndex("location");
			int modified = cursor.getColumnIndex("modified");
			int owner_id = cursor.getColumnIndex("owner_id");
			int pub_status_only = cursor.getColumnIndex("pub_status_only");
			int searchable = cursor.getColumnIndex("searchable");
			int sync_state = cursor.getColumnIndex("sync_state");
			int timezone = cursor.getColumnIndex("timezone");
			int title = cursor.getColumnIndex("title");
			int uuid = cursor.getColumnIndex("uuid");
			int _id = cursor.getColumnIndex("_id");
			int color = cursor.getColumnIndex("color");
			int display = cursor.getColumnIndex("display");
			
			// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
			// body never runs and an empty list is returned.
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				Calendar365 cal = new Calendar365();
				cal.setAccessType(cursor.getInt(access_type));
				cal.setCalendarType(cursor.getInt(calendar_type));
				// Timestamps are stored as epoch milliseconds and turned back into Date objects
				// here.
				cal.setCreated(new Date(cursor.getLong(created)));
				cal.setDataDomain(cursor.getString(data_domain));
				cal.setDescription(cursor.getString(description));
				cal.setId(cursor.getLong(_id));
				cal.setLocation(cursor.getString(location));
				cal.setModified(new Date(cursor.getLong(modified)));
				cal.setOwnerId(cursor.getLong(owner_id));
				// Flags are stored as integers, and only the value 1 reads as true; 0, or any
				// other number, reads as false.
				cal.setPrimary(cursor.getInt(is_primary) == 1);
				cal.setPublic(cursor.getInt(is_public) == 1);
				cal.setPubStatusOnly(cursor.getInt(pub_status_only) == 1);
				cal.setSearchable(cursor.getInt(searchable) == 1);
				cal.setSyncState(cursor.getString(sync_state));
				cal.setTimezone(cursor.getString(timezone));
				cal.setTitle(cursor.getString(title));
				cal.setUuid(cursor.getString(uuid));
				cal.setColor(cursor.getString(color));
				cal.setDisplay(cursor.getInt(display) == 1);
				calendars.add(cal);
                cursor.moveToNext();
			}
			cursor.close();
		}
		return calendars;
	}

	/**
	 * Unlike readCalendars, every setter is guarded by a -1 index check, so this also reads narrow
	 * projections such as scheduleColumns. Fields whose column is absent keep the CalendarEvent2
	 * defaults. For example, rows read with scheduleColumns have no id or title set. The cursor is
	 * closed after reading, and null gives an empty list.
	 */
	private List readSchedules(Cursor cursor) {
		List schedules = new ArrayList();
		if (cursor != null) {
			int _id = cursor.getColumnIndex("_id");
			int access_type = cursor.getColumnIndex("access_type");
			int allday_event = cursor.getColumnIndex("allday_event");
			int calendar_id = cursor.getColumnIndex("calendar_id");
			int calendar_uuid = cursor.getColumnIndex("calendar_uuid");
			int check_completed = cursor.getColumnIndex("check_completed");
			int created = cursor.getColumnIndex("created");
			int description = cursor.getColumnIndex("description");
			int duration = cursor.getColumnIndex("duration");
			int location = cursor.getColumnIndex("location");
			int modified = cursor.getColumnIndex("modified");
			int owner_id = cursor.getColumnIndex("owner_id");
			int repeat_count = cursor.getColumnIndex("repeat_count");
			int repeat_day = cursor.getColumnIndex("repeat_day");
			int repeat_finished = cursor.getColumnIndex("repeat_finished");
			int repeat_frequency = cursor.getColumnIndex("repeat_frequency");
			int repeat_month = cursor.getColumnIndex("repeat_month");
			int repeat_monthday = cursor.getColumnIndex("repeat_monthday");
			int repeat_stop_time = cursor.getColumnIndex("repeat_stop_time");
			int repeat_type = cursor.getColumnIndex("repeat_type");
			int repeat_weekno = cursor.getColumnIndex("repeat_weekno");
			int repeat_yearday = cursor.getColumnIndex("repeat_yearday");
			int start_time = cursor.getColumnIndex("start_time");
			int status_busy = cursor.getColumnIndex("status_busy");
			int timezone = cursor.getColumnIndex("timezone");
			int title = cursor.getColumnIndex("title");
			int url = cursor.getColumnIndex("url");
			int calendar_type = cursor.getColumnIndex("calendar_type");
			int sync_state = cursor.getColumnIndex("sync_state");
			int uuid = cursor.getColumnIndex("uuid");
			
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				CalendarEvent2 schedule = new CalendarEvent2();
				if (_id != -1) {
					schedule.setId(cursor.getLong(_id));
				}
				if (access_type != -1) {
					schedule.setAccessType(cursor.getInt(access_type));
				}
				if (allday_event != -1) {
					schedule.setAllDay(cursor.getInt(allday_event)==1);
				}
				if (calendar_id != -1) {
					schedule.setCalendarId((long) cursor.getInt(calendar_id));
				}
				if (calendar_uuid != -1) {
					schedule.setCalendarUuid(cursor.getString(calendar_uuid));
				}
				if (check_completed != -1) {
					schedule.setCheckCompleted(cursor.getInt(check_completed) == 1);
				}
				if (created != -1) {
					schedule.setCreated(new Date(cursor.getLong(created)));
				}
				if (description != -1) {
					schedule.setDescription(cursor.getString(description));
				}
				if (duration != -1) {
					schedule.setDuration(cursor.getInt(duration));
				}
				if (location != -1) {
					schedule.setLocation(cursor.getString(location));
				}
				if (modified != -1) {
					schedule.setModified(new Date(cursor.getLong(modified)));
				}
				
				if (owner_id != -1) {
					schedule.setOwnerId((long) cursor.getInt(owner_id));
				}
				if (repeat_count != -1) {
					schedule.setRepeatCount(cursor.getInt(repeat_count));
				}
				if (repeat_day != -1) {
					schedule.setRepeatDay(cursor.getString(repeat_day));
				}
				if (repeat_finished != -1) {
					schedule.setRepeatFinished(cursor.getInt(repeat_finished)==1);
				}
				if (repeat_frequency != -1) {
					schedule.setRepeatFrequency(cursor.getInt(repeat_frequency));
				}
				if (repeat_month != -1) {
					schedule.setRepeatMonth(cursor.getString(repeat_month));
				}
				if (repeat_monthday != -1) {
					schedule.setRepeatMonthday(cursor.getString(repeat_monthday));
				}
				if (repeat_stop_time != -1) {
					// A stored 0 means the event has no stop time, so the field stays unset;
					// scheduleToValues writes 0 for a null stop time, which keeps the null intact
					// across a save and reload.
					if (cursor.getLong(repeat_stop_time)!=0) {
						schedule.setRepeatStopTime(new Date(cursor.getLong(repeat_stop_time)));
					}
				}
				if (repeat_type != -1) {
					schedule.setRepeatType(cursor.getInt(repeat_type));
				}
				if (repeat_weekno != -1) {
					schedule.setRepeatWeekno(cursor.getString(repeat_weekno));
				}
				if (repeat_yearday != -1) {
					schedule.setRepeatYearday(cursor.getString(repeat_yearday));
				}
				
				if (start_time != -1) {
					schedule.setStartTime(new Date(cursor.getLong(start_time)));
				}
				if (status_busy != -1) {
					schedule.setStatusBusy(cursor.getInt(status_busy)==1);
				}
				if (timezone != -1) {
					schedule.setTimezone(cursor.getString(timezone));
				}
				if (title != -1) {
					schedule.setTitle(cursor.getString(title));
				}
				if (url != -1) {
					schedule.setUrl(cursor.getString(url));
				}
				if (calendar_type != -1) {
					schedule.setCalendarType(cursor.getString(calendar_type));
				}
				if (sync_state != -1) {
					schedule.setSyncState(cursor.getString(sync_state));
				}
				if (uuid != -1) {
					schedule.setUuid(cursor.getString(uuid));
				}
				
				schedules.add(schedule);
                cursor.moveToNext();
			}
			cursor.close();
		}
		return schedules;
	}
	
    /**
     * Leaves out _id, so the same values serve both insertCalendar and updateCalendar, which
     * selects its row by id. Created and modified must not be null, because getTime is called on
     * both. Booleans become 1 or 0.
     */
    private ContentValues calendarToValues(Calendar365 calendar) {
        ContentValues values = new ContentValues();
        values.put("access_type", calendar.getAccessType());
        values.put("calendar_type", calendar.getCalendarType());
        values.put("created", calendar.getCreated().getTime());
        values.put("data_domain", calendar.getDataDomain());
        values.put("description", calendar.getDescription());
        values.put("is_primary", calendar.isPrimary()?1:0);
        values.put("is_public", calendar.isPublic()?1:0);
        values.put("location", calendar.getLocation());
        values.put("modified", calendar.getModified().getTime());
        values.put("owner_id", calendar.getOwnerId());
        values.put("pub_status_only", calendar.isPubStatusOnly()?1:0);
        values.put("searchable", calendar.isSearchable()?1:0);
        values.put("sync_state", calendar.getSyncState());
        values.put("timezone", calendar.getTimezone());
        values.put("title", calendar.getTitle());
        values.put("uuid", calendar.getUuid());
        values.put("color", calendar.getColor());
        values.put("display", calendar.isDisplay()?1:0);
        return values;
    }
    
    /**
     * Changes the event it is given. Modified is always set to now. Created is stamped with now
     * only when it is null, and only in that case is a "created" value written; an event that
     * already has a created date adds no "created" column. Start time must not be null. The
     * check_completed flag is written both as check_completed and as completed.
     */
    private ContentValues scheduleToValues(CalendarEvent2 ce) {
    	ContentValues values = new ContentValues();
    	values.put("allday_event", ce.isAllDay()?1:0);
    	values.put("check_completed", ce.isCheckCompleted()?1:0);
    	values.put("repeat_finished", ce.isRepeatFinished()?1:0);
    	values.put("status_busy", ce.isStatusBusy()?1:0);
    	values.put("description", ce.getDescription());
    	values.put("location", ce.getLocation());
    	values.put("repeat_day", ce.getRepeatDay());
    	values.put("repeat_month", ce.getRepeatMonth());
    	values.put("repeat_monthday", ce.getRepeatMonthday());
    	values.put("repeat_weekno", ce.getRepeatWeekno());
    	values.put("repeat_yearday", ce.getRepeatYearday());
    	values.put("title", ce.getTitle());
    	values.put("url", ce.getUrl());
    	values.put("access_type", ce.getAccessType());
    	values.put("calendar_id", ce.getCalendarId());
    	values.put("calendar_uuid", ce.getCalendarUuid());
    	values.put("duration", ce.getDuration());
    	values.put("owner_id", ce.getOwnerId());
    	values.put("repeat_count", ce.getRepeatCount());
    	values.put("repeat_frequency", ce.getRepeatFrequency());
    	values.put("repeat_type", ce.getRepeatType());
        if (ce.getCreated() == null) {
        	ce.setCreated(Calendar.getInstance().getTime());
        	values.put("created", ce.getCreated().getTime());
        }
        ce.setModified(Calendar.getInstance().getTime());
        values.put("modified", ce.getModified().getTime());
        if (ce.getRepeatStopTime() != null) {
        	values.put("repeat_stop_time", ce.getRepeatStopTime().getTime());
        } else {
        	values.put("repeat_stop_time", 0);
        }
        values.put("start_time", ce.getStartTime().getTime());
        values.put("calendar_type", ce.getCalendarType());
        values.put("sync_state", ce.getSyncState());
        values.put("timezone", ce.getTimezone());
        values.put("completed", ce.isCheckCompleted()?1:0);
        values.put("uuid", ce.getUuid());
    	return values;
    }
    
    // Doubles single quotes so the value can be embedded in a quoted SQL literal
    private static String escapeSql(String value) {
        // Null passes through as null, and "O'Brien" becomes "O''Brien". The percent and
        // underscore characters are not escaped, so inside a LIKE pattern they still act as
        // wildcards.
        return value == null ? null : value.replace("'", "''");
    }
    
    private void deleteSchedules(String selection) {
    	deleteSchedules(selection, null);
    }
    
    /**
     * The matching _ids are collected before anything is removed, because the dependent rows are
     * found by id and the schedule rows themselves go last. Instance rows with type 0 and alarm
     * rows that point at those ids are deleted first. For ids 3 and 7, idstring becomes "3, 7",
     * which gives "reference_id in (3, 7) AND type = 0".
     */
    private void deleteSchedules(String selection, String[] selectionArgs) {
    	if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	List ids = new ArrayList();
        Cursor c = resolver.query(scheduleUri, null, selection, selectionArgs, null);
        if (c != null) {
        	int _id = c.getColumnIndex("_id");
        	if(c.moveToFirst()) {
                do {
                	ids.add(c.getLong(_id));
                } while (c.moveToNext());
            }
        	c.close();
        }
        String idstring = "";
        for (Iterator itor = ids.iterator();itor.hasNext();) {
        	Long id = (Long)itor.next();
        	if (!idstring.equals("")) {
        		idstring += ", ";
        	}
        	idstring += id;
        }
        Uri instanceUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/instance");
        Uri alarmUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_alarm");
        resolver.delete(instanceUri, "reference_id in (" + idstring + ") AND type = 0", null);
        resolver.delete(alarmUri, "schedule_id in (" + idstring + ")", null);
        resolver.delete(scheduleUri, selection, selectionArgs);
    }
    
    public long insertCalendar(Calendar365 calendar) {
        if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
        ContentValues values = calendarToValues(calendar);
        Uri uri = resolver.insert(calendarUri, values);
        // Requires the provider to return a Uri whose entire text is the numeric row id; any other
        // form makes Long.parseLong throw NumberFormatException.
        return Long.parseLong(uri.toString());
    }
    
    public long insertSchedule(CalendarEvent2 ce) {
        if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
        // Marks the new row as not yet synced before the values are built, so the "n" state is
        // written in the same insert.
        ce.setSyncState("n");
        ContentValues values = scheduleToValues(ce);
        Uri uri = resolver.insert(scheduleUri, values);
        long id = Long.parseLong(uri.toString());
        // Broadcast only after the insert has returned an id, so listeners see the new row when
        // they re-query.
        context.sendBroadcast(new Intent("when.action.schedule.update"));
        return id;
    }
    
    /**
     * Returns the first matching row or null; the id is joined into the selection as a number, so
     * no argument binding is needed.
     */
    public Calendar365 findCalendarById(long id) {
    	if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
		Cursor c = resolver.query(calendarUri, null, "_id = " + id, null, null);
		List cals = readCalendars(c);
		if (cals.size() > 0) {
			return (Calendar365) cals.get(0);
		}
		return null;
    }
    
    public Calendar365 findCalendarByUuid(String uuid) {
    	if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	Cursor c = resolver.query(calendarUri, null, "uuid = ?",
    			new String[]{uuid}, null);
    	List cals = readCalendars(c);
    	if (cals.size() > 0) {
    		return (Calendar365) cals.get(0);
    	}
    	return null;
    }

	/**
	 * Looks for calendars with access_type 2 or 3 that are not soft-deleted. If there are none,
	 * and no primary calendar exists at all, a default calendar is written directly into the
	 * SQLite database, outside the provider, and the editable set is read again from that
	 * database. The re-read has no sync_state filter. If a primary calendar exists but none is
	 * editable, an empty list is returned.
	 */
	public List getEditableCalendars() {
		List result = new ArrayList();
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
		Cursor c = resolver.query(calendarUri, null, 
				"( sync_state ISNULL OR sync_state != 'd' ) AND (access_type = 2 OR access_type = 3)",
				null, null);
		result = readCalendars(c);
		if (result.size() == 0) {
			c = resolver.query(calendarUri, null, "is_primary = 1", null, null);
			int primaryCount = c.getCount();
			c.close();
			if (primaryCount == 0) {
				// The helper is opened only for this fallback path and closed after the re-read;
				// insertDefaultCalendar writes with the handle passed to it.
				CalendarDatabaseHelper dh = new CalendarDatabaseHelper(context);
				SQLiteDatabase db = dh.getReadableDatabase();

				insertDefaultCalendar(db);
				c = db.query("calendar", null,  "access_type = 2 OR access_type = 3",
						null, null, null, null);
				result = readCalendars(c);
				dh.close();
			}
		}
		return result;
	}
	

	/**
	 * The window starts one second before midnight and ends one day later. Milliseconds are not
	 * cleared, so for 10 March 14:30:12.345 the window runs from 9 March 23:59:59.345 to 10 March
	 * 23:59:59.345. One-off events must start before the end and finish after the start. Duration
	 * is in seconds: a 9:00 start with duration 3600 ends at start + 3,600,000 ms. Repeating
	 * events are only required to start before the end. The joined list and both bounds are passed
	 * to RangedRecurrence.expandRulesInRange, whose result is returned.
	 */
	public List getSchedulesForDay(Date date) {
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.add(Calendar.SECOND, -1);
		Calendar day2 = (Calendar) day.clone();
		day2.add(Calendar.DAY_OF_MONTH, 1);
    	if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	List calendars = getDisplayedCalendars();
    	List schedules = new ArrayList();
    	for (Iterator itor = calendars.iterator();itor.hasNext();) {
    		Calendar365 cal = (Calendar365)itor.next();
    		String selection = "( sync_state ISNULL OR sync_state != 'd' ) AND " +
    				"calendar_uuid = ? AND " +
    				"(( repeat_type = 0 AND " +
    				"start_time < " + day2.getTimeInMillis() + " AND " +
    				"(start_time + duration*1000) > " + day.getTimeInMillis() + " )" +
					" OR (repeat_type != 0 AND " +
					"start_time < " + day2.getTimeInMillis() + "))";
    		Cursor c = resolver.query(scheduleUri, null, selection, new String[]{cal.getUuid()}, null);
    		schedules.addAll(readSchedules(c));
    	}
    	return new RangedRecurrence().expandRulesInRange(schedules, day.getTime(), day2.getTime());
	}
	
	/**
	 * Projection of timing and recurrence columns only, used by getSchedulesBetween. Because
	 * readSchedules skips absent columns, those events carry no id, title, uuid or calendar
	 * fields.
	 */
	private final static String[] scheduleColumns = {
		"start_time",
		"duration","timezone",
		"repeat_type","repeat_finished","repeat_stop_time",
		"repeat_count","repeat_frequency",
		"repeat_month","repeat_monthday","repeat_day",
		"repeat_weekno","repeat_yearday"
	};
	/**
	 * One-off events must start strictly before end and end at or after start, so an event ending
	 * exactly at start is included. Repeating events only need start_time <= end and are returned
	 * unexpanded.
	 */
	public List getSchedulesBetween(Date start, Date end) {
		List result = new ArrayList();
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	List calendars = getDisplayedCalendars();
    	long t1 = System.currentTimeMillis();
    	for (Iterator itor = calendars.iterator();itor.hasNext();) {
    		Calendar365 cal = (Calendar365)itor.next();
    		String selection = "( sync_state ISNULL OR sync_state != 'd' ) AND " +
    		"calendar_uuid = ? AND " +
    		"(( repeat_type = 0 AND " +
    		"start_time < " + end.getTime() + " AND " +
    		"(start_time + duration*1000) >= " + start.getTime() + " )" +
			" OR (repeat_type != 0 AND " +
			"start_time <= " + end.getTime() + "))";
    		Cursor c = resolver.query(scheduleUri, scheduleColumns, selection, new String[]{cal.getUuid()}, null);
    		result.addAll(readSchedules(c));
    	}
    	long t2 = System.currentTimeMillis();
		return result;
	}
	
	/**
	 * Null or empty input returns an empty list without querying. Elements must be Long. For [4,
	 * 9] the text grows to "(4, 9, "; cutting at the last comma gives "(4, 9", and the closing
	 * bracket then gives "(4, 9)".
	 */
	public List getSchedulesByIds(List ids) {
		List schedules = new ArrayList();
		if (ids==null||ids.size()==0) {
			return schedules;
		}
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
		String idsString = "(";
		for (Iterator itor=ids.iterator();itor.hasNext();) {
			long id = (Long)itor.next();
			idsString += id + ", ";
		}
		idsString = idsString.substring(0, idsString.lastIndexOf(","));
		idsString += ")";
		Cursor cursor = resolver.query(scheduleUri, null, "_id in " + idsString, null, null);
		schedules = readSchedules(cursor);
		return schedules;
	}

    /**
     * Both deletions spare schedules in the given calendar. The first removes this owner's
     * schedules elsewhere whose sync_state is neither empty nor NULL; a NULL state compares as
     * unknown and is kept. The second removes schedules of every other owner elsewhere, whatever
     * their state. Both go through deleteSchedules, so instance rows and alarms go too.
     */
    public void purgeOwnerSchedules(long ownerId, String calendarUuid) {
    	deleteSchedules("owner_id=" + ownerId + " AND calendar_uuid <> ?" +
    			" And (sync_state='d' OR sync_state<>'')", new String[]{calendarUuid});
    	deleteSchedules("owner_id<>" + ownerId + " AND calendar_uuid <> ?",
    			new String[]{calendarUuid});
    }
    
    /**
     * Inserts straight into the "calendar" table through the handle it is given rather than
     * through the resolver, which lets getEditableCalendars read it back from the same database.
     * The owner is the current account's user id, the uuid is a fresh random UUID, and the
     * timezone is the device default.
     */
    public void insertDefaultCalendar(SQLiteDatabase db) {
		Calendar365 cal = new Calendar365();
		cal.setTitle("我的日历");
		long userId = new AccountControl(context).getAccount().getUserId();
		cal.setOwnerId(userId);
		cal.setCreated(Calendar.getInstance().getTime());
		cal.setAccessType(Calendar365.ACCESS_OWNER);
		cal.setModified(Calendar.getInstance().getTime());
		cal.setPrimary(true);
		cal.setColor("#00c8ab");
		cal.setTimezone(Calendar.getInstance().getTimeZone().getID());
		cal.setUuid(java.util.UUID.randomUUID().toString());
		cal.setDisplay(true);
    	ContentValues values = calendarToValues(cal);
    	db.insert("calendar", null, values);
    }

    /**
     * No selection is passed, so the provider is asked to update every schedule row, not only the
     * rows of one calendar.
     */
    public void setScheduleCalendarOwner(String uuid, long newOwnerId) {
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
		ContentValues values = new ContentValues();
		values.put("calendar_uuid", uuid);
		values.put("owner_id", newOwnerId);
		resolver.update(scheduleUri, values, null, null);
    }

    /**
     * Collects the _id of each schedule in the calendar and builds one update per row. Each update
     * sets the given sync_state and a newly generated uuid, put into the values just before the
     * operation is built. All updates go to the provider in a single applyBatch. If the batch
     * fails, the exception is printed and result stays 0. The broadcast goes out only when the
     * state is non-empty and at least one operation came back, so an empty calendar sends nothing.
     */
    public void updateSyncState(String calendarId, String oldSyncState) {
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
		String[] cols = {"_id"};
		Cursor cr = resolver.query(scheduleUri, cols, "calendar_uuid = ?", new String[]{calendarId}, null);
		int result = 0;
		if (cr != null) {
			ContentValues values = new ContentValues();
			values.put("sync_state", oldSyncState);
			ArrayList opArray = new ArrayList();
			while(cr.moveToNext()) {
				values.put("uuid", java.util.UUID.randomUUID().toString());
				ContentProviderOperation cpo = ContentProviderOperation
						.newUpdate(scheduleUri).withValues(values)
						.withSelection("_id = " + cr.getLong(0), null).build();
				opArray.add(cpo);
			}
			try {
				ContentProviderResult[] results = resolver.applyBatch("com.sollerix.android.calendar365.provider.database", opArray);
				result = results.length;
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			}
			cr.close();
	    	if (oldSyncState != null && !oldSyncState.equals("") && result > 0) {
	    		context.sendBroadcast(new Intent("when.action.schedule.update"));
	    	}
		}
    }
    
    /**
     * Never returns null: when no row has is_primary = 1, a new empty Calendar365 is returned, so
     * callers must cope with unset fields.
     */
    public Calendar365 getPrimaryCalendar() {
    	if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	Cursor c = resolver.query(calendarUri, null, "is_primary = 1", null, null);
    	List cals = readCalendars(c);
    	if (cals.size() > 0) {
    		return (Calendar365)cals.get(0);
    	}
    	return new Calendar365();
    }

    /**
     * Uses the same date filter as getSchedulesBetween but reads every column, so the events are
     * complete; repeating events are still returned unexpanded.
     */
    public List queryAllSchedulesBetween(Date start, Date end) {
    	List result = new ArrayList();
    	if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	List calendars = getDisplayedCalendars();
    	for (Iterator itor = calendars.iterator();itor.hasNext();) {
    		Calendar365 cal = (Calendar365)itor.next();
    		String selection = "( sync_state ISNULL OR sync_state != 'd' ) AND " +
    		"calendar_uuid = ? AND " +
    		"(( repeat_type = 0 AND " +
    		"start_time < " + end.getTime() + " AND " +
    		"(start_time + duration*1000) >= " + start.getTime() + " )" +
			" OR (repeat_type != 0 AND " +
			"start_time <= " + end.getTime() + "))";
    		Cursor c = resolver.query(scheduleUri, null, selection, new String[]{cal.getUuid()}, null);
    		result.addAll(readSchedules(c));
    	}
    	return result;
    }

    /**
     * The calendar's schedule rows are deleted outright, without their instance or alarm rows. The
     * calendar itself is only marked "d" and rewritten with all its columns, so sync can still see
     * it. The id must exist: otherwise findCalendarById returns null and the getUuid call throws.
     */
    public void markCalendarDeleted(long id) {
    	if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	Calendar365 cal = findCalendarById(id);
    	resolver.delete(scheduleUri, "calendar_uuid = ?", new String[]{cal.getUuid()});
    	cal.setSyncState("d");
    	updateCalendar(cal);
    }
    
    public void updateCalendar(Calendar365 cal) {
    	if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	ContentValues values = calendarToValues(cal);
    	// Rewrites every column from calendarToValues, so fields left unset on cal overwrite what
    	// is stored.
    	resolver.update(calendarUri, values, "_id = " + cal.getId(), null);
    }
    
	/**
	 * Marks the row "u" and refreshes modified through scheduleToValues. Created and uuid are then
	 * removed, so an update never changes the stored creation time or identity. The broadcast is
	 * sent only when the provider reports at least one changed row.
	 */
	public void updateSchedule(CalendarEvent2 ce) {
    	if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	ce.setSyncState("u");
        ContentValues values = scheduleToValues(ce);
        values.remove("created");
        values.remove("uuid");
        int result = resolver.update(scheduleUri, values, "_id = " + ce.getId(), null);
        if (result > 0) {
        	context.sendBroadcast(new Intent("when.action.schedule.update"));
        }
	}

    public void deleteSchedulesOfCalendar(String calendarId){
    	// Only schedules already soft-deleted in this calendar are removed, together with their
    	// instances and alarms.
    	deleteSchedules("calendar_uuid = ? And sync_state='d'", new String[]{calendarId});
    }

	public CalendarEvent2 findScheduleByUuid(String uuid) {
    	if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	Cursor c = resolver.query(scheduleUri, null, "uuid = ?", new String[]{uuid}, null);
    	// Empty results are caught here, so readSchedules is only handed a non-empty cursor, and
    	// it closes it; the other branch closes the cursor itself.
    	if (c != null && c.getCount() != 0) {
    		List schedules = readSchedules(c);
    		return (CalendarEvent2)schedules.get(0);
    	} else {
    		if (c != null) {
    			c.close();
    		}
    		return null;
    	}
	}

	/**
	 * This set, displayed and not soft-deleted, decides which calendars the per-calendar schedule
	 * queries go through.
	 */
	public List getDisplayedCalendars() {
		List result = new ArrayList();
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
		Cursor c = resolver.query(calendarUri, null, "display = 1 AND ( sync_state ISNULL OR sync_state != 'd' )",
				null, null);
		result = readCalendars(c);
		return result;
	}

	/**
	 * A hard delete: schedules first, because they are found by the calendar's uuid, then the
	 * calendar row. Instance and alarm rows are left untouched. A missing id makes getUuid throw.
	 */
	public void deleteCalendarById(long id) {
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	Calendar365 cal = findCalendarById(id);
    	resolver.delete(scheduleUri, "calendar_uuid = ?", new String[]{cal.getUuid()});
		resolver.delete(calendarUri, "_id = " + id, null);
	}

	public List getShownCalendarsWithAccess() {
		List result = new ArrayList();
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
		// Keeps displayed calendars whose access level is at least ACCESS_WRITE and that are not
		// soft-deleted.
		Cursor c = resolver.query(calendarUri, null, "display = 1 AND " +
				"access_type >= " + Calendar365.ACCESS_WRITE +
				" AND ( sync_state ISNULL OR sync_state != 'd' )",
				null, null);
		result = readCalendars(c);
		return result;
	}

	public List getSchedulesOfCalendar(String calendarUUID) {
		List result = new ArrayList();
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
		// No sync_state filter, so schedules marked "d" are included.
		Cursor c = resolver.query(scheduleUri, null, "calendar_uuid = ?",
				new String[]{calendarUUID}, null);
		result = readSchedules(c);
		return result;
	}

	/**
	 * A soft delete. The row stays with state "d" so sync can report it, while its type-0
	 * instances, alarms and share rows are removed at once. Both update actions are broadcast, but
	 * only when a row was actually marked.
	 */
	public void markScheduleDeleted(long id) {
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
		ContentValues values = new ContentValues();
		values.put("sync_state", "d");
		int result = resolver.update(scheduleUri, values, "_id = " + id, null);
		System.out.println("The update schedule num is: " + result);
		if (result > 0) {
	        Uri instanceUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/instance");
	        resolver.delete(instanceUri, "reference_id = " + id + " AND type = 0", null);
	        Uri alarmUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_alarm");
	        resolver.delete(alarmUri, "schedule_id = " + id, null);
	        Uri shareUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_share");
	        resolver.delete(shareUri, "schedule_id = " + id, null);
	    	context.sendBroadcast(new Intent("when.action.schedule.update"));
	    	context.sendBroadcast(new Intent("when.action.instance.update"));
		}
	}

	public List getAllCalendars() {
		List result = new ArrayList();
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
		// Returns every calendar that is not soft-deleted, whether or not it is displayed.
		Cursor c = resolver.query(calendarUri, null, "( sync_state ISNULL OR " +
				"sync_state != 'd' )", null, null);
		result = readCalendars(c);
		return result;
	}

	/**
	 * Collects distinct non-blank locations containing the keyword, one query per displayed
	 * calendar. The literal string "null" is also excluded. "group by location" is appended to the
	 * selection, which relies on the provider placing the selection last in its WHERE clause so
	 * that the GROUP BY follows it. Grouping happens inside each calendar, so the same location
	 * can appear once for each calendar.
	 */
	public List getLocationSuggestions(String keyword) {
		List result = new ArrayList();
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	List calendars = getDisplayedCalendars();
    	for (Iterator itor = calendars.iterator();itor.hasNext();) {
    		Calendar365 cal = (Calendar365)itor.next();
    		String selection = "( sync_state ISNULL OR sync_state != 'd' ) AND " +
    		"calendar_uuid = ? AND " +
    		"(location != '' AND location NOT NULL AND location != 'null' " +
    		"AND location like '%" + escapeSql(keyword) + "%') group by location";
    		String[] projections = {"location"};
    		Cursor c = resolver.query(scheduleUri, projections, selection, new String[]{cal.getUuid()}, null);
    		if (c != null) {
    			int location = c.getColumnIndex("location");
    			c.moveToFirst();
    			while(!c.isAfterLast()){
    				result.add(c.getString(location));
    				c.moveToNext();
    			}
    			c.close();
    		}
    	}
    	return result;
	}

	/**
	 * An immediate hard delete of one row with its type-0 instances and alarms. Unlike
	 * markScheduleDeleted, it leaves no "d" row for sync, keeps share rows and sends no broadcast.
	 */
	public void deleteSchedule(long id) {
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
        resolver.delete(scheduleUri, "_id = " + id, null);
        Uri instanceUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/instance");
        resolver.delete(instanceUri, "reference_id = " + id + " AND type = 0", null);
        Uri alarmUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_alarm");
        resolver.delete(alarmUri, "schedule_id = " + id, null);
	}

	public CalendarEvent2 findScheduleById(long id) {
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
		// No sync_state filter, so a soft-deleted schedule can still be found by id.
		Cursor c = resolver.query(scheduleUri, null, "_id = " + id, null, null);
		List cals = readSchedules(c);
		if (cals.size() > 0) {
			return (CalendarEvent2) cals.get(0);
		}
		return null;
	}

	public List getAllSchedules() {
		List result = new ArrayList();
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	List calendars = getDisplayedCalendars();
    	for (Iterator itor = calendars.iterator();itor.hasNext();) {
    		Calendar365 cal = (Calendar365)itor.next();
    		// Only displayed calendars are searched; schedules of hidden calendars are left out.
    		String selection = "( sync_state ISNULL OR sync_state != 'd' ) AND " +
    		"calendar_uuid = ?";
    		Cursor c = resolver.query(scheduleUri, null, selection, new String[]{cal.getUuid()}, null);
    		result.addAll(readSchedules(c));
    	}
    	return result;
	}

	/**
	 * Matches the keyword anywhere in the title or description, across every calendar, whether
	 * displayed or not. Soft-deleted schedules are left out.
	 */
	public List searchSchedules(String keyword) {
		List result = new ArrayList();
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
		String escaped = escapeSql(keyword);
		String selection = "( sync_state ISNULL OR sync_state != 'd' ) AND " +
		"(title like '%" + escaped + "%' OR description like '%" + escaped + "%')";
		Cursor c = resolver.query(scheduleUri, null, selection, null, null);
		result.addAll(readSchedules(c));
		return result;
	}

	/**
	 * Sorting happens inside each calendar's query only, so the list is a chain of sorted runs.
	 * Calendar A with starts 5 and 9, followed by calendar B with 1, gives 5, 9, 1.
	 */
	public List getAllSchedulesOrdered() {
		List result = new ArrayList();
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	List<Calendar365> calendars = getShownCalendarsWithAccess();
    	for (Calendar365 cal : calendars) {
    		String selection = "( sync_state ISNULL OR sync_state != 'd' ) AND " +
    		"calendar_uuid = ?";
    		Cursor c = resolver.query(scheduleUri, null, selection, new String[]{cal.getUuid()}, "start_time ASC");
    		result.addAll(readSchedules(c));
    	}
    	return result;
	}
    public void resetScheduleSyncState(long id) {
    	if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	ContentValues cv = new ContentValues();
    	// The empty string means synced: hasPendingSync counts neither '' nor NULL as pending.
    	cv.put("sync_state", "");
    	resolver.update(scheduleUri, cv, "_id = " + id, null);
    }

	/**
	 * Deletes every row, then sets that table's sqlite_sequence seq to 0 so AUTOINCREMENT ids
	 * start again from 1. The name is used both as a URI path segment and as a bound argument.
	 */
	public void clearTable(String tableName) {
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
		Uri table = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/" + tableName);
		resolver.delete(table, null, null);
		ContentValues values = new ContentValues();
		values.put("seq", 0);
		Uri sequence = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/sqlite_sequence");
		resolver.update(sequence, values, "name = ?", new String[]{tableName});
	}
    
    public List getAllDaySchedules() {
		List result = new ArrayList();
		if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	List<Calendar365> calendars = getDisplayedCalendars();
    	for (Calendar365 cal : calendars) {
    		// Limits the displayed calendars' schedules to rows whose allday_event flag is 1.
    		String selection = "( sync_state ISNULL OR sync_state != 'd' ) AND " +
    		"calendar_uuid = ? AND allday_event = 1";
    		Cursor c = resolver.query(scheduleUri, null, selection, new String[]{cal.getUuid()}, null);
    		result.addAll(readSchedules(c));
    	}
    	return result;
	}
    
    public void resetCalendarSyncState(long id) {
    	if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	ContentValues cv = new ContentValues();
    	cv.put("sync_state", "");
    	// Resets one calendar row by id so it stops counting as pending; schedules are reset
    	// separately by resetScheduleSyncState.
    	resolver.update(calendarUri, cv, "_id = " + id, null);
    }
    
    public boolean hasPendingSync() {
    	if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	// LIMIT 1 is appended to the selection, so at most one row is fetched. Any state other
    	// than '' or NULL, such as "n", "u" or "d", counts as pending.
    	String selection = "sync_state != '' AND sync_state NOT NULL LIMIT 1";
    	Cursor c = resolver.query(scheduleUri, null, selection, null, null);
    	int count = c.getCount();
    	c.close();
    	return count > 0;
    }
    
    /**
     * Clears five tables in turn and resets their id sequences; the instance table is not among
     * them.
     */
    public void clearAllTables() {
    	if (resolver==null) {
    		resolver = context.getContentResolver();
    	}
    	clearTable("calendar");
    	clearTable("schedule");
    	clearTable("schedule_alarm");
    	clearTable("schedule_share");
    	clearTable("note");
    }
}
