/*
 * Wraps one private preferences file holding two switches and the last alert date. Several methods
 * are aliases for the same key: the record switch is read through isRecordOn or isDataAvailable,
 * and the notification switch through isNotificationOn or isEnabled. It is written through
 * setSecondaryEnabled or setEnabled.
 */
package com.sollerix.huangli.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * 黄历的设置：是否在日历中显示黄历（记录开关）、是否每日弹出黄历提醒（通知开关），以及当天是否已提醒。
 * 保存在自己的SharedPreferences文件中。
 */
public class HuangLiCache {
	private static final String PREFS_NAME = "huangli_settings";
	// 在日历主界面显示黄历
	private static final String KEY_RECORD = "show_in_calendar";
	// 每日黄历提醒
	private static final String KEY_NOTIFICATION = "daily_alert";
	// 上次提醒的日期，yyyymmdd
	private static final String KEY_LAST_ALERT = "last_alert_date";

	private SharedPreferences preferences;

	public HuangLiCache(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	// 记录开关：在日历中显示黄历
	public boolean isRecordOn() {
		return preferences.getBoolean(KEY_RECORD, false);
	}

	public void setPrimaryEnabled(boolean enabled) {
		// commit writes synchronously, so a read made right after sees the new value.
		preferences.edit().putBoolean(KEY_RECORD, enabled).commit();
	}

	// 日历中显示今日黄历的条目，与记录开关是同一设置
	public boolean isDataAvailable() {
		return isRecordOn();
	}

	// 通知开关：每日黄历提醒
	public boolean isNotificationOn() {
		return preferences.getBoolean(KEY_NOTIFICATION, false);
	}

	public void setSecondaryEnabled(boolean enabled) {
		preferences.edit().putBoolean(KEY_NOTIFICATION, enabled).commit();
	}

	// 提醒面板上的开关，与通知开关是同一设置
	public boolean isEnabled() {
		return isNotificationOn();
	}

	public void setEnabled(boolean enabled) {
		setSecondaryEnabled(enabled);
	}

	// 今天还没有提醒过
	public boolean isAlertDue() {
		// A missing key reads as 0, which today() never returns, so an alert is due until
		// markShown first runs.
		return preferences.getInt(KEY_LAST_ALERT, 0) != today();
	}

	public void markShown() {
		preferences.edit().putInt(KEY_LAST_ALERT, today()).commit();
	}

	private static int today() {
		Calendar c = Calendar.getInstance();
		// Packs today as yyyymmdd in the default time zone, e.g. 1 Oct 2015 gives 20151001. A new
		// day changes the value and makes isAlertDue true again.
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}
}
