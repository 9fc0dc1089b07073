/*
 * Robolectric tests of importing birthdays from the phone's contacts and from yearly schedules, of
 * reviewing duplicate names before saving, and of deleting several birthdays at once. Contacts is
 * a content provider registered under the contacts authority and backed by an in-memory SQLite
 * table. contact() writes a name row and an event row that share a raw_contact_id, the form the
 * app's reader queries. Each test reaches the import chooser or the delete screen through the
 * birthday screen's menu, then drains background tasks with BirthdayJobsTest's helpers. It checks
 * the result through BirthdayAlarmScheduler's stored birthdays, which names() turns into sorted,
 * comparable strings.
 */
package com.sollerix.birthday.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sollerix.android.calendar365.Launch;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ReadOnlyProvider;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.birthday.logic.BirthdayAlarmScheduler;
import com.sollerix.birthday.model.Birthday;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue "birthdays: import, multi-delete...": import from contacts and schedules, duplicates, delete several. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayImportJobsTest {

	/** The phone's contacts as the contacts provider keeps them: one data table of typed rows. */
	public static class Contacts extends ReadOnlyProvider {
		/**
		 * An in-memory database (a null path in create), so every provider instance starts with an
		 * empty table.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			// A single table holds both kinds of row: mimetype tells a name from an event, data1
			// holds the name or the date, and data2 holds the event type.
			db.execSQL("CREATE TABLE data (raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The URI is ignored, so every contacts URI reads this one table; selection, arguments
			// and order pass straight through to SQLite.
			return db.query("data", projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Answers with the new rowid appended to the given URI; a failed insert returns -1, so
			// the URI ends in "/-1".
			return Uri.withAppendedPath(uri, String.valueOf(db.insert("data", null, values)));
		}
	}

	/**
	 * The event type a reader treats as a birthday, set against OTHER to show how other events are
	 * read.
	 */
	static final int BIRTHDAY = ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY;
	static final int OTHER = ContactsContract.CommonDataKinds.Event.TYPE_OTHER;

	Contacts contacts;
	/**
	 * Raw contact ids start at 1 and each contact takes a new one, so two contacts with the same
	 * name stay separate people.
	 */
	int nextContact = 1;

	@Before
	public void setUp() throws Exception {
		BirthdayJobsTest.resetBirthdayStores();
		// Registering under ContactsContract.AUTHORITY routes the app's resolver queries for
		// contacts to this provider.
		contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	/** A contact with a name and one event row. */
	void contact(String name, int eventType, String date) {
		int id = nextContact++;
		row(id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name, null);
		// The event type is stored as a string in data2, the same way the name and date are stored
		// in data1.
		row(id, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE, date, String.valueOf(eventType));
	}

	void row(int id, String mimetype, String data1, String data2) {
		ContentValues values = new ContentValues();
		values.put("raw_contact_id", id);
		values.put("mimetype", mimetype);
		values.put("data1", data1);
		values.put("data2", data2);
		contacts.insert(ContactsContract.Data.CONTENT_URI, values);
	}

	/** The birthday screen's menu: "import", then the chooser. */
	static ImportTypeActivity openImport() throws Exception {
		BirthdayActivity birthdays = BirthdayJobsTest.openFromTools();
		// right_button opens the birthday menu, in which option_1 leads to the import chooser.
		birthdays.findViewById(R.id.right_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.option_1).performClick();
		return Launch.follow(ImportTypeActivity.class);
	}

	static List<String> names(List<Birthday> birthdays) {
		List<String> names = new ArrayList<String>();
		for (Birthday birthday : birthdays)
			names.add(birthday.getName() + " " + birthday.getCalendarType() + birthday.getYear() + "-"
					+ (birthday.getMonth() + 1) + "-" + birthday.getDay());
		Collections.sort(names);
		return names;
	}

	static List<Birthday> stored() {
		return BirthdayAlarmScheduler.getInstance(Launch.app()).getAllBirthdays();
	}

	@Test
	public void importFromContacts() throws Exception {
		contact("张三", BIRTHDAY, "1990-05-06");
		contact("李四", OTHER, "--08-15");
		// A day of 00 gives a date with no day, which the import must leave out.
		contact("王五", BIRTHDAY, "1990-05-00");
		// with no birthday yet the screen offers the import
		BirthdayJobsTest.openFromTools();
		// With no birthday stored, the screen offers an import; choosing single and then the
		// positive button opens the chooser.
		ShadowDialog.getLatestDialog().findViewById(R.id.single).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.idle(10);
		ImportTypeActivity chooser = Launch.follow(ImportTypeActivity.class);
		ListView kinds = (ListView) chooser.findViewById(R.id.list_view);
		// Item 0 of the chooser is the contacts import.
		kinds.performItemClick(null, 0, 0);
		BirthdayJobsTest.drainTasks();
		// The second drain runs any task that was queued while the first one's result was handled.
		BirthdayJobsTest.drainTasks();

		BirthdayActivity birthdays = BirthdayJobsTest.loaded(Launch.follow(BirthdayActivity.class));
		// Only two of the three contacts become birthdays, split between today's cards and the
		// upcoming list.
		assertEquals(2, birthdays.listItems.size() + birthdays.cardItems.size());
		// a birthday without a day is left out; an "other" event is read as lunar
		assertEquals("[张三 S1990-5-6, 李四 L0-8-15]", names(stored()).toString());
	}

	@Test
	public void duplicateNamesAreReviewedBeforeSaving() throws Exception {
		contact("赵六", BIRTHDAY, "1980-01-02");
		// Two contacts share the name 赵六 but have different dates, so both reach the duplicate
		// review.
		contact("赵六", BIRTHDAY, "1981-03-04");
		contact("钱七", BIRTHDAY, "1982-05-06");
		ImportTypeActivity chooser = openImport();
		((ListView) chooser.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
		BirthdayJobsTest.drainTasks();
		ImportRepeatActivity review = Launch.follow(ImportRepeatActivity.class);
		Launch.idle(100);
		ListView rows = (ListView) review.findViewById(R.id.duplicateList);
		// Only the two rows named 赵六 are listed; 钱七 has no namesake and does not appear.
		assertEquals(2, rows.getAdapter().getCount());

		review.findViewById(R.id.repeatConfirmButton).performClick();
		// Confirming while the two names are still equal is refused with repeat_failed_message.
		assertEquals(review.getString(R.string.repeat_failed_message), ShadowToast.getTextOfLatestToast());
		((EditText) rows.getChildAt(1).findViewById(R.id.name)).setText("赵六弟");
		review.findViewById(R.id.repeatConfirmButton).performClick();
		BirthdayJobsTest.drainTasks();

		BirthdayJobsTest.loaded(Launch.follow(BirthdayActivity.class));
		assertEquals(3, stored().size());
		List<String> names = names(stored());
		// After sorting, the two 赵六 entries come first, one under its own name and one under the
		// new name, both solar and from the 1980s.
		assertTrue(names.toString(), names.get(0).startsWith("赵六 S198") && names.get(1).startsWith("赵六弟 S198"));
	}

	@Test
	public void importFromYearlySchedules() throws Exception {
		ScheduleDao schedules = new ScheduleDao(Launch.app());
		CalendarEvent2 yearly = new CalendarEvent2();
		yearly.setUuid(UUID.randomUUID().toString());
		yearly.setTitle("妈妈");
		yearly.setCalendarType("S");
		// A repeat type of 365 marks this schedule as yearly; the meeting below repeats every 7
		// and must not be imported.
		yearly.setRepeatType(365);
		Calendar start = Calendar.getInstance();
		start.set(1960, Calendar.MARCH, 8, 9, 0, 0);
		yearly.setStartTime(start.getTime());
		yearly.setCalendarUuid(schedules.getPrimaryCalendar().getUuid());
		yearly.setCalendarId(schedules.getPrimaryCalendar().getId());
		// Both schedules go to the primary calendar, so only the repeat type can tell them apart.
		schedules.insertSchedule(yearly);
		CalendarEvent2 meeting = new CalendarEvent2();
		meeting.setUuid(UUID.randomUUID().toString());
		meeting.setTitle("例会");
		meeting.setCalendarType("S");
		meeting.setRepeatType(7);
		meeting.setStartTime(start.getTime());
		meeting.setCalendarUuid(yearly.getCalendarUuid());
		meeting.setCalendarId(yearly.getCalendarId());
		schedules.insertSchedule(meeting);

		ImportTypeActivity chooser = openImport();
		((ListView) chooser.findViewById(R.id.list_view)).performItemClick(null, 1, 1);
		ImportFilterActivity filter = Launch.follow(ImportFilterActivity.class);
		filter.findViewById(R.id.confirmButton).performClick();
		BirthdayJobsTest.drainTasks();
		BirthdayJobsTest.drainTasks();

		BirthdayJobsTest.loaded(Launch.follow(BirthdayActivity.class));
		// a yearly schedule gives a birthday without a year
		assertEquals("[妈妈 S0-3-8]", names(stored()).toString());
	}

	@Test
	public void deleteSeveralBirthdays() throws Exception {
		// Days 1, 2 and 3 ahead put the rows in that order on the delete screen.
		BirthdayJobsTest.store("孙一", 1, 1980);
		BirthdayJobsTest.store("孙二", 2, 1981);
		BirthdayJobsTest.store("孙三", 3, 1982);
		BirthdayActivity birthdays = BirthdayJobsTest.openFromTools();
		birthdays.findViewById(R.id.right_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.option_3).performClick();
		DeleteBirthdayActivity delete = Launch.follow(DeleteBirthdayActivity.class);
		BirthdayJobsTest.drainTasks();
		assertEquals(3, delete.items.size());

		delete.findViewById(R.id.delete_button).performClick();
		// Deleting with nothing selected is refused with no_selection.
		assertEquals(delete.getString(R.string.no_selection), ShadowToast.getTextOfLatestToast());

		// These three steps leave the first row (孙一) selected and the second unselected, as the
		// asserts check; the remaining names show that only 孙一 is deleted.
		delete.findViewById(R.id.selectAllButton).performClick();
		delete.listView.performItemClick(null, 0, 0);
		delete.findViewById(R.id.selectNoneButton).performClick();
		assertTrue(delete.items.get(0).selected);
		assertFalse(delete.items.get(1).selected);
		delete.findViewById(R.id.delete_button).performClick();
		// The positive button confirms the deletion; idling and draining then run the delete task
		// and its result.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.idle(10);
		BirthdayJobsTest.drainTasks();
		assertTrue(delete.isFinishing());
		// The regex strips each " S" and its date, leaving only the names that remain.
		assertEquals("[孙三, 孙二]", names(stored()).toString().replaceAll(" S[-0-9]*", ""));
	}

	@Test
	public void recycledDeleteRowShowsSexIcon() throws Exception {
		BirthdayJobsTest.store("甲", 1, 1980);
		// Of the two birthdays, only 乙 keeps the sex value it was stored with.
		Birthday male = BirthdayJobsTest.store("乙", 2, 1980);
		ContentValues sex = new ContentValues();
		sex.put("sex", 2);
		// Writes through the birthday provider's URI; the selection matches every row except 乙's
		// id, so 甲 gets sex 2.
		Launch.app().getContentResolver().update(
				Uri.parse("content://com.sollerix.android.calendar365.birthday.provider.database/name/birthday"), sex,
				"_id <> " + male.getId(), null);
		// Built directly rather than through the menu, since only the list rows matter here.
		DeleteBirthdayActivity delete = Robolectric.buildActivity(DeleteBirthdayActivity.class).setup().get();
		BirthdayJobsTest.drainTasks();
		ListView list = delete.listView;
		// Row 0 (甲, sex 2) is built fresh and shows no sex icon.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.type_picture).getVisibility());
		// Passing row 0's view as convertView checks that a recycled row shows the icon again for
		// 乙.
		row = list.getAdapter().getView(1, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.type_picture).getVisibility());
	}
}
