/*
 * Drives the almanac tool (黄历吉日) end to end against a local test server, and provides the helpers
 * that HolidayJobsTest reuses. openTool walks the start screen menu into the tools centre,
 * installs the tool when needed and opens it. Its screens are then worked through clicks, swipes,
 * taps and picker wheels. Expected texts are read straight from the installed Huangli SQLite
 * database by the day key yyyyMMdd. The style index is a static of the query screen, so the
 * @Before method resets it to the first style. dailyAlertOnUnlock changes the JVM-wide default
 * time zone and restores it in a finally block.
 */
package com.sollerix.huangli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sollerix.android.calendar365.AppManageView;
import com.sollerix.android.calendar365.CalendarMain;
import com.sollerix.android.calendar365.CalendarTool;
import com.sollerix.android.calendar365.Launch;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ServerRule;
import com.sollerix.android.calendar365.service.AlarmService;
import com.sollerix.android.calendar365.tools.entities.FriendIconTool;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;
import com.sollerix.huangli.data.HuangLiCache;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlmanacJobsTest {

	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Runs before each test, so style checks and pages start from style 0, 专业版.
	 */
	@Before
	public void professionalStyle() {
		// the style is a static of the screen, kept between screens
		HuangLiQuery.queryType = 0;
	}

	/**
	 * From the start screen: the view-switch menu's "更多插件" opens the tools centre, where the tool
	 * is installed from the available list (unless it is installed already) and opened from the
	 * installed list.
	 */
	public static <T extends Activity> T openTool(String name, Class<T> screen) {
		// Starts as a returning user and opens the menu of the calendar tab; the second to last
		// menu entry is the one that leads to the tools centre.
		Launch.returningUser();
		CalendarMain main = Launch.main();
		Launch.tab(main).findViewById(R.id.btn_menu).performClick();
		Launch.idle(100);
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		menu.performItemClick(null, menu.getAdapter().getCount() - 2, 0);
		CalendarTool centre = Launch.follow(CalendarTool.class);
		AppManageView apps = (AppManageView) centre.findViewById(R.id.applicationcontent);
		// the tools centre lists the tools once its update check is done
		for (int i = 0; i < 100 && apps.getInstalledList().isEmpty(); i++) {
			pause(50);
			Launch.idle(50);
		}
		ListView installed = (ListView) apps.findViewById(R.id.installed_list);
		// If the tool is not installed yet, it is installed from the available list, which must
		// contain it, and then opened from the installed list; an installed tool is opened
		// directly.
		if (!confirmTool(installed, name)) {
			assertTrue(confirmTool((ListView) apps.findViewById(R.id.available_list), name));
			assertTrue(confirmTool(installed, name));
		}
		return Launch.follow(screen);
	}

	/**
	 * Clicks the row whose ToolInfo name equals the given name and confirms through the latest
	 * dialog's layout_right view; returns false and clicks nothing when no row matches.
	 */
	private static boolean confirmTool(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (name.equals(((ToolInfo) list.getAdapter().getItem(i)).getName())) {
				list.performItemClick(null, i, 0);
				Launch.idle(100);
				ShadowDialog.getLatestDialog().findViewById(R.id.layout_right).performClick();
				Launch.idle(100);
				return true;
			}
		return false;
	}

	/**
	 * Real sleep that lets background threads progress between idles; an interrupt becomes an
	 * AssertionError, so callers need no throws clause.
	 */
	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Day key as used in the huangli table's date column: 4 July 2025 gives 2025*10000 + 7*100 + 4
	 * = 20250704, with the zero-based month raised by one.
	 */
	static int key(Calendar day) {
		return day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DATE);
	}

	/**
	 * Opens the installed database file directly, read-write, so tests can both read expected
	 * values and alter rows.
	 */
	static SQLiteDatabase almanacDatabase() {
		return SQLiteDatabase.openDatabase(Launch.app().getDatabasePath("Huangli").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/** The columns y, j, c, s (宜, 忌, 冲, 煞) of the almanac database row for the day. */
	static String[] row(Calendar day) {
		SQLiteDatabase db = almanacDatabase();
		// moveToFirst is asserted, so a day missing from the table fails the test here; the cursor
		// and database are closed before the row is returned.
		Cursor c = db.rawQuery("SELECT y, j, c, s FROM huangli WHERE date = ?", new String[] { "" + key(day) });
		assertTrue(c.moveToFirst());
		String[] row = { c.getString(0), c.getString(1), c.getString(2), c.getString(3) };
		c.close();
		db.close();
		return row;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static View page(HuangLiQuery query) {
		return query.viewSwitcher.getCurrentView();
	}

	/**
	 * Formats the date the way the page shows it, with a zero-padded month and day, for example
	 * 2025年07月04日.
	 */
	static String dateText(Calendar day) {
		return String.format("%d年%02d月%02d日", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE));
	}

	/**
	 * Sends the swipe through the activity, so the screen's own touch handling sees it; 400 to 100
	 * moves to the next day and 100 to 400 to the previous one.
	 */
	static void swipe(Activity activity, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
		Launch.idle(500);
	}

	/** A finger tap on the view, delivered through the given ancestor as the window would. */
	public static void tap(View ancestor, View view) {
		Rect outer = new Rect(), inner = new Rect();
		ancestor.getGlobalVisibleRect(outer);
		view.getGlobalVisibleRect(inner);
		// The view's centre is made relative to the ancestor: with the ancestor's top left at (0,
		// 100) and the view centred at (240, 400) on screen, the events go to (240, 300).
		float x = inner.centerX() - outer.left, y = inner.centerY() - outer.top;
		long t = SystemClock.uptimeMillis();
		ancestor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		ancestor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Launch.idle(100);
	}

	/** The wheel with this many rows in a picker dialog. */
	static ListView wheel(Dialog picker, int rows) {
		// Picks a wheel by its row count alone, so two wheels with the same count return the first
		// one.
		ViewGroup lists = (ViewGroup) picker.findViewById(R.id.lists);
		for (int i = 0; i < lists.getChildCount(); i++)
			if (((ListView) lists.getChildAt(i)).getCount() == rows)
				return (ListView) lists.getChildAt(i);
		throw new AssertionError("no wheel of " + rows + " rows");
	}

	/** Scrolls a wheel so that the row below the given one stops in its middle. */
	static void spin(ListView wheel, int top) {
		wheel.setSelection(top);
		Launch.idle(0);
		// Reports the scroll as idle through the shadow's listener, which lets the wheel snap; the
		// pause and idle give the snap time to settle.
		shadowOf(wheel).getOnScrollListener().onScrollStateChanged(wheel, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		pause(300);
		Launch.idle(0);
	}

	/** Turns a year wheel by the given number of years. */
	static void spinYears(Dialog picker, int years) {
		// The wheel of 152 rows is the year wheel; moving its first visible row by n shifts the
		// centred year by n.
		ListView wheel = wheel(picker, 152);
		spin(wheel, wheel.getFirstVisiblePosition() + years);
	}

	@Test
	public void todaysPageInEachStyle() {
		HuangLiQuery query = openTool("黄历吉日", HuangLiQuery.class);
		Calendar today = Calendar.getInstance();
		String[] row = row(today);
		View page = page(query);
		assertEquals(dateText(today), text(page, R.id.dateTextView));
		assertEquals(row[0], text(page, R.id.huangdaoLabel));
		assertEquals(row[1], text(page, R.id.dayTypeLabel));
		assertEquals("冲: " + row[2], text(page, R.id.chongLabel));

		// Each style shows exactly one of the four sections, and the 煞 value of the row, without
		// its first character, appears in that style's own label.
		String[] styles = { "专业版", "通俗版", "宅男版", "萝莉版" };
		int[] sections = { R.id.body_layout, R.id.footer_layout, R.id.bottom_layout, R.id.container_layout };
		int[] shaLabels = { R.id.shenLabel, R.id.caishenLabel, R.id.chongxiangTextView, R.id.neverGoTextView };
		// Goes from the last style down to 0, so the screen ends on the style that @Before sets.
		for (int style = 3; style >= 0; style--) {
			query.findViewById(R.id.titlePopup).performClick();
			PopupWindow popup = shadowOf(Launch.app()).getLatestPopupWindow();
			((ListView) popup.getContentView().findViewById(R.id.widget_picker_a_popmenu_list)).performItemClick(null, style, 0);
			Launch.idle(0);
			assertEquals(styles[style], text(query.getWindow().getDecorView(), R.id.version1));
			for (int i = 0; i < 4; i++)
				assertEquals(i == style, page.findViewById(sections[i]).getVisibility() == View.VISIBLE);
			assertTrue(text(page, shaLabels[style]).contains(row[3].substring(1)));
		}
	}

	@Test
	public void moveToAnotherDay() {
		HuangLiQuery query = openTool("黄历吉日", HuangLiQuery.class);
		Calendar day = Calendar.getInstance();
		String today = dateText(day);
		// The return-to-today button is hidden while today is shown.
		assertEquals(View.GONE, page(query).findViewById(R.id.actionButton).getVisibility());

		swipe(query, 400, 100);
		day.add(Calendar.DATE, 1);
		assertEquals(dateText(day), text(page(query), R.id.dateTextView));
		assertEquals(row(day)[0], text(page(query), R.id.huangdaoLabel));
		// Paging reuses a single child of the view switcher.
		assertEquals(1, query.viewSwitcher.getChildCount());
		swipe(query, 100, 400);
		// Two swipes back from tomorrow land on yesterday, which makes the return-to-today button
		// active.
		swipe(query, 100, 400);
		day.add(Calendar.DATE, -2);
		assertEquals(dateText(day), text(page(query), R.id.dateTextView));

		page(query).findViewById(R.id.actionButton).performClick();
		Launch.idle(500);
		assertEquals(today, text(page(query), R.id.dateTextView));
		assertEquals(View.GONE, page(query).findViewById(R.id.actionButton).getVisibility());

		page(query).findViewById(R.id.dateButton).performClick();
		Launch.idle(100);
		Dialog picker = ShadowDialog.getLatestDialog();
		// The picker's choice is applied when the dialog is cancelled, as the date checked below
		// shows.
		spinYears(picker, 1);
		picker.cancel();
		Launch.idle(100);
		// The day stood at yesterday; one day forward gives today, and one year forward then
		// matches the picker's year step.
		day.add(Calendar.DATE, 1);
		day.add(Calendar.YEAR, 1);
		assertEquals(dateText(day), text(page(query), R.id.dateTextView));
		assertEquals(row(day)[0], text(page(query), R.id.huangdaoLabel));
	}

	@Test
	public void shareTheDay() {
		HuangLiQuery query = openTool("黄历吉日", HuangLiQuery.class);
		page(query).findViewById(R.id.version_btn).performClick();
		Launch.idle(100);
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		// Sharing opens an alert dialog with at least one target in its list.
		assertTrue(share.isShowing());
		assertTrue(share.getListView().getCount() > 0);
	}

	/**
	 * The good-day search takes its settings from header rows of the result list: row 1 sets the
	 * end date and row 2 the activity.
	 */
	@Test
	public void searchGoodDays() {
		HuangLiQuery query = openTool("黄历吉日", HuangLiQuery.class);
		query.findViewById(R.id.jiri_button).performClick();
		Launch.idle(0);
		assertEquals(View.VISIBLE, query.findViewById(R.id.content1).getVisibility());
		ListView results = (ListView) query.findViewById(R.id.dialog_list);
		ViewGroup rows = (ViewGroup) results.findViewById(R.id.info_list);

		// end date a year on: the days whose 宜 holds the first activity, 出行
		rows.getChildAt(1).performClick();
		// The end date is moved one year forward, so the search covers a year from today for the
		// default activity 出行.
		Launch.idle(100);
		Dialog picker = ShadowDialog.getLatestDialog();
		spinYears(picker, 1);
		picker.cancel();
		Launch.idle(100);
		// The result list counts its header as one item, so the days found are the count minus
		// one.
		int found = results.getCount() - 1;
		assertTrue(found > 0);
		assertEquals("宜:出行 共有" + found + "天", text(results, R.id.count_text));

		results.performItemClick(results.getChildAt(1), 1, 0);
		HuangLiDetail detail = Launch.follow(HuangLiDetail.class);
		Calendar day = Calendar.getInstance();
		// The calendar keeps the current time of day, and only its date matters to row(day).
		day.set(detail.year, detail.month - 1, detail.day);
		assertEquals(detail.year + "年" + detail.month + "月" + detail.day + "日", text(detail.getWindow().getDecorView(), R.id.huangli_detail_today_date));
		ListView yiji = (ListView) detail.findViewById(R.id.huangli_detail_List);
		assertTrue(((TextView) yiji.getAdapter().getView(0, null, yiji).findViewById(R.id.detail_title)).getText().toString().contains("出行"));
		// The opened day's database 宜 contains the searched activity.
		assertTrue(row(day)[0].contains("出行"));
		detail.findViewById(R.id.back_bt).performClick();
		assertTrue(detail.isFinishing());

		// an end before the start is refused
		rows.getChildAt(1).performClick();
		// Moving the end date two years back puts it before the start, so a refusal dialog stays
		// showing and the earlier result count is kept.
		Launch.idle(100);
		picker = ShadowDialog.getLatestDialog();
		spinYears(picker, -2);
		picker.cancel();
		Launch.idle(100);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(found, results.getCount() - 1);

		// back to today alone, with 忌 and an activity today's 忌 lacks: no result
		ShadowDialog.getLatestDialog().dismiss();
		// One year back from the old end date gives today as start and end.
		rows.getChildAt(1).performClick();
		Launch.idle(100);
		picker = ShadowDialog.getLatestDialog();
		spinYears(picker, -1);
		picker.cancel();
		Launch.idle(100);
		// Today's 忌 text from the database, searched below for each activity name.
		String avoided = row(Calendar.getInstance())[1];
		String[] activities = query.getResources().getStringArray(R.array.taishen_result);
		int absent = 0;
		// Each array entry holds a name before a full-width colon; absent becomes the index of the
		// first name that today's 忌 does not contain, and the loop fails with an index error if
		// every name occurs.
		while (avoided.contains(activities[absent].split("：")[0]))
			absent++;
		rows.getChildAt(2).performClick();
		Launch.idle(100);
		picker = ShadowDialog.getLatestDialog();
		// The toggle switches the search from 宜 to 忌, as the count text then shows.
		picker.findViewById(R.id.togglebar).performClick();
		// The first wheel is turned so that the chosen activity is the one at index absent, as the
		// count text below confirms.
		spin((ListView) ((ViewGroup) picker.findViewById(R.id.lists)).getChildAt(0), absent + 1);
		picker.cancel();
		Launch.idle(100);
		assertEquals("忌:" + activities[absent].split("：")[0] + " 共有0天", text(results, R.id.count_text));
		// With no matching day the list holds only its header.
		assertEquals(1, results.getCount());

		// The lunar button leaves the search view and shows the title popup again.
		query.findViewById(R.id.lunar).performClick();
		assertEquals(View.GONE, query.findViewById(R.id.content1).getVisibility());
		assertEquals(View.VISIBLE, query.findViewById(R.id.titlePopup1).getVisibility());
	}

	@Test
	public void settingsSwitchesPersist() {
		HuangLiQuery query = openTool("黄历吉日", HuangLiQuery.class);
		// The left button opens the settings panel; each click on a switch saves its state at
		// once, as a HuangLiCache created once reads the new values straight after.
		query.findViewById(R.id.btn_left).performClick();
		Launch.idle(100);
		Dialog panel = ShadowDialog.getLatestDialog();
		panel.findViewById(R.id.jilu).performClick();
		HuangLiCache settings = new HuangLiCache(query);
		assertTrue(settings.isRecordOn());
		assertFalse(settings.isNotificationOn());
		panel.findViewById(R.id.notification_huangli).performClick();
		assertTrue(settings.isNotificationOn());

		// a new panel starts from the stored switches
		panel.dismiss();
		query.findViewById(R.id.btn_left).performClick();
		Launch.idle(100);
		// The new panel starts from the stored on state, so one more click turns recording off
		// while notification stays on.
		ShadowDialog.getLatestDialog().findViewById(R.id.jilu).performClick();
		assertFalse(settings.isRecordOn());
		assertTrue(settings.isNotificationOn());
	}

	@Test
	public void databaseInstalledOnceFromTheAsset() {
		File database = Launch.app().getDatabasePath("Huangli");
		// The database file is absent until the tool opens for the first time.
		assertFalse(database.exists());
		openTool("黄历吉日", HuangLiQuery.class);
		assertTrue(database.exists());
		// a row for every day the date pickers offer, each with 宜 and 忌, and 冲 and 煞 as long as
		// the pages cut them
		SQLiteDatabase rows = almanacDatabase();
		// The sum counts rows with an empty 宜, 忌 or 煞 or a 冲 shorter than three characters, and it
		// must be 0.
		Cursor c = rows.rawQuery("SELECT count(*), min(date), max(date), sum(y = '' OR j = '' OR length(c) < 3 OR s = '') FROM huangli", null);
		c.moveToFirst();
		Calendar first = Calendar.getInstance(), last = Calendar.getInstance();
		first.set(1901, Calendar.JANUARY, 1, 12, 0);
		last.set(2048, Calendar.DECEMBER, 31, 12, 0);
		// The span from 1 Jan 1901 to 31 Dec 2048, both taken at noon, divided by one day in
		// milliseconds; rounding absorbs daylight saving hours, and +1 counts both end days.
		assertEquals(Math.round((last.getTimeInMillis() - first.getTimeInMillis()) / 86400000.0) + 1, c.getLong(0));
		assertEquals(19010101, c.getInt(1));
		assertEquals(20481231, c.getInt(2));
		assertEquals(0, c.getInt(3));
		c.close();
		rows.close();

		// a later start keeps the installed database
		Calendar today = Calendar.getInstance();
		// Today's 宜 is changed in the installed file, and a second opening of the tool must show
		// the changed text, so the database is not copied again.
		SQLiteDatabase db = almanacDatabase();
		ContentValues values = new ContentValues();
		values.put("y", "祭祀.");
		db.update("huangli", values, "date = ?", new String[] { "" + key(today) });
		db.close();
		HuangLiQuery query = openTool("黄历吉日", HuangLiQuery.class);
		assertEquals("祭祀.", text(page(query), R.id.huangdaoLabel));
	}

	@Test
	public void dailyAlertOnUnlock() {
		HuangLiQuery query = openTool("黄历吉日", HuangLiQuery.class);
		// Skips started services until the AlarmService start appears, then creates that service
		// from the recorded intent.
		Intent service = shadowOf(Launch.app()).getNextStartedService();
		while (!service.getComponent().getClassName().equals(AlarmService.class.getName()))
			service = shadowOf(Launch.app()).getNextStartedService();
		Robolectric.buildService(AlarmService.class, service).create();
		// Repeats until Launch.started() returns null, so the null checks below concern only
		// screens started after this point.
		while (Launch.started() != null)
			;
		TimeZone zone = TimeZone.getDefault();
		try {
			// a time zone where it is now past noon
			int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
			// Local time is set to about noon: at 03:40 UTC the hour is 3, the zone becomes GMT+9
			// and local time 12:40; hour 0 gives GMT+12 and hour 23 gives GMT-11.
			TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - hour)));
			// With the notification switch still off, an unlock starts no screen.
			Launch.app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
			Launch.idle(100);
			assertNull(Launch.started());

			query.findViewById(R.id.btn_left).performClick();
			Launch.idle(100);
			ShadowDialog.getLatestDialog().findViewById(R.id.notification_huangli).performClick();
			Launch.app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
			Launch.idle(100);
			// After the notification switch is turned on, an unlock opens the alert, whose panel
			// shows today's 宜 from the database.
			HuangliAlert alert = Launch.follow(HuangliAlert.class);
			Dialog panel = ShadowDialog.getLatestDialog();
			assertEquals(row(Calendar.getInstance())[0], text(panel.getWindow().getDecorView(), R.id.huangli_yi_text));

			// once a day
			Launch.app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
			// A second unlock on the same day starts nothing.
			Launch.idle(100);
			assertNull(Launch.started());

			// The switch in the alert disables it in HuangLiCache, and the almanac button opens
			// the calendar and finishes the alert.
			panel.findViewById(R.id.switch_layout).performClick();
			assertFalse(new HuangLiCache(alert).isEnabled());
			panel.findViewById(R.id.huangli_button).performClick();
			assertEquals(CalendarMain.class.getName(), Launch.started().getComponent().getClassName());
			assertTrue(alert.isFinishing());
		} finally {
			// The default zone is shared by the whole JVM, so it is restored even when an
			// assertion fails.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void almanacItemInCalendar() {
		openTool("黄历吉日", HuangLiQuery.class);
		// Once installed, the tool shows a cell under the selected day, and tapping it opens
		// today's almanac page.
		View icon = toolCell(Launch.tab(Launch.main()), HuangLiQuery.class.getName());
		tap(gallery(icon), icon);
		HuangLiQuery query = Launch.follow(HuangLiQuery.class);
		assertEquals(dateText(Calendar.getInstance()), text(page(query), R.id.dateTextView));

		// with the almanac shown in the calendar, the day has the 宜/忌 item instead of the icon
		query.findViewById(R.id.btn_left).performClick();
		Launch.idle(100);
		ShadowDialog.getLatestDialog().findViewById(R.id.jilu).performClick();
		// Turning the record switch on replaces the gallery cell with an almanac item for the day.
		assertNull(toolCell(Launch.tab(Launch.main()), HuangLiQuery.class.getName()));
		String[] row = row(Calendar.getInstance());
		// The almanac provider lists the items for the given time in millis, and the title joins
		// today's 宜 and 忌 with three spaces between them.
		Cursor items = Launch.app().getContentResolver().query(Uri.parse(
				"content://com.sollerix.android.calendar365.almanac.authority/list/" + System.currentTimeMillis()), null, null, null, null);
		assertTrue(items.moveToFirst());
		assertEquals("宜：" + row[0] + "   忌：" + row[1], items.getString(items.getColumnIndex("title")));
		items.close();
	}

	/** The cell of the tool gallery under the selected day of a calendar screen that opens the given screen, or null. */
	public static View toolCell(Activity calendar, String screen) {
		// Waits 500 ms of idle time so the calendar can build its gallery before the search.
		Launch.idle(500);
		return toolCell(calendar.getWindow().getDecorView(), screen);
	}

	/**
	 * Walks up the parents from the cell to the enclosing Gallery, through which tap delivers its
	 * events.
	 */
	public static View gallery(View cell) {
		View gallery = cell;
		while (!(gallery instanceof Gallery))
			gallery = (View) gallery.getParent();
		return gallery;
	}

	/** The cell of the calendar's tool gallery that opens the given screen, or null. */
	static View toolCell(View view, String screen) {
		// Depth-first search that matches a view whose FriendIconTool tag has an icon path equal
		// to the screen class name, and returns the first match.
		if (view.getTag() instanceof FriendIconTool && screen.equals(((FriendIconTool) view.getTag()).getIconPath()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = toolCell(((ViewGroup) view).getChildAt(i), screen);
				if (found != null)
					return found;
			}
		// Null when no view in the tree matches, which the tests use to check that a cell is
		// hidden.
		return null;
	}
}
