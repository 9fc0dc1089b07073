/*
 * Maps the app's notes, calendars, schedules, schedule alarms and schedule shares between protobuf
 * messages and rows served by the app's own content provider. Writes go through the private
 * *ToValues converters and then insert or update calls on one table Uri. Reads go through the
 * private *FromCursor converters, which walk a cursor, build one message per row and close the
 * cursor. Every public method first sets the shared resolver from the given Context if it is still
 * null. Schedules own their alarm and share rows through schedule_id, so schedule inserts,
 * updates, reads and deletes always touch those two tables as well.
 */
package com.sollerix.android.calendar365.calendar.proto;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.RemoteException;

import com.sollerix.android.calendar365.calendar.proto.NoteProto.ProtoNote;
import com.sollerix.android.calendar365.calendar.proto.RiliProtos.ProtoCalendar;
import com.sollerix.android.calendar365.calendar.proto.RiliProtos.ProtoSchedule;
import com.sollerix.android.calendar365.calendar.proto.RiliProtos.ProtoScheduleAlarm;
import com.sollerix.android.calendar365.calendar.proto.RiliProtos.ProtoScheduleShare;
import com.sollerix.android.calendar365.util.CircleAvatarBitmap;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CalendarProtoDao {
	/**
	 * Process-wide singleton created lazily by getInstance; the constructor is private, so this is
	 * the only instance.
	 */
	private static CalendarProtoDao instance = null;
	
	/**
	 * Shared by every method and set lazily from the first Context passed in. Later Contexts are
	 * ignored unless initResolver is called. The private cursor converters rely on it already
	 * being set, because they pass a null Context on to getAlarmsForSchedule and
	 * getSharesForSchedule.
	 */
	ContentResolver resolver;
	
	/**
	 * All six table Uris share the provider authority that insertAlarms and insertShares also pass
	 * to applyBatch, so both kinds of write reach the same provider.
	 */
	Uri calendarUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/calendar");
	Uri scheduleUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule");
	Uri noteUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/note");
	/**
	 * Only used for deletes. Instance rows point back at a note or schedule through reference_id,
	 * and a type column tells the two apart.
	 */
	Uri instanceUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/instance");
	Uri scheduleAlarmUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_alarm");
	Uri scheduleShareUri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_share");
	
	private CalendarProtoDao(){
		
	}
	
	/**
	 * Builds the column values for a note insert or update. _id is left out, so inserts get a
	 * provider-chosen id and updateNote targets its row only through the selection.
	 */
	private ContentValues noteToValues(NoteProto.ProtoNote note){
		ContentValues values = new ContentValues();
		
		values.put("created", note.getCreated());
		values.put("modified", note.getModified());
		values.put("sync_state", note.getSyncState());
		values.put("title", note.getTitle());
		values.put("owner_id", note.getOwnerId());
		values.put("state", note.getState());
		values.put("priority", note.getPriority());
		values.put("finish_time", note.getFinishTime());
		values.put("deadline", note.getDeadline());
		values.put("tags", note.getTags());
		values.put("seq", note.getSeq());
		values.put("uuid", note.getUuid());
		
		return values;
	}
	
	/**
	 * Converts a calendar for insert or update. Unlike notes, sync_state is always written as an
	 * empty string, whatever the message holds.
	 */
	private ContentValues calendarToValues(ProtoCalendar calendar){
		ContentValues values = new ContentValues();
		
		values.put("access_type", calendar.getAccessType());
		values.put("calendar_type", calendar.getCalendarType());
		
		values.put("created", calendar.getCreated());
		values.put("data_domain", calendar.getDataDomain());
		values.put("description", calendar.getDescription());
		values.put("is_primary", calendar.getIsPrimary());
		values.put("is_public", calendar.getIsPublic());
		values.put("location", calendar.getLocation());
		values.put("modified", calendar.getModified());
		values.put("owner_id", calendar.getOwnerId());
		values.put("pub_status_only", calendar.getPubStatusOnly());
		values.put("searchable", calendar.getSearchable());
		values.put("sync_state", "");
		values.put("timezone", calendar.getTimezone());
		values.put("title", calendar.getTitle());
		values.put("uuid", calendar.getUuid());
		// A null or empty color is replaced by a random hex color. As a result, each
		// updateCalendar call without a color gives the calendar a new one.
		if(calendar.getColor() != null && !calendar.getColor().equals("")){
			values.put("color", calendar.getColor());
		}else{
			values.put("color", CircleAvatarBitmap.randomColorHex());
		}
		
		return values;
	}
	
	/**
	 * Converts a schedule for insert or update; _id is not set here, and insertScheduleWithId adds
	 * it afterwards. Alarms and shares are not part of these values and are written separately.
	 */
	private ContentValues scheduleToValues(ProtoSchedule schedule){
		ContentValues values = new ContentValues();
		
		values.put("access_type", schedule.getAccessType());
		values.put("allday_event", schedule.getAlldayEvent());
		values.put("calendar_id", schedule.getCalendarId());
		values.put("calendar_type", schedule.getCalendarType());
		values.put("check_completed", schedule.getCheckCompleted());
 		values.put("created", schedule.getCreated());
		values.put("description", schedule.getDescription());
		values.put("duration", schedule.getDuration());
		values.put("location", schedule.getLocation());
		// modified is stamped with the current wall-clock time, not copied from the message, so
		// each insert or update records when it was written locally.
		values.put("modified", System.currentTimeMillis());
		values.put("owner_id", schedule.getOwnerId());
		values.put("repeat_count", schedule.getRepeatCount());
		values.put("repeat_day", schedule.getRepeatDay());
		values.put("repeat_finished", schedule.getRepeatFinished());
		values.put("repeat_frequency", schedule.getRepeatFrequency());
		values.put("repeat_month", schedule.getRepeatMonth());
		values.put("repeat_monthday", schedule.getRepeatMonthday());
		values.put("repeat_stop_time", schedule.getRepeatStopTime());
		values.put("repeat_type", schedule.getRepeatType());
		values.put("repeat_weekno", schedule.getRepeatWeekno());
		values.put("repeat_yearday", schedule.getRepeatYearday());
		values.put("start_time", schedule.getStartTime());
		values.put("status_busy", schedule.getStatusBusy());
		values.put("title", schedule.getTitle());
		values.put("url", schedule.getUrl());
		// As with calendars, sync_state is cleared to an empty string on every write.
		values.put("sync_state", "");
		values.put("uuid", schedule.getUuid());
		values.put("calendar_uuid", schedule.getCalendarUuid());
		// timezone is only written when it is non-empty. On an update, an empty timezone therefore
		// leaves the stored column unchanged instead of blanking it.
		if (schedule.getTimezone() != null && schedule.getTimezone().length() > 0) {
			values.put("timezone", schedule.getTimezone());
		}
		
		return values;
	}
	
	/**
	 * Copies every alarm field, including the message's own _id. insertAlarms then overwrites
	 * schedule_id with the owning schedule's id.
	 */
	private ContentValues alarmToValues(ProtoScheduleAlarm alarm){
		ContentValues values = new ContentValues();
		
		values.put("alarm_id", alarm.getAlarmId());
		values.put("before_minutes", alarm.getBeforeMinutes());
		values.put("created", alarm.getCreated());
		values.put("next_alarm", alarm.getNextAlarm());
		values.put("modified", alarm.getModified());
		values.put("schedule_id", alarm.getScheduleId());
		values.put("sync_state", alarm.getSyncState());
		values.put("user_id", alarm.getUserId());
		// Because _id is carried over, re-inserting alarms after deleteAlarmsForSchedule keeps
		// their previous row ids.
		values.put("_id", alarm.getId());
		
		return values;
	}
	
	/**
	 * Same pattern as alarmToValues: all fields plus the message's _id. schedule_id is overwritten
	 * by insertShares.
	 */
	private ContentValues shareToValues(ProtoScheduleShare share){
		ContentValues values = new ContentValues();
		
		values.put("contact_id", share.getContactId());
		values.put("created", share.getCreated());
		values.put("fullname", share.getFullname());
		values.put("mobile", share.getMobile());
		values.put("modified", share.getModified());
		values.put("schedule_id", share.getScheduleId());
		values.put("send_state", share.getSendState());
		values.put("sync_state", share.getSyncState());
		values.put("_id", share.getId());
		
		return values;
	}
	
	/**
	 * Synchronized, so two threads calling it at the same time cannot create two instances.
	 */
	public synchronized static CalendarProtoDao getInstance(){
		if(instance == null){
			instance = new CalendarProtoDao();
		}
		return instance;
	}
	
	/**
	 * Reads every row of the cursor into ProtoNote messages and closes the cursor. A null cursor
	 * gives an empty list.
	 */
	private List notesFromCursor(Cursor cursor){
		List notes = new ArrayList<NoteProto.ProtoNote>();
		
		if(cursor != null){
			// Queries here use a null projection, so all columns are present. A column missing
			// from the cursor would give index -1, and the getters below would fail on it.
			int column_id = cursor.getColumnIndex("_id");
			int column_created = cursor.getColumnIndex("created");
			int column_modified = cursor.getColumnIndex("modified");
			int column_sync_state = cursor.getColumnIndex("sync_state");
			int column_title = cursor.getColumnIndex("title");
			int column_owner_id = cursor.getColumnIndex("owner_id");
			int column_state = cursor.getColumnIndex("state");
			int column_priority = cursor.getColumnIndex("priority");
			int column_finish_time = cursor.getColumnIndex("finish_time");
			int column_deadline = cursor.getColumnIndex("deadline");
			int column_tags = cursor.getColumnIndex("tags");
			int column_seq = cursor.getColumnIndex("seq");
			int column_uuid = cursor.getColumnIndex("uuid");
			
			// On an empty cursor, moveToFirst fails and isAfterLast is already true, so the loop
			// body never runs and an empty list is returned.
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				NoteProtoBuilder noteBuilder = NoteProto.ProtoNote.newBuilder();
				
				noteBuilder.setId(cursor.getLong(column_id));
				noteBuilder.setCreated(cursor.getLong(column_created));
				noteBuilder.setModified(cursor.getLong(column_modified));
				// Nullable text columns are only copied when not null. This leaves the builder
				// field at its default rather than passing null into the setter.
				if(cursor.getString(column_sync_state) != null){
					noteBuilder.setSyncState(cursor.getString(column_sync_state));
				}
				if(cursor.getString(column_title) != null){
					noteBuilder.setTitle(cursor.getString(column_title));
				}
				noteBuilder.setOwnerId(cursor.getLong(column_owner_id));
				noteBuilder.setState(cursor.getInt(column_state));
				noteBuilder.setPriority(cursor.getInt(column_priority));
				noteBuilder.setFinishTime(cursor.getLong(column_finish_time));
				noteBuilder.setDeadline(cursor.getLong(column_deadline));
				if(cursor.getString(column_tags) != null){
					noteBuilder.setTags(cursor.getString(column_tags));
				}
				noteBuilder.setSeq(cursor.getInt(column_seq));
				if(cursor.getString(column_uuid) != null){
					noteBuilder.setUuid(cursor.getString(column_uuid));
				}
				
				notes.add(noteBuilder.build());
				cursor.moveToNext();
			}
			
			// The cursor is closed here rather than by the caller. Every query method in this
			// class hands its cursor over and never touches it again.
			cursor.close();
		}
		
		return notes;
	}
	
	/**
	 * Builds full ProtoSchedule messages, including their alarms and shares. For each schedule row
	 * it runs two more queries, so reading N schedules costs 2N extra queries.
	 */
	private List schedulesFromCursor(Cursor cursor){
		List schedules = new ArrayList<ProtoSchedule>();
		
		if(cursor != null){
			int column_id = cursor.getColumnIndex("_id");
			int column_access_type = cursor.getColumnIndex("access_type");
			int column_allday_event =cursor.getColumnIndex("allday_event");
			int column_calendar_id = cursor.getColumnIndex("calendar_id");
			int column_calendar_uuid = cursor.getColumnIndex("calendar_uuid");
			int column_check_completed = cursor.getColumnIndex("check_completed");
			int column_created = cursor.getColumnIndex("created");
			int column_description = cursor.getColumnIndex("description");
			int column_duration = cursor.getColumnIndex("duration");
			int column_location = cursor.getColumnIndex("location");
			int column_modified = cursor.getColumnIndex("modified");
			int column_owner_id = cursor.getColumnIndex("owner_id");
			int column_repeat_count = cursor.getColumnIndex("repeat_count");
			int column_repeat_day = cursor.getColumnIndex("repeat_day");
			int column_repeat_finished = cursor.getColumnIndex("repeat_finished");
			int column_repeat_frequency = cursor.getColumnIndex("repeat_frequency");
			int column_repeat_month = cursor.getColumnIndex("repeat_month");
			int column_repeat_monthday = cursor.getColumnIndex("repeat_monthday");
			int column_repeat_stop_time = cursor.getColumnIndex("repeat_stop_time");
			int column_repeat_type = cursor.getColumnIndex("repeat_type");
			int column_repeat_weekno = cursor.getColumnIndex("repeat_weekno");
			int column_repeat_yearday = cursor.getColumnIndex("repeat_yearday");
			int column_start_time = cursor.getColumnIndex("start_time");
			int column_status_busy = cursor.getColumnIndex("status_busy");
			int column_title = cursor.getColumnIndex("title");
			int column_url = cursor.getColumnIndex("url");
			int column_calendar_type = cursor.getColumnIndex("calendar_type");
			int column_sync_state = cursor.getColumnIndex("sync_state");
			int column_uuid = cursor.getColumnIndex("uuid");
			int column_timezone = cursor.getColumnIndex("timezone");
			
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				ProtoScheduleBuilder scheduleBuilder = ProtoSchedule.newBuilder();
				
				scheduleBuilder.setId(cursor.getInt(column_id));
				scheduleBuilder.setAccessType(cursor.getInt(column_access_type));
				scheduleBuilder.setAlldayEvent(cursor.getInt(column_allday_event));
				scheduleBuilder.setCalendarId(cursor.getInt(column_calendar_id));
				scheduleBuilder.setCalendarUuid(cursor.getString(column_calendar_uuid));
				scheduleBuilder.setCheckCompleted(cursor.getInt(column_check_completed));
				scheduleBuilder.setCreated(cursor.getLong(column_created));
				if(cursor.getString(column_description) != null){
					scheduleBuilder.setDescription(cursor.getString(column_description));
				}
				scheduleBuilder.setDuration(cursor.getInt(column_duration));
				if(cursor.getString(column_location) != null){
					scheduleBuilder.setLocation(cursor.getString(column_location));
				}
				scheduleBuilder.setModified(cursor.getLong(column_modified));
				scheduleBuilder.setOwnerId(cursor.getInt(column_owner_id));
				scheduleBuilder.setRepeatCount(cursor.getInt(column_repeat_count));
				if(cursor.getString(column_repeat_day) != null){
					scheduleBuilder.setRepeatDay(cursor.getString(column_repeat_day));
				}
				scheduleBuilder.setRepeatFinished(cursor.getInt(column_repeat_finished));
				scheduleBuilder.setRepeatFrequency(cursor.getInt(column_repeat_frequency));
				if(cursor.getString(column_repeat_month) != null){
					scheduleBuilder.setRepeatMonth(cursor.getString(column_repeat_month));
				}
				if(cursor.getString(column_repeat_monthday) != null){
					scheduleBuilder.setRepeatMonthday(cursor.getString(column_repeat_monthday));
				}
				// getString is used as a null test before getLong. For example, a NULL
				// repeat_stop_time leaves the field unset instead of setting it to 0.
				if(cursor.getString(column_repeat_stop_time) != null){
					scheduleBuilder.setRepeatStopTime(cursor.getLong(column_repeat_stop_time));
				}
				scheduleBuilder.setRepeatType(cursor.getInt(column_repeat_type));
				if(cursor.getString(column_repeat_weekno) != null){
					scheduleBuilder.setRepeatWeekno(cursor.getString(column_repeat_weekno));
				}
				if(cursor.getString(column_repeat_yearday) != null){
					scheduleBuilder.setRepeatYearday(cursor.getString(column_repeat_yearday));
				}
				if(cursor.getString(column_start_time) != null){
					scheduleBuilder.setStartTime(cursor.getLong(column_start_time));
				}
				scheduleBuilder.setStatusBusy(cursor.getInt(column_status_busy));
				scheduleBuilder.setTitle(cursor.getString(column_title));
				if(cursor.getString(column_url) != null){
					scheduleBuilder.setUrl(cursor.getString(column_url));
				}
				scheduleBuilder.setCalendarType(cursor.getString(column_calendar_type));
				scheduleBuilder.setSyncState(cursor.getString(column_sync_state));
				scheduleBuilder.setUuid(cursor.getString(column_uuid));
				if(cursor.getString(column_timezone) != null){
					scheduleBuilder.setTimezone(cursor.getString(column_timezone));
				}
				
				// Passes a null Context. This only works because resolver was already set by the
				// public method that produced this cursor.
				List alarms = this.getAlarmsForSchedule(null, scheduleBuilder.getId());
				Iterator iter = alarms.iterator();
				while(iter.hasNext()){
					scheduleBuilder.addAlarms((ProtoScheduleAlarm) iter.next());
				}
				
				// iter is reused for the share list. Alarms and shares are appended in cursor
				// order to the repeated fields of the builder.
				List shares = this.getSharesForSchedule(null, scheduleBuilder.getId());
				iter = shares.iterator();
				while(iter.hasNext()){
					scheduleBuilder.addShares((ProtoScheduleShare) iter.next());
				}
				
				
				scheduleBuilder.setCalendarUuid(cursor.getString(column_calendar_uuid));
				
				schedules.add(scheduleBuilder.build());
				cursor.moveToNext();
			}
			
			cursor.close();
		}
		
		return schedules;
	}
	
	/**
	 * Converts calendar rows into ProtoCalendar messages, closing the cursor afterwards. A null
	 * cursor gives an empty list. No other tables are queried for calendars.
	 */
	private List calendarsFromCursor(Cursor cursor){
		List calendars = new ArrayList<ProtoCalendar>();
		
		if(cursor != null){
			int column_id = cursor.getColumnIndex("_id");
			int column_title = cursor.getColumnIndex("title");
			int column_created = cursor.getColumnIndex("created");
			int column_modified = cursor.getColumnIndex("modified");
			int column_owner_id = cursor.getColumnIndex("owner_id");
			int column_location = cursor.getColumnIndex("location");
			int column_description = cursor.getColumnIndex("description");
			int column_timezone = cursor.getColumnIndex("timezone");
			int column_is_primary = cursor.getColumnIndex("is_primary");
			int column_is_public = cursor.getColumnIndex("is_public");
			int column_pub_status_only = cursor.getColumnIndex("pub_status_only");
			int column_searchable = cursor.getColumnIndex("searchable");
			int column_data_domain = cursor.getColumnIndex("data_domain");
			int column_calendar_type = cursor.getColumnIndex("calendar_type");
			int column_sync_state = cursor.getColumnIndex("sync_state");
			int column_access_type = cursor.getColumnIndex("access_type");
			int column_uuid = cursor.getColumnIndex("uuid");
			int column_color = cursor.getColumnIndex("color");
			
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				CalendarProtoBuilder calendarBuilder = ProtoCalendar.newBuilder();
				
				calendarBuilder.setId(cursor.getInt(column_id));
				calendarBuilder.setAccessType(cursor.getInt(column_access_type));
				calendarBuilder.setCreated(cursor.getLong(column_created));
				if(cursor.getString(column_description) != null){
					calendarBuilder.setDescription(cursor.getString(column_description));
				}
				if(cursor.getString(column_location) != null){
					calendarBuilder.setLocation(cursor.getString(column_location));
				}
				calendarBuilder.setModified(cursor.getLong(column_modified));
				calendarBuilder.setOwnerId(cursor.getInt(column_owner_id));
				if(cursor.getString(column_title) != null){
					calendarBuilder.setTitle(cursor.getString(column_title));
				}
				if(cursor.getString(column_sync_state) != null){
					calendarBuilder.setSyncState(cursor.getString(column_sync_state));
				}
				calendarBuilder.setCalendarType(cursor.getInt(column_calendar_type));
				if(cursor.getString(column_timezone) != null){
					calendarBuilder.setTimezone(cursor.getString(column_timezone));
				}
				calendarBuilder.setIsPrimary(cursor.getInt(column_is_primary));
				calendarBuilder.setIsPublic(cursor.getInt(column_is_public));
				calendarBuilder.setPubStatusOnly(cursor.getInt(column_pub_status_only));
				calendarBuilder.setSearchable(cursor.getInt(column_searchable));
				if(cursor.getString(column_data_domain) != null){
					calendarBuilder.setDataDomain(cursor.getString(column_data_domain));
				}
				if(cursor.getString(column_uuid) != null){
					calendarBuilder.setUuid(cursor.getString(column_uuid));
				}
				// A NULL color stays unset here. Only calendarToValues picks a random color, and
				// that happens on the next write.
				if(cursor.getString(column_color) != null){
					calendarBuilder.setColor(cursor.getString(column_color));
				}
				
				
				calendars.add(calendarBuilder.build());
				cursor.moveToNext();
			}
			
			cursor.close();
		}
		
		return calendars;
	}
	
	/**
	 * Reads alarm rows, typically those selected by schedule_id in getAlarmsForSchedule, and
	 * closes the cursor.
	 */
	private List alarmsFromCursor(Cursor cursor){
		List alarms = new ArrayList<ProtoScheduleAlarm>();
		
		if(cursor != null){
			int column_id = cursor.getColumnIndex("_id");
			int column_alarm_id = cursor.getColumnIndex("alarm_id");
			int column_before_minutes = cursor.getColumnIndex("before_minutes");
			int column_created = cursor.getColumnIndex("created");
			int column_next_alarm = cursor.getColumnIndex("next_alarm");
			int column_modified = cursor.getColumnIndex("modified");
			int column_schedule_id = cursor.getColumnIndex("schedule_id");
			int column_sync_state = cursor.getColumnIndex("sync_state");
			int column_user_id = cursor.getColumnIndex("user_id");
			
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				AlarmProtoBuilder alarmBuilder = ProtoScheduleAlarm.newBuilder();
				
				alarmBuilder.setId(cursor.getLong(column_id));
				alarmBuilder.setAlarmId(cursor.getLong(column_alarm_id));
				alarmBuilder.setBeforeMinutes(cursor.getInt(column_before_minutes));
				alarmBuilder.setCreated(cursor.getLong(column_created));
				alarmBuilder.setNextAlarm(cursor.getLong(column_next_alarm));
				alarmBuilder.setModified(cursor.getLong(column_modified));
				alarmBuilder.setScheduleId(cursor.getLong(column_schedule_id));
				if(cursor.getString(column_sync_state) != null){
					alarmBuilder.setSyncState(cursor.getString(column_sync_state));
				}
				alarmBuilder.setUserId(cursor.getLong(column_user_id));
				
				alarms.add(alarmBuilder.build());
				cursor.moveToNext();
			}
			
			cursor.close();
		}
		
		return alarms;
	}
	
	/**
	 * Reads share rows selected by schedule_id in getSharesForSchedule. Nullable text columns are
	 * copied only when present.
	 */
	private List sharesFromCursor(Cursor cursor){
		List shares = new ArrayList<ProtoScheduleShare>();
		
		if(cursor != null){
			int column_id = cursor.getColumnIndex("_id");
			int column_contact_id = cursor.getColumnIndex("contact_id");
			int column_created = cursor.getColumnIndex("created");
			int column_fullname = cursor.getColumnIndex("fullname");
			int column_mobile = cursor.getColumnIndex("mobile");
			int column_modified = cursor.getColumnIndex("modified");
			int column_schedule_id = cursor.getColumnIndex("schedule_id");
			int column_send_state = cursor.getColumnIndex("send_state");
			int column_sync_state = cursor.getColumnIndex("sync_state");
			
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				ProtoScheduleShareBuilder shareBuilder = ProtoScheduleShare.newBuilder();
				
				shareBuilder.setId(cursor.getLong(column_id));
				shareBuilder.setContactId(cursor.getLong(column_contact_id));
				shareBuilder.setCreated(cursor.getLong(column_created));
				if(cursor.getString(column_fullname) != null){
					shareBuilder.setFullname(cursor.getString(column_fullname));
				}
				if(cursor.getString(column_mobile) != null){
					shareBuilder.setMobile(cursor.getString(column_mobile));
				}
				shareBuilder.setModified(cursor.getLong(column_modified));
				shareBuilder.setScheduleId(cursor.getLong(column_schedule_id));
				if(cursor.getString(column_send_state) != null){
					shareBuilder.setSendState(cursor.getString(column_send_state));
				}
				if(cursor.getString(column_sync_state) != null){
					shareBuilder.setSyncState(cursor.getString(column_sync_state));
				}
				
				shares.add(shareBuilder.build());
				cursor.moveToNext();
			}
			
			cursor.close();
		}
		
		return shares;
	}
	
	
	/**
	 * Inserts a note and returns its row id.
	 */
	public long insertNote(Context context, ProtoNote note){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		ContentValues values = noteToValues(note);
		
		Uri result = resolver.insert(noteUri, values);
		
		// The whole returned Uri text is parsed as a long. This requires the provider's insert to
		// return a Uri whose string is just the number. A null result throws NullPointerException,
		// and any other text throws NumberFormatException.
		return Long.parseLong(result.toString());
	}
	
	/**
	 * Inserts a calendar and returns its id. The id is parsed from the returned Uri text, the same
	 * way insertNote does it.
	 */
	public long insertCalendar(Context context, ProtoCalendar calendar){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		ContentValues values = calendarToValues(calendar);

		Uri result = resolver.insert(calendarUri, values);
		
		return Long.parseLong(result.toString());
	}
	
	/**
	 * Inserts the schedule row first, because its new id is needed as schedule_id for the alarm
	 * and share rows written afterwards.
	 */
	public long insertSchedule(Context context, ProtoSchedule schedule){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		ContentValues values = scheduleToValues(schedule);
		
		Uri result = resolver.insert(scheduleUri, values);
		
		long id = Long.parseLong(result.toString());
		
		// The count checks skip an empty applyBatch. Alarms and shares are written in separate
		// batches, so one batch can fail while the other succeeds.
		if(schedule.getAlarmsCount() > 0){
			insertAlarms(context, id, schedule.getAlarmsList());
		}
		
		if(schedule.getSharesCount() > 0){
			insertShares(context, id, schedule.getSharesList());
		}
		
		return id;
	}
	
	/**
	 * Inserts a schedule under an id chosen by the caller and returns that same id. The provider's
	 * returned Uri is ignored.
	 */
	public long insertScheduleWithId(Context context, ProtoSchedule schedule, long id){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		ContentValues values = scheduleToValues(schedule);
		
		// _id is forced after conversion. Alarms and shares below are keyed to this id even if the
		// provider's insert did not use it.
		values.put("_id", id);
		
		resolver.insert(scheduleUri, values);
		
		// Unlike insertSchedule, there is no count check here. An empty list just applies an empty
		// batch.
		insertAlarms(context, id, schedule.getAlarmsList());
		insertShares(context, id, schedule.getSharesList());
		
		return id;
	}
	
	/**
	 * Returns the first calendar with this uuid, or null when none matches.
	 */
	public ProtoCalendar getCalendarByUuid(Context context, String uuid){
		if(resolver == null){
			resolver = context.getContentResolver();
		}

		// The value is quoted with sqlEscapeString. String.valueOf turns a null uuid into the text
		// null, so the selection becomes uuid = 'null' and only matches that literal string.
		String selection = "uuid = "+DatabaseUtils.sqlEscapeString(String.valueOf(uuid));

		Cursor cursor = resolver.query(calendarUri, null, selection , null, null);

		List calendars = calendarsFromCursor(cursor);
		// If several calendars share a uuid, only the first row the provider returns is used.
		if(calendars.size() > 0){
			return (ProtoCalendar)calendars.get(0);
		}

		return null;
	}
	
	/**
	 * Returns every note whose sync_state equals the given text, quoted the same way as in
	 * getCalendarByUuid. The time argument does not affect the query.
	 */
	public List getNotesBySyncState(Context context, String syncState, long time){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		String selection = "sync_state = "+DatabaseUtils.sqlEscapeString(String.valueOf(syncState));

		Cursor cursor = resolver.query(noteUri, null, selection , null, null);
		
		return notesFromCursor(cursor);
	}

	/**
	 * Replaces the shared resolver unconditionally, even if one was already set from an earlier
	 * Context.
	 */
	public void initResolver(Context context){
		resolver = context.getContentResolver();
	}
	
	/**
	 * Deletes a note by id and then its instance rows. Notes are instance type 1, while
	 * deleteSchedule removes type 0.
	 */
	public void deleteNote(Context context, long id){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		resolver.delete(noteUri, "_id = " + id, null);
		// Both deletes are separate provider calls. If the first succeeds and the second fails,
		// the note row is gone but its instance rows remain.
		resolver.delete(instanceUri, "reference_id = "+id+" AND type = " + 1, null);

	}
	
	/**
	 * Inserts all given alarms in one applyBatch call, each attached to scheduleId.
	 */
	public void insertAlarms(Context context, long scheduleId, List alarms){
		if(resolver == null){
			resolver = context.getContentResolver();
		}

		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		Iterator iter = alarms.iterator();
		while(iter.hasNext()){
			ProtoScheduleAlarm alarm = (ProtoScheduleAlarm)iter.next();
			ContentValues values = alarmToValues(alarm);
			// Overrides any schedule_id carried in the message. This way alarms copied from
			// another schedule still attach to the one being written.
			values.put("schedule_id", scheduleId);
			operations.add(
					ContentProviderOperation.newInsert(scheduleAlarmUri)
					.withValues(values)
					.build()
			);
		}
		
		// Failures are only printed. The caller gets no signal, so a schedule can end up saved
		// without its alarms.
		try{
			resolver.applyBatch("com.sollerix.android.calendar365.provider.database", operations);
		}catch(RemoteException e){
			e.printStackTrace();
		}catch(OperationApplicationException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites every note column from the message in the row with this id. The note's own id
	 * field is not used to pick the row.
	 */
	public void updateNote(Context context, ProtoNote note, long id) {
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		ContentValues values = noteToValues(note);
		resolver.update(noteUri, values, "_id = "+id, null);
	}
	
	/**
	 * Overwrites the calendar row with this id. An empty color in the message gets a new random
	 * color through calendarToValues.
	 */
	public void updateCalendar(Context context, ProtoCalendar calendar, long id){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		ContentValues values = calendarToValues(calendar);
		resolver.update(calendarUri, values, "_id = "+id, null);
	}
	
	/**
	 * Returns the note with this id, or null when no row matches. The numeric id is put straight
	 * into the selection.
	 */
	public ProtoNote getNote(Context context, long id){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		String selection = "_id = "+id;
		Cursor cursor = resolver.query(noteUri, null, selection , null, null);
		List notes = notesFromCursor(cursor);
		if(notes.size() >0){
			return (ProtoNote)notes.get(0);
		}
		return null;
	}
	
	/**
	 * Looks up a schedule by uuid, with its alarms and shares filled in, or returns null. The uuid
	 * is quoted as in getCalendarByUuid.
	 */
	public ProtoSchedule getScheduleByUuid(Context context, String uuid){
		if(resolver == null){
			resolver = context.getContentResolver();
		}

		String selection = "uuid = "+DatabaseUtils.sqlEscapeString(String.valueOf(uuid));

		Cursor cursor = resolver.query(scheduleUri, null, selection , null, null);

		List schedules = schedulesFromCursor(cursor);
		if(schedules.size()>0){
			return (ProtoSchedule)schedules.get(0);
		}
		return null;
	}
	
	/**
	 * Reads every note in the table with no filter or ordering of its own.
	 */
	public List getAllNotes(Context context){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		Cursor cursor = resolver.query(noteUri, null, null , null, null);
		return notesFromCursor(cursor);
	}
	
	/**
	 * Returns calendars whose sync_state matches. The time argument is only wrapped in a Date that
	 * the query never uses.
	 */
	public List getCalendarsBySyncState(Context context, String syncState, long time){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		Date queryTime = new Date(time);
		String selection = "sync_state = "+DatabaseUtils.sqlEscapeString(String.valueOf(syncState));

		Cursor cursor = resolver.query(calendarUri, null, selection , null, null);
		
		return calendarsFromCursor(cursor);
	}
	
	public void reset(){
		
	}

	/**
	 * Inserts all given shares in one batch, each attached to scheduleId. Errors are printed and
	 * swallowed, as in insertAlarms.
	 */
	public void insertShares(Context context, long scheduleId, List shares){
		if(resolver == null){
			resolver = context.getContentResolver();
		}

		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		Iterator iter = shares.iterator();
		while(iter.hasNext()){
			ProtoScheduleShare share = (ProtoScheduleShare)iter.next();
			ContentValues values = shareToValues(share);
			// Overrides the message's schedule_id so the rows belong to the schedule being
			// written.
			values.put("schedule_id", scheduleId);
			operations.add(
					ContentProviderOperation.newInsert(scheduleShareUri)
					.withValues(values)
					.build()
			);
		}
		
		try{
			resolver.applyBatch("com.sollerix.android.calendar365.provider.database", operations);
		}catch(RemoteException e){
			e.printStackTrace();
		}catch(OperationApplicationException e){
			e.printStackTrace();
		}
	}

	/**
	 * Rewrites the schedule row and then replaces its alarms and shares wholesale. An empty alarm
	 * or share list in the message removes all existing ones.
	 */
	public void updateSchedule(Context context, ProtoSchedule schedule, long id){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		ContentValues values = scheduleToValues(schedule);
		// No row count is checked. If no row has this id, the alarm and share steps below still
		// run against that id.
		resolver.update(scheduleUri, values, "_id = "+id, null);
		
		// Each delete runs before its insert. Reversing the order would delete the rows that were
		// just inserted.
		deleteAlarmsForSchedule(context, id);
		insertAlarms(context, id, schedule.getAlarmsList());
		
		deleteSharesForSchedule(context, id);
		insertShares(context, id, schedule.getSharesList());
	}
	
	/**
	 * Reads every calendar row without filtering.
	 */
	public List getAllCalendars(Context context){
		if(resolver == null){
			resolver = context.getContentResolver();
		}

		Cursor cursor = resolver.query(calendarUri, null, null , null, null);

		return calendarsFromCursor(cursor);
	}

	/**
	 * Returns matching schedules with their alarms and shares. The time argument does not change
	 * the selection.
	 */
	public List getSchedulesBySyncState(Context context, String syncState, long time){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		Date queryTime = new Date(time);
		String selection = "sync_state = "+DatabaseUtils.sqlEscapeString(String.valueOf(syncState));

		Cursor cursor = resolver.query(scheduleUri, null, selection , null, null);

		return schedulesFromCursor(cursor);
	}

	/**
	 * Deletes a calendar and then every schedule whose calendar_uuid matches the calendar's uuid.
	 * Each schedule is deleted through deleteSchedule, so its instances, alarms and shares go too.
	 */
	public void deleteCalendar(Context context, long id){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		// The calendar is read before its row is deleted, because its uuid is needed afterwards.
		// getCalendar throws when the id does not exist, so an unknown id stops the method before
		// anything is deleted.
		ProtoCalendar calendar = getCalendar(context, id);
		resolver.delete(calendarUri, "_id = " + id, null);

		// Schedules are found by calendar_uuid, not by calendar_id. Only the _id column is
		// fetched, since deleteSchedule needs nothing else.
		Cursor cursor = resolver.query(scheduleUri, new String[]{"_id"}, "calendar_uuid = "+DatabaseUtils.sqlEscapeString(String.valueOf(calendar.getUuid())), null, null);
		if(cursor!=null){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				deleteSchedule(context, cursor.getLong(cursor.getColumnIndex("_id")));
				cursor.moveToNext();
			}
			cursor.close();
		}
	}

	/**
	 * Returns the calendar with this id.
	 */
	public ProtoCalendar getCalendar(Context context, long id){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		String selection = "_id = "+id;

		Cursor cursor = resolver.query(calendarUri, null, selection, null, null);

		// With no matching row, get(0) throws IndexOutOfBoundsException instead of returning null,
		// unlike getNote and getSchedule.
		return (ProtoCalendar)calendarsFromCursor(cursor).get(0);
	}

	/**
	 * Loads all schedules, each with its alarms and shares, at the cost of two extra queries per
	 * row.
	 */
	public List getAllSchedules(Context context){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		Cursor cursor = resolver.query(scheduleUri, null, null , null, null);
		return schedulesFromCursor(cursor);
	}
	
	/**
	 * Removes the schedule row, every instance row whose reference_id equals this id, and then its
	 * alarms and shares. Only schedule instances (type 0) are deleted; a note's instance rows stay.
	 */
	public void deleteSchedule(Context context, long id){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		// The instance delete is limited to type 0, the schedule type. Note instances with the
		// same reference_id are left alone.
		resolver.delete(scheduleUri, "_id = " + id, null);
		resolver.delete(instanceUri, "reference_id = "+id+" AND type = 0", null);

		deleteAlarmsForSchedule(context, id);
		deleteSharesForSchedule(context, id);
	}

	/**
	 * Returns the schedule with this id, with alarms and shares attached, or null when no row
	 * matches.
	 */
	public ProtoSchedule getSchedule(Context context, long id){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		String selection = "_id = "+id;

		Cursor cursor = resolver.query(scheduleUri, null, selection , null, null);
		List schedules = schedulesFromCursor(cursor);
		if(schedules.size() >0){
			return (ProtoSchedule)schedules.get(0);
		}
		return null;
	}

	/**
	 * Removes all alarm rows owned by the schedule. updateSchedule calls it before inserting fresh
	 * alarms.
	 */
	public void deleteAlarmsForSchedule(Context context, long scheduleId){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		resolver.delete(scheduleAlarmUri, "schedule_id = "+scheduleId, null);
	}

	/**
	 * Loads a schedule's alarms by schedule_id. schedulesFromCursor calls it with a null Context,
	 * relying on resolver already being set.
	 */
	public List getAlarmsForSchedule(Context context, long scheduleId){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		Cursor cursor = resolver.query(scheduleAlarmUri, null, "schedule_id = "+scheduleId, null, null);

		return alarmsFromCursor(cursor);
	}
	
	
	/**
	 * Removes all share rows owned by the schedule. It is used by updateSchedule and
	 * deleteSchedule.
	 */
	public void deleteSharesForSchedule(Context context, long scheduleId){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		resolver.delete(scheduleShareUri, "schedule_id = "+scheduleId, null);
	}

	/**
	 * Loads a schedule's shares by schedule_id. Like getAlarmsForSchedule, it may be called with a
	 * null Context once resolver is set.
	 */
	public List getSharesForSchedule(Context context, long scheduleId){
		if(resolver == null){
			resolver = context.getContentResolver();
		}
		Cursor cursor = resolver.query(scheduleShareUri, null, "schedule_id = "+scheduleId, null, null);

		return sharesFromCursor(cursor);
	}

}
