package com.sollerix.android.calendar365;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.sollerix.android.calendar365.calendar.Calendar365;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.view.LinedEditText;
import com.sollerix.android.calendar365.view.MonthGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowInstrumentation;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The schedule jobs, each from the program's start: CalendarMain and its four views, the
 * editor and its sub-screens opened over them, and what the views show afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {
	static final int INDEX = 1, MONTH = 2, WEEK = 3, DAY = 4;

	@Rule
	public ServerRule server = new ServerRule();

	CalendarMain main;

	@Before
	public void setUp() {
		Launch.returningUser();
		main = Launch.main();
	}

	/** The program ends as on a device, which also drops the date the views share. */
	@After
	public void tearDown() {
		Instrumentation system = ShadowInstrumentation.getInstrumentation();
		system.callActivityOnPause(main);
		system.callActivityOnStop(main);
		system.callActivityOnDestroy(main);
	}

	// ---- driving the program ----

	Activity view(int tab) {
		main.switchTab(tab);
		Launch.idle(200);
		return Launch.tab(main);
	}

	/** The screen a view or screen just opened, shown over the main screen (which pauses). */
	<T extends Activity> T over(Class<T> screen) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		return Launch.follow(screen);
	}

	/** The screen has closed: the main screen comes back. */
	void closed(Activity screen) {
		assertTrue(screen + " still open", screen.isFinishing());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		Launch.idle(200);
	}

	/** Types a title into the editor and taps its save button. */
	void save(ScheduleEdit edit, String title) {
		if (title != null)
			((LinedEditText) edit.findViewById(R.id.schedule_input)).setText(title);
		edit.findViewById(R.id.bar_back).performClick();
		closed(edit);
	}

	/** Hands the result a sub-screen finished with back to the screen that asked for it. */
	static void result(Activity caller, Activity screen) {
		assertTrue(screen.isFinishing());
		shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		Launch.idle(0);
	}

	/** Taps a button of the dialog shown last; the dialog hands the tap on through the main looper. */
	static void button(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		Launch.idle(0);
	}

	/** Taps what shows the text: the view that handles the tap, or else the list row it is in. */
	static void tap(View root, String text) {
		assertTrue("nothing shows " + text, act(root, text, false));
	}

	static void longTap(View root, String text) {
		assertTrue("nothing shows " + text, act(root, text, true));
	}

	private static boolean act(View v, String text, boolean longTap) {
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			int p = position(list, text);
			if (p < 0)
				return false;
			View row = list.getAdapter().getView(p, null, list);
			if (!act(row, text, longTap)) {
				long id = list.getAdapter().getItemId(p);
				if (longTap)
					list.getOnItemLongClickListener().onItemLongClick(list, row, p, id);
				else
					list.performItemClick(row, p, id);
			}
			return true;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			for (View h = v; h != null; h = h.getParent() instanceof View ? (View) h.getParent() : null) {
				if (longTap ? h.isLongClickable() : h.hasOnClickListeners())
					return longTap ? h.performLongClick() : h.performClick();
			}
			return false;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (act(((ViewGroup) v).getChildAt(i), text, longTap))
					return true;
		return false;
	}

	/** The position of the list row that shows the text, or -1. */
	static int position(AdapterView<?> list, String text) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (text(list.getAdapter().getView(i, null, list)).contains(text + "|"))
				return i;
		return -1;
	}

	static View row(AdapterView<?> list, String text) {
		return list.getAdapter().getView(position(list, text), null, list);
	}

	/** The Index view's row for today plus the given days (the list starts 7 days back). */
	static View indexDay(CalendarIndex index, int days) {
		return index.eventAdapter.getView(7 + days, null, index.listView);
	}

	/** A new schedule opened from the Index view on today's row. */
	ScheduleEdit newScheduleInIndex() {
		CalendarIndex index = (CalendarIndex) view(INDEX);
		indexDay(index, 0).findViewById(R.id.day_header).performClick();
		return over(ScheduleEdit.class);
	}

	/** A new schedule opened from the Month view's header on a day set as its date picker sets it. */
	ScheduleEdit newScheduleInMonth(int year, int month, int day) {
		CalendarMonth view = (CalendarMonth) view(MONTH);
		view.setDate(year, month, day);
		Launch.idle(100);
		view.headerView.findViewById(R.id.btn_add_schedule).performClick();
		return over(ScheduleEdit.class);
	}

	/** A tap on the editor's option button, then on one of its menu's entries. */
	static void menu(ScheduleEdit edit, int entry) {
		edit.findViewById(R.id.schedule_row_share_cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(entry).performClick();
	}

	/** The repeat editor opened from the editor's menu, with a type picked on its type list. */
	static ScheduleRepeatEdit repeatEditor(ScheduleEdit edit, int type) {
		menu(edit, R.id.menu_first_button);
		ScheduleRepeatEdit repeat = Launch.follow(ScheduleRepeatEdit.class);
		ScheduleRepeatSelection types = Launch.follow(ScheduleRepeatSelection.class);
		types.repeatList.getChildAt(type).performClick();
		result(repeat, types);
		return repeat;
	}

	/** The repeat editor's OK: the rule goes back to the editor, which is then saved. */
	void saveRepeat(ScheduleEdit edit, ScheduleRepeatEdit repeat, String title) {
		repeat.findViewById(R.id.img_ok).performClick();
		result(edit, repeat);
		save(edit, title);
	}

	// ---- what the views show ----

	/** All text a view shows, with every row of the lists in it. */
	static String text(View v) {
		StringBuilder out = new StringBuilder();
		collect(v, out);
		return out.toString();
	}

	private static void collect(View v, StringBuilder out) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE)
			out.append(((TextView) v).getText()).append('|');
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			ListAdapter adapter = (ListAdapter) list.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++)
				collect(adapter.getView(i, null, list), out);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/** The text a custom view draws on its canvas (LinedEditText's rows, the grid's numbers). */
	static List<String> drawn(View v) {
		final List<String> texts = new ArrayList<String>();
		v.draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				texts.add("[cell]");
			}

			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	/** Days the Month view's grid draws with the schedule background: a cell bitmap before the day's number. */
	Set<String> monthMarks() {
		CalendarMonth month = (CalendarMonth) view(MONTH);
		Set<String> days = new TreeSet<String>();
		boolean marked = false;
		for (String t : drawn(month.viewSwitcher.getCurrentView().findViewById(0))) {
			if (t.equals("[cell]"))
				marked = true;
			else if (t.matches("\\d+")) {
				if (marked)
					days.add(t);
				marked = false;
			}
		}
		return days;
	}

	/** The marks of another month, shown as the Month view's date picker shows it. */
	Set<String> monthMarks(int year, int month) {
		((CalendarMonth) view(MONTH)).setDate(year, month, 1);
		Launch.idle(100);
		return monthMarks();
	}

	static Set<String> days(String... days) {
		return new TreeSet<String>(Arrays.asList(days));
	}

	static String today() {
		return "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/** The text every view shows for today: Index list, Month day list, Week list, Day page. */
	List<String> everyView() {
		List<String> shown = new ArrayList<String>();
		shown.add(text(((CalendarIndex) view(INDEX)).listView));
		CalendarMonth month = (CalendarMonth) view(MONTH);
		shown.add(text(month.viewSwitcher.getCurrentView().findViewById(R.id.listview)));
		CalendarWeek week = (CalendarWeek) view(WEEK);
		shown.add(text(week.weekSwitcher.getCurrentView().findViewById(R.id.calendar_list)));
		shown.add(text(((CalendarDay) view(DAY)).eventList));
		return shown;
	}

	static void assertShows(List<String> views, String title) {
		for (String v : views)
			assertTrue(title + " missing in " + v, v.contains(title));
	}

	static void assertNotShown(List<String> views, String title) {
		for (String v : views)
			assertFalse(title + " still in " + v, v.contains(title));
	}

	// ---- job 1: a new schedule from each view ----

	@Test
	public void newScheduleFromEachViewShowsInEveryView() {
		CalendarIndex index = (CalendarIndex) view(INDEX);
		indexDay(index, 0).findViewById(R.id.day_header).performClick();
		save(over(ScheduleEdit.class), "指数会议");

		CalendarMonth month = (CalendarMonth) view(MONTH);
		month.headerView.findViewById(R.id.btn_add_schedule).performClick();
		save(over(ScheduleEdit.class), "月视图会议");

		CalendarWeek week = (CalendarWeek) view(WEEK);
		week.weekSwitcher.getCurrentView().findViewById(R.id.btn_add_schedule).performClick();
		save(over(ScheduleEdit.class), "周视图会议");

		CalendarDay day = (CalendarDay) view(DAY);
		day.findViewById(R.id.newSchedule).performClick();
		save(over(ScheduleEdit.class), "日视图会议");

		List<String> views = everyView();
		for (String title : new String[] { "指数会议", "月视图会议", "周视图会议", "日视图会议" })
			assertShows(views, title);
		assertEquals(days(today()), monthMarks());
		week = (CalendarWeek) view(WEEK);
		GridView grid = (GridView) week.weekSwitcher.getCurrentView().findViewById(R.id.grid);
		int marks = 0;
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((ImageView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.selected_mark)).getDrawable() != null)
				marks++;
		assertEquals(1, marks);
	}

	@Test
	public void newScheduleFromTheDayViewsEmptyTimeSlots() {
		String[] slots = { "instanceitemtimeformorning", "instanceitemtimeforafternoon", "instanceitemtimefornight" };
		for (int s = 0; s < slots.length; s++) {
			CalendarDay day = (CalendarDay) view(DAY);
			for (int i = 0; i < day.dayEvents.size(); i++)
				if (day.dayEvents.get(i).getSummary().equals(slots[s]))
					day.eventList.getChildAt(i).performClick();
			save(over(ScheduleEdit.class), "时段" + s);
		}
		String shown = text(((CalendarDay) view(DAY)).eventList);
		assertTrue(shown, Pattern.compile(".*时段0\\|[^|]*09:00.*时段1\\|[^|]*14:00.*时段2\\|[^|]*19:00.*", Pattern.DOTALL).matcher(shown).matches());
	}

	/** An empty title: the save button refuses it with a message; Back drops the new schedule. */
	@Test
	public void emptyTitleIsNotSaved() {
		ScheduleEdit edit = newScheduleInIndex();
		((LinedEditText) edit.findViewById(R.id.schedule_input)).setText("  ");
		edit.findViewById(R.id.bar_back).performClick();
		assertFalse(edit.isFinishing());
		assertEquals(edit.getString(R.string.message_empty_title), ShadowToast.getTextOfLatestToast());
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		closed(edit);
		assertTrue(new ScheduleDao(main).getAllSchedules().isEmpty());
	}

	// ---- job 2: edit and delete ----

	@Test
	public void editAndDeleteFromTheEditor() {
		save(newScheduleInIndex(), "旧标题");
		tap(indexDay((CalendarIndex) view(INDEX), 0), "旧标题");
		ScheduleEdit edit = over(ScheduleEdit.class);
		edit.findViewById(R.id.schedule_input).performClick();
		save(edit, "新标题");
		List<String> views = everyView();
		assertShows(views, "新标题");
		assertNotShown(views, "旧标题");

		tap(indexDay((CalendarIndex) view(INDEX), 0), "新标题");
		edit = over(ScheduleEdit.class);
		edit.findViewById(R.id.bar_delete).performClick();
		button(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(edit.isFinishing());
		edit.findViewById(R.id.bar_delete).performClick();
		button(DialogInterface.BUTTON_POSITIVE);
		closed(edit);
		assertNotShown(everyView(), "新标题");
		assertEquals(days(), monthMarks());
	}

	/** A schedule opened by an id that has no stored row (a reminder of a deleted one): a message, and the editor closes. */
	@Test
	public void missingScheduleOpenedByIdCloses() {
		Intent open = new Intent(main, ScheduleEdit.class).putExtra("id", 999L).putExtra("type", 0);
		ScheduleEdit gone = Robolectric.buildActivity(ScheduleEdit.class, open).create().get();
		assertEquals("日程不存在！", ShadowToast.getTextOfLatestToast());
		assertTrue(gone.isFinishing());
	}

	// ---- job 3: repeat rules ----

	@Test
	public void weeklyRepeatOnChosenDaysWithCount() {
		ScheduleEdit edit = newScheduleInMonth(2030, 2, 4);
		ScheduleRepeatEdit repeat = repeatEditor(edit, 3);
		repeat.weekdaysText.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) picker.findViewById(R.id.repeat_weekdays);
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		picker.cancel();
		repeat.countToggle.performClick();
		repeat.countText.setText("4");
		saveRepeat(edit, repeat, "周会");
		assertEquals(days("4", "6", "11", "13"), monthMarks());
	}

	@Test
	public void monthlyRepeatByDayAndByWeekday() {
		ScheduleEdit edit = newScheduleInMonth(2030, 0, 15);
		saveRepeat(edit, repeatEditor(edit, 4), "按日");
		edit = newScheduleInMonth(2030, 0, 15);
		ScheduleRepeatEdit repeat = repeatEditor(edit, 4);
		repeat.weekToggle.performClick();
		saveRepeat(edit, repeat, "按星期");
		// 2030-01-15 is the third Tuesday; in March the 15th is a Friday and the third Tuesday the 19th.
		assertEquals(days("15", "19"), monthMarks(2030, 2));
	}

	@Test
	public void everyOtherDayUntilADateYearlyAndSpanningDays() {
		ScheduleEdit edit = newScheduleInMonth(2030, 5, 28);
		ScheduleRepeatEdit repeat = repeatEditor(edit, 2);
		repeat.intervalText.setText("2");
		repeat.dateToggle.performClick();
		repeat.endDateText.setText("2030-07-02");
		saveRepeat(edit, repeat, "每日");
		edit = newScheduleInMonth(2030, 6, 20);
		saveRepeat(edit, repeatEditor(edit, 5), "每年");
		assertEquals(days("28", "30"), monthMarks(2030, 5));
		assertEquals(days("2", "20"), monthMarks(2030, 6));
		assertEquals(days("20"), monthMarks(2031, 6));
		edit = newScheduleInMonth(2030, 4, 10);
		saveRepeat(edit, repeatEditor(edit, 1), "跨天");
		assertEquals(days("10", "11"), monthMarks(2030, 4));
	}

	/** A span of a timed schedule keeps its hours: 14:00 to 15:30 the next day lasts 25.5 hours. */
	@Test
	public void spanOfATimedScheduleKeepsItsHours() {
		CalendarDay day = (CalendarDay) view(DAY);
		for (int i = 0; i < day.dayEvents.size(); i++)
			if (day.dayEvents.get(i).getSummary().equals("instanceitemtimeforafternoon"))
				day.eventList.getChildAt(i).performClick();
		ScheduleEdit edit = over(ScheduleEdit.class);
		ScheduleRepeatEdit repeat = repeatEditor(edit, 1);
		repeat.endDateLabel.performClick();
		ViewGroup wheels = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_layout);
		for (int i = 4; i < 6; i++) {
			ListView wheel = (ListView) wheels.getChildAt(i);
			wheel.setSelection(i == 4 ? 16 : 31);
			Launch.idle(0);
			shadowOf(wheel).getOnScrollListener().onScrollStateChanged(wheel, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
		Launch.until("the end at 15:30", 5000, () -> repeat.endPicker.getHour() == 15 && repeat.endPicker.getMinute() == 30);
		ShadowDialog.getLatestDialog().cancel();
		saveRepeat(edit, repeat, "跨天");
		assertEquals(91800, ((CalendarEvent2) new ScheduleDao(main).getAllSchedules().get(0)).getDuration());
	}

	/** Back on the repeat editor of a saved rule changes nothing; "no repeat" on the type list keeps one day. */
	@Test
	public void repeatEditorLeftUnchangedOrWithNoRepeat() {
		ScheduleEdit edit = newScheduleInMonth(2030, 2, 4);
		saveRepeat(edit, repeatEditor(edit, 5), "年会");
		CalendarMonth month = (CalendarMonth) view(MONTH);
		tap(month.viewSwitcher.getCurrentView().findViewById(R.id.listview), "年会");
		edit = over(ScheduleEdit.class);
		edit.findViewById(R.id.schedule_row_share).performClick();
		ScheduleRepeatEdit repeat = Launch.follow(ScheduleRepeatEdit.class);
		repeat.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(repeat).getResultCode());
		result(edit, repeat);
		edit.findViewById(R.id.bar_back).performClick();
		closed(edit);
		assertEquals(days("4"), monthMarks(2031, 2));

		edit = newScheduleInMonth(2030, 3, 10);
		menu(edit, R.id.menu_first_button);
		repeat = Launch.follow(ScheduleRepeatEdit.class);
		ScheduleRepeatSelection types = Launch.follow(ScheduleRepeatSelection.class);
		types.repeatList.getChildAt(0).performClick();
		result(repeat, types);
		result(edit, repeat);
		save(edit, "单次");
		assertEquals(days("10"), monthMarks(2030, 3));
		assertEquals(days(), monthMarks(2030, 4));
	}

	// ---- job 4: the editor's sub-screens ----

	@Test
	public void alarmCommentAndLocationComeBackToTheEditor() {
		ScheduleEdit edit = newScheduleInIndex();
		((LinedEditText) edit.findViewById(R.id.schedule_input)).setText("带提醒");
		ScheduleRepeatEdit repeat = repeatEditor(edit, 2);
		repeat.findViewById(R.id.row_alarm).performClick();
		AlarmSelection alarms = Launch.follow(AlarmSelection.class);
		alarms.listView.getChildAt(5).performClick();
		alarms.findViewById(R.id.calendar_nav_btn_right).performClick();
		result(repeat, alarms);
		repeat.findViewById(R.id.img_ok).performClick();
		result(edit, repeat);

		menu(edit, R.id.menu_project_button);
		CalendarScheduleComment comment = Launch.follow(CalendarScheduleComment.class);
		((EditText) comment.findViewById(R.id.schedule_comment_content)).setText("带上资料");
		comment.findViewById(R.id.schedule_comment_button_ok).performClick();
		result(edit, comment);

		menu(edit, R.id.menu_quit_button);
		CalendarScheduleLocation location = Launch.follow(CalendarScheduleLocation.class);
		location.locationEdit.setText("三楼会议室");
		location.findViewById(R.id.schedule_location_edit_ok).performClick();
		result(edit, location);
		save(edit, null);

		tap(indexDay((CalendarIndex) view(INDEX), 0), "带提醒");
		edit = over(ScheduleEdit.class);
		List<String> rows = drawn(edit.findViewById(R.id.schedule_input));
		assertTrue(rows.toString(), rows.contains("提　醒: 当天, 1天"));
		assertTrue(rows.toString(), rows.contains("备　注: 带上资料"));
		assertTrue(rows.toString(), rows.contains("地　点: 三楼会议室"));

		// a second schedule picks the location from the suggestions the first one left
		edit.finish();
		closed(edit);
		edit = newScheduleInIndex();
		menu(edit, R.id.menu_quit_button);
		location = Launch.follow(CalendarScheduleLocation.class);
		location.locationEdit.setText("三楼");
		ListView suggestions = location.locationList;
		suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
		location.findViewById(R.id.schedule_location_edit_ok).performClick();
		result(edit, location);
		assertTrue(drawn(edit.findViewById(R.id.schedule_input)).contains("地　点: 三楼会议室"));
	}

	/** The phone's contacts, as the contacts provider serves them. */
	public static class PhoneContacts extends ReadOnlyProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { 7, "13800000007", "王小明" });
			c.addRow(new Object[] { 8, "13900000008", "李华" });
			return c;
		}
	}

	@Test
	public void contactsPickedFromThePhoneAreInvitedBySms() throws Exception {
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		ScheduleEdit edit = newScheduleInIndex();
		((LinedEditText) edit.findViewById(R.id.schedule_input)).setText("聚餐");
		menu(edit, R.id.menu_second_btn);
		SelectContact select = Launch.follow(SelectContact.class);
		for (int i = 0; i < 100 && select.loadingDialog.isShowing(); i++) {
			Thread.sleep(20);
			Launch.idle(0);
		}
		tap(select.contactList, "王小明");
		select.findViewById(R.id.title_left_image).performClick();
		result(edit, select);
		assertTrue(drawn(edit.findViewById(R.id.schedule_input)).contains("参与人: 王小明"));

		edit.findViewById(R.id.bar_back).performClick();
		button(DialogInterface.BUTTON_POSITIVE);
		closed(edit);
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		for (int i = 0; i < 100 && sms.getLastSentMultipartTextMessageParams() == null; i++)
			Thread.sleep(20);
		assertEquals("13800000007", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
		String text = sms.getLastSentMultipartTextMessageParams().getParts().toString();
		assertTrue(text.contains("聚餐"));
		// The link of the schedule the server now keeps.
		assertTrue(text.contains("http://m.schedule-service.example/k/1?"));
		assertShows(everyView(), "聚餐");
	}

	/** A second calendar the user may write to, stored as the app stores calendars. */
	String secondCalendar() {
		Calendar365 cal = new Calendar365();
		cal.setTitle("工作");
		cal.setAccessType(Calendar365.ACCESS_OWNER);
		cal.setCreated(new Date());
		cal.setModified(new Date());
		cal.setColor("#ff8800");
		cal.setTimezone(Calendar.getInstance().getTimeZone().getID());
		cal.setUuid(UUID.randomUUID().toString());
		cal.setDisplay(true);
		new ScheduleDao(main).insertCalendar(cal);
		return cal.getUuid();
	}

	@Test
	public void calendarChooserDefaultCalendarAndCopy() {
		String work = secondCalendar();
		ScheduleEdit edit = newScheduleInIndex();
		menu(edit, R.id.menu_cal_button);
		CalendarSelection chooser = Launch.follow(CalendarSelection.class);
		chooser.findViewById(R.id.set_calendar).performClick();
		tap(chooser.calendarList, "工作");
		tap(chooser.calendarList, "工作 <默认>");
		result(edit, chooser);
		assertTrue(drawn(edit.findViewById(R.id.schedule_input)).contains("日　历:     工作"));
		save(edit, "周报");
		ScheduleDao dao = new ScheduleDao(main);
		CalendarEvent2 saved = (CalendarEvent2) dao.getAllSchedules().get(0);
		assertEquals(work, saved.getCalendarUuid());

		// the next new schedule goes to the default calendar; the first is copied to the other one
		save(newScheduleInIndex(), "月报");
		assertEquals(work, dao.findScheduleById(2).getCalendarUuid());
		tap(indexDay((CalendarIndex) view(INDEX), 0), "周报");
		edit = over(ScheduleEdit.class);
		edit.findViewById(R.id.bar_forward).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		chooser = Launch.follow(CalendarSelection.class);
		tap(chooser.calendarList, "我的日历");
		result(edit, chooser);
		assertEquals("日程已复制到 我的日历", ShadowToast.getTextOfLatestToast());
		List<String> calendars = new ArrayList<String>();
		for (Object o : dao.getAllSchedules())
			calendars.add(dao.findCalendarByUuid(((CalendarEvent2) o).getCalendarUuid()).getTitle() + ":" + ((CalendarEvent2) o).getTitle());
		Collections.sort(calendars);
		assertEquals(Arrays.asList("工作:周报", "工作:月报", "我的日历:周报"), calendars);
	}

	// ---- job 5: batch delete ----

	/** The batch delete screen, as reached from the start: view menu, settings, its delete entry. */
	ScheduleDelete scheduleDelete() throws Exception {
		view(MONTH).findViewById(R.id.btn_menu).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, 1, 1);
		CalendarSetup setup = over(CalendarSetup.class);
		((ViewGroup) setup.findViewById(R.id.calendar_list)).getChildAt(8).performClick();
		ScheduleDelete delete = Launch.follow(ScheduleDelete.class);
		for (int i = 0; i < 100 && delete.listView.getAdapter() == null; i++) {
			Thread.sleep(20);
			Launch.idle(0);
		}
		setup.finish();
		return delete;
	}

	/** The delete button, confirmed; the screen closes when the schedules are gone. */
	void deleteSelected(ScheduleDelete delete) throws Exception {
		delete.findViewById(R.id.title_right_image).performClick();
		button(DialogInterface.BUTTON_NEGATIVE);
		for (int i = 0; i < 100 && !delete.isFinishing(); i++) {
			Thread.sleep(20);
			Launch.idle(0);
		}
		closed(delete);
	}

	@Test
	public void batchDeleteSelectedAndAll() throws Exception {
		for (String title : new String[] { "甲", "乙", "丙" })
			save(newScheduleInIndex(), title);
		ScheduleDelete delete = scheduleDelete();
		// a tap on a row opens the schedule; what is saved there shows in the list
		tap(delete.listView, "甲");
		ScheduleEdit edit = Launch.follow(ScheduleEdit.class);
		edit.findViewById(R.id.schedule_input).performClick();
		((LinedEditText) edit.findViewById(R.id.schedule_input)).setText("甲一");
		edit.findViewById(R.id.bar_back).performClick();
		result(delete, edit);
		assertTrue(text(delete.listView).contains("甲一|"));

		row(delete.listView, "乙").findViewById(R.id.delete_item_row).performClick();
		deleteSelected(delete);
		List<String> views = everyView();
		assertNotShown(views, "乙");
		assertShows(views, "甲一");

		delete = scheduleDelete();
		delete.findViewById(R.id.all_select_button).performClick();
		deleteSelected(delete);
		views = everyView();
		assertNotShown(views, "甲一");
		assertNotShown(views, "丙");
		assertEquals(days(), monthMarks());
	}

	// ---- job 6: the item dialog ----

	@Test
	public void longTapItemDialogEditsAndDeletes() {
		save(newScheduleInIndex(), "长按");
		longTap(indexDay((CalendarIndex) view(INDEX), 0), "长按");
		AlertDialog items = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(items).clickOnItem(0);
		ScheduleEdit edit = over(ScheduleEdit.class);
		assertEquals("长按", ((LinedEditText) edit.findViewById(R.id.schedule_input)).getText().toString());
		edit.finish();
		closed(edit);

		CalendarDay day = (CalendarDay) view(DAY);
		longTap(day.eventList, "长按");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		button(DialogInterface.BUTTON_NEGATIVE);
		Launch.idle(100);
		assertShows(everyView(), "长按");
		longTap(((CalendarDay) view(DAY)).eventList, "长按");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		button(DialogInterface.BUTTON_POSITIVE);
		Launch.idle(100);
		assertNotShown(everyView(), "长按");
	}

	// ---- job 7: lunar dates ----

	@Test
	public void lunarRepeatsFollowTheLunarDate() {
		// 2030-09-12 is the 15th of the 8th lunar month; in 2031 that day is October 1st.
		ScheduleEdit edit = newScheduleInMonth(2030, 8, 12);
		ScheduleRepeatEdit repeat = repeatEditor(edit, 7);
		repeat.startTimeText.performClick();
		ShadowDialog.getLatestDialog().cancel();
		assertEquals("2030-09-12", repeat.startDateText.getText().toString());
		saveRepeat(edit, repeat, "中秋");
		assertEquals(days("12"), monthMarks(2030, 8));
		assertEquals(days(), monthMarks(2031, 8));
		assertEquals(days("1"), monthMarks(2031, 9));

		// opened again, the editor holds it in its lunar mode and saves it to the same days
		CalendarMonth month = (CalendarMonth) view(MONTH);
		month.setDate(2030, 8, 12);
		Launch.idle(100);
		tap(month.viewSwitcher.getCurrentView().findViewById(R.id.listview), "中秋");
		edit = over(ScheduleEdit.class);
		assertEquals(0, edit.state.getMode());
		edit.findViewById(R.id.schedule_input).performClick();
		save(edit, "中秋节");
		assertEquals(days("1"), monthMarks(2031, 9));

		// the 15th of every lunar month: the 9th month's is October 11th, the 10th's November 10th
		edit = newScheduleInMonth(2030, 8, 12);
		saveRepeat(edit, repeatEditor(edit, 6), "十五");
		assertEquals(days("11"), monthMarks(2030, 9));
		assertEquals(days("10"), monthMarks(2030, 10));
	}
}
