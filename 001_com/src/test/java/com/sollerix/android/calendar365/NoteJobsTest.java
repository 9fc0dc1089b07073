/*
 * Drives the to-do notes through the app's real screens under Robolectric. Each test starts
 * CalendarMain as a returning user with the note tool installed, opens NoteList from the current
 * tab's tool list, and follows each activity the screens ask for with Launch.follow. Results are
 * checked on screen (NoteList's two groups and the Index view's today row) and in storage through
 * NoteDao. Notes are seeded straight into NoteDao with note(), bypassing the editor. The last two
 * tests wait for NoteUpdateReceiver's background work by watching the recorded broadcasts for the
 * widget update.
 */
package com.sollerix.android.calendar365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowInstrumentation;

import com.sollerix.android.calendar365.calendar.note.Note;
import com.sollerix.android.calendar365.calendar.note.NoteDao;
import com.sollerix.android.calendar365.preference.NotePreferences;
import com.sollerix.android.calendar365.receiver.NoteUpdateReceiver;
import com.sollerix.android.calendar365.tools.ToolManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The note and to-do jobs, each from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class NoteJobsTest {

	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Built afresh in setUp for every test; the helpers that switch tabs and read the Index view
	 * act on it.
	 */
	CalendarMain main;

	@Before
	public void setUp() {
		// Runs before Launch.main, so the very first start already sees a returning user.
		Launch.returningUser();
		// The to-do tool as the tools centre installs it.
		ToolManager.installNoteTool(Launch.app());
		// Launch.main also idles 600 ms, so the delayed tab set-up has run before any test touches
		// a tab.
		main = Launch.main();
	}

	/** NoteList, opened from the view-switch menu's tool list. */
	NoteList openNoteList() {
		// The tool is picked by its shown name. Tapping it only asks for NoteList, which
		// Launch.follow then builds after checking the class.
		ToolJobsTest.tapTool(ToolJobsTest.openViewMenu(Launch.tab(main)), "待办");
		return Launch.follow(NoteList.class);
	}

	/** Presses a button of the dialog shown last, as a tap does. */
	static void press(int which) {
		// getLatestAlertDialog is whichever dialog was shown last anywhere in the app, so this
		// must come right after the action that opened it. The idle lets work posted by the click
		// run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		Launch.idle(0);
	}

	static void resume(Activity activity) {
		// Calls onResume directly, as on returning from NoteEdit. The tests read groups right
		// after, expecting the reload that resuming brings.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
	}

	/** The titles of a NoteList group (0 unfinished, 1 completed). */
	static String group(NoteList list, int group) {
		StringBuilder out = new StringBuilder();
		// Each title is followed by '|', so an empty group gives "" and a group with one note
		// gives "title|".
		for (Object note : ((NoteGroup) list.groups.get(group)).getChildren())
			out.append(((Note) note).getTitle()).append('|');
		return out.toString();
	}

	/** A new note, stored with the fields NoteEdit gives it. */
	static Note note(String title, int priority, int state) {
		Note note = new Note();
		note.setTitle(title);
		note.setPriority(priority);
		note.setState(state);
		note.setModified(new Date());
		// Only state 1 (completed) gets a finish time of now; open notes get time 0.
		note.setFinishTime(new Date(state == 1 ? System.currentTimeMillis() : 0));
		note.setUuid(java.util.UUID.randomUUID().toString());
		note.setSyncState("n");
		return note;
	}

	static long addNote(String title, int priority, int state) {
		// Returns the row id NoteDao assigns, which the tests pass as the list item id and look up
		// with getById.
		return new NoteDao(Launch.app()).insert(note(title, priority, state));
	}

	static int dayOfYear(Date date) {
		// Only the day of the year is compared, so a deadline at any hour of today matches.
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		return day.get(Calendar.DAY_OF_YEAR);
	}

	/** What today's row of the Index view shows. */
	String indexToday() {
		// Tab 1 is the Index view; the idle gives it time to fill its list before the adapter is
		// read.
		main.switchTab(1);
		Launch.idle(200);
		CalendarIndex index = (CalendarIndex) Launch.tab(main);
		// The row is built fresh from the adapter, so the check doesn't depend on which rows are
		// on screen.
		return ScheduleJobsTest.text(index.listView.getAdapter().getView(8, null, index.listView));
	}

	@Test
	public void newStarredNoteShowsInTheListAndToday() {
		NoteList list = openNoteList();
		// The title bar's right image opens a blank NoteEdit.
		list.findViewById(R.id.title_right_image).performClick();
		NoteEdit edit = Launch.follow(NoteEdit.class);
		edit.findViewById(R.id.starButton).performClick();
		// The deadline picker, confirmed on today.
		edit.findViewById(R.id.dateButton).performClick();
		// next_button confirms the picker's preset date. The button then shows year.month.day
		// without zero padding; Calendar months start at 0, hence the +1.
		ShadowDialog.getLatestDialog().findViewById(R.id.next_button).performClick();
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.YEAR) + "." + (today.get(Calendar.MONTH) + 1) + "." + today.get(Calendar.DAY_OF_MONTH),
				((TextView) edit.findViewById(R.id.dateButton)).getText().toString());
		((EditText) edit.findViewById(R.id.contentEdit)).setText("买牛奶");
		// Saving finishes the editor. The list shows the note only after the resume below.
		edit.findViewById(R.id.btn_addEvent).performClick();
		assertTrue(edit.isFinishing());

		resume(list);
		assertEquals("买牛奶|", group(list, 0));
		Note note = (Note) ((NoteGroup) list.groups.get(0)).getChildren().get(0);
		assertEquals(1, note.getPriority());
		assertEquals(today.get(Calendar.DAY_OF_YEAR), dayOfYear(note.getDeadline()));
		// A list row shows the title, two spaces, month.day and the today label.
		assertTrue(ScheduleJobsTest.text(list.listView).contains("买牛奶  " + (today.get(Calendar.MONTH) + 1) + "." + today.get(Calendar.DAY_OF_MONTH) + " (今天)"));
		// A starred note due today must also reach today's row of the Index view.
		assertTrue(indexToday().contains("买牛奶"));
	}

	@Test
	public void emptyNoteIsNotSaved() {
		NoteList list = openNoteList();
		list.findViewById(R.id.title_right_image).performClick();
		NoteEdit edit = Launch.follow(NoteEdit.class);
		edit.findViewById(R.id.starButton).performClick();
		((EditText) edit.findViewById(R.id.contentEdit)).setText("   ");
		// Content of spaces only counts as empty: a toast shows and the editor stays open.
		edit.findViewById(R.id.btn_addEvent).performClick();
		assertEquals(edit.getString(R.string.empty_note_alert), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());

		// Back in voice mode closes a blank new note without saving it.
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(edit.isFinishing());
		// Nothing was stored, either by the refused save or by the back press.
		assertEquals(0, new NoteDao(edit).getSortedNotes().size());
	}

	@Test
	public void openedNoteIsCompletedStarredAndDeleted() {
		// Priority 0 and state 0: an unstarred, open note.
		long id = addNote("写周报", 0, 0);
		NoteList list = openNoteList();
		ExpandableListView notes = list.listView;
		// In flat list positions, 0 is the expanded unfinished group's header and 1 its first
		// note; the id passed is the note's row id.
		notes.performItemClick(null, 1, id);
		NoteEdit edit = Launch.follow(NoteEdit.class);
		// Opened with an existing note, the editor's title reads as viewing, not as a new note.
		assertEquals(edit.getString(R.string.view_note_title), ((TextView) edit.findViewById(R.id.btn_jumpToDate)).getText());

		// In view mode this button completes the note and closes the editor; the priority stays 0,
		// as the assertions below show.
		edit.findViewById(R.id.priorityButton).performClick();
		assertTrue(edit.isFinishing());
		resume(list);
		assertEquals("", group(list, 0));
		assertEquals("写周报|", group(list, 1));
		assertEquals(0, new NoteDao(edit).getById(id).getPriority());

		// Completed: the star alone is toggled and saved with the done button.
		list.listView.performItemClick(null, 2, id);
		edit = Launch.follow(NoteEdit.class);
		edit.findViewById(R.id.starButton).performClick();
		edit.findViewById(R.id.btn_addEvent).performClick();
		assertTrue(edit.isFinishing());
		Note note = new NoteDao(edit).getById(id);
		assertEquals(1, note.getPriority());
		assertEquals(1, note.getState());

		// Position 2 again: the empty unfinished group's header is 0, the completed group's header
		// is 1, and this note comes next.
		list.listView.performItemClick(null, 2, id);
		edit = Launch.follow(NoteEdit.class);
		edit.findViewById(R.id.delete).performClick();
		// In this delete dialog the negative button is the one that deletes, as the empty group
		// and empty store below show.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(edit.isFinishing());
		resume(list);
		assertEquals("", group(list, 1));
		assertEquals(0, new NoteDao(edit).getSortedNotes().size());
	}

	@Test
	public void noteListGroupsMenusAndClearsCompleted() {
		// This id is later compared with the extra sent by the long-press menu's edit item.
		long open = addNote("订机票", 0, 0);
		addNote("交电费", 0, 1);
		addNote("取快递", 0, 1);
		NoteList list = openNoteList();
		assertEquals("订机票|", group(list, 0));
		assertEquals(2, ((NoteGroup) list.groups.get(1)).getChildren().size());
		// The completed group starts expanded.
		assertTrue(list.listView.isGroupExpanded(1));
		list.listView.collapseGroup(1);
		assertFalse(list.listView.isGroupExpanded(1));
		list.listView.expandGroup(1);

		// Long press on a note: its menu edits or deletes it.
		list.listView.getChildAt(1).performLongClick();
		// The long-pressed child at index 1 is the open note's row, since group 0 holds only that
		// note.
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("编辑|删除|", ScheduleJobsTest.text(menu.getListView()));
		// Item 0 only asks for NoteEdit. The intent is read but not followed, so no editor is
		// built.
		menu.getListView().performItemClick(null, 0, 0);
		Intent edit = Launch.started();
		assertEquals(NoteEdit.class.getName(), edit.getComponent().getClassName());
		assertEquals(open, edit.getLongExtra("id", 0));
		list.listView.getChildAt(1).performLongClick();
		// Item 1 deletes after a confirmation, which here takes the positive button.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		press(DialogInterface.BUTTON_POSITIVE);
		// The group is reloaded without a resume.
		assertEquals("", group(list, 0));

		// The menu panel's clear button asks first, then drops every completed note.
		list.findViewById(R.id.clear_notes).performClick();
		// Negative cancels, so both completed notes stay.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, ((NoteGroup) list.groups.get(1)).getChildren().size());
		list.findViewById(R.id.clear_notes).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, ((NoteGroup) list.groups.get(1)).getChildren().size());
		// Every note is gone: the open one through the menu, both completed ones through clear.
		assertEquals(0, new NoteDao(list).getSortedNotes().size());
	}

	@Test
	public void noteSettingsDecideWhatTodayShows() {
		// Priority 1 (starred), still open.
		addNote("重要的事", 1, 0);
		// Rebuilds the notes that today shows, so the seeded note appears in the Index view.
		new com.sollerix.android.calendar365.calendar.InstanceManager().refreshNotes(Launch.app());
		assertTrue(indexToday().contains("重要的事"));

		ToolJobsTest.tapTool(ToolJobsTest.openViewMenu(Launch.tab(main)), "设置");
		CalendarSetup setup = Launch.follow(CalendarSetup.class);
		((ViewGroup) setup.findViewById(R.id.calendar_list)).getChildAt(6).performClick();
		// Row 6 of the settings list leads to the note settings.
		CalendarSetupNote settings = Launch.follow(CalendarSetupNote.class);
		// The segmented toggle turns off showing starred notes today, and the preference changes
		// at once.
		settings.findViewById(R.id.toggle_segmented_button).performClick();
		assertFalse(new NotePreferences(settings).isHighPriorityShowToday());
		((EditText) settings.findViewById(R.id.deadline_show_days)).setText("5");
		// The day count is stored as soon as the text is set, before the screen is left.
		assertEquals(5, new NotePreferences(settings).getDeadlineShowDays());

		// Leaving the screen tells NoteUpdateReceiver, which rebuilds today's notes.
		int from = broadcasts().size();
		// from counts the broadcasts made before pausing, so only those sent on leaving are
		// checked.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(settings);
		assertTrue(actionsSince(from).contains("when.action.set.note"));
		// The Index row is read only after the widget update, which follows the rebuild.
		waitForNotes(from);
		assertFalse(indexToday().contains("重要的事"));
	}

	@Test
	public void dayChangeRefreshesTodaysNotesAndTheWidget() {
		Note note = note("明天截止", 0, 0);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		note.setDeadline(tomorrow.getTime());
		new NoteDao(Launch.app()).insert(note);
		// Before the day changes, a note due tomorrow is not in today's row.
		assertFalse(indexToday().contains("明天截止"));

		Intent dayChanged = new Intent(Intent.ACTION_DATE_CHANGED);
		// Exactly one registered receiver, NoteUpdateReceiver, answers the date-changed action.
		assertEquals(1, Launch.app().getPackageManager().queryBroadcastReceivers(dayChanged, 0).stream()
				.filter(r -> r.activityInfo.name.equals(NoteUpdateReceiver.class.getName())).count());
		int from = broadcasts().size();
		Launch.app().sendBroadcast(dayChanged);
		waitForNotes(from);
		assertTrue(indexToday().contains("明天截止"));
	}

	/**
	 * Robolectric records every broadcast the app sends. The list grows while background threads
	 * send.
	 */
	static List<Intent> broadcasts() {
		return shadowOf(Launch.app()).getBroadcastIntents();
	}

	static List<String> actionsSince(int from) {
		// Copies the actions after from into a new list. A ConcurrentModificationException during
		// the read restarts the copy.
		while (true) {
			try {
				List<String> actions = new java.util.ArrayList<String>();
				List<Intent> sent = broadcasts();
				for (Intent intent : sent.subList(from, sent.size()))
					actions.add(intent.getAction());
				return actions;
			} catch (java.util.ConcurrentModificationException e) {
				// a background thread sent a broadcast while they were read: read again
			}
		}
	}

	/** Lets NoteUpdateReceiver's thread finish and its handler send the widget update. */
	static void waitForNotes(int from) {
		// Polls in 50 ms steps of looper time for up to 5 s of wall time. Each idle lets the
		// receiver's handler run what it posted.
		long end = System.currentTimeMillis() + 5000;
		do {
			Launch.idle(50);
			if (actionsSince(from).contains("com.android.UPDATE_WIDGET"))
				return;
		} while (System.currentTimeMillis() < end);
		// Reached only when no widget update was sent within those 5 s.
		throw new AssertionError("no widget update");
	}
}
