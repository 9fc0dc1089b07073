/*
 * Drives the calendar app's tools centre end to end under Robolectric, from the main screen's view
 * menu, the tool strip under the month view, and the centre's installed and available lists, then
 * checks which screen starts and what the stored tool lists hold. The rule's server store is
 * filled through ToolsRoutes data before the app fetches tool, widget, push and file lists.
 * Plug-in install and removal are played by hand: the test installs the package in the shadow
 * package manager, delivers the package broadcast, then feeds the activity result back to the
 * centre. Background work is awaited with waitFor, which keeps running the main looper until a
 * condition holds.
 */
package com.sollerix.android.calendar365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.note.Note;
import com.sollerix.android.calendar365.calendar.note.NoteDao;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.preference.NotifyPreferences;
import com.sollerix.android.calendar365.receiver.ToolsRegisterReceiver;
import com.sollerix.android.calendar365.service.AlarmService;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.tools.entities.FriendIconTool;
import com.sollerix.android.calendar365.tools.entities.FriendToolInfo;
import com.sollerix.android.calendar365.tools.entities.MyIconTool;
import com.sollerix.android.calendar365.tools.entities.PushIconTool;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;
import com.sollerix.android.calendar365.view.LinedEditText;
import com.sollerix.server.ToolsRoutes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tools centre jobs, each from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class ToolJobsTest {

	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own rule and
	 * server store.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * strip() replaces this with a newly started main screen, and menuTools and the menu taps read
	 * whichever main screen was started last.
	 */
	CalendarMain main;

	@Before
	public void setUp() {
		// The user state is set up before Launch.main starts the activity that reads it.
		Launch.returningUser();
		main = Launch.main();
	}

	/**
	 * The tests add to these lists and file maps, then expect the app's next fetch to see the
	 * additions.
	 */
	ToolsRoutes.Data serverData() {
		return ToolsRoutes.data(server.server.store);
	}

	/** The view-switch menu of the shown tab, opened by its menu button. */
	static Dialog openViewMenu(Activity tab) {
		// Tabs carry different menu buttons, so the ids are tried in this order and the first one
		// present is clicked; the dialog shown last is taken to be the menu it opened.
		for (int id : new int[] { R.id.btn_menu, R.id.menu, R.id.skip_to_today }) {
			View button = tab.findViewById(id);
			if (button != null) {
				button.performClick();
				return ShadowDialog.getLatestDialog();
			}
		}
		throw new AssertionError("no menu button on " + tab);
	}

	/** Taps the row of the menu's tool list with this name. */
	static void tapTool(Dialog menu, String name) {
		// Only ToolInfo rows are compared; any other row type in the list is skipped.
		ListView list = (ListView) menu.findViewById(R.id.list_view);
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof ToolInfo && name.equals(((ToolInfo) item).getName())) {
				// Passes no row view and the position as the id, which is enough for the list's
				// item click listener.
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no tool " + name);
	}

	/** The names of the tools in the main screen's menu. */
	String menuTools() {
		// Each call opens the menu afresh, so the names reflect the tool list as it is now.
		Dialog menu = openViewMenu(Launch.tab(main));
		ListView list = (ListView) menu.findViewById(R.id.list_view);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof ToolInfo)
				out.append(((ToolInfo) list.getItemAtPosition(i)).getName()).append('|');
		// The menu is cancelled so the next openViewMenu call opens and returns a new dialog.
		menu.cancel();
		return out.toString();
	}

	/**
	 * Joins names with a trailing bar each: tools A and B give "A|B|", an empty list gives "".
	 * Elements that aren't ToolInfo throw ClassCastException.
	 */
	static String names(List<?> tools) {
		StringBuilder out = new StringBuilder();
		for (Object tool : tools)
			out.append(((ToolInfo) tool).getName()).append('|');
		return out.toString();
	}

	/** The tools centre, opened from the menu's last entry. */
	CalendarTool openToolCentre() {
		// The "更多插件" row of the menu is the one that starts the tools centre.
		tapTool(openViewMenu(Launch.tab(main)), "更多插件");
		CalendarTool tool = Launch.follow(CalendarTool.class);
		// Returns only once no dialog is showing, so later press() calls act on a dialog the test
		// itself opened.
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		return tool;
	}

	/** Presses the positive (right) or negative (left) button of the tools centre's dialog. */
	static void press(boolean positive) {
		// The tools centre's dialog uses layouts, not standard buttons, so the click goes to the
		// layout view by id.
		ShadowDialog.getLatestDialog().findViewById(positive ? R.id.layout_right : R.id.layout_left).performClick();
		// Runs the tasks the click posted before the caller checks the result.
		Launch.idle(0);
	}

	/** Presses a button of the alert dialog shown last. */
	static void pressAlert(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		Launch.idle(0);
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Runs the main looper until the condition holds (background threads and tasks finish). */
	static void waitFor(Condition condition) {
		// Gives up after 10000, the limit handed to Launch.until with the condition's check.
		Launch.until("the condition", 10000, condition::holds);
	}

	/** The tool strip under the month view of a newly started main screen (today is selected). */
	ViewGroup strip() {
		// The strip is built when the main screen starts, so a new one is started to see the
		// current tools; the cast needs the month view to be the shown tab.
		main = Launch.main();
		return (ViewGroup) ((CalendarMonth) Launch.tab(main)).footerView;
	}

	/**
	 * Only MyIconTool entries carry an intent; the first whose target class is the screen's is
	 * returned, else null.
	 */
	static ToolInfo opening(List<ToolInfo> tools, Class<?> screen) {
		for (ToolInfo tool : tools)
			if (tool instanceof MyIconTool && ((MyIconTool) tool).getIntent().getComponent().getClassName().equals(screen.getName()))
				return tool;
		return null;
	}

	/** The tools the strip's first page shows, by their cells. */
	static List<ToolInfo> stripTools(ViewGroup strip) {
		List<ToolInfo> tools = new ArrayList<ToolInfo>();
		// Only the gallery's first page, child 0, is read; icons on later pages are not returned.
		ViewGroup gallery = (ViewGroup) strip.findViewById(R.id.tool_gallery);
		View page = gallery.getChildAt(0);
		// Cells left empty carry no ToolInfo tag and are skipped, so the list may hold fewer than
		// six tools.
		for (int id : new int[] { R.id.icon_cell_0, R.id.icon_cell_1, R.id.icon_cell_2, R.id.icon_cell_3,
				R.id.icon_cell_4, R.id.icon_cell_5 })
			if (page.findViewById(id).getTag() instanceof ToolInfo)
				tools.add((ToolInfo) page.findViewById(id).getTag());
		return tools;
	}

	static ToolInfo stripTool(ViewGroup strip, Class<?> type, String name) {
		for (ToolInfo tool : stripTools(strip))
			if (type.isInstance(tool) && (name == null || name.equals(tool.getName())))
				return tool;
		return null;
	}

	/** Taps a strip icon as a finger does: down and up on its cell. */
	static void tapStrip(ViewGroup strip, ToolInfo tool) {
		ViewGroup gallery = (ViewGroup) strip.findViewById(R.id.tool_gallery);
		View page = gallery.getChildAt(0);
		for (int id : new int[] { R.id.icon_cell_0, R.id.icon_cell_1, R.id.icon_cell_2, R.id.icon_cell_3,
				R.id.icon_cell_4, R.id.icon_cell_5 }) {
			View cell = page.findViewById(id);
			// Compares by identity, so the ToolInfo must be the same object the strip tagged, as
			// stripTools returns.
			if (cell.getTag() != tool)
				continue;
			int[] at = new int[2];
			int[] origin = new int[2];
			cell.getLocationInWindow(at);
			gallery.getLocationInWindow(origin);
			// The tap point is the cell's centre relative to the gallery, since the gallery gets
			// the event: a cell at window x 300 in a gallery at 20, 80 wide, gives x = 300 - 20 +
			// 40 = 320.
			float x = at[0] - origin[0] + cell.getWidth() / 2f, y = at[1] - origin[1] + cell.getHeight() / 2f;
			long now = SystemClock.uptimeMillis();
			gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			// Down and up at one point 50 ms apart reads as a tap, not a scroll or fling, to the
			// gallery.
			gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
			Launch.idle(0);
			return;
		}
		throw new AssertionError("no icon for " + tool);
	}

	/** Every built-in tool, installed from the tools centre's list of available ones. */
	CalendarTool installAllBuiltins() {
		CalendarTool tool = openToolCentre();
		AppManageView apps = tool.appManager;
		// Installing moves a tool out of availableTools, so tapping row 0 and confirming repeats
		// until none is left; a confirm that failed to move one would loop without end.
		while (!apps.availableTools.isEmpty()) {
			apps.availableList.performItemClick(null, 0, 0);
			press(true);
		}
		return tool;
	}

	static String started() {
		Intent intent = Launch.started();
		// Null when no activity was started.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void builtinToolsInstallFromTheCentreAndOpenFromMenuAndStrip() {
		CalendarTool tool = openToolCentre();
		// Before any install only the birthday tool is installed; six built-ins wait in the
		// available list.
		assertEquals("生日|", names(tool.appManager.installedTools));
		assertEquals("节日|待办|日历管理|黄历吉日|搜索|日期计算|", names(tool.appManager.availableTools));
		tool = installAllBuiltins();
		// One already installed plus the six just installed.
		assertEquals(7, tool.appManager.installedTools.size());
		// The menu wraps the installed tools with settings first and the centre and recommended
		// entries last.
		assertEquals("设置|生日|节日|待办|日历管理|黄历吉日|搜索|日期计算|更多插件|精品推荐|", menuTools());
		// Each built-in shows its own icon, found by name.
		for (Object installed : ToolManager.loadToolIcons(Launch.app()))
			assertTrue(((ToolInfo) installed).getName(),
					shadowOf(((ToolInfo) installed).getIcon()).getCreatedFromResId() != R.drawable.tool_icon_default);

		// Each menu name paired with the class of the screen its row starts.
		String[][] opens = { { "生日", "com.sollerix.birthday.activity.BirthdayActivity" },
				{ "节日", "com.sollerix.holiday.activity.HolidayActivity" }, { "待办", NoteList.class.getName() },
				{ "日历管理", MultiCalendar.class.getName() }, { "黄历吉日", "com.sollerix.huangli.activity.HuangLiQuery" },
				{ "搜索", ToolSearchActivity.class.getName() }, { "日期计算", DateCalculate.class.getName() },
				{ "设置", CalendarSetup.class.getName() } };
		for (String[] open : opens) {
			// The menu is opened anew for each tool, as a tapped row closes the flow into a new
			// screen.
			tapTool(openViewMenu(Launch.tab(main)), open[0]);
			assertEquals(open[1], started());
		}

		// The strip under the month: today's to-do icon opens the list, the last icon the centre.
		ViewGroup strip = strip();
		List<ToolInfo> icons = stripTools(strip);
		tapStrip(strip, opening(icons, NoteList.class));
		assertEquals(NoteList.class.getName(), started());
		// The centre's icon is expected in the strip's last cell.
		assertEquals(opening(icons, CalendarTool.class), icons.get(icons.size() - 1));
		tapStrip(strip, icons.get(icons.size() - 1));
		assertEquals(CalendarTool.class.getName(), started());
	}

	@Test
	public void uninstalledToolLeavesMenuAndDraggedOrderShows() {
		CalendarTool tool = installAllBuiltins();
		AppManageView apps = tool.appManager;
		// Row 2 of the installed list after installing all built-ins is the to-do tool.
		assertEquals("待办", ((ToolInfo) apps.installedTools.get(2)).getName());
		apps.installedList.performItemClick(null, 2, 2);
		// The negative button of the installed tool's dialog uninstalls it, moving it back to the
		// available list.
		press(false);
		assertFalse(names(apps.installedTools).contains("待办"));
		assertTrue(names(apps.availableTools).contains("待办"));
		assertFalse(menuTools().contains("待办"));
		// A newly started strip must no longer hold an icon that opens the to-do list.
		assertEquals(null, opening(stripTools(strip()), NoteList.class));
		// The centre is opened again so its lists are reloaded after the removal.
		tool = openToolCentre();
		apps = tool.appManager;

		// Drag the first tool by its handle down below the third: the new order is saved.
		tool.findViewById(R.id.settingsButton).performClick();
		ToolOrderDialog order = Launch.follow(ToolOrderDialog.class);
		// Lets the order dialog lay out its rows, so getChildAt and row positions below are valid.
		Launch.idle(100);
		String before = names(order.toolList);
		String[] tools = before.split("\\|");
		ListView list = order.listView;
		View first = list.getChildAt(0), third = list.getChildAt(2);
		long now = SystemClock.uptimeMillis();
		// Ten pixels in from the right edge, where each row's drag handle sits.
		float x = list.getWidth() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, first.getTop() + first.getHeight() / 2f, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, third.getTop() + third.getHeight() / 2f, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, third.getTop() + third.getHeight() / 2f, 0));
		// Names A|B|C|D| before the drag must read B|C|A| after it; both prefixes have the length
		// of "A|B|C|", found as the index of the fourth name in the old string.
		assertEquals(tools[1] + "|" + tools[2] + "|" + tools[0] + "|", names(order.toolList).substring(0, before.indexOf(tools[3])));
		// The title's left image closes the dialog, which finishes it.
		order.findViewById(R.id.title_left_image).performClick();
		assertTrue(order.isFinishing());
		// Robolectric does not pass the result on by itself, so the centre receives RESULT_OK by
		// hand and reloads its installed list.
		shadowOf(tool).receiveResult(new Intent(tool, ToolOrderDialog.class), Activity.RESULT_OK, null);
		assertEquals(names(order.toolList), names(apps.installedTools));
		// The saved order is what the menu shows, right after the settings entry.
		assertTrue(menuTools().startsWith("设置|" + tools[1] + "|" + tools[2] + "|" + tools[0] + "|"));
	}

	/** A schedule saved as the editor saves it. */
	static void saveSchedule(String title) {
		// setup() runs the editor through its full start, so the click saves as a user's back tap
		// does.
		ScheduleEdit edit = Robolectric.buildActivity(ScheduleEdit.class).setup().get();
		((LinedEditText) edit.findViewById(R.id.schedule_input)).setText(title);
		edit.findViewById(R.id.bar_back).performClick();
		// Gives the save 100 to finish before the next step.
		Launch.idle(100);
	}

	static void saveNote(String title) {
		// Stored straight through the DAO with a new UUID and sync state "n", without the editor.
		Note note = new Note();
		note.setTitle(title);
		note.setModified(new Date());
		note.setUuid(UUID.randomUUID().toString());
		note.setSyncState("n");
		new NoteDao(Launch.app()).insert(note);
	}

	@Test
	public void searchFindsSchedulesAndTodosByTitle() {
		// Every built-in is installed so the menu has a search row.
		installAllBuiltins();
		saveSchedule("项目评审会");
		saveNote("准备评审材料");
		saveNote("买菜");
		tapTool(openViewMenu(Launch.tab(main)), "搜索");
		ToolSearchActivity search = Launch.follow(ToolSearchActivity.class);
		EditText input = (EditText) search.findViewById(R.id.et_search_content);
		// Results update as the text changes; the first tab counts the schedule and the matching
		// to-do, but not "买菜".
		input.setText("评审");
		assertEquals(2, search.results.size());
		// The second tab keeps schedules only, the third to-dos only.
		search.findViewById(R.id.search_tab_second).performClick();
		assertEquals(1, search.results.size());
		assertEquals("项目评审会", search.results.get(0).getName());
		search.findViewById(R.id.search_tab_third).performClick();
		assertEquals(1, search.results.size());
		assertEquals("准备评审材料", search.results.get(0).getName());

		ListView results = (ListView) search.findViewById(R.id.search_result_list);
		results.performItemClick(null, 0, 0);
		// Tapping a to-do result starts the note editor.
		assertEquals(NoteEdit.class.getName(), started());

		input.setText("");
		// Clearing the text clears the results at once.
		assertEquals(0, search.results.size());
		search.findViewById(R.id.search_button).performClick();
		// Searching with an empty key shows the empty-key toast instead of a search.
		assertEquals(search.getString(R.string.search_key_empty), ShadowToast.getTextOfLatestToast());
		input.setText("没有的词");
		assertEquals(0, search.results.size());
		// A key that matches nothing leaves the list empty and shows this toast.
		assertEquals("没有搜索到相关内容", ShadowToast.getTextOfLatestToast());
	}

	/** The wheels of the date picker dialog shown last, by their item count. */
	static List<ListView> wheels(View root, List<ListView> out) {
		// Depth-first, so wheels are collected in layout order; anything that isn't a ListView or
		// ViewGroup is ignored.
		if (root instanceof ListView)
			out.add((ListView) root);
		else if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				wheels(((ViewGroup) root).getChildAt(i), out);
		return out;
	}

	/** Turns the wheels of the date picker shown last to this date (month from 0) and closes it. */
	static void pick(int year, int month, int day) {
		Dialog picker = ShadowDialog.getLatestDialog();
		// The 152-item wheel takes year minus 1900, so 2024 goes to position 124.
		turn(picker, 152, year - 1900);
		// The 16-item wheel takes month plus one: February, month 1, goes to position 2.
		turn(picker, 16, month + 1);
		// Count 0 picks the day wheel, whose item count varies between 32 and 35, and sets it to
		// the day itself.
		turn(picker, 0, day);
		// Closing the picker applies the turned date; the test checks it through the date text the
		// screen shows.
		picker.cancel();
		Launch.idle(0);
	}

	/** Scrolls a wheel (by its item count; 0: the day wheel) and lifts the finger, so that it snaps. */
	static void turn(Dialog picker, int count, int first) {
		for (ListView wheel : wheels(picker.getWindow().getDecorView(), new ArrayList<ListView>()))
			if (wheel.getCount() == count || (count == 0 && wheel.getCount() >= 32 && wheel.getCount() <= 35)) {
				wheel.setSelection(first);
				Launch.idle(0);
				long now = SystemClock.uptimeMillis();
				// A lone ACTION_UP after setSelection stands in for a lifted finger, which makes
				// the wheel snap to a row.
				wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, wheel.getHeight() / 2f, 0));
				// Wall-clock time has to pass as well as looper time, so the loop idles and sleeps
				// in 20 ms steps for 400.
				long end = System.currentTimeMillis() + 400;
				while (System.currentTimeMillis() < end) {
					Launch.idle(20);
					sleep(20);
				}
				return;
			}
		throw new AssertionError("no wheel of " + count);
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// An interrupt fails the test instead of being swallowed.
			throw new AssertionError(e);
		}
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void dateCalculatorCountsShiftsAndConverts() {
		// Saves the built-ins as the register list directly, so the menu offers the calculator
		// without passing through the centre.
		ToolManager.saveRegisterList(Launch.app(), ToolManager.getBuiltinTools(Launch.app()));
		tapTool(openViewMenu(Launch.tab(main)), "日期计算");
		DateCalculate calc = Launch.follow(DateCalculate.class);

		// Days between Monday 2024-02-05 and Wednesday 2024-02-14: 9, of which 7 are working days.
		calc.findViewById(R.id.tedingA_button).performClick();
		pick(2024, 1, 5);
		calc.findViewById(R.id.tedingB_button).performClick();
		pick(2024, 1, 14);
		assertEquals("2024-02-14", text(calc, R.id.tedingB_textview));
		assertEquals("周三", text(calc, R.id.end_week_textview));
		calc.findViewById(R.id.date_query_button).performClick();
		// February 5 to 14 is 9 days; with the weekend of the 10th and 11th left out, 7 are
		// working days.
		assertEquals("相差9天　工作日7天", text(calc, R.id.result_textview));

		// 7 days before and after Monday 2024-02-05, then 7 working days after it.
		calc.findViewById(R.id.date_calculate_button).performClick();
		calc.findViewById(R.id.teding_riqi_button).performClick();
		pick(2024, 1, 5);
		((EditText) calc.findViewById(R.id.daynum_edittext)).setText("7");
		calc.findViewById(R.id.date_query_button).performClick();
		// The first query goes backwards by default: February 5 minus 7 days is January 29.
		assertEquals("2024年01月29日", text(calc, R.id.result_textview));
		calc.findViewById(R.id.switcher_after_or_before).performClick();
		calc.findViewById(R.id.date_query_button).performClick();
		// After the switch it counts forwards: February 5 plus 7 days is February 12.
		assertEquals("2024年02月12日", text(calc, R.id.result_textview));
		calc.findViewById(R.id.switcher_only_weekday).performClick();
		calc.findViewById(R.id.date_query_button).performClick();
		// Counting only working days from February 5: 6, 7, 8, 9, 12, 13, 14, so February 14.
		assertEquals("2024年02月14日", text(calc, R.id.result_textview));

		// 2024-02-10 was the lunar new year's day.
		calc.findViewById(R.id.yinli_calculate_button).performClick();
		calc.findViewById(R.id.date_from_layout).performClick();
		pick(2024, 1, 10);
		calc.findViewById(R.id.date_query_button).performClick();
		// The lunar result reads year, month and day of the lunar calendar.
		assertEquals("农历2024年一月初一", text(calc, R.id.result_textview));
	}

	/**
	 * The plug-in's package name; the provider authority below must match the one in the package's
	 * metadata and the register extras.
	 */
	static final String PLUGIN = "com.example.weather";
	static final String PLUGIN_AUTHORITY = "com.example.weather.authority";
	/**
	 * Image bytes the tests put in the server's file map as each thumbnail and icon, decoded from
	 * Base64 with default flags.
	 */
	static final byte[] PNG = android.util.Base64.decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);

	/** The content provider of the weather plugin: one icon a day, opening its screen for that day. */
	public static class PluginProvider extends ReadOnlyProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Only URIs whose first path segment is "icon" get a row; every other query gets null.
			if (!uri.getPathSegments().get(0).equals("icon"))
				return null;
			MatrixCursor cursor = new MatrixCursor(new String[] { "img_url", "name", "class_name", "package_name", "data", "rsid" });
			cursor.addRow(new Object[] { "http://downloads.calendar-host.example/dl/android/tools/sunny.png", "晴",
					PLUGIN + ".Today", PLUGIN, uri.getLastPathSegment(), 0 });
			return cursor;
		}
	}

	/** Delivers a package broadcast to the receivers the manifest names for it, as the system does. */
	static void deliver(Intent intent) throws Exception {
		// Resolves the receivers from the manifest, as the system would for a package broadcast.
		List<ResolveInfo> receivers = Launch.app().getPackageManager().queryBroadcastReceivers(intent, 0);
		// Exactly one receiver, the tools register receiver, must handle each package broadcast.
		assertEquals(1, receivers.size());
		assertEquals(ToolsRegisterReceiver.class.getName(), receivers.get(0).activityInfo.name);
		((ToolsRegisterReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(Launch.app(), intent);
	}

	/**
	 * The stored register list, read without the app's reader: that one deletes a file it finds
	 * half written, which a test polling while the receiver's thread writes would cause.
	 */
	static List<?> storedTools() {
		try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(
				new java.io.FileInputStream(new java.io.File(Launch.app().getFilesDir(), "register_list")))) {
			// Reads the same file name the app writes, as one serialized List.
			return (List<?>) in.readObject();
		} catch (Exception e) {
			// A missing or half-written file gives an empty list, so a polling caller simply tries
			// again.
			return new ArrayList<Object>();
		}
	}

	static FriendToolInfo registered(String pkg) {
		// The first FriendToolInfo with this package name is returned; other tool types are
		// skipped.
		for (Object tool : storedTools())
			if (tool instanceof FriendToolInfo && pkg.equals(((FriendToolInfo) tool).getPackageName()))
				return (FriendToolInfo) tool;
		return null;
	}

	@Test
	public void pluginFromTheToolListInstallsShowsDailyIconsAndUninstalls() throws Exception {
		ToolsRoutes.Data data = serverData();
		// The entry the server's tool list will offer, with the thumbnail path the app fetches for
		// its row.
		data.tools.add(new JSONObject().put("name", "天气").put("version", "1.2").put("size", "300K").put("author", "示例")
				.put("description", "每天的天气").put("packagename", PLUGIN).put("fileurl", "/tools/weather")
				.put("thumb", "tools/weather_thumb.png"));
		byte[] apk = "weather apk".getBytes("UTF-8");
		data.files.put("/tools/weather.apk", apk);
		data.files.put("/tools/weather_thumb.png", PNG);
		data.files.put("/tools/sunny.png", PNG);
		// Registers the provider under the authority the installed package's metadata names.
		Robolectric.setupContentProvider(PluginProvider.class, PLUGIN_AUTHORITY);

		CalendarTool tool = openToolCentre();
		AppManageView apps = tool.appManager;
		// The server's tool is listed after the built-ins, so it is the last available row.
		int row = names(apps.availableTools).split("\\|").length - 1;
		assertEquals("天气", ((ToolInfo) apps.availableTools.get(row)).getName());
		apps.availableList.performItemClick(null, row, row);
		press(true);
		// The download runs in the background; the installer intent appears once it is done.
		waitFor(() -> shadowOf(tool).peekNextStartedActivityForResult() != null);
		Intent install = shadowOf(tool).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file handed to the installer must hold exactly the bytes the server served.
		assertEquals("weather apk", new String(java.nio.file.Files.readAllBytes(new java.io.File(install.getData().getPath()).toPath()), "UTF-8"));

		// The system installs it and tells the app.
		PackageInfo info = new PackageInfo();
		info.packageName = PLUGIN;
		info.versionName = "1.2";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PLUGIN;
		info.applicationInfo.nonLocalizedLabel = "天气";
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putString("authority", PLUGIN_AUTHORITY);
		info.applicationInfo.metaData.putInt("when_version", 1);
		shadowOf(Launch.app().getPackageManager()).installPackage(info);
		deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PLUGIN)));
		// Checked at once, with no waitFor: the receiver has registered the plug-in by the time
		// onReceive returns.
		assertNotNull(registered(PLUGIN));
		// The centre learns the install finished only through this result, which moves the tool to
		// the installed list.
		shadowOf(tool).receiveResult(install, Activity.RESULT_OK, null);
		assertTrue(names(apps.installedTools).contains("天气|"));
		assertFalse(names(apps.availableTools).contains("天气|"));

		// Its icon for the day in the strip opens its screen with that day.
		ViewGroup strip = strip();
		// The provider's row names the icon "晴", so the strip shows it as a FriendIconTool.
		ToolInfo sunny = stripTool(strip, FriendIconTool.class, "晴");
		assertNotNull(sunny);
		// The icon is fetched from the row's image URL in the background.
		waitFor(() -> sunny.getIcon() != null);
		tapStrip(strip, sunny);
		Intent open = Launch.started();
		assertEquals(PLUGIN + ".Today", open.getComponent().getClassName());
		assertEquals(PLUGIN, open.getComponent().getPackageName());
		Calendar day = Calendar.getInstance();
		// The "data" extra is the day in milliseconds, and it must fall on today.
		day.setTimeInMillis(Long.parseLong(open.getStringExtra("data")));
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), day.get(Calendar.DAY_OF_YEAR));

		// Uninstalled from the tools centre: the system removes it and tells the app.
		CalendarTool centre = openToolCentre();
		// The plug-in is the last installed row.
		int installed = names(centre.appManager.installedTools).split("\\|").length - 1;
		centre.appManager.installedList.performItemClick(null, installed, installed);
		// For a plug-in the uninstall press starts the system's delete screen for its package.
		press(false);
		Intent delete = shadowOf(centre).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:" + PLUGIN, delete.getDataString());
		shadowOf(Launch.app().getPackageManager()).deletePackage(PLUGIN);
		deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PLUGIN)));
		// Removal is awaited, unlike the add above, as the stored list changes on another thread.
		waitFor(() -> registered(PLUGIN) == null);
		shadowOf(centre).receiveResult(delete, Activity.RESULT_OK, null);
		assertFalse(names(centre.appManager.installedTools).contains("天气|"));
		// A newly started strip no longer offers the plug-in's icon.
		assertEquals(null, stripTool(strip(), FriendIconTool.class, "晴"));
	}

	@Test
	public void pluginRegisteringAgainWithANewVersionIsUpdated() {
		Intent register = new Intent("com.sollerix.android.action.TOOLS_REGISTER").putExtra("authority", PLUGIN_AUTHORITY)
				.putExtra("packageName", PLUGIN).putExtra("version", "1.0").putExtra("name", "天气").putExtra("when_version", 1);
		// Sent through the system, so manifest receivers of the register action get it.
		Launch.app().sendBroadcast(register);
		waitFor(() -> registered(PLUGIN) != null);
		// The same registration with only the version raised to 1.1.
		Launch.app().sendBroadcast(register.putExtra("version", "1.1"));
		waitFor(() -> registered(PLUGIN) != null && "1.1".equals(registered(PLUGIN).getVersionName()));
		int plugins = 0;
		for (Object tool : storedTools())
			if (tool instanceof FriendToolInfo)
				plugins++;
		// The second registration updates the stored plug-in in place instead of adding another
		// one.
		assertEquals(1, plugins);
	}

	static JSONObject widget(String name, String file) throws Exception {
		// A widget list entry: package, file and receiver names derive from the file name, so
		// "clock" gives package com.example.clock; its apk is stored under fileurl plus ".apk".
		return new JSONObject().put("name", name).put("version", "1.0").put("kind", "4x2").put("size", "120K")
				.put("description", name + "桌面小工具").put("packagename", "com.example." + file).put("filename", file)
				.put("fileurl", "/widgets/" + file).put("receiver", "com.example." + file + ".Provider").put("author", "示例")
				.put("preview", "widgets/img/" + file + "_preview.png").put("thumb", "widgets/img/" + file + "_thumb.png")
				.put("downloadnum", "12").put("date", "2024-01-01");
	}

	@Test
	public void widgetStoreListsTheServersWidgetsAndDownloadsOne() throws Exception {
		ToolsRoutes.Data data = serverData();
		data.widgets.add(widget("时钟", "clock"));
		data.files.put("/widgets/clock.apk", "clock apk".getBytes("UTF-8"));
		data.files.put("/widgets/img/clock_thumb.png", PNG);

		CalendarTool tool = openToolCentre();
		// The second tab header shows the widget manager, which fetches the widget list then.
		tool.findViewById(R.id.tabHeader2).performClick();
		WidgetManageView widgets = tool.widgetManager;
		// Waits for the list to be loaded and the loading dialog to close.
		waitFor(() -> widgets.widgetItems != null && !ShadowDialog.getLatestDialog().isShowing());
		ViewGroup rows = (ViewGroup) widgets.findViewById(R.id.lv_widget);
		assertEquals(1, rows.getChildCount());
		assertEquals("时钟", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_widget_name)).getText().toString());

		// Refreshing from the menu fetches the list again: it now holds what the server added.
		data.widgets.add(widget("日历", "month"));
		// The first options menu item asks whether to refresh; its positive button fetches the
		// list again.
		shadowOf(tool).clickMenuItem(0);
		pressAlert(DialogInterface.BUTTON_POSITIVE);
		// Only the widget list is re-read; both widgets must then show.
		waitFor(() -> widgets.widgetItems.size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, ((ViewGroup) widgets.findViewById(R.id.lv_widget)).getChildCount());

		((ViewGroup) widgets.findViewById(R.id.lv_widget)).getChildAt(0).performClick();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载", shadowOf(offer).getTitle().toString());
		// In this dialog the negative button is the one that starts the download.
		pressAlert(DialogInterface.BUTTON_NEGATIVE);
		waitFor(() -> shadowOf(tool).peekNextStartedActivityForResult() != null);
		Intent install = shadowOf(tool).getNextStartedActivityForResult().intent;
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("clock apk", new String(java.nio.file.Files.readAllBytes(new java.io.File(install.getData().getPath()).toPath()), "UTF-8"));
	}

	/** The tab of the tools centre that the app's notice with this text opens, or null when no notice shows it. */
	static Integer noticeTab(String text) {
		// Scans every notification the app posted, comparing each one's content text.
		NotificationManager notices = (NotificationManager) Launch.app().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notice : shadowOf(notices).getAllNotifications())
			if (text.equals(String.valueOf(shadowOf(notice).getContentText()))) {
				Intent open = shadowOf(notice.contentIntent).getSavedIntent();
				// Every matching notice must open the tools centre.
				assertEquals(CalendarTool.class.getName(), open.getComponent().getClassName());
				// -1 when the notice's intent names no tab.
				return open.getIntExtra("tab", -1);
			}
		return null;
	}

	@Test
	public void newerPluginAndNewWidgetAreAnnouncedEachOpeningItsOwnTab() throws Exception {
		ToolsRoutes.Data data = serverData();
		// The server offers the plug-in at the same version that gets registered below, so no
		// update shows yet.
		JSONObject weather = new JSONObject().put("name", "天气").put("version", "1.9").put("size", "300K").put("author", "示例")
				.put("description", "每天的天气").put("packagename", PLUGIN).put("fileurl", "/tools/weather").put("thumb", "tools/weather_thumb.png");
		data.tools.add(weather);
		data.widgets.add(widget("时钟", "clock"));
		Launch.app().sendBroadcast(new Intent("com.sollerix.android.action.TOOLS_REGISTER").putExtra("authority", PLUGIN_AUTHORITY)
				.putExtra("packageName", PLUGIN).putExtra("version", "1.9").putExtra("name", "天气").putExtra("when_version", 1));
		waitFor(() -> registered(PLUGIN) != null);
		// The tools centre and its widget tab fetch both lists once.
		CalendarTool tool = openToolCentre();
		tool.findViewById(R.id.tabHeader2).performClick();
		waitFor(() -> tool.widgetManager.widgetItems != null && !ShadowDialog.getLatestDialog().isShowing());

		// Then the list offers the plug-in at 1.10 and a new widget, and the notify service tells of it.
		weather.put("version", "1.10");
		data.widgets.add(widget("日历", "month"));
		// The widget list's version is raised along with the new entry.
		data.widgetListVersion = "2";
		server.server.store.notice(0, "tools_update");
		// The service's check needs a signed-in user, shown by a user id above 0.
		waitFor(() -> new AccountControl(Launch.app()).getAccount().getUserId() > 0);
		Robolectric.setupService(AlarmService.class);
		// The service clears the tool-update flag once it has posted the notice.
		waitFor(() -> !new NotifyPreferences(Launch.app()).isToolUpdate());
		// The plug-in notice opens the centre on tab 0.
		assertEquals(Integer.valueOf(0), noticeTab("插件有更新，点击查看！"));
		// The app, started again, checks the widget list.
		Launch.main();
		waitFor(() -> !new NotifyPreferences(Launch.app()).isWidgetUpdate());
		assertEquals(Integer.valueOf(1), noticeTab("有新的桌面小工具，点击查看！"));
	}

	@Test
	public void pushedToolShowsInTheStripAndOpensItsPage() throws Exception {
		// A push whose time window covers today; clickCancel true makes it go once opened, share
		// adds the share button.
		serverData().pushTools.add(new JSONObject().put("pkg", "com.example.game").put("clickCancel", true)
				.put("start", "2000-01-01 00:00").put("end", "2099-12-31 00:00").put("title", "新游戏")
				.put("imgUrl", "http://d2.calendar.example/dl/android/tools/game.png").put("webUrl", "http://promo.example/game")
				.put("share", true).put("shareContent", "快来玩新游戏"));
		serverData().files.put("/tools/game.png", PNG);
		// The notify service announces the pushed tools to the signed-in app.
		server.server.store.notice(0, "newWidget");
		waitFor(() -> new AccountControl(Launch.app()).getAccount().getUserId() > 0);
		Robolectric.setupService(AlarmService.class);
		// The list is saved, then the time of the push noted: reading it earlier could meet a
		// half-written file, which the app's reader deletes.
		waitFor(() -> Launch.app().getSharedPreferences("notify_preference", 0).contains("pushTime"));

		ViewGroup strip = strip();
		// The pushed tool is found by type alone, as no name is passed.
		ToolInfo game = stripTool(strip, PushIconTool.class, null);
		assertNotNull(game);
		waitFor(() -> game.getIcon() != null);
		tapStrip(strip, game);
		PushToolsWebView page = Launch.follow(PushToolsWebView.class);
		// The title bar is the first child of the content's first child: back at 0, title at 1,
		// share at 2.
		ViewGroup titleBar = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		titleBar = (ViewGroup) titleBar.getChildAt(0);
		assertEquals("新游戏", ((TextView) titleBar.getChildAt(1)).getText().toString());
		WebView web = page.webView;
		assertEquals("http://promo.example/game", shadowOf(web).getLastLoadedUrl());
		// Progress below 100 shows the bar; 100 hides it.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, page.progressBar.getVisibility());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, page.progressBar.getVisibility());

		titleBar.getChildAt(2).performClick();
		Intent chooser = Launch.started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps a share intent whose text is the push's shareContent.
		assertEquals("快来玩新游戏", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		titleBar.getChildAt(0).performClick();
		// Back goes to the main screen and finishes the page.
		assertEquals(CalendarMain.class.getName(), started());
		assertTrue(page.isFinishing());

		// Opened once, a click-cancel icon shows no more.
		assertEquals(null, stripTool(strip(), PushIconTool.class, null));
	}

	@Test
	public void recommendedAppsIconShowsOnceADay() {
		// Never shown yet counts as shown on the epoch's day of the year (the code compares days of the year only).
		Calendar epoch = Calendar.getInstance();
		epoch.setTimeInMillis(0);
		// Skips the test on the epoch's day of the year, where the icon would count as already
		// shown today.
		org.junit.Assume.assumeTrue(epoch.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		ViewGroup strip = strip();
		// The recommended-apps icon is one of the strip's MyIconTool entries, found by the screen
		// it opens.
		ToolInfo wall = opening(stripTools(strip), UmengExcange.class);
		assertNotNull(wall);
		tapStrip(strip, wall);
		Launch.follow(UmengExcange.class);
		// Once opened today, a newly started strip leaves it out.
		assertEquals(null, opening(stripTools(strip()), UmengExcange.class));
		// The menu entry still opens the wall.
		tapTool(openViewMenu(Launch.tab(main)), "精品推荐");
		assertEquals(UmengExcange.class.getName(), started());
	}
}
