/*
 * Shared helpers and tests for the birthday screen, its store, its reminders and the calendar's
 * birthday marks; the other birthday test classes call these helpers too. resetBirthdayStores
 * clears the static singletons by reflection, deletes the cache files and collects uncaught
 * exceptions in CRASHES. drainTasks waits for AsyncTask's serial executor, runs the results and
 * throws the first collected crash, so a failing background task fails the test. store saves a
 * birthday through BirthdayAlarmScheduler as the app does, nineOClock gives the times the
 * reminders should ring, and alarms reads what the shadow AlarmManager holds. openFromTools and
 * loaded drive the interface to the birthday screen and wait until it has refreshed.
 */
package com.sollerix.birthday.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.sollerix.android.calendar365.CalendarMain;
import com.sollerix.android.calendar365.Launch;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.tools.entities.FriendIconTool;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;
import com.sollerix.android.calendar365.view.MonthGridView;
import com.sollerix.birthday.dao.BirthdayAlarmDao;
import com.sollerix.birthday.dao.BirthdayDao;
import com.sollerix.birthday.dao.BirthdayDbHelper;
import com.sollerix.birthday.logic.BirthdayAlarmScheduler;
import com.sollerix.birthday.logic.ContactBirthdayReader;
import com.sollerix.birthday.model.Alarm;
import com.sollerix.birthday.model.Birthday;
import com.sollerix.birthday.util.BirthdayFileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue "birthdays": the main screen, add/edit/delete, the store, reminders, the calendar's marks. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayJobsTest {

	/**
	 * The birthday_alarm table as exposed by the birthday provider, used to overwrite a reminder's
	 * next_alarm.
	 */
	static final Uri ALARMS = Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday_alarm");

	@Before
	public void freshStores() throws Exception {
		resetBirthdayStores();
	}

	/**
	 * The birthday singletons keep the first Context and database of the process; each test starts
	 * them again, with the application as after a boot or an alarm.
	 */
	static void resetBirthdayStores() throws Exception {
		// Each field must exist under exactly this name, or getDeclaredField throws and the test
		// fails in setup.
		reset(BirthdayDbHelper.class, "sharedDatabase");
		reset(BirthdayAlarmScheduler.class, "instance");
		reset(BirthdayAlarmDao.class, "instance");
		reset(ContactBirthdayReader.class, "instance");
		// Re-creates the scheduler with the application context, so later getInstance calls all
		// share this instance.
		BirthdayAlarmScheduler.getInstance(Launch.app());
		// the caches of the friend lists and templates are files of the host's data folder
		for (String cache : new String[] { "sinaWeiboFriends.cache", "qqWeiboFriends.cache", "blessingTemplate.cache" })
			new File(BirthdayFileUtils.getFilePath(cache)).delete();
		// a task failing in the background ends the app on a device
		CRASHES.clear();
		// Background threads add to the list while the test thread reads it, which is why CRASHES
		// is a copy-on-write list.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			e.printStackTrace();
			CRASHES.add(e);
		});
	}

	static final List<Throwable> CRASHES = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();

	private static void reset(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		// A null target sets a static field; these singletons are static, which is what lets this
		// line clear them.
		field.set(null, null);
	}

	/** Opens the birthday screen as a user does: the month view's menu, then the tool "生日". */
	static BirthdayActivity openFromTools() throws Exception {
		Launch.returningUser();
		CalendarMain main = Launch.main();
		// The month view's menu button opens the tool list dialog, and idling lets it show before
		// the list is read.
		Launch.tab(main).findViewById(R.id.btn_menu).performClick();
		Launch.idle(100);
		ListView tools = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		// Clicks every list entry named "生日"; if none exists nothing is clicked and the follow
		// below fails.
		for (int i = 0; i < tools.getAdapter().getCount(); i++) {
			Object item = tools.getAdapter().getItem(i);
			if (item instanceof MyToolInfo && ((MyToolInfo) item).getName().equals("生日"))
				tools.performItemClick(null, i, i);
		}
		return loaded(Launch.follow(BirthdayActivity.class));
	}

	/** The screen loads from a timer through a background task: waits until its lists are shown. */
	static BirthdayActivity loaded(BirthdayActivity birthdays) throws Exception {
		// A five-second wall-clock limit: the loading timer runs on real time, so the loop sleeps
		// 20 ms and then idles the main looper each round.
		long end = System.currentTimeMillis() + 5000;
		while (!birthdays.refreshed && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			Launch.idle(10);
		}
		// Fails if the screen has not refreshed by the deadline, and then drains whatever the
		// refresh queued.
		assertTrue(birthdays.refreshed);
		drainTasks();
		return birthdays;
	}

	/** Waits for the tasks queued on AsyncTask's serial executor, then runs their results. */
	static void drainTasks() throws Exception {
		// The marker runs only after every task queued before it on the serial executor, so
		// waiting on it waits for them all; after ten seconds get throws a TimeoutException.
		FutureTask<Void> marker = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		marker.get(10, TimeUnit.SECONDS);
		// Idling runs the onPostExecute calls the finished tasks posted to the main thread.
		Launch.idle(10);
		if (!CRASHES.isEmpty())
			throw new AssertionError("a background task failed", CRASHES.get(0));
	}

	/** A birthday stored as the app stores one, daysFromNow days ahead (0: today). */
	static Birthday store(String name, int daysFromNow, int year, long... reminders) {
		Calendar day = Calendar.getInstance();
		// Calendar.add rolls over month ends, so five days ahead of the 30th of a 31-day month
		// lands on the 4th of the next month.
		day.add(Calendar.DAY_OF_MONTH, daysFromNow);
		Birthday birthday = new Birthday();
		birthday.setName(name);
		birthday.setCalendarType("S");
		// A year of 0 stores a birthday without a year, as the tests that pass 0 expect.
		birthday.setYear(year);
		// Month is zero-based, as Calendar.MONTH returns it.
		birthday.setMonth(day.get(Calendar.MONTH));
		birthday.setDay(day.get(Calendar.DAY_OF_MONTH));
		birthday.setBirthDate(day.getTime());
		birthday.setCreateTime(new Date());
		birthday.setModifyTime(new Date());
		birthday.setSyncState("n");
		// Each reminder is a number of minutes before the day, so 1440 rings a day early; the
		// tests show that the scheduler also adds the day's own alarm at 0 minutes.
		for (long minutes : reminders) {
			Alarm alarm = new Alarm();
			alarm.setMinutes(minutes);
			birthday.getReminders().add(alarm);
		}
		BirthdayAlarmScheduler.getInstance(Launch.app()).addBirthday(birthday);
		return birthday;
	}

	/** 09:00 of the day daysFromNow days ahead: when the reminders ring. */
	static long nineOClock(int daysFromNow) {
		// The reminders are checked against 09:00, so a 1440-minute reminder for 3 days ahead is
		// expected at nineOClock(2).
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysFromNow);
		day.set(Calendar.HOUR_OF_DAY, 9);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day.getTimeInMillis();
	}

	static ShadowAlarmManager alarms() {
		// "alarm" is the value of Context.ALARM_SERVICE.
		return shadowOf((AlarmManager) Launch.app().getSystemService("alarm"));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void mainScreenShowsTodayAndUpcoming() throws Exception {
		store("张三", 0, 1990);
		// 李四 has no year and a reminder a day before; being 5 days ahead puts the row in the
		// upcoming list, not on a card.
		store("李四", 5, 0, 1440);
		BirthdayActivity birthdays = openFromTools();

		assertEquals(1, birthdays.cardList.getAdapter().getCount());
		View card = birthdays.cardList.getAdapter().getView(0, null, birthdays.cardList);
		assertEquals("张三", text(card, R.id.name));
		// The card counts the age from the current year, so a birth year of 1990 gives the current
		// year minus 1990.
		int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
		assertEquals(age + "岁生日", text(card, R.id.time));

		// The birthday due today appears only as a card, so the list holds just the upcoming one.
		assertEquals(1, birthdays.birthdayList.getAdapter().getCount());
		View row = birthdays.birthdayList.getAdapter().getView(0, null, birthdays.birthdayList);
		assertEquals("李四", text(row, R.id.name));
		assertEquals("还有5天", text(row, R.id.days));
		assertEquals(View.VISIBLE, row.findViewById(R.id.icon1).getVisibility());
	}

	/** On the first birthday the details show the age, not the label of a birthday without a year. */
	@Test
	public void firstBirthdayTodayShowsTheAge() throws Exception {
		// Born last year, so today's card and the details both count age 1.
		store("小宝", 0, Calendar.getInstance().get(Calendar.YEAR) - 1);
		BirthdayActivity birthdays = openFromTools();
		birthdays.cardList.performItemClick(null, 0, 0);
		EditBirthdayActivity edit = Launch.follow(EditBirthdayActivity.class);
		assertEquals("1岁生日", text(edit.getWindow().getDecorView(), R.id.details_countdown_text));
	}

	@Test
	public void sortMenuOrdersByName() throws Exception {
		store("张三", 5, 1990);
		store("阿明", 20, 1991);
		BirthdayActivity birthdays = openFromTools();
		// Without an explicit sort, 张三 (5 days ahead) comes before 阿明 (20 days ahead).
		assertEquals("张三", birthdays.listItems.get(0).name);

		birthdays.findViewById(R.id.right_button).performClick();
		// option_5 sorts by name; the sort runs as a task, hence the drain before reading the
		// list.
		ShadowDialog.getLatestDialog().findViewById(R.id.option_5).performClick();
		drainTasks();
		assertEquals("阿明", birthdays.listItems.get(0).name);
		assertEquals("张三", birthdays.listItems.get(1).name);
	}

	@Test
	public void addLunarBirthdayWithoutYearAndReminder() throws Exception {
		BirthdayActivity birthdays = openFromTools();
		birthdays.findViewById(R.id.add).performClick();
		EditBirthdayActivity edit = Launch.follow(EditBirthdayActivity.class);
		((EditText) edit.findViewById(R.id.edit_text)).setText("王五");
		// The date row opens the date picker; these picker clicks set a lunar date with no year,
		// which the asserts below confirm.
		edit.findViewById(R.id.details_date_row).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.dateType).performClick();
		picker.findViewById(R.id.dateLunar).performClick();
		picker.findViewById(R.id.nextImg).performClick();
		edit.findViewById(R.id.reminder_notify_toggle).performClick();
		// The day-one row adds a reminder a day before the birthday.
		edit.findViewById(R.id.reminder_list_dayone_row).performClick();
		edit.findViewById(R.id.btn_ok).performClick();
		assertTrue(edit.isFinishing());

		BirthdayActivity again = loaded(Launch.follow(BirthdayActivity.class));
		assertEquals(1, again.cardItems.size());
		BirthdayItem item = again.cardItems.get(0);
		assertEquals("王五", item.name);
		assertTrue(item.lunar);
		assertEquals(0, item.year);
		assertTrue(item.flagged);
		// the day's own reminder and the one a day before, both next year as today's 09:00 is near
		assertEquals(2, BirthdayAlarmScheduler.getInstance(Launch.app()).getBirthday(item.birthdayId)
				.getAlarms().size());
		assertNotNull(alarms().getNextScheduledAlarm());
	}

	@Test
	public void editRefusesEmptyNameMissingDateAndDuplicate() throws Exception {
		store("王五", 0, 0);
		BirthdayActivity birthdays = openFromTools();
		birthdays.findViewById(R.id.add).performClick();
		EditBirthdayActivity edit = Launch.follow(EditBirthdayActivity.class);

		// The checks run in order, with a toast each time: name first, then a missing date, then a
		// name that already exists.
		edit.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.edit_text)).setText("王五");
		edit.findViewById(R.id.btn_ok).performClick();
		assertEquals("请选择生日日期", ShadowToast.getTextOfLatestToast());
		edit.findViewById(R.id.details_date_row).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.dateLunar).performClick();
		picker.findViewById(R.id.nextImg).performClick();
		edit.findViewById(R.id.btn_ok).performClick();
		assertEquals("这个生日已经存在", ShadowToast.getTextOfLatestToast());

		// None of the refusals closes the screen or stores a second birthday.
		assertFalse(edit.isFinishing());
		assertEquals(1, BirthdayAlarmScheduler.getInstance(Launch.app()).getAllBirthdays().size());
	}

	@Test
	public void editThenDeleteOne() throws Exception {
		store("孙七", 10, 1980);
		BirthdayActivity birthdays = openFromTools();
		birthdays.birthdayList.performItemClick(null, 0, 0);
		EditBirthdayActivity edit = Launch.follow(EditBirthdayActivity.class);
		EditText name = (EditText) edit.findViewById(R.id.edit_text);
		assertEquals("孙七", name.getText().toString());
		name.setText("孙八");
		edit.findViewById(R.id.btn_ok).performClick();
		BirthdayActivity again = loaded(Launch.follow(BirthdayActivity.class));
		assertEquals("孙八", again.listItems.get(0).name);

		again.birthdayList.performItemClick(null, 0, 0);
		edit = Launch.follow(EditBirthdayActivity.class);
		// Deleting asks for confirmation; idling after the positive button lets the screen finish
		// before the list is reloaded.
		edit.findViewById(R.id.delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.idle(10);
		BirthdayActivity last = loaded(Launch.follow(BirthdayActivity.class));
		assertEquals(0, last.listItems.size());
		assertEquals(0, last.cardItems.size());
	}

	/** Switching the reminder off and saving leaves only the day's own alarm. */
	@Test
	public void switchingReminderOffDropsAdvanceAlarms() throws Exception {
		Birthday birthday = store("冯五", 10, 1980, 1440);
		BirthdayActivity birthdays = openFromTools();
		birthdays.birthdayList.performItemClick(null, 0, 0);
		EditBirthdayActivity edit = Launch.follow(EditBirthdayActivity.class);
		// Pressing the toggle once turns off the reminder that store() gave this birthday.
		edit.findViewById(R.id.reminder_notify_toggle).performClick();
		edit.findViewById(R.id.btn_ok).performClick();
		assertTrue(edit.isFinishing());
		List<?> left = BirthdayAlarmDao.getInstance(Launch.app()).getAlarmsByBirthdayId(birthday.getId());
		assertEquals(1, left.size());
		// The alarm that is left is the day's own, at 0 minutes before.
		assertEquals(0, ((Alarm) left.get(0)).getMinutes());
	}

	@Test
	public void storeUpgradesFirstVersionDatabase() throws Exception {
		// the first version had no sex, year, month and day columns: they come from birthdaytime
		File file = Launch.app().getDatabasePath("birthdaydb");
		// The database path and name must match what the app's helper opens, so the helper finds
		// this old file instead of creating a new one.
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE birthday (_id INTEGER PRIMARY KEY, uuid VARCHAR(60), name VARCHAR(60),"
				+ " birthdaytime INTEGER, islunar VARCHAR(5), note VARCHAR(200), syncstate VARCHAR(5),"
				+ " created INTEGER, modified INTEGER, isignoreyear INTEGER, ownerid INTEGER, mobile VARCHAR(20))");
		old.execSQL("CREATE TABLE birthday_alarm (_id INTEGER PRIMARY KEY, birthday_id INTEGER, alarm_id INTEGER,"
				+ " before_minutes INTEGER, next_alarm INTEGER)");
		Calendar born = Calendar.getInstance();
		born.add(Calendar.DAY_OF_MONTH, 3);
		// The birth date lies three days ahead but in 1988, so the upgrade has to derive year,
		// month and day from birthdaytime.
		born.set(Calendar.YEAR, 1988);
		old.execSQL("INSERT INTO birthday (_id, uuid, name, birthdaytime, islunar, syncstate, created, modified,"
				+ " isignoreyear, ownerid) VALUES (1, 'u1', '老王', ?, 'S', '', 0, 0, 0, 0)",
				new Object[] { born.getTimeInMillis() });
		old.execSQL("INSERT INTO birthday_alarm (birthday_id, alarm_id, before_minutes, next_alarm) VALUES (1, 2, 0, 0)");
		// Version 1 makes the helper run its upgrade on the first open, which happens when the
		// scheduler first reads birthdays.
		old.setVersion(1);
		old.close();

		Birthday upgraded = BirthdayAlarmScheduler.getInstance(Launch.app()).getAllBirthdays().get(0);
		assertEquals("老王", upgraded.getName());
		assertEquals(1988, upgraded.getYear());
		assertEquals(born.get(Calendar.MONTH), upgraded.getMonth());
		assertEquals(born.get(Calendar.DAY_OF_MONTH), upgraded.getDay());
		// The upgrade also recomputes next_alarm, stored as 0, to 09:00 of the birthday itself.
		assertEquals(nineOClock(3), upgraded.getAlarms().get(0).getNextAlarm().getTime());
	}

	@Test
	public void reminderNotifiesAndMovesOn() throws Exception {
		Birthday birthday = store("赵六", 3, 1985, 1440);
		ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
		assertEquals(nineOClock(2), next.triggerAtTime);

		// Fires the scheduled PendingIntent by hand; idling delivers its broadcast and lets the
		// notification be posted.
		next.operation.send();
		Launch.idle(10);
		Notification shown = null;
		NotificationManager manager = (NotificationManager) Launch.app().getSystemService("notification");
		for (Notification notification : shadowOf(manager).getAllNotifications())
			if ("赵六的生日快到了".equals(String.valueOf(shadowOf(notification).getContentTitle())))
				shown = notification;
		assertNotNull(shown);
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(EditBirthdayActivity.class.getName(), open.getComponent().getClassName());
		// The notification opens the details of this birthday, whose id travels in the "id" extra.
		assertEquals(birthday.getId(), open.getLongExtra("id", 0));
		// the reminder a day before is done: next comes the day itself
		assertEquals(nineOClock(3), alarms().getNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void alarmOfRemovedBirthdayIsDropped() throws Exception {
		Birthday birthday = store("钱二", 3, 1985);
		ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
		// sync removes the row and leaves its alarms
		new BirthdayDao(Launch.app()).deleteBirthday(String.valueOf(birthday.getId()));
		next.operation.send();
		Launch.idle(10);
		assertNull(BirthdayAlarmScheduler.getInstance(Launch.app()).getBirthday(birthday.getId()));
	}

	@Test
	public void bootAndClockChangeRearmReminders() throws Exception {
		store("郑一", 3, 1990, 1440);
		// Cancelling every alarm leaves the alarm manager as empty as after a reboot.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms())
			((AlarmManager) Launch.app().getSystemService("alarm")).cancel(alarm.operation);
		assertNull(alarms().getNextScheduledAlarm());

		Launch.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Launch.idle(10);
		// The boot broadcast must reschedule the earliest reminder, the day-before one at
		// nineOClock(2).
		assertEquals(nineOClock(2), alarms().getNextScheduledAlarm().triggerAtTime);

		// a reminder whose time went wrong is worked out again when the clock is set
		ContentValues wrong = new ContentValues();
		wrong.put("next_alarm", nineOClock(40));
		// Moves the day-before reminder 40 days out, after which the time-change broadcast must
		// work it out again from the birthday.
		Launch.app().getContentResolver().update(ALARMS, wrong, "before_minutes = 1440", null);
		Launch.app().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		Launch.idle(10);
		Alarm before = null;
		for (Object alarm : BirthdayAlarmDao.getInstance(Launch.app()).getAlarmsAfter(0))
			before = (Alarm) alarm;
		assertEquals(nineOClock(2), before.getNextAlarm().getTime());
	}

	static <T> T find(View view, Class<T> type) {
		// A depth-first search that checks the view itself before its children and returns the
		// first match in child order, or null if there is none.
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void monthGridMarksBirthdays() throws Exception {
		store("吴十", 0, 1992);
		Launch.returningUser();
		Activity month = Launch.tab(Launch.main());
		MonthGridView grid = find(month.getWindow().getDecorView(), MonthGridView.class);
		// scheduleFlags is private and indexed by day of month, so today's entry must be set for
		// the birthday stored today.
		Field field = MonthGridView.class.getDeclaredField("scheduleFlags");
		field.setAccessible(true);
		boolean[] flags = (boolean[]) field.get(grid);
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		assertTrue(flags[today]);
	}

	@Test
	public void todaysIconOpensBirthdays() throws Exception {
		store("周九", 0, 1992);
		Launch.returningUser();
		Activity month = Launch.tab(Launch.main());
		// The tool gallery's first page holds up to six icon cells; only a cell whose tag is a
		// FriendIconTool pointing at BirthdayActivity is clicked.
		Gallery gallery = (Gallery) month.getWindow().getDecorView().findViewById(R.id.tool_gallery);
		View page = gallery.getAdapter().getView(0, null, gallery);
		int[] cells = { R.id.icon_cell_0, R.id.icon_cell_1, R.id.icon_cell_2, R.id.icon_cell_3,
				R.id.icon_cell_4, R.id.icon_cell_5 };
		for (int id : cells) {
			View cell = page.findViewById(id);
			if (cell.getTag() instanceof FriendIconTool && ((FriendIconTool) cell.getTag()).getIconPath()
					.equals(BirthdayActivity.class.getName())) {
				// A touch-down on the cell precedes the gallery's item click, and together they
				// open the birthday screen.
				cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
				gallery.performItemClick(page, 0, 0);
			}
		}
		// If no cell matched, nothing was started and the follow fails.
		loaded(Launch.follow(BirthdayActivity.class));
	}
}
