/*
 * Keeps birthday rows, their alarm rows and the system AlarmManager in step. Writes (addBirthday,
 * updateBirthday, markDeleted, clearAll) change rows through BirthdayDao and BirthdayAlarmDao.
 * Where a birthday remains, they rebuild its alarm rows with scheduleNextAlarm. They then call
 * registerAlarms to hand every future alarm row to AlarmManager, and broadcast
 * "when.action.instance.update". Alarm times come from DaysUntilBirthday: 9:00 on the birthday,
 * with advance alarms that many minutes earlier, moved to the following occurrence when already
 * past. One lazily built instance holds the first Context it was given.
 */
package com.sollerix.birthday.logic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sollerix.birthday.dao.BirthdayAlarmDao;
import com.sollerix.birthday.dao.BirthdayDao;
import com.sollerix.birthday.model.Alarm;
import com.sollerix.birthday.model.Birthday;
import com.sollerix.birthday.receiver.AlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BirthdayAlarmScheduler {
	private Context context;
	private BirthdayDao birthdayDao;
	private BirthdayAlarmDao alarmDao;
	/**
	 * Used only to format times for System.out logging; the angle brackets are not pattern
	 * letters, so they print as written.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			">>>yyyy-MM-dd/HH:mm<<<");
	private static BirthdayAlarmScheduler instance = null;

	// 单例
	private BirthdayAlarmScheduler(Context context) {
		this.context = context;
		this.birthdayDao = new BirthdayDao(context);
		this.alarmDao = BirthdayAlarmDao.getInstance(context);
	}

	/**
	 * Not synchronized; once built, later calls return the same instance and ignore their context
	 * argument, so every DAO shares the first Context.
	 */
	public static BirthdayAlarmScheduler getInstance(Context context) {
		if (instance == null) {
			instance = new BirthdayAlarmScheduler(context);
		}
		return instance;
	}

	// 公有方法：查询生日,获得提醒
	public Birthday getBirthday(long birthdayId) {
		// Attaches the birthday's alarm rows so callers can read its advance alarms from
		// getAlarms().
		Birthday birthday = birthdayDao.queryBirthdayById(birthdayId);
		// A row that is gone (hard-deleted by sync) gives null, which the callers check for.
		if (birthday != null)
			birthday.setAlarms(alarmDao.getAlarmsByBirthdayId(birthday.getId()));
		return birthday;
	}

	// 公有方法：查询所有生日
	public List<Birthday> getAllBirthdays() {
		// Each listed birthday gets its alarm rows attached in place; refreshAlarms relies on this
		// to rewrite their next_alarm values.
		List list = birthdayDao.queryUnsyncedBirthdays();
		Iterator iterator = list.iterator();
		for (; iterator.hasNext();) {
			Birthday single = (Birthday) iterator.next();
			single.setAlarms(alarmDao.getAlarmsByBirthdayId(single.getId()));
		}
		return list;
	}

	//公有方法：获得今天的生日
	public List getBirthdays(Calendar when) {
		return birthdayDao.queryBirthdaysOn(when);
	}

	// 公有方法：有生日的日子
	public List getDayMarks(Calendar startDay, Calendar endDay) {
		List markBirthday = new ArrayList();
		// Each instant is floored to whole days since the epoch in UTC before subtracting, and the
		// list gets range + 1 false slots: start Jan 1 and end Jan 31 give 31 slots indexed by day
		// offset.
		int range = (int) (endDay.getTimeInMillis() / 86400000 - startDay
				.getTimeInMillis() / 86400000);
		for (int i = 0; i <= range; i++) {
			markBirthday.add(false);
		}
		List birthdays = birthdayDao.queryBirthdaysBetween(startDay, endDay);
		for (int i = 0; i < birthdays.size(); i++) {
			Birthday oneBirthday = (Birthday) birthdays.get(i);
			// The offset from startDay to the birthday's next occurrence picks the slot, so a
			// birthday three days after startDay sets slot 3; offsets past range are ignored.
			int days = new DaysUntilBirthday((Calendar) startDay.clone(),
					oneBirthday).daysUntil();
			if (days <= range) {
				markBirthday.set(days, true);
			}
		}
		return markBirthday;
	}

	// 公有方法：延迟提醒
	public void delayAlarm(Birthday birthday, Alarm alarm) {
		System.out.println("updateAlarmWhenCome - Orignial alarm = "
				+ dateFormat.format(alarm.getNextAlarm()));
		// getDelayDays is the gap from the upcoming occurrence to the one after it, so the alarm
		// keeps its time of day and moves one occurrence later; the lenient Calendar rolls a
		// day-of-month past the month's end into later months and years.
		int days = this.getDelayDays(birthday);
		Calendar alarmTime = Calendar.getInstance();
		alarmTime.setTime(alarm.getNextAlarm());
		alarmTime.set(Calendar.DAY_OF_MONTH,
				days + alarmTime.get(Calendar.DAY_OF_MONTH));
		System.out.println("updateAlarmWhenCome - Updated alarm = "
				+ dateFormat.format(alarmTime.getTime()));
		// 更新alarm next_alarm time
		ContentValues values = new ContentValues();
		values.put("next_alarm", alarmTime.getTimeInMillis());
		alarmDao.updateAlarmById(alarm.getId(), values);
	}

	// 公有方法：添加生日
	public boolean addBirthday(Birthday birthday) {
		// The id is stored on the birthday before the check; an id of zero or less is taken as a
		// failed insert, and then no alarms are written and no broadcast is sent.
		long id = birthdayDao.insertBirthday(birthday);
		birthday.setId(id);
		if (id <= 0) {
			return false;
		}
		// Alarm rows must be inserted before registerAlarms, which reads them back from the alarm
		// table.
		this.scheduleNextAlarm(birthday);
		this.registerAlarms();
		this.context.sendBroadcast(new Intent("when.action.instance.update"));
		return true;
	}

	// 公有方法：清空数据
	public void clearAll() {
		birthdayDao.deleteAll();
		alarmDao.deleteAll();
		// With both tables emptied, registerAlarms finds no rows and sets nothing.
		this.registerAlarms();
		this.context.sendBroadcast(new Intent("when.action.instance.update"));
	}

	// 公有方法：删除生日
	public void markDeleted(long id) {
		ContentValues values = new ContentValues();
		// The birthday row stays, with syncstate "d", while its alarm rows are removed outright.
		values.put("syncstate", "d");
		birthdayDao.updateById(id, values);
		alarmDao.deleteByBirthdayId(id);
		this.registerAlarms();
		this.context.sendBroadcast(new Intent("when.action.instance.update"));
	}

	// 公有方法：更新生日
	public void updateBirthday(Birthday birthday) {
		birthdayDao.updateBirthday(birthday);
		// Old alarm rows are removed first, so scheduleNextAlarm's inserts replace the birthday's
		// alarms rather than add to them.
		alarmDao.deleteByBirthdayId(birthday.getId());
		this.scheduleNextAlarm(birthday);
		this.registerAlarms();
		this.context.sendBroadcast(new Intent("when.action.instance.update"));
	}

	// 公有方法：获得alarm记录
	public Alarm getAlarmRecord(long alarmId) {
		return alarmDao.getAlarmById(alarmId);
	}

	// 公有方法：获取当日起的AlarmsList
	public List getTodayAlarms() {
		Calendar now = Calendar.getInstance();
		// Returns whatever rows the alarm DAO gives for times after this instant, not only
		// today's.
		return alarmDao.getAlarmsAfter(now.getTimeInMillis());
	}

	// 公有方法：设置下一个闹钟
	public void scheduleNextAlarm(Birthday birthday) {
		// Today at 8:59 is the reference; since DaysUntilBirthday measures to 23:59:59 of the
		// birthday, a birthday today gives 0 and one tomorrow gives 1.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 8);
		today.set(Calendar.MINUTE, 59);
		int days = new DaysUntilBirthday(today, birthday).daysUntil();

		// 更新提醒时间
		Calendar alarmTime = Calendar.getInstance();
		alarmTime.set(Calendar.HOUR_OF_DAY, 9);
		alarmTime.set(Calendar.MINUTE, 0);
		alarmTime.set(Calendar.SECOND, 0);
		alarmTime.set(Calendar.MILLISECOND, 0);
		// alarmTime becomes 9:00:00.000 on the birthday; for example, a birthday in 5 days gives
		// 9:00 five days from now.
		alarmTime.set(Calendar.DAY_OF_MONTH,
				days + alarmTime.get(Calendar.DAY_OF_MONTH));

		long birthdayId = birthday.getId();
		// 提醒
		Alarm alarm = new Alarm();
		alarm.setBirthdayId(birthdayId);
		alarm.setMode(2L);
		alarm.setAdvanceMinutes(0L);
		Calendar alarmInstance = (Calendar) alarmTime.clone();
		// Only a birthday today whose 9:00 has passed lands here; it is moved to 9:00 on the
		// following occurrence.
		if (alarmInstance.before(Calendar.getInstance())) {
			alarmInstance.set(Calendar.DAY_OF_MONTH,
					this.getDelayDays(birthday)
							+ alarmInstance.get(Calendar.DAY_OF_MONTH));
		}
		Date newAlarm = new Date(alarmInstance.getTimeInMillis());
		System.out.println(">>>next alarm = " + this.dateFormat.format(newAlarm));
		alarm.setNextAlarm(newAlarm);
		alarmDao.insertAlarm(alarm);
		// 提前提醒
		List beforeAlarms = birthday.getAlarms();
		for (int i = 0; i < beforeAlarms.size(); i++) {
			Alarm singleAlarm = (Alarm) beforeAlarms.get(i);
			singleAlarm.setBirthdayId(birthdayId);
			singleAlarm.setMode(2L);
			if (singleAlarm.getAdvanceMinutes() > 0) {
				// Subtracting minutes from 9:00 lets the lenient Calendar roll back across days:
				// 1440 minutes gives 9:00 the day before, and 90 gives 7:30 the same day.
				Calendar theAlarmInstance = (Calendar) alarmTime.clone();

				// 计算提前往期日
				theAlarmInstance.set(
						Calendar.MINUTE,
						theAlarmInstance.get(Calendar.MINUTE)
								- (int) singleAlarm.getAdvanceMinutes());
				// An advance time that has already passed is moved to the following occurrence,
				// like the main alarm.
				if (theAlarmInstance.before(Calendar.getInstance())) {
					theAlarmInstance.set(Calendar.DAY_OF_MONTH,
							this.getDelayDays(birthday)
									+ theAlarmInstance.get(Calendar.DAY_OF_MONTH));
				}
				newAlarm = new Date(theAlarmInstance.getTimeInMillis());
				System.out.println(">>>next alarm = " + this.dateFormat.format(newAlarm));
				singleAlarm.setNextAlarm(newAlarm);
				alarmDao.insertAlarm(singleAlarm);
			}
		}
	}

	// 公有方法，注册当的提醒
	public void registerAlarms() {
		System.out.println(">>>BirthdayService.startNextAlarm");
		// Every row after now is registered, not just the soonest one.
		List alarms = getTodayAlarms();
		Iterator iterator = alarms.iterator();
		
		while (iterator.hasNext()) {
			Alarm nextAlarm = (Alarm) iterator.next();
				if (nextAlarm != null) {
				System.out.println(">>>BirthdayService" + ".startNextAlarm - alarm!=null,alarmId="
							+ nextAlarm.getId() + ",birthdayId="
							+ nextAlarm.getBirthdayId());
				Intent intent = new Intent(this.context, AlarmReceiver.class);
				intent.setAction("nextalarm");
				// PendingIntent identity ignores extras but includes action and categories. The
				// birthday id in the category therefore gives each birthday its own PendingIntent,
				// while rows of the same birthday share one. Each later AlarmManager.set replaces
				// the earlier one, leaving the last-iterated row scheduled.
				intent.addCategory(String.valueOf(nextAlarm.getBirthdayId()));
					Bundle bundle = new Bundle();
					bundle.putLong("alarmId", Long.valueOf(nextAlarm.getId()));
					bundle.putLong("birthdayId",
							Long.valueOf(nextAlarm.getBirthdayId()));
					// The receiver gets the alarm and birthday ids plus the scheduled time in
					// milliseconds.
					bundle.putLong("alarmTime", nextAlarm.getNextAlarm().getTime());
	
					intent.putExtras(bundle);
					
					// FLAG_UPDATE_CURRENT puts this row's extras onto an existing matching
					// PendingIntent.
					PendingIntent sender = PendingIntent.getBroadcast(
							this.context, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					
					// Wall-clock time that wakes the device.
					AlarmManager alarmManager = (AlarmManager) this.context
							.getSystemService(Context.ALARM_SERVICE);
					alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarm.getNextAlarm()
							.getTime(), sender);
				System.out.println(">>>next alarm = " + this.dateFormat.format(nextAlarm.getNextAlarm()));
			}
		}
	}

	// 公有方法：更新闹钟的next_alarm time
	public void adjustBeforeAlarms(Birthday birthday) {
		// Uses the same 8:59 reference and 9:00 base time as scheduleNextAlarm, but updates
		// existing alarm rows by id rather than inserting new rows.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 8);
		today.set(Calendar.MINUTE, 59);
		int days = new DaysUntilBirthday(today, birthday).daysUntil();

		Calendar alarmTime = Calendar.getInstance();
		alarmTime.set(Calendar.HOUR_OF_DAY, 9);
		alarmTime.set(Calendar.MINUTE, 0);
		alarmTime.set(Calendar.SECOND, 0);
		alarmTime.set(Calendar.MILLISECOND, 0);
		alarmTime.set(Calendar.DAY_OF_MONTH,
				days + alarmTime.get(Calendar.DAY_OF_MONTH));

		List beforeAlarms = birthday.getAlarms();
		System.out.println("The before alarm size is: " + beforeAlarms.size());
		for (int i = 0; i < beforeAlarms.size(); i++) {
			Alarm singleAlarm = (Alarm) beforeAlarms.get(i);
			// Positive offsets are recomputed as advance alarms, and a zero offset is the
			// birthday-day alarm itself; rows with a negative offset are left unchanged.
			if (singleAlarm.getAdvanceMinutes() > 0) {
				Calendar theAlarmInstance = (Calendar) alarmTime.clone();
				// 计算提前往期日
				theAlarmInstance.set(Calendar.MINUTE,
						theAlarmInstance.get(Calendar.MINUTE)
								- (int) singleAlarm.getAdvanceMinutes());
				if (theAlarmInstance.before(Calendar.getInstance())) {
					theAlarmInstance.set(Calendar.DAY_OF_MONTH,
							this.getDelayDays(birthday)
									+ theAlarmInstance.get(Calendar.DAY_OF_MONTH));
				}
				// 更新
				ContentValues values = new ContentValues();
				values.put("next_alarm", theAlarmInstance.getTimeInMillis());
				alarmDao.updateAlarmById(singleAlarm.getId(), values);
			} else if (singleAlarm.getAdvanceMinutes() == 0) {
				Calendar theAlarmInstance = (Calendar) alarmTime.clone();
				if (theAlarmInstance.before(Calendar.getInstance())) {
					theAlarmInstance.set(Calendar.DAY_OF_MONTH,
							this.getDelayDays(birthday)
									+ theAlarmInstance.get(Calendar.DAY_OF_MONTH));
				}
				ContentValues values = new ContentValues();
				values.put("next_alarm", theAlarmInstance.getTimeInMillis());
				alarmDao.updateAlarmById(singleAlarm.getId(), values);
				System.out.println("The before alarm id: "
						+ singleAlarm.getId() + " "
						+ theAlarmInstance.getTimeInMillis());
			}
		}

	}

	/**
	 * Rows whose next_alarm the DAO returns as before this instant.
	 */
	public List getMissedAlarms() {
		Calendar now = Calendar.getInstance();
		return alarmDao.getAlarmsBefore(now.getTimeInMillis());
	}

	public boolean isBirthdayExists(Birthday theBirthday) {
		String name = theBirthday.getName();
		int year = theBirthday.getYear();
		int month = theBirthday.getMonth();
		int day = theBirthday.getDay();
		String type = theBirthday.getCalendarType();
		// A duplicate needs an equal name, year, month, day and calendar type all together.
		return birthdayDao.countBirthdays(name, year, month, day, type) > 0;
	}

	// 公有方法：获取提醒延迟最少天数
	public  int getDelayDays(Birthday birthday) {
		// Counts days to the upcoming occurrence, moves a second Calendar to the day after it,
		// counts again, and adds 1, giving the length of one birthday cycle. Example: a non-leap
		// solar birthday 10 days away puts tomorrow 11 days ahead; the next occurrence is 364 days
		// from there, so the result is 365.
		Calendar today = Calendar.getInstance();
		int days = new DaysUntilBirthday(today, birthday).daysUntil();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.set(Calendar.DAY_OF_MONTH, 1
				+ days + tomorrow.get(Calendar.DAY_OF_MONTH));
		int days2 = new DaysUntilBirthday(tomorrow, birthday).daysUntil();
		return 1 + days2;
	}

	// 公有方法：重新安排错过的Alarm
	public void scheduleMissedAlarms() {
		System.out.println(">>>BirthdayService.startMissedAlarm");
		List missedAlarms = getMissedAlarms();
		for (int i = 0; i < missedAlarms.size(); i++) {
			Alarm alarm = (Alarm) missedAlarms.get(i);
			System.out.println(">>>missedAlarm" + this.dateFormat.format(alarm.getNextAlarm()
					.getTime()));
			// Each missed alarm is re-fired 8 seconds from now under action "missedalarm", and
			// that new time, not the original, goes in the alarmTime extra.
			Calendar waitTime = Calendar.getInstance();
			waitTime.add(Calendar.SECOND, 8);
			Intent intent = new Intent(this.context, AlarmReceiver.class);
			intent.setAction("missedalarm");
			intent.addCategory(String.valueOf(alarm.getBirthdayId()));
			Bundle bundle = new Bundle();
			bundle.putLong("alarmId", Long.valueOf(alarm.getId()));
			bundle.putLong("birthdayId",
					Long.valueOf(alarm.getBirthdayId()));
			bundle.putLong("alarmTime", waitTime.getTimeInMillis());
			intent.putExtras(bundle);

			// The request code is the alarm id, so each missed alarm gets its own PendingIntent.
			// With flags 0, an existing matching PendingIntent for the same alarm keeps its
			// earlier extras.
			PendingIntent sender = PendingIntent.getBroadcast(context,
					(int) alarm.getId(), intent, 0);
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager
					.set(AlarmManager.RTC_WAKEUP, waitTime.getTimeInMillis(), sender);
		}
	}

	// 公有方法：提前提醒
	public void refreshAlarms() {
		// next_alarm values must be rewritten before registerAlarms reads them back.
		List birthdays = getAllBirthdays();
		Iterator iterator = birthdays.iterator();
		while (iterator.hasNext()) {
			Birthday single = (Birthday) iterator.next();
			this.adjustBeforeAlarms(single);
		}
		this.registerAlarms();
	}
}
