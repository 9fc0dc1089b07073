/*
 * Computes the next reminder time for each stored schedule alarm and posts due reminders to the
 * system alarm service. The reschedule methods load or reset alarms from ScheduleStore and pass
 * them with their event to computeAlarmTimes. That method keeps the earliest future trigger time
 * and writes every alarm back. scheduleReminders then reads the due alarms and hands each to
 * setAlarm. The bulk methods must save the reset before recomputing, because rescheduleEvent
 * reloads alarms from the store.
 */
package com.sollerix.android.calendar365.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.ScheduleAlarm;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.ScheduleStore;
import com.sollerix.android.calendar365.calendar.helper.ThreeDayRecurrence;
import com.sollerix.android.calendar365.preference.AlarmPreferences;
import com.sollerix.android.calendar365.receiver.AlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmScheduler {
	Context context;

	public AlarmScheduler(Context context) {
		this.context = context;
	}

	/**
	 * Alarms whose schedule no longer exists or has state "d" are skipped; the rest are posted
	 * with the fixed topic text and the schedule title as label.
	 */
	public static void scheduleReminders(Context context){
		ScheduleStore store = new ScheduleStore();
		List<ScheduleAlarm> alarms = store.getDueAlarms(context);
		if (alarms.size() == 0)
			return;

		ScheduleDao dao = new ScheduleDao(context);
		for(ScheduleAlarm alarm : alarms){
			CalendarEvent2 event = dao.findScheduleById(alarm.getScheduleId());
			if (event == null || event.getState().equals("d"))
				continue;

			setAlarm(context, alarm.getId(), "日程提醒", event.getTitle(), alarm.getBeforeMinutes(), alarm.getAlarmTime().getTime());
		}
	}

	/**
	 * The alarm id goes into the intent's data URI, so each alarm gets its own PendingIntent
	 * although every request code is 0; FLAG_CANCEL_CURRENT then replaces only an earlier intent
	 * for the same id. RTC_WAKEUP fires at wall-clock time millis and wakes the device.
	 */
	static void setAlarm(Context context, long alarm_id, String topic, String label, int beforeTime, long millis) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("com.sollerix.android.calendar365.ALARM_ALERT");
		intent.setClass(context, AlarmReceiver.class);
		intent.setData(Uri.parse("content://calendar/calendar365/" + alarm_id));
		intent.putExtra("alarm_id", alarm_id);
		intent.putExtra("alarm_topic", topic);
		intent.putExtra("alarm_label", label);
		intent.putExtra("alarm_time", millis);
		intent.putExtra("alarm_before_time", beforeTime);
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		manager.set(AlarmManager.RTC_WAKEUP, millis, operation);
	}


	/**
	 * Both callers pass exactly one event, so allEvents.get(0) is the event that all the given
	 * alarms belong to.
	 */
	private void computeAlarmTimes(List<CalendarEvent2> allEvents, List<ScheduleAlarm> alarms) {
		ScheduleStore store = new ScheduleStore();
		List<ScheduleAlarm> changes = new ArrayList<ScheduleAlarm>();
		Date start = (Date) Calendar.getInstance().getTime().clone();

		ThreeDayRecurrence repeating = new ThreeDayRecurrence();
		for(ScheduleAlarm a : alarms){
			Calendar c = Calendar.getInstance();
			// The window end passed to expandEvents is beforeMinutes plus one minute from now,
			// truncated to the whole minute below.
			c.add(Calendar.MINUTE, a.getBeforeMinutes() + 1);
			// an all-day reminder comes at the default time of its day, which may be after the start
			if (allEvents.get(0).isAllDay())
				c.add(Calendar.SECOND, -new AlarmPreferences(context).getDefaultTime());
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			Date end = (Date) c.getTime().clone();
			List<CalendarEvent2> events = repeating.expandEvents(allEvents, end);

			Calendar alarmTime = Calendar.getInstance();
			AlarmPreferences p = new AlarmPreferences(context);
			if(events.size() > 0){
				for(CalendarEvent2 event : events){
					if (event.isAllDay()) {
						// All-day events are reminded relative to the default time of day
						alarmTime.setTimeInMillis(event.getStartTime().getTime());
						alarmTime.set(Calendar.HOUR_OF_DAY, 0);
						alarmTime.set(Calendar.MINUTE, 0);
						alarmTime.set(Calendar.SECOND, 0);
						alarmTime.set(Calendar.MILLISECOND, 0);
						// Example: a default time of 32400 seconds and a 30-minute lead give 08:30
						// on the event's day.
						alarmTime.add(Calendar.SECOND, p.getDefaultTime() - (a.getBeforeMinutes()) * 60);
					} else {
						// Example: a start at 10:00 with a 15-minute lead gives 09:45.
						alarmTime.setTimeInMillis(event.getStartTime().getTime() - a.getBeforeMinutes() * 60 * 1000);
					}

					// A candidate is taken only if it lies in the future and the stored time is
					// past or later, so the earliest upcoming trigger wins; the epoch time set by
					// a reset is always past.
					if(alarmTime.getTime().after(start) && (a.getAlarmTime().before(start) || a.getAlarmTime().after(alarmTime.getTime())))
						a.setAlarmTime((Date) alarmTime.getTime().clone());
				}
			}
		}

		// Every alarm is written back, changed or not.
		store.updateAlarms(context, alarms);
	}

	/**
	 * Alarms are reset to the epoch and saved before rescheduleEvent, which reloads them from the
	 * store; without the save, the old time would stay in the earliest-time comparison.
	 */
	public void rescheduleAll()
	{
		ScheduleDao dao = new ScheduleDao(context);
		ScheduleStore store = new ScheduleStore();
		for(CalendarEvent2 event : (List<CalendarEvent2>) dao.getAllDaySchedules())
		{
			List<ScheduleAlarm> alarms = store.getAlarmsForSchedule(context, event.getId());
			for(ScheduleAlarm alarm : alarms)
			{
				alarm.setAlarmTime(new Date(0));
			}

			store.updateAlarms(context, alarms);
			rescheduleEvent(event);
		}

		// Posts the due alarms once every schedule has been recomputed.
		scheduleReminders(context);
	}

	public void rescheduleById(long alarm_id) {
		ScheduleStore store = new ScheduleStore();
		List<CalendarEvent2> allEvents = new ArrayList<CalendarEvent2>();
		List<ScheduleAlarm> alarms = new ArrayList<ScheduleAlarm>();
		ScheduleAlarm alarm = store.getAlarm(context, alarm_id);
		alarms.add(alarm);

		// When no alarm has that id, nothing is recomputed.
		if (alarm != null) {
			CalendarEvent2 event = new ScheduleDao(context).findScheduleById(alarm.getScheduleId());
			allEvents.add(event);

			computeAlarmTimes(allEvents, alarms);
		}
	}

	public void rescheduleEvent(CalendarEvent2 event) {
		ScheduleStore store = new ScheduleStore();
		List<CalendarEvent2> allEvents = new ArrayList<CalendarEvent2>();
		List<ScheduleAlarm> alarms = store.getAlarmsForSchedule(context, event.getId());
		allEvents.add((CalendarEvent2) event.clone());

		computeAlarmTimes(allEvents, alarms);
	}

	/**
	 * Same steps as rescheduleAll, but over every schedule returned by getAllSchedules.
	 */
	public void rescheduleAllEvents()
	{
		ScheduleDao dao = new ScheduleDao(context);
		ScheduleStore store = new ScheduleStore();
		for(CalendarEvent2 event : (List<CalendarEvent2>) dao.getAllSchedules())
		{
			List<ScheduleAlarm> alarms = store.getAlarmsForSchedule(context, event.getId());
			for(ScheduleAlarm alarm : alarms)
			{
				alarm.setAlarmTime(new Date(0));
			}

			store.updateAlarms(context, alarms);
			rescheduleEvent(event);
		}

		scheduleReminders(context);
	}

}
