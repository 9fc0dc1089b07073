/*
 * Checks reminders end to end. A schedule saved from the Day tab of a freshly started CalendarMain
 * sets an alarm in Robolectric's AlarmManager. The tests fire that alarm by sending its
 * PendingIntent, then follow the CalendarAlert it opens or read the notification it posts. Saving
 * and rescheduling run off the main thread, so the await helpers poll with 50 ms sleeps and looper
 * idles for about 5 s before reading alarms, notifications, toasts or finishing state. Settings
 * screens are reached through the Day tab's tool menu and the settings list's rows.
 */
package com.sollerix.android.calendar365;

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
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.Md5Utils;
import com.sollerix.android.calendar365.preference.AlarmPreferences;
import com.sollerix.android.calendar365.receiver.AlarmReceiver;
import com.sollerix.android.calendar365.service.AlarmService;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;
import com.sollerix.android.calendar365.view.LinedEditText;
import com.sollerix.server.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {

	/**
	 * Its store is where the password test creates the account and then changes the password.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Both are taken in setUp from the Robolectric application, so shadowOf exposes the scheduled
	 * alarms and posted notifications.
	 */
	AlarmManager alarms;
	NotificationManager notifications;

	@Before
	public void setUp() {
		Launch.returningUser();
		alarms = (AlarmManager) Launch.app().getSystemService(Context.ALARM_SERVICE);
		notifications = (NotificationManager) Launch.app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void savedReminderGoesOffWithTheSchedulesTitleAndTime() throws Exception {
		// Picks tomorrow's row whose summary holds that slot text; saving from it sets an alarm
		// for 09:00.
		saveFromDayView(1, "instanceitemtimeformorning", "开会");
		ShadowAlarmManager.ScheduledAlarm alarm = awaitAlarm();
		// Compared in whole seconds, since tomorrowAt keeps the current milliseconds.
		assertEquals(tomorrowAt(9, 0) / 1000, alarm.triggerAtTime / 1000);

		// Sending the alarm's PendingIntent delivers it as AlarmManager would at the due time.
		alarm.operation.send();
		Launch.idle(0);
		Launch.follow(CalendarAlert.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Both the title and the time are prefixed with "- ".
		assertEquals("- 开会", text(dialog, R.id.content));
		assertEquals("- 09:00", text(dialog, R.id.date));
	}

	@Test
	public void alertIsDismissedOrSnoozedForTheChosenDelay() throws Exception {
		saveFromDayView(1, "instanceitemtimeformorning", "开会");
		ShadowAlarmManager.ScheduledAlarm alarm = awaitAlarm();

		alarm.operation.send();
		Launch.idle(0);
		CalendarAlert alert = Launch.follow(CalendarAlert.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.closeAlert).performClick();
		Launch.idle(0);
		assertTrue(alert.isFinishing());
		// After closing, the next scheduled alarm is still tomorrow at 09:00, and the test sends
		// it again.
		alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(tomorrowAt(9, 0) / 1000, alarm.triggerAtTime / 1000);

		alarm.operation.send();
		Launch.idle(0);
		alert = Launch.follow(CalendarAlert.class);
		// moreClock opens the snooze choices in another dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.moreClock).performClick();
		Launch.idle(0);
		// now is taken before the tap, so the snooze must fall at least 3 hours after it and no
		// more than 5 s beyond that.
		long now = System.currentTimeMillis();
		ShadowDialog.getLatestDialog().findViewById(R.id.snooze_3hour).performClick();
		Launch.idle(0);
		assertTrue(alert.isFinishing());
		long snoozed = shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime;
		assertTrue(snoozed - now >= 3 * 3600000L && snoozed - now < 3 * 3600000L + 5000);
	}

	@Test
	public void reminderSettingsAreSavedAndTheNextReminderFollowsThem() throws Exception {
		// the settings need the SD card
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// An empty file is enough: only its path is compared with the notification's sound.
		File ring = new File(Launch.app().getFilesDir(), "chime.ogg");
		new FileOutputStream(ring).close();
		// A static field read by RingProvider.query; it must be set before the ring list queries
		// the provider.
		RingProvider.path = ring.getPath();
		// Registers RingProvider under the media authority, so the ring list's audio query gets
		// its one row.
		Robolectric.setupContentProvider(RingProvider.class, "media");

		CalendarSetupAlarm setup = openAlarmSettings();
		// The on_off_choose inside each row toggles it: pop-up off and repeat on, as checked
		// below.
		setup.findViewById(R.id.alert_pop).findViewById(R.id.on_off_choose).performClick();
		setup.findViewById(R.id.alert_repeat).findViewById(R.id.on_off_choose).performClick();
		setup.findViewById(R.id.alert_ring).performClick();
		// Peeked, not taken, so Launch.follow can still start the ring list from this intent. It
		// is also kept to hand the result back later.
		Intent ringsIntent = shadowOf(setup).peekNextStartedActivityForResult().intent;
		CalendarSetupAlarmRings rings = Launch.follow(CalendarSetupAlarmRings.class);
		ListView list = (ListView) rings.findViewById(R.id.alert_rings);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(1);
		rings.findViewById(R.id.close_btn).performClick();
		assertTrue(rings.isFinishing());
		// The ring list's result is passed back to the settings screen by hand. Even with
		// RESULT_CANCELED, the title then shows the chosen ring.
		shadowOf(setup).receiveResult(ringsIntent, Activity.RESULT_CANCELED, null);
		assertEquals("提醒铃声为：晨钟", text(setup.findViewById(R.id.alert_ring), R.id.setting_title));

		setup.findViewById(R.id.default_time).performClick();
		// Confirms the time picker on its preset value. It is stored as seconds after midnight, so
		// 09:00 is 9 * 3600 = 32400.
		ShadowDialog.getLatestDialog().findViewById(R.id.next_button).performClick();
		setup.findViewById(R.id.close_btn).performClick();
		// Polled rather than asserted at once, so the close may finish after queued work.
		awaitFinishing(setup);
		AlarmPreferences prefs = new AlarmPreferences(Launch.app());
		assertFalse(prefs.isAlertPop());
		assertTrue(prefs.isAlertRepeat());
		assertEquals(9 * 3600, prefs.getDefaultTime());

		saveFromDayView(1, "instanceitemtimeformorning", "开会");
		awaitAlarm().operation.send();
		Launch.idle(0);
		// With pop-up off, no alert activity is started and the reminder comes only as a
		// notification.
		assertNull(Launch.started());
		Notification notification = shadowOf(notifications).getNotification(32771);
		assertEquals(Uri.fromFile(ring), notification.sound);
		// With repeat on, the notification carries FLAG_INSISTENT; tapping it opens CalendarMain.
		assertTrue((notification.flags & Notification.FLAG_INSISTENT) != 0);
		assertEquals(CalendarMain.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void bootAndClockChangesSetTheRemindersAgain() throws Exception {
		saveFromDayView(1, "instanceitemtimeformorning", "开会");
		long due = awaitAlarm().triggerAtTime;

		// a reboot clears the alarm manager
		shadowOf(alarms).getNextScheduledAlarm();
		Launch.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Launch.idle(0);
		// The alarm is set again for the same due time as before it was cleared.
		assertEquals(due, awaitAlarm().triggerAtTime);
		// Boot also posts notification 277, the same id the settings test reads today's count
		// from.
		assertNotNull(awaitNotification(277));

		shadowOf(alarms).getNextScheduledAlarm();
		Launch.app().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		Launch.idle(0);
		assertEquals(due, awaitAlarm().triggerAtTime);
	}

	@Test
	public void todaysNotificationShowsTheCountAndIsClearedFromSettings() throws Exception {
		// One schedule tonight, so today has one.
		saveFromDayView(0, "instanceitemtimefornight", "晚饭");
		CalendarSetup setup = openSettings();
		// Row 4's toggle first turns today's notification off, then on again.
		View notifyRow = row(setup, 4).findViewById(R.id.toggleContainer);
		notifyRow.performClick();
		assertNull(shadowOf(notifications).getNotification(277));

		notifyRow.performClick();
		Notification today = shadowOf(notifications).getNotification(277);
		assertEquals(R.drawable.notify1, today.icon);
		// contentView is inflated into a fresh FrameLayout so that the texts it shows can be read.
		View shown = today.contentView.apply(Launch.app(), new FrameLayout(Launch.app()));
		assertEquals("今日有1条日程！", text(shown, R.id.title));
		// Today's day of the month, without padding.
		assertEquals("" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), text(shown, R.id.date));
	}

	@Test
	public void rejectedPasswordAsksToLogInAgainAndRefusesAWrongOne() throws Exception {
		Store.Account account = server.server.store.createAccount("xiaoming", Md5Utils.md5("mima1"));
		// The app logs in with the first password and gets "ok".
		assertEquals("ok", new AccountControl(Launch.app()).signUp("xiaoming", Md5Utils.md5("mima1"), false, false));
		// the password is changed on another device
		account.md5Password = Md5Utils.md5("mima2");

		// Starting the main screen starts AlarmService. Robolectric only records started services,
		// so the service is built here from the recorded intent.
		Launch.main();
		ServiceController<AlarmService> service = Robolectric.buildService(
				AlarmService.class, shadowOf(Launch.app()).getNextStartedService()).create();
		// The notification the service posts under 366 carries the intent that opens AlertLogin.
		Notification prompt = awaitNotification(366);
		AlertLogin login = Robolectric.buildActivity(AlertLogin.class,
				shadowOf(prompt.contentIntent).getSavedIntent()).setup().get();
		// The login screen comes filled with the stored account name.
		assertEquals("xiaoming", text(login.getWindow().getDecorView(), R.id.edit_name));

		((EditText) login.findViewById(R.id.edit_content)).setText("mima1");
		login.findViewById(R.id.edit_btn_login).performClick();
		// The old password fails: a toast shows, the notification stays and the screen stays open.
		assertEquals("登录失败", awaitToast());
		assertNotNull(shadowOf(notifications).getNotification(366));
		assertFalse(login.isFinishing());

		// Reset, or awaitToast would return the earlier failure toast at once.
		ShadowToast.reset();
		((EditText) login.findViewById(R.id.edit_content)).setText("mima2");
		login.findViewById(R.id.edit_btn_login).performClick();
		assertEquals("登录成功", awaitToast());
		assertNull(shadowOf(notifications).getNotification(366));
		assertTrue(login.isFinishing());
		service.destroy();
	}

	@Test
	public void reminderOfADeletedScheduleStaysSilent() throws Exception {
		// savedId is the new schedule's id, reopened here with type 0.
		ScheduleEdit saved = saveFromDayView(1, "instanceitemtimeformorning", "开会");
		ShadowAlarmManager.ScheduledAlarm alarm = awaitAlarm();
		Intent open = new Intent(Launch.app(), ScheduleEdit.class).putExtra("id", saved.savedId).putExtra("type", 0);
		ScheduleEdit edit = Robolectric.buildActivity(ScheduleEdit.class, open).setup().get();
		edit.findViewById(R.id.bar_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.idle(0);
		assertTrue(edit.isFinishing());

		// The alarm set before the deletion still fires. With the schedule gone, nothing starts
		// and no reminder notification is posted.
		alarm.operation.send();
		Launch.idle(0);
		assertNull(Launch.started());
		assertNull(shadowOf(notifications).getNotification(32771));
	}

	@Test
	public void allDayReminderComesAtTheDefaultTimeAndAStaleOneIsDropped() throws Exception {
		// 08:30 as seconds after midnight: 8 * 3600 + 30 * 60 = 30600.
		new AlarmPreferences(Launch.app()).setDefaultTime(8 * 3600 + 30 * 60);
		saveFromDayView(1, "instanceitemtimeforallday", "生日");
		ShadowAlarmManager.ScheduledAlarm alarm = awaitAlarm();
		assertEquals(tomorrowAt(8, 30) / 1000, alarm.triggerAtTime / 1000);

		// delivered more than half an hour late (the device was off): no ring
		Intent late = shadowOf(alarm.operation).getSavedIntent();
		// The receiver is called directly with the alarm's own intent, carrying an alarm_time 31
		// minutes before now.
		late.putExtra("alarm_time", System.currentTimeMillis() - 31 * 60000L);
		new AlarmReceiver().onReceive(Launch.app(), late);
		Launch.idle(0);
		assertNull(Launch.started());
	}

	/** The Day tab on today (+0) or tomorrow (+1): taps the slot row and saves a schedule titled so. */
	/** The editor for a new schedule at 09:00 tomorrow. */
	static ScheduleEdit openEditorTomorrowMorning(CalendarMain main) {
		return openEditor(main, 1, "instanceitemtimeformorning");
	}

	/** The editor for a new schedule from a slot row of the Day tab, today (+0) or tomorrow (+1). */
	static ScheduleEdit openEditor(CalendarMain main, int daysAhead, String slot) {
		// Tab 4 is the Day view.
		main.switchTab(4);
		Launch.idle(100);
		CalendarDay day = (CalendarDay) Launch.tab(main);
		if (daysAhead > 0) {
			// nextButton moves to the next day; the long idle lets that day's rows be rebuilt.
			day.findViewById(R.id.nextButton).performClick();
			Launch.idle(1000);
		}
		ViewGroup list = day.eventList;
		// Each row's id is its key in dayEvents. Every row whose summary holds the slot text is
		// clicked.
		for (int i = 0; i < list.getChildCount(); i++)
			if (day.dayEvents.get(list.getChildAt(i).getId()).getSummary().contains(slot))
				list.getChildAt(i).performClick();
		return Launch.follow(ScheduleEdit.class);
	}

	/** Saves a schedule titled so from a slot of the Day tab. */
	static ScheduleEdit saveFromDayView(int daysAhead, String slot, String title) {
		// Each call starts a new CalendarMain.
		ScheduleEdit edit = openEditor(Launch.main(), daysAhead, slot);
		((LinedEditText) edit.findViewById(R.id.schedule_input)).setText(title);
		Launch.idle(0);
		// bar_back saves and closes the editor, as the finish check here and the later alarms
		// show.
		edit.findViewById(R.id.bar_back).performClick();
		assertTrue(edit.isFinishing());
		return edit;
	}

	/** Settings, from the view-switch menu. */
	static CalendarSetup openSettings() {
		tapTool(Launch.main(), "设置");
		return Launch.follow(CalendarSetup.class);
	}

	/** Taps a tool of the view-switch menu of the Day tab. */
	static void tapTool(CalendarMain main, String name) {
		main.switchTab(4);
		Launch.idle(100);
		Launch.tab(main).findViewById(R.id.menu).performClick();
		Launch.idle(0);
		ListView tools = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		for (int i = 0; i < tools.getAdapter().getCount(); i++) {
			// Only MyToolInfo items are matched by name; the clicked item's view is built fresh
			// from the adapter.
			Object item = tools.getAdapter().getItem(i);
			if (item instanceof MyToolInfo && name.equals(((MyToolInfo) item).getName()))
				tools.performItemClick(tools.getAdapter().getView(i, null, tools), i, i);
		}
	}

	static CalendarSetupAlarm openAlarmSettings() {
		// Row 5 opens the alarm settings.
		row(openSettings(), 5).performClick();
		return Launch.follow(CalendarSetupAlarm.class);
	}

	/** A row of the settings list: its view id is its position. */
	static View row(CalendarSetup setup, int position) {
		ViewGroup list = (ViewGroup) setup.findViewById(R.id.calendar_list);
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).getId() == position)
				return list.getChildAt(i);
		// Fails rather than returning null when no row has that id.
		throw new AssertionError("no settings row " + position);
	}

	static long tomorrowAt(int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// add before set keeps the date right across month ends. Seconds are zeroed but
		// milliseconds keep now's value, so callers compare in whole seconds.
		c.add(Calendar.DATE, 1);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		return c.getTimeInMillis();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The next alarm set, once the background save or reschedule has set it. */
	ShadowAlarmManager.ScheduledAlarm awaitAlarm() throws InterruptedException {
		// Up to 100 rounds of a 50 ms sleep and an idle, about 5 s in all; returns null if no
		// alarm was set by then.
		for (int i = 0; i < 100 && shadowOf(alarms).peekNextScheduledAlarm() == null; i++) {
			Thread.sleep(50);
			Launch.idle(0);
		}
		// A last idle runs anything the setting thread posted to the main looper.
		Launch.idle(0);
		return shadowOf(alarms).peekNextScheduledAlarm();
	}

	Notification awaitNotification(int id) throws InterruptedException {
		// The same polling as awaitAlarm; returns null if nothing was posted under the id in time.
		for (int i = 0; i < 100 && shadowOf(notifications).getNotification(id) == null; i++) {
			Thread.sleep(50);
			Launch.idle(0);
		}
		return shadowOf(notifications).getNotification(id);
	}

	static String awaitToast() throws InterruptedException {
		// Any earlier toast ends the wait at once, so callers reset ShadowToast between toasts
		// they expect.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			Launch.idle(0);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	static void awaitFinishing(Activity activity) throws InterruptedException {
		for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
			Thread.sleep(50);
			Launch.idle(0);
		}
		// Fails if the activity is still not finishing after all the rounds.
		assertTrue(activity.isFinishing());
	}

	/** The system's audio list, with one ring. */
	public static class RingProvider extends ReadOnlyProvider {
		/**
		 * Set by the test before the provider is registered, and shared by every query.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns title and _data, with one row: the ring's title and the file path.
			MatrixCursor cursor = new MatrixCursor(new String[] { "title", "_data" });
			cursor.addRow(new Object[] { "晨钟", path });
			return cursor;
		}
	}
}
