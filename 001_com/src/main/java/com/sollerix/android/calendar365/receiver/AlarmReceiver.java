/*
 * Handles a fired alarm by dropping stale ones, checking that the alarm and its schedule still
 * exist, then notifying the user and rescheduling on a background thread. showNotification either
 * opens CalendarAlert or posts a status notification. It applies the repeat and sound preferences
 * before posting under one fixed id.
 */
package com.sollerix.android.calendar365.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sollerix.android.calendar365.CalendarAlert;
import com.sollerix.android.calendar365.CalendarMain;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.ScheduleAlarm;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.ScheduleStore;
import com.sollerix.android.calendar365.entities.CalendarSelection;
import com.sollerix.android.calendar365.net.AlarmScheduler;
import com.sollerix.android.calendar365.preference.AlarmPreferences;

import java.io.File;
import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("The alarm receiver is: " + intent.getAction());
		long now = System.currentTimeMillis();
		// Missing extras default to 0, so an intent without alarm_time falls outside the window
		// below and is dropped.
		long alarmId = intent.getLongExtra("alarm_id", 0);
		long alarmTime = intent.getLongExtra("alarm_time", 0);
		String topic = intent.getStringExtra("alarm_topic");
		String label = intent.getStringExtra("alarm_label");
		int beforetime = intent.getIntExtra("alarm_before_time", 0);
		
		//如果事件开始时间的超过半小时则不响铃
		if(alarmTime >= (now - 30*60*1000L))
		{
			// Only alarms at most 30 minutes (1,800,000 ms) past get here: one due 20 minutes ago
			// passes, one due 40 minutes ago does not.
			AlarmPreferences ap = new AlarmPreferences(context);
			String song_title = ap.getAlertRingPath();
			ScheduleDao dao = new ScheduleDao(context);
			ScheduleStore ss = new ScheduleStore();
			ScheduleAlarm alarmItem = ss.getAlarm(context, alarmId);
			// An alarm id with no stored alarm ends here without notifying or rescheduling.
			if(alarmItem != null){
				CalendarEvent2 calendarItem = dao.findScheduleById(alarmItem.getScheduleId());
				// A missing schedule, or one whose state is "d", gets no notification; reminders
				// are rebuilt instead.
				if(calendarItem == null || calendarItem.getState().equals("d")){
					AlarmScheduler.scheduleReminders(context);
				}else{
					showNotification(context, topic, label, beforetime, song_title, alarmId);
					// Rescheduling this alarm runs on its own thread, so onReceive returns once
					// the notification is posted.
					Thread t = new Thread(new AlarmRefreshTask(this, context, alarmId));
					t.start();
				}
			}
		}			
	}
	
	protected synchronized void showNotification(Context context, String topic, String label, int beforetime, String song_title, long alarmId) 
	{
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Calendar c = Calendar.getInstance();
		// The selected date becomes beforetime minutes from now, so CalendarMain opens on that
		// day; with beforetime 0 it is today.
		c.add(Calendar.MINUTE, beforetime);
		CalendarSelection selection = CalendarSelection.getInstance();
		selection.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		Intent intent = new Intent(context, CalendarMain.class);
		intent.putExtra("alarm_before_time", beforetime);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
		Notification n;
		
		AlarmPreferences ap = new AlarmPreferences(context);
		// With pop-up alerts on, the alert activity starts at once and the Notification carries
		// only the flags and sound set below.
		if(ap.isAlertPop()){
			n = new Notification();
			Intent intent2 = new Intent(context,CalendarAlert.class);
			intent2.putExtra("alarm_id",alarmId);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent2);
			
		}else{
			n = new Notification(2130838032, label, System.currentTimeMillis());
			n.setLatestEventInfo(context, topic, label, pi);
		}
		
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		
		
		if(ap.isAlertRepeat()){
			n.flags |= Notification.FLAG_INSISTENT;
		}else{
			// XOR toggles, so the bit is checked first; an unconditional XOR would turn insistence
			// on.
			if((n.flags & Notification.FLAG_INSISTENT) > 0){
				n.flags ^= Notification.FLAG_INSISTENT;
			}
		}
		
		if(song_title.equals("")){
			n.defaults |= Notification.DEFAULT_SOUND;
		}else{
			// Clearing DEFAULT_SOUND lets the file Uri below take effect; a path whose file is
			// gone falls back to the default.
			if((n.defaults & Notification.DEFAULT_SOUND) == Notification.DEFAULT_SOUND ){
				n.defaults ^= Notification.DEFAULT_SOUND;
			}
			
			if((new File(song_title)).exists()){
				n.sound = Uri.fromFile((new File(song_title)));
			}else{
				n.defaults |= Notification.DEFAULT_SOUND;
			}
		}
		
	    
	    n.number = 10;
	    // Alternating off and on durations in ms: wait 100, buzz 250, wait 100, buzz 500.
	    n.vibrate = new long[] {100, 250, 100, 500};
		
	    Calendar nowDate = Calendar.getInstance();
		
		// A fixed id makes each alarm notification replace the previous one.
		nm.notify(32771, n);
		
	}
}
