/*
 * Handles a fired birthday alarm: for the three alarm actions it reads the birthday id, alarm id
 * and scheduled time from the extras, loads both records through BirthdayAlarmScheduler, and shows
 * a notification unless the alarm is more than a minute late. Late or not, the alarm is then
 * postponed with delayAlarm and all alarms are registered again. The ids and context sit in fields
 * so showNotification can use them, tying them to the latest onReceive call.
 */
package com.sollerix.birthday.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sollerix.birthday.model.Alarm;
import com.sollerix.birthday.model.Birthday;
import com.sollerix.birthday.activity.EditBirthdayActivity;
import com.sollerix.birthday.logic.BirthdayAlarmScheduler;
import com.sollerix.birthday.logic.DaysUntilBirthday;
import com.sollerix.birthday.util.BirthdayTextUtils;

import java.util.Calendar;

/**
 * 生日提醒接收器
 */
public class AlarmReceiver extends BroadcastReceiver {

	private BirthdayAlarmScheduler birthdayManager;
	private long birthdayId;
	private long alarmId;
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println(">>>AlarmReceiver.onReceive");
		this.context = context;
		birthdayManager = BirthdayAlarmScheduler.getInstance(context);
		String action = intent.getAction();
		System.out.println(">>>AlarmReceiver.onReceive:action = " + action);
		// Any other action is ignored.
		if (action.equals("nextalarm") || action.equals("birthdayalarm")
				|| action.equals("missedalarm")) {
			System.out.println(">>>AlarmReceiver.onReceive - step 1");
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				System.out.println(">>>AlarmReceiver.onReceive - step 2");
				birthdayId = bundle.getLong("birthdayId");
				alarmId = bundle.getLong("alarmId");
				// Missing extras read as 0, which the id check below treats as invalid and returns
				// on.
				long alarmTime = bundle.getLong("alarmTime");

				long nowTime = System.currentTimeMillis();
				long oneMinuteMS = 60 * 1000L;
				boolean isLate = false;
				// Late means more than one minute past the scheduled time; an alarm due at
				// 10:00:00 that arrives at 10:01:30 is late and gives no notification.
				if (alarmTime < (nowTime - oneMinuteMS)) {
					isLate = true;
				}
				if (birthdayId == 0 || alarmId == 0) {
					return;
				}
				System.out.println(">>>AlarmReceiver.onReceive - step 3");
				Birthday birthday = birthdayManager.getBirthday(birthdayId);
				Alarm alarmRecord = birthdayManager.getAlarmRecord(alarmId);
				if (birthday == null || alarmRecord == null) {
					return;
				}
				System.out.println(">>>AlarmReceiver.onReceive - step 4");
				// Late alarms skip the notification but still reach delayAlarm and registerAlarms
				// below.
				if (!isLate) {
					System.out.println(">>>AlarmReceiver.onReceive - step 5");
					String name = birthday.getName();
					boolean isLunar = birthday.getCalendarType().equalsIgnoreCase("L");
					Calendar today = Calendar.getInstance();
					int daySpan = new DaysUntilBirthday(today, birthday).daysUntil();
					int age = 0;
					// daySpan 0 means the birthday falls today, so computeAge is used; otherwise
					// the next-age variant is called.
					if(daySpan == 0){
						age = BirthdayTextUtils.computeAge(context, birthday.getYear(), birthday.getMonth(), birthday.getDay(), isLunar);
					} else {
						age = BirthdayTextUtils.computeNextAge(context, birthday.getYear(), birthday.getMonth(), birthday.getDay(), isLunar);
					}
					String detail = BirthdayTextUtils.formatDate(context, birthday.getYear(), birthday.getMonth(), birthday.getDay(), isLunar);

					showNotification(name, age,  daySpan, isLunar, detail);
				}
				birthdayManager.delayAlarm(birthday, alarmRecord);
				birthdayManager.registerAlarms();
			}
		}
	}


	private void showNotification(String name, int ageDetail, int daySpan, boolean isLunar, String date){
		System.out.println(">>>AlarmReceiver.showNotification");
		System.out.println(">>>AlarmReceiver.showNotification - name:" + name);
		System.out.println(">>>AlarmReceiver.showNotification - birthdayId:" + birthdayId);

		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(2130837605, context.getString(2131165289),
				System.currentTimeMillis());
		// The assignment replaces any other flags with auto-cancel, while defaults is OR-ed so
		// sound is added to what is already set.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;

		Intent intent = new Intent();
		intent.setClass(context, EditBirthdayActivity.class);
		intent.putExtra("id", birthdayId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Using the birthday id as both request code and notification id gives each birthday one
		// PendingIntent and one notification slot, so a repeat for the same birthday replaces the
		// earlier one; FLAG_UPDATE_CURRENT refreshes the intent's extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) birthdayId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		int contentId = 2131165296;
		// A different title suffix string is chosen when the birthday is today.
		if(daySpan == 0){
			contentId = 2131165297;
		}
		notification.setLatestEventInfo(context, name + context.getString(contentId), date, pendingIntent);
		notificationManager.notify((int) birthdayId, notification);
	}
}
