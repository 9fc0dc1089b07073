/*
 * Stores the alarm and share rows of schedules in a content provider and builds the text shown or
 * sent for a schedule. Alarm rows are written through toValues and read through readAlarms, and
 * share rows through readShares and the column map in saveShares; each query filters by schedule
 * id, row id or alarm time. The describe methods turn a CalendarEvent's repeat type, frequency and
 * start time, plus a WheelDatePicker's selection, into localized text, and describeTime hands
 * repeating events to describeRule. Batch writes print provider errors and swallow them, so
 * callers get no failure signal.
 */
package com.sollerix.android.calendar365.calendar;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.calendar.helper.RepeatExpander;
import com.sollerix.android.calendar365.calendar.proto.CalendarProtoDao;
import com.sollerix.android.calendar365.calendar.proto.RiliProtos;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.net.RuleCodec;
import com.sollerix.android.calendar365.util.BasicAuthHeader;
import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

public class ScheduleStore {

	/**
	 * Maps an alarm to its provider columns and leaves out _id. created and modified must be set,
	 * since getTime is called on both; a null next alarm is stored as 0.
	 */
	private ContentValues toValues(ScheduleAlarm alarm) {
		ContentValues values = new ContentValues();
		values.put("created", alarm.getCreated().getTime());
		values.put("modified", alarm.getModified().getTime());
		values.put("sync_state", alarm.getSyncState());
		values.put("schedule_id", alarm.getScheduleId());
		values.put("user_id", alarm.getUserId());
		values.put("alarm_id", alarm.getAlarmId());
		values.put("before_minutes", alarm.getBeforeMinutes());
		// A stored 0 comes back from readAlarms as new Date(0), not null, and the "next_alarm >
		// now" filter in getDueAlarms skips such rows.
		if(alarm.getNextAlarm()!=null)
			values.put("next_alarm", alarm.getNextAlarm().getTime());
		else
			values.put("next_alarm", 0);
		return values;
	}
	
	/**
	 * Codes 1 to 7 follow java.util.Calendar's SUNDAY..SATURDAY numbering, and any other code
	 * gives an empty string. The abbreviations are the same tokens that describeRule splits out of
	 * the repeat-day string.
	 */
	public static String getWeekdayAbbr(int code) {
		String ret="";
		switch(code) {
		case 1: ret="SUN";break;
		case 2: ret="MON";break;
		case 3: ret="TUE";break;
		case 4: ret="WED";break;
		case 5: ret="THU";break;
		case 6: ret="FRI";break;
		case 7: ret="SAT";break;
		}
		return ret;
	}
	
	/**
	 * Builds the repeat description in steps: a base phrase chosen by repeat type, the interval
	 * spliced in when the frequency is above 1, a date part per type, an optional weekday list,
	 * the monthly position, and finally the start time unless without_time is set. An unknown
	 * repeat type leaves the base phrase empty.
	 */
	public static String describeRule(Context context, CalendarEvent event, boolean without_time) {
		String ret = new String();
		
		boolean show_week_group = false;
		switch(event.getRepeatType()) {
		case 1:
			ret = context.getString(R.string.calendar_repeat_day);
			break;
		// Types 354 and 29 reuse the yearly and monthly phrases with the show_lunar string in
		// front.
		case 354:
			ret=context.getString(R.string.show_lunar)+context.getString(R.string.calendar_repeat_year);
			break;
		case 365:
			ret=context.getString(R.string.calendar_repeat_year);
			break;
		case 7:
			List<Integer> selected_weekdays = RepeatExpander.parseWeekDays(event.getRepeatDay());
			// Preset wording is used only at frequency 1, and only for three sets: five days
			// without codes 1 and 7, exactly codes 2, 4 and 6, or exactly codes 3 and 5. Any other
			// set gets the generic weekly phrase and turns on the weekday list below.
			if(selected_weekdays.size()==5 && !selected_weekdays.contains(1) && !selected_weekdays.contains(7) && event.getRepeatFrequency()==1)
				ret = context.getString(R.string.calendar_repeat_weekday);
			else if(selected_weekdays.size()==3 && selected_weekdays.contains(2) && selected_weekdays.contains(4) && 
					selected_weekdays.contains(6) && event.getRepeatFrequency()==1) {
				ret = context.getString(R.string.calendar_repeat_mon_wed_fri);
			}
			else if(selected_weekdays.size()==2 && selected_weekdays.contains(3) && 
					selected_weekdays.contains(5) && event.getRepeatFrequency()==1) {
				ret = context.getString(R.string.calendar_repeat_tue_thr);
			}
			else {
				ret = context.getString(R.string.calendar_repeat_week);
				show_week_group = true;
			}
			break;
		case 31:
			ret=context.getString(R.string.calendar_repeat_month);
			break;
		case 29:
			String lunar=context.getString(R.string.show_lunar);
			ret = lunar + context.getString(R.string.calendar_repeat_month);
			break;
		}
		// The start time drives every date fragment below, and the LunarDate built from it
		// supplies the lunar month-day and day texts.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(event.getStartTime());
		LunarDate date=new LunarDate(calendar);
		if(event.getRepeatFrequency() > 1) {
			// put the repeat interval into the rule text right after the marker string
			int index = ret.indexOf(context.getString(2131165688))+1;
			// If the marker is absent, indexOf gives -1 and index becomes 0, so the interval lands
			// at the front. Types 31 and 29 get the frequency followed by the calendar_repeat_time
			// string; every other type gets a fixed character and then the frequency, so a
			// frequency of 2 inserts that character followed by 2.
			if(!(event.getRepeatType()==31 || 
					event.getRepeatType()==29))
				ret = ret.substring(0, index) + "隔" + event.getRepeatFrequency() + ret.substring(index);
			else
				ret = ret.substring(0, index) + event.getRepeatFrequency() + context.getString(R.string.calendar_repeat_time) + ret.substring(index);
		}
		if(event.getRepeatType()==354) {
			ret = ret + " " + date.getMonthDayText();
		}
		
		// Calendar months are zero-based, hence the +1: a start on 5 March gives month 3 and day
		// 5.
		if(event.getRepeatType()==365) {
			ret = ret + " " + (calendar.get(Calendar.MONTH)+1)+
					context.getString(R.string.month)+calendar.get(Calendar.DAY_OF_MONTH)+
					context.getString(R.string.day);
		}
		
		if(event.getRepeatType()==29) {
			ret = ret + " " + LunarDate.dayText(date.getDay());
		}
		
		
		// Lists each colon-separated token of the repeat-day string, each with the calendar_week
		// prefix and one character per known abbreviation; unknown tokens get only the prefix. The
		// separator depends on how many tokens remain: for "MON:WED:SAT" the first is followed by
		// ", ", the second by calendar_and, and the last by nothing.
		if(show_week_group) {
			String rule_desc = " ";
			String[] vals = event.getRepeatDay().split(":");
			for(int i=0; i<vals.length; i++) {
				rule_desc += context.getString(R.string.calendar_week);
				if(vals[i].equals("MON"))
					rule_desc+="一";
				else if(vals[i].equals("TUE"))
					rule_desc+="二";
				else if(vals[i].equals("WED"))
					rule_desc+="三";
				else if(vals[i].equals("THU"))
					rule_desc+="四";
				else if(vals[i].equals("FRI"))
					rule_desc+="五";
				else if(vals[i].equals("SAT"))
					rule_desc+="六";
				else if(vals[i].equals("SUN"))
					rule_desc+="天";
				if(vals.length-i>2)
					rule_desc+=", ";
				if(vals.length-i==2)
					rule_desc+=context.getString(R.string.calendar_and);
			}
			ret += rule_desc;
		}
		
		// A stored month-day takes precedence. Otherwise the position comes from the start date: a
		// Tuesday on the 15th gives DAY_OF_WEEK_IN_MONTH 3 and DAY_OF_WEEK 3 (Calendar.TUESDAY).
		if(event.getRepeatType()==31) {
			
			if(event.getRepeatMonthday()!=null &&
					event.getRepeatMonthday().length()>0) {
				ret+=", "+context.getString(R.string.month_day)+event.getRepeatMonthday()+context.getString(2131165620);
			}
			else {
				int weeknum = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
				int weekday = calendar.get(Calendar.DAY_OF_WEEK);
				ret+=", "+context.getString(R.string.month_day)+LunarDate.numberText(weeknum)+context.getString(R.string.calendar_repeat_time)+ 
						DateUtils.getWeekdayName(weekday).replace("周",context.getString(R.string.calendar_week));
			}
		}
		if(!without_time) {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			String time = formatter.format(calendar.getTime());
			ret+=" "+time;
		}
		return ret;
	}
	
	/**
	 * For one-off events with zero duration, shows the picker's date (yyyy-MM-dd in mode 1, lunar
	 * year, month and day otherwise) followed by the all-day label or the zero-padded hour and
	 * minute. A one-off event with a non-zero duration shows only the send_sms_option string.
	 * Repeating events use describeRule, and the time is dropped when the picker's time flag is 1.
	 */
	public static String describeTime(Context context, WheelDatePicker adapter, CalendarEvent event) {
		StringBuilder ret = new StringBuilder();
		SimpleDateFormat formatter = new SimpleDateFormat();
		if(event.getRepeatType()==0) {
			if(event.getDuration() == 0) {
				
				if(adapter.getMode() == 1) {
					formatter.applyPattern("yyyy-MM-dd");
					ret.append(formatter.format(adapter.getSelectedCalendar().getTime()));
				}
				else
					ret.append(context.getString(R.string.show_lunar))
					.append(LunarDate.yearText(adapter.getYear()))
					.append(" ")
					.append(LunarDate.numberText(adapter.getMonth()+1))
					.append(context.getString(R.string.month))
					.append(LunarDate.dayText(adapter.getDay()));
				
				if(adapter.getTimeFlag()==1)
					ret.append(" ").append(context.getString(R.string.all_day));
				else
					ret.append(" ")
					.append(DateUtils.padTwoDigits(adapter.getHour())).append(":")
					.append(DateUtils.padTwoDigits(adapter.getMinute()));
			}
			else
				ret.append(context.getString(R.string.send_sms_option));
		}
		else {
			ret.append(describeRule(context, event, adapter.getTimeFlag()==1));
		}
		
		return ret.toString();
	}
	
	/**
	 * Turns every row into a ScheduleAlarm and closes the cursor itself; a null cursor gives an
	 * empty list. Column indexes are looked up once, before the loop.
	 */
	private List readAlarms(Cursor cursor) {
		List result = new ArrayList();
		if(cursor!=null) {
			int idxId = cursor.getColumnIndex("_id");
			int idxCreated = cursor.getColumnIndex("created");
			int idxModified = cursor.getColumnIndex("modified");
			int idxSyncState = cursor.getColumnIndex("sync_state");
			int idxScheduleId = cursor.getColumnIndex("schedule_id");
			int idxUserId = cursor.getColumnIndex("user_id");
			int idxAlarmId = cursor.getColumnIndex("alarm_id");
			int idxBeforeMinutes = cursor.getColumnIndex("before_minutes");
			int idxNextAlarm = cursor.getColumnIndex("next_alarm");
			// On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body never
			// runs.
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				ScheduleAlarm alarm = new ScheduleAlarm();
				alarm.setId(cursor.getLong(idxId));
				alarm.setCreated(new Date(cursor.getLong(idxCreated)));
				alarm.setModified(new Date(cursor.getLong(idxModified)));
				alarm.setSyncState(cursor.getString(idxSyncState));
				alarm.setScheduleId(cursor.getLong(idxScheduleId));
				alarm.setUserId(cursor.getLong(idxUserId));
				alarm.setAlarmId(cursor.getLong(idxAlarmId));
				alarm.setBeforeMinutes(cursor.getInt(idxBeforeMinutes));
				// A stored 0 becomes new Date(0) here, so alarms read back never have a null next
				// alarm.
				alarm.setNextAlarm(new Date(cursor.getLong(idxNextAlarm)));
				result.add(alarm);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return result;
	}
	
	/**
	 * For one-off events with zero duration, shows the weekday name followed by the lunar
	 * month-day in mode 1 or by yyyy-MM-dd otherwise. A one-off event with a duration shows a
	 * from/to span. A repeating event shows its start date followed by optional count and stop
	 * clauses.
	 */
	public static String describeReminder(Context context, WheelDatePicker adapter, CalendarEvent event) {
		StringBuilder ret = new StringBuilder();
		SimpleDateFormat formatter = new SimpleDateFormat();
		if(event.getRepeatType()==0) {
			if(event.getDuration()==0) {
				Calendar calendar = adapter.getSelectedCalendar();
				if(adapter.getMode() == 1) {
					LunarDate date = new LunarDate(calendar);
					ret.append(DateUtils.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK)).replaceAll("周", context.getString(R.string.calendar_week)))
					.append(" ")
					.append(date.getMonthDayText());
				}
				else {
					formatter.applyPattern("yyyy-MM-dd");
					ret.append(DateUtils.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK)).replaceAll("周", context.getString(R.string.calendar_week)))
					.append(" ")
					.append(formatter.format(calendar.getTime()));
				}
			}
			else {
				// The end is the start plus the duration in seconds: 09:00 with 5400 gives 10:30.
				// The time of day is shown only when the picker's time flag is 0.
				Calendar start_calendar = Calendar.getInstance();
				start_calendar.setTime(event.getStartTime());
				Calendar end_calendar = (Calendar) start_calendar.clone();
				end_calendar.add(Calendar.SECOND, event.getDuration());
				if(adapter.getTimeFlag()==0) 
					formatter.applyPattern("yyyy-MM-dd HH:mm");
				else
					formatter.applyPattern("yyyy-MM-dd");
				ret.append(context.getString(R.string.from_to))
				.append(formatter.format(start_calendar.getTime()))
				.append(context.getString(R.string.at))
				.append(" ")
				.append(context.getString(R.string.end_at))
				.append(formatter.format(end_calendar.getTime()))
				.append(context.getString(R.string.time_finish));
			}
		}
		else {
			ret.append(context.getString(R.string.from_to)).append(" ");
			if(adapter.getMode() == 1) {
				formatter.applyPattern("yyyy-MM-dd");
				ret.append(formatter.format(adapter.getSelectedCalendar().getTime()));
			}
			else
				ret.append(context.getString(R.string.show_lunar)).append(" ")
				.append(LunarDate.yearText(adapter.getYear())).append(" ")
				.append(LunarDate.numberText(adapter.getMonth()+1))
				.append(context.getString(R.string.month))
				.append(LunarDate.dayText(adapter.getDay()));
			ret.append(" ").append(context.getString(R.string.at));
			// The count clause and the stop-date clause are checked independently, so a rule that
			// has both shows both.
			if(event.getRepeatCount()>0)
				ret.append(", ").append(context.getString(R.string.end_repeat_times_befor))
				.append(event.getRepeatCount())
				.append(context.getString(R.string.end_repeat_times_after));
			if(event.getRepeatStopTime()!=null) {
				formatter.applyPattern("yyyy-MM-dd");
				ret.append(", ")
				.append(context.getString(R.string.end_at))
				.append(formatter.format(event.getRepeatStopTime()))
				.append(context.getString(R.string.time_finish));				
			}
		}
		return ret.toString();
	}
	
	/**
	 * Does the same row-to-object mapping as readAlarms but for the share columns. It leaves the
	 * cursor open, and getShares and getSharesForSchedule close it after the call.
	 */
	private List readShares(Cursor cursor) {
		List result = new ArrayList();
		if (cursor != null) {
			int idxId = cursor.getColumnIndex("_id");
			int idxCreated = cursor.getColumnIndex("created");
			int idxModified = cursor.getColumnIndex("modified");
			int idxSyncState = cursor.getColumnIndex("sync_state");
			int idxScheduleId = cursor.getColumnIndex("schedule_id");
			int idxContactId = cursor.getColumnIndex("contact_id");
			int idxFullname = cursor.getColumnIndex("fullname");
			int idxMobile = cursor.getColumnIndex("mobile");
			int idxSendState = cursor.getColumnIndex("send_state");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ScheduleShare share = new ScheduleShare();
				share.setId(cursor.getLong(idxId));
				share.setCreated(new Date(cursor.getLong(idxCreated)));
				share.setModified(new Date(cursor.getLong(idxModified)));
				share.setSyncState(cursor.getString(idxSyncState));
				share.setScheduleId(cursor.getLong(idxScheduleId));
				share.setContactId(cursor.getLong(idxContactId));
				share.setFullname(cursor.getString(idxFullname));
				share.setMobile(cursor.getString(idxMobile));
				share.setSendState(cursor.getString(idxSendState));
				result.add(share);
				cursor.moveToNext();
			}
		}
		return result;
	}
	
	/**
	 * Loads the stored schedule, prepares it for sharing and posts its protobuf bytes with basic
	 * authentication from the current account. Only a 200 response whose body lacks the wrongpass
	 * state is returned. Any other status, that state, or an exception while sending or reading
	 * gives null.
	 */
	public String shareSchedule(Context context, long schedule_id) {
		RiliProtos.ProtoSchedule proto_schedule = RiliProtos.ProtoSchedule.newBuilderFrom(
				CalendarProtoDao.getInstance().getSchedule(context, schedule_id)).prepareForShare().build();
		AccountInfo account = (new AccountControl(context)).getAccount();
		
		HttpPost request = HttpHelper.createPost("http://mapi.schedule-service.example/schedule/share_schedule.do");
		request.addHeader("Authorization", BasicAuthHeader.buildBasicAuth(
				account.getUserId(), account.getPassword()));

		HttpClient client = HttpHelper.createClient(context);
		
	    String content = null;
	    try {
			byte[] b = proto_schedule.toByteArray();
	    	
	    	request.setEntity(new ByteArrayEntity(b));
			HttpResponse response = client.execute(request);
			if(response.getStatusLine().getStatusCode()==200) {
				content = EntityUtils.toString(response.getEntity());
				if(content.contains("\"state\":\"wrongpass\""))
					content=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return content;
	}
	
	/**
	 * Builds a share message in this order: the start date (a year-month-day pattern for calendar
	 * type "S", the full lunar date otherwise), the all-day text or HH:mm, the title, a fixed
	 * prompt line, and a link followed by the encoded repeat rule. The calendar type must be
	 * non-null, because equals is called on it.
	 */
	public String buildShareText(CalendarEvent2 event, List ruleDays, String key) {
		Calendar c = Calendar.getInstance();
		c.setTime(event.getStartTime());
		SimpleDateFormat formatter=new SimpleDateFormat();
		StringBuilder text = new StringBuilder();
		if(event.getCalendarType().equals("S")) {
			formatter.applyPattern("yyyy年MM月dd");
			text.append(formatter.format(c.getTime()));
		}
		else
			text.append(new LunarDate(c).getFullDateText());
			
		if(event.isAllDay()) text.append(" 全天"); 
			else {
				formatter.applyPattern("HH:mm");
				text.append(" "+formatter.format(c.getTime()));
			}
		text.append("\n");
		text.append(event.getTitle());
		text.append("\n");
		text.append("点击添加到日历：\n");
		
		// A non-null key has its first and last characters dropped, so "\"abc\"" yields abc; a key
		// shorter than two characters throws. A null key falls back to the fixed link.
		if(key==null)
			text.append("http://m.schedule-service.example/k/0?");
		else
			text.append(key.substring(1, key.length()-1)+"?");
		text.append(RuleCodec.encodeRepeatRule(event, ruleDays));
		return text.toString();
	}
	
	/**
	 * Returns the alarms that share the earliest future next_alarm, counting any alarm within one
	 * second of it as the same group.
	 */
	public List getDueAlarms(Context context) {
		List alarms = new ArrayList();
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_alarm");
		// The current time in milliseconds is put into the selection, so only strictly future
		// alarms come back, sorted ascending.
		Cursor c = cr.query(uri, null, "next_alarm > " + System.currentTimeMillis(), null, "next_alarm ASC ");
		List temp_alarms = readAlarms(c);
		for(int i=0; i<temp_alarms.size(); i++) {
			// keep every alarm due within one second of the earliest one
			if(i==0 || ((ScheduleAlarm)temp_alarms.get(i)).getNextAlarm().getTime() - ((ScheduleAlarm)temp_alarms.get(0)).getNextAlarm().getTime() < 1000) {
				alarms.add(temp_alarms.get(i));
			}
		}
		return alarms;
	}
	
	/**
	 * created is removed so the update keeps the row's original creation time. The row is matched
	 * by the alarm's id field.
	 */
	public void updateAlarm(Context context, ScheduleAlarm alarm) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_alarm");
		ContentValues values = toValues(alarm);
		values.remove("created");
		cr.update(uri, values, "_id = " + alarm.id, null);
	}
	
	/**
	 * Inserts all alarms through a single applyBatch call on the provider authority. Errors are
	 * only printed, so the caller cannot tell whether any row was written.
	 */
	public void saveAlarms(Context context, List alarms) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_alarm");

		ContentValues values = new ContentValues();
		ArrayList opts = new ArrayList();
		for(Iterator i = alarms.iterator(); i.hasNext(); ) {
			ScheduleAlarm alarm = (ScheduleAlarm) i.next();
			values = toValues(alarm);
			opts.add(ContentProviderOperation.newInsert(uri)
					.withValues(values)
					.build());
		}
		try {
			cr.applyBatch("com.sollerix.android.calendar365.provider.database", opts);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates one alarm per before_minutes entry for the event, with sync state "n" and alarm id
	 * 2, and saves them as one batch. The list must hold Integer values, since a null entry throws
	 * when unboxed. No next alarm is set, so each row stores 0 and getDueAlarms skips it until
	 * that value is updated.
	 */
	public void createAlarms(Context context, List before_minutes, CalendarEvent2 event) {
		List alarms = new ArrayList();
		for(Iterator i = before_minutes.iterator(); i.hasNext(); ) {
			int minutes = (Integer) i.next();
			ScheduleAlarm alarm = new ScheduleAlarm();
			alarm.setBeforeMinutes(minutes);
			alarm.setCreated(Calendar.getInstance().getTime());
			alarm.setModified(Calendar.getInstance().getTime());
			alarm.setScheduleId(event.getId());
			alarm.setUserId(event.getUserId());
			alarm.setSyncState("n");
			alarm.setAlarmId(2L);
			alarms.add(alarm);
		}
		saveAlarms(context, alarms);		
	}
	
	/**
	 * Returns the row with this _id, or null when no row matches.
	 */
	public ScheduleAlarm getAlarm(Context context, long id) {
		ContentResolver cr = context.getContentResolver();
		Uri u = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_alarm");
		Cursor c = cr.query(u, null, "_id = " + id, null, null);
		List alarms = readAlarms(c);
		if(alarms.size()>0)
			return (ScheduleAlarm) alarms.get(0);
		return null;
	}
	
	/**
	 * Reads every share row, whatever its schedule.
	 */
	public List getShares(Context context) {
		List result = new ArrayList();		
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_share");
		Cursor c = cr.query(uri, null, null, null, null);
		result = readShares(c);
		c.close();
		return result;
	}
	
	/**
	 * Builds one update per alarm, matched by its id, and applies them all together. created is
	 * left out so creation times are kept, and errors are printed and swallowed as in saveAlarms.
	 */
	public void updateAlarms(Context context, List alarms) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_alarm");
		
		ContentValues values = new ContentValues();
		ArrayList opts = new ArrayList();
		for(Iterator i = alarms.iterator(); i.hasNext(); ) {
			ScheduleAlarm alarm = (ScheduleAlarm) i.next();
			values = toValues(alarm);
			values.remove("created");
			opts.add(ContentProviderOperation.newUpdate(uri)
					.withValues(values)
					.withSelection("_id = " + alarm.id, null)
					.build());
		}
		try {
			cr.applyBatch("com.sollerix.android.calendar365.provider.database", opts);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Returns the alarms of one schedule in the provider's default order.
	 */
	public List getAlarmsForSchedule(Context context, long schedule_id) {
		List ret = new ArrayList();
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_alarm");
		Cursor c = cr.query(uri, null, "schedule_id = " + schedule_id, null, null);
		ret = readAlarms(c);
		c.close();
		return ret;
	}
	
	/**
	 * Inserts one share row per element in a single batch. The same ContentValues map is refilled
	 * on each pass, and all eight keys are overwritten every time, so nothing from the previous
	 * share stays in it. created and modified must be non-null.
	 */
	public void saveShares(Context context, List shares) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_share");

		ContentValues values = new ContentValues();
		ArrayList opts = new ArrayList();
		for(Iterator i = shares.iterator(); i.hasNext(); ) {
			ScheduleShare share = (ScheduleShare) i.next();
			values.put("created", share.getCreated().getTime());
			values.put("modified", share.getModified().getTime());
			values.put("sync_state", share.getSyncState());
			values.put("schedule_id", share.getScheduleId());
			values.put("contact_id", share.getContactId());
			values.put("fullname", share.getFullname());
			values.put("mobile", share.getMobile());
			values.put("send_state", share.getSendState());
			opts.add(ContentProviderOperation.newInsert(uri)
					.withValues(values)
					.build());
		}
		try {
			cr.applyBatch("com.sollerix.android.calendar365.provider.database", opts);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes every alarm row of the schedule; if none match, nothing happens.
	 */
	public void deleteAlarmsForSchedule(Context context, long schedule_id) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_alarm");
		cr.delete(uri, "schedule_id = " + schedule_id, null);
	}
	
	/**
	 * Deletes every share row of the schedule, in the same way as the alarm delete above.
	 */
	public void deleteSharesForSchedule(Context context, long schedule_id) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_share");
		cr.delete(uri, "schedule_id = " + schedule_id, null);
	}
	
	/**
	 * Returns the shares of one schedule; readShares leaves the cursor open, so it is closed here.
	 */
	public List getSharesForSchedule(Context context, long schedule_id) {
		List ret = new ArrayList();
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/schedule_share");
		Cursor c = cr.query(uri, null, "schedule_id = " + schedule_id, null, null);
		ret = readShares(c);
		c.close();
		return ret;
	}
}
