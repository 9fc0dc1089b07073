/*
 * Drives the holiday tool through its screens against a local test server, reaching the list by
 * way of the tools centre that AlmanacJobsTest.openTool goes through. Each test starts on the 'all
 * holidays' category, because the @Before method resets the list screen's static category index.
 * Tests change the server's published files through published() to make downloads and pictures
 * succeed or fail. They insert rows through the holiday content provider under the DATABASE
 * prefix. Most steps poll with short pauses and Launch.idle, because the list, dialogs, toasts and
 * images arrive from background work.
 */
package com.sollerix.holiday.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sollerix.android.calendar365.Launch;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ServerRule;
import com.sollerix.holiday.adapter.HolidayExpandableAdapter;
import com.sollerix.holiday.model.HolidayRecord;
import com.sollerix.holiday.model.MonthGroup;
import com.sollerix.huangli.activity.AlmanacJobsTest;
import com.sollerix.android.calendar365.tools.entities.FriendIconTool;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HolidayJobsTest {

	/**
	 * Prefix of the holiday provider's table URIs; a table name is appended, as in DATABASE +
	 * "gregorian_holiday" or a category title followed by "_holiday" or "_description".
	 */
	static final String DATABASE = "content://com.sollerix.holiday.provider.database/name/";

	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void allCategoriesAndAMemoryCard() {
		// the chosen category is a static of the list screen, kept between screens
		HolidayActivity.typeIndex = 0;
		// The shadow environment reports external storage as mounted for the whole test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * The test server's "holiday" area, created as a ConcurrentHashMap on first use; it maps file
	 * names to the bytes served, so removing or putting an entry decides whether a download finds
	 * it.
	 */
	Map<String, byte[]> published() {
		return server.server.store.<Map<String, byte[]>>area("holiday", ConcurrentHashMap::new);
	}

	/**
	 * Reads the text of the TextView with this id under the view; the cast fails if the id names
	 * another widget.
	 */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The category drop-down, shown once the list task is done. */
	static ListView categories(HolidayActivity list) {
		// The drop-down is a new Dialog each time, so the loop waits, for up to 40 rounds of 50 ms
		// sleep and idle, until the field holds a dialog other than the one seen before the back
		// button click.
		Dialog shown = list.typeDialog;
		list.findViewById(R.id.back_button).performClick();
		for (int i = 0; i < 40 && list.typeDialog == shown; i++) {
			AlmanacJobsTest.pause(50);
			Launch.idle(50);
		}
		return (ListView) list.typeDialog.findViewById(R.id.type_listview);
	}

	/**
	 * Builds a fresh row through the adapter rather than reading a laid-out child, so rows that
	 * are off screen can be read as well.
	 */
	static String entry(ListView list, int position) {
		return text(list.getAdapter().getView(position, null, list), R.id.content);
	}

	static void choose(ListView list, int position) {
		// getChildAt counts only laid-out rows, so the child matches the position only while the
		// list shows its first row at the top.
		list.performItemClick(list.getChildAt(position), position, 0);
		Launch.idle(100);
	}

	/** Adds a holiday of the built-in 公历节日 category on today's date, with the first description. */
	static void holidayToday(String name) {
		// Sets the hour to 12 and leaves the rest of the current time, so the stored millis fall
		// on today's date.
		Calendar noon = Calendar.getInstance();
		noon.set(Calendar.HOUR_OF_DAY, 12);
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("cat_id", 2);
		values.put("desc_id", 1);
		values.put("time", noon.getTimeInMillis());
		Launch.app().getContentResolver().insert(Uri.parse(DATABASE + "gregorian_holiday"), values);
	}

	/** Opens the holiday of the list at this group and child. */
	static DetailActivity open(HolidayActivity list, int group, int child) {
		ExpandableListView months = (ExpandableListView) list.findViewById(R.id.list);
		// Converts the group and child into the flat index that counts group headers and expanded
		// children together; setSelection then scrolls the row into view.
		int flat = months.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		months.setSelection(flat);
		Launch.idle(100);
		// getChildAt indexes visible rows, so the flat index is shifted by the first visible
		// position; with flat 30 and first visible 28 the click goes to child 2.
		months.performItemClick(months.getChildAt(flat - months.getFirstVisiblePosition()), flat, months.getItemIdAtPosition(flat));
		return Launch.follow(DetailActivity.class);
	}

	static View shown(DetailActivity detail) {
		return ((ViewSwitcher) detail.findViewById(R.id.flipper)).getCurrentView();
	}

	/**
	 * A horizontal fling at y 300: down, a move at the midpoint and up within 40 ms; with 400 to
	 * 100 the finger moves left.
	 */
	static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
		// The idle of 500 ms lets the view switch finish before callers read the shown page.
		Launch.idle(500);
	}

	/**
	 * Opening the list expands only the current month's group, and each group holds holidays of
	 * this year and of its own month.
	 */
	@Test
	public void thisYearsHolidaysByMonth() {
		HolidayActivity list = AlmanacJobsTest.openTool("节日", HolidayActivity.class);
		assertEquals("全部节日", text(list.getWindow().getDecorView(), R.id.title));
		ExpandableListView months = (ExpandableListView) list.findViewById(R.id.list);
		HolidayExpandableAdapter adapter = list.holidayAdapter;
		Calendar now = Calendar.getInstance();
		assertTrue(adapter.getGroupCount() > 0);
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			MonthGroup month = adapter.getMonthGroup(g);
			// MonthGroup months count from 1 and Calendar months from 0, hence the +1 here and in
			// the date check below.
			assertEquals(month.getMonth() == now.get(Calendar.MONTH) + 1, months.isGroupExpanded(g));
			for (Object holiday : month.getHolidays()) {
				Calendar day = Calendar.getInstance();
				day.setTime(((HolidayRecord) holiday).getDate());
				assertEquals(now.get(Calendar.YEAR), day.get(Calendar.YEAR));
				assertEquals(month.getMonth(), day.get(Calendar.MONTH) + 1);
			}
		}
	}

	@Test
	public void categoryDropDownFilters() {
		HolidayActivity list = AlmanacJobsTest.openTool("节日", HolidayActivity.class);
		int all = 0;
		for (int g = 0; g < list.holidayAdapter.getGroupCount(); g++)
			all += list.holidayAdapter.getChildrenCount(g);
		ListView types = categories(list);
		// The menu has four fixed entries, with 'more holidays' last at position 3.
		assertEquals(4, types.getAdapter().getCount());
		assertEquals("全部节日", entry(types, 0));
		assertEquals("传统节日", entry(types, 1));
		assertEquals("公历节日", entry(types, 2));
		assertEquals("更多节日", entry(types, 3));

		// The traditional category is also the one with category id 1.
		choose(types, 1);
		assertEquals("传统节日", text(list.getWindow().getDecorView(), R.id.title));
		int traditional = 0;
		for (int g = 0; g < list.holidayAdapter.getGroupCount(); g++)
			for (Object holiday : list.holidayAdapter.getMonthGroup(g).getHolidays()) {
				// getBeginTime carries the category id (holidayDetailAcrossMonths passes it to
				// getCategoryById), so every traditional holiday reads 1L.
				assertEquals(1L, ((HolidayRecord) holiday).getBeginTime());
				traditional++;
			}
		// The filtered list must be non-empty and strictly smaller than the full list.
		assertTrue(traditional > 0 && traditional < all);

		choose(categories(list), 0);
		assertEquals("全部节日", text(list.getWindow().getDecorView(), R.id.title));
	}

	@Test
	public void downloadAnotherCategory() throws Exception {
		HolidayActivity list = AlmanacJobsTest.openTool("节日", HolidayActivity.class);
		// Choosing 'more holidays' opens a dialog of downloadable categories instead of filtering
		// the list.
		choose(categories(list), 3);
		ListView offered = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.holiday_more_listview);
		assertEquals(1, offered.getCount());
		assertEquals("二十四节气", text(offered.getChildAt(0), R.id.h_m_name));

		// not on the server
		byte[] served = published().remove("solarterm.db");
		// Clearing old toasts first means the loop below stops only on a toast from this click,
		// after at most 100 rounds of about 100 ms.
		ShadowToast.reset();
		offered.getChildAt(0).findViewById(R.id.h_m_download).performClick();
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			AlmanacJobsTest.pause(50);
			Launch.idle(50);
		}
		assertEquals("下载失败！", ShadowToast.getTextOfLatestToast());
		// A failed download leaves the offer in the list.
		assertEquals(1, offered.getAdapter().getCount());

		// With the file served again, the same row downloads, the toast reports success and the
		// offer leaves the list.
		published().put("solarterm.db", served);
		ShadowToast.reset();
		offered.getChildAt(0).findViewById(R.id.h_m_download).performClick();
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			AlmanacJobsTest.pause(50);
			Launch.idle(50);
		}
		assertEquals("下载完成！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, offered.getAdapter().getCount());

		// The downloaded category takes position 3, so the drop-down still has four entries.
		ListView types = categories(list);
		assertEquals(4, types.getAdapter().getCount());
		assertEquals("二十四节气", entry(types, 3));
		choose(types, 3);
		assertEquals("二十四节气", text(list.getWindow().getDecorView(), R.id.title));
		int terms = 0;
		for (int g = 0; g < list.holidayAdapter.getGroupCount(); g++)
			terms += list.holidayAdapter.getChildrenCount(g);
		// The solar-term category holds exactly 24 holidays for the year.
		assertEquals(24, terms);
	}

	@Test
	public void holidayDetailAcrossMonths() throws Exception {
		HolidayActivity list = AlmanacJobsTest.openTool("节日", HolidayActivity.class);
		HolidayExpandableAdapter adapter = list.holidayAdapter;
		// Finds the first expanded group, which is the current month; the loop has no bound and
		// needs one group to be expanded.
		int group = 0;
		while (!((ExpandableListView) list.findViewById(R.id.list)).isGroupExpanded(group))
			group++;
		int last = adapter.getChildrenCount(group) - 1;
		HolidayRecord holiday = adapter.getRecord(group, last);
		// The first holiday of the following group is the one a left swipe after the group's last
		// holiday shows; the modulo wraps from the last group back to group 0.
		HolidayRecord next = adapter.getRecord((group + 1) % adapter.getGroupCount(), 0);

		// the holiday gets a picture on the server
		String db = list.holidayDao.getCategoryById(holiday.getBeginTime()).getTitle();
		// Reads the holiday's row to get its desc_id, then points that description's url at a file
		// on the test server; the PNG published below is a blank 8 by 8 image.
		Cursor row = Launch.app().getContentResolver().query(Uri.parse(DATABASE + db + "_holiday"), null,
				"id = " + holiday.getId(), null, null);
		row.moveToFirst();
		ContentValues picture = new ContentValues();
		picture.put("url", "http://holiday.example/dl/android/tools/holiday/picture.png");
		Launch.app().getContentResolver().update(Uri.parse(DATABASE + db + "_description"), picture,
				"id = " + row.getLong(row.getColumnIndex("desc_id")), null);
		row.close();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		published().put("picture.png", png.toByteArray());

		DetailActivity detail = open(list, group, last);
		assertEquals(holiday.getName(), text(shown(detail), R.id.holiday_title));
		// Traditional holidays (category 1) show a lunar date beginning with 农历, and the others
		// show the Gregorian date as yyyy年MM月dd日.
		if (holiday.getBeginTime() == 1L)
			assertTrue(text(shown(detail), R.id.holiday_date).startsWith("农历"));
		else
			assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(holiday.getDate()), text(shown(detail), R.id.holiday_date));
		assertFalse(text(shown(detail), R.id.holiday_note).isEmpty());
		ImageView image = (ImageView) shown(detail).findViewById(R.id.holiday_image);
		// The picture loads in the background, so the loop polls for up to 100 rounds until the
		// ImageView holds a BitmapDrawable.
		for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
			AlmanacJobsTest.pause(50);
			Launch.idle(50);
		}
		assertTrue(image.getDrawable() instanceof BitmapDrawable);

		// A left swipe moves across the month boundary to the next holiday, and a right swipe
		// comes back.
		swipe(shown(detail), 400, 100);
		assertEquals(next.getName(), text(shown(detail), R.id.holiday_title));
		swipe(shown(detail), 100, 400);
		assertEquals(holiday.getName(), text(shown(detail), R.id.holiday_title));

		// Home starts the list screen and finishes the detail screen.
		detail.findViewById(R.id.home_button).performClick();
		assertEquals(HolidayActivity.class.getName(), Launch.started().getComponent().getClassName());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void categoryManagerShowsAndHides() {
		// A holiday dated today puts a holiday cell into the tool gallery under the selected day,
		// which the checks below look for.
		holidayToday("测试节");
		HolidayActivity list = AlmanacJobsTest.openTool("节日", HolidayActivity.class);
		assertNotNull(AlmanacJobsTest.toolCell(Launch.tab(Launch.main()), HolidayActivity.class.getName()));

		list.findViewById(R.id.holiday_list).performClick();
		ManagerActivity manager = Launch.follow(ManagerActivity.class);
		ListView categories = (ListView) manager.findViewById(R.id.manager_list);
		// The manager lists two categories here, with 公历节日 at index 1, the category holidayToday
		// inserts into.
		assertEquals(2, categories.getCount());
		assertEquals("公历节日", text(categories.getChildAt(1), R.id.holiday_type_name));
		// Unchecking the category of today's holiday removes its cell from the calendar.
		categories.getChildAt(1).findViewById(R.id.checkBox).performClick();
		assertNull(AlmanacJobsTest.toolCell(Launch.tab(Launch.main()), HolidayActivity.class.getName()));

		// the manager opens again with the stored choice
		manager.findViewById(R.id.manager_back_button).performClick();
		// The back button finishes the manager, and a new manager reads the stored choice, so
		// category 1 is still unselected until the checkbox is clicked again.
		assertTrue(manager.isFinishing());
		list.findViewById(R.id.holiday_list).performClick();
		categories = (ListView) Launch.follow(ManagerActivity.class).findViewById(R.id.manager_list);
		assertFalse(list.holidayDao.getAllCategories().get(1).isSelected());
		categories.getChildAt(1).findViewById(R.id.checkBox).performClick();
		assertNotNull(AlmanacJobsTest.toolCell(Launch.tab(Launch.main()), HolidayActivity.class.getName()));
	}

	@Test
	public void holidaysOfADayInTheCalendar() {
		holidayToday("测试节");
		AlmanacJobsTest.openTool("节日", HolidayActivity.class);
		View icon = AlmanacJobsTest.toolCell(Launch.tab(Launch.main()), HolidayActivity.class.getName());
		// The cell's tag carries the name of today's holiday, and tapping the cell opens the
		// holiday list.
		assertEquals("测试节", ((FriendIconTool) icon.getTag()).getName());
		AlmanacJobsTest.tap(AlmanacJobsTest.gallery(icon), icon);
		Launch.follow(HolidayActivity.class);
	}
}
