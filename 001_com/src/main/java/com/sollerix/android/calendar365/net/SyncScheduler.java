/*
 * Tracks the time of the last sync in the private "sync" preferences and schedules the next sync
 * broadcast one day after it. saveSyncTime records the time and reports MobclickAgent analytics
 * events. isSyncDue tells whether a day has passed. scheduleSync and cancelSync set and clear a
 * wake-up alarm carrying the sync365 action.
 */
package com.sollerix.android.calendar365.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class SyncScheduler {
	public static long DAY_MILLIS = 24*3600*1000;
	
	public static void saveSyncTime(Context context, long time) {
		SharedPreferences syncPrefs = context.getSharedPreferences("sync", Context.MODE_PRIVATE);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(syncPrefs.getLong("lasttime", 0));
		// The Person event fires only when the previous save fell on a different calendar day from
		// now, so it counts at most once per day. A missing value reads as 0, which is 1970, and
		// so it counts.
		if(cal.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR) || cal.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
			MobclickAgent.onEvent(context, "Sync", "Person");
		}
		MobclickAgent.onEvent(context, "Sync", "time");
		syncPrefs.edit().putLong("lasttime", time).commit();
	}
	
	public static boolean isSyncDue(Context context) {
		SharedPreferences syncPrefs = context.getSharedPreferences("sync", Context.MODE_PRIVATE);
		long time = syncPrefs.getLong("lasttime", 0);
		// With no saved time, the default 0 makes a sync always due; the gap must exceed a full
		// day, so exactly 24 hours is not yet due.
		if(System.currentTimeMillis() - time > DAY_MILLIS) {
			return true;
		}
		return false;
	}
	
	public static void scheduleSync(Context context) {
		SharedPreferences syncPrefs = context.getSharedPreferences("sync", Context.MODE_PRIVATE);
		long time = syncPrefs.getLong("lasttime", 0);
		// 首先要去掉其他的action
		SyncScheduler.cancelSync(context);
		// The next alarm is one day after the last save, not after now; if that moment has already
		// passed, AlarmManager delivers the alarm right away.
		time += DAY_MILLIS;
		AlarmManager amanager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent("com.sollerix.android.action.sync365"), 0);
		amanager.set(AlarmManager.RTC_WAKEUP, time, pi);
	}
	
	public static void cancelSync(Context context) {
		AlarmManager amanager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// Built with the same request code 0 and the same action as in scheduleSync, so this
		// PendingIntent matches and cancels that alarm.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent("com.sollerix.android.action.sync365"), 0);
		amanager.cancel(pi);
	}
}
