/*
 * Robolectric tests for the sync and backup jobs. They seed items on both the server and the
 * device, trigger a sync, and compare sorted title lists on the two sides. Before each test the
 * process is started afresh and the test's server is kept in the static current, so that static
 * helpers such as onServer read the right store. Server items are protobuf bytes passed to
 * SyncRoutes.put, and local items go through the app's own DAOs and schedulers. Syncs run
 * asynchronously, so every check waits with awaitSyncs or AccountJobsTest.await first.
 */
package com.sollerix.android.calendar365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.InstanceManager;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.note.Note;
import com.sollerix.android.calendar365.calendar.note.NoteDao;
import com.sollerix.android.calendar365.calendar.proto.BirthdayProtoDao;
import com.sollerix.android.calendar365.calendar.proto.BirthdayProtos;
import com.sollerix.android.calendar365.calendar.proto.NoteProto;
import com.sollerix.android.calendar365.calendar.proto.RiliProtos;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.Md5Utils;
import com.sollerix.android.calendar365.service.AlarmService;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageHub;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageListener;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.birthday.logic.BirthdayAlarmScheduler;
import com.sollerix.birthday.model.Birthday;
import com.sollerix.server.Store;
import com.sollerix.server.SubscriptionRoutes;
import com.sollerix.server.SyncRoutes;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The sync and backup jobs, from the program's start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * current is assigned after startProcess, so helpers in this test never reach the previous
	 * test's server.
	 */
	@Before
	public void freshProcess() throws Exception {
		AccountJobsTest.startProcess();
		current = server.server;
	}

	/** Lets the app run until no sync is running or waiting. */
	static void awaitSyncs() {
		// Gives the app 100 ms to begin the work a click requested. It then waits until MessageHub
		// has nothing unread and SyncScheduler has no pending sync, together with the remaining
		// check; the text names the wait in a failure.
		Launch.idle(100);
		AccountJobsTest.await("the end of the sync", () -> !MessageHub.getInstance().getUnread()
				&& !com.gallavio.a.c.a().b() && !com.gallavio.sync.adapter.SyncScheduler.hasPendingSync());
	}

	/** The server of the running test. */
	static com.sollerix.server.ReplacementServer current;

	/**
	 * A server-side note as stored bytes, with id 1 and created and modified set to now.
	 */
	static byte[] serverNote(String uuid, String title) {
		long now = System.currentTimeMillis();
		return NoteProto.ProtoNote.newBuilder().setId(1).setUuid(uuid).setTitle(title).setCreated(now)
				.setModified(now).build().toByteArray();
	}

	/**
	 * A server-side birthday on the solar calendar ("S"), fixed at 1990-05-20.
	 */
	static byte[] serverBirthday(String uuid, String name) {
		long now = System.currentTimeMillis();
		return BirthdayProtos.ProtoBirthday.newBuilder().setId(1).setUuid(uuid).setName(name).setBirthdaytime(now)
				.setIslunar("S").setCreated(now).setModified(now).setYear(1990).setMonth(5).setDay(20).build()
				.toByteArray();
	}

	/** Clicks the sync line of the view-switch menu and lets the sync run. */
	static void syncFromMenu(CalendarMain main) {
		// The menu button of the current tab opens the view-switch dialog, and its line_view row
		// starts the sync. The dialog is dismissed only after the sync has ended.
		Launch.tab(main).findViewById(R.id.btn_menu).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.line_view).performClick();
		awaitSyncs();
		menu.dismiss();
	}

	/**
	 * Returns the row id insertSchedule gives, which later tests mark deleted or compare with a
	 * note's id.
	 */
	static long makeSchedule(String title, String calendarUuid, Date start) {
		CalendarEvent2 event = new CalendarEvent2();
		event.setTitle(title);
		event.setUuid(UUID.randomUUID().toString());
		event.setCalendarUuid(calendarUuid);
		event.setCalendarType("S");
		event.setStartTime(start);
		event.setTimezone("Asia/Shanghai");
		return new ScheduleDao(Launch.app()).insertSchedule(event);
	}

	static void makeNote(String title) {
		Note note = new Note();
		note.setModified(new Date());
		note.setTitle(title);
		note.setUuid(UUID.randomUUID().toString());
		// New local notes get state "n" here, while an edited note later gets "u".
		note.setSyncState("n");
		new NoteDao(Launch.app()).insert(note);
	}

	static void makeBirthday(String name) {
		Birthday birthday = new Birthday();
		birthday.setUuid(UUID.randomUUID().toString());
		birthday.setName(name);
		birthday.setSyncFlag("n");
		birthday.setCreatedAt(new Date());
		birthday.setUpdatedAt(new Date());
		birthday.setYear(1992);
		birthday.setMonth(3);
		birthday.setDay(8);
		birthday.setCalendarType("S");
		birthday.setDate(new Date());
		// Added through the alarm scheduler rather than a DAO, the same way the app adds
		// birthdays.
		BirthdayAlarmScheduler.getInstance(Launch.app()).addBirthday(birthday);
	}

	/** The titles (names) of the items the server holds for the account's source. */
	static List<String> onServer(long userId, String source) throws Exception {
		List<String> titles = new ArrayList<String>();
		// Each source's bytes are parsed as their own type. calendar365 holds calendars, rili365
		// schedules and note365 notes, and any other source is read as birthdays, so a wrong
		// source name makes the birthday parse throw.
		for (byte[] data : SyncRoutes.items(current.store, userId, source)) {
			if (source.equals("calendar365"))
				titles.add(RiliProtos.ProtoCalendar.parseFrom(data).getTitle());
			else if (source.equals("rili365"))
				titles.add(RiliProtos.ProtoSchedule.parseFrom(data).getTitle());
			else if (source.equals("note365"))
				titles.add(NoteProto.ProtoNote.parseFrom(data).getTitle());
			else
				titles.add(BirthdayProtos.ProtoBirthday.parseFrom(data).getName());
		}
		// Sorting makes the comparison ignore the order in which the server keeps its items.
		Collections.sort(titles);
		return titles;
	}

	/** The values in order, to compare with the sorted lists below. */
	static List<String> set(String... values) {
		// Copies and sorts the values but keeps duplicates, so a duplicated item on either side
		// still shows as a mismatch.
		List<String> list = new ArrayList<String>(Arrays.asList(values));
		Collections.sort(list);
		return list;
	}

	/** The titles of today's schedules, as the day and month views read them. */
	static List<String> today() {
		Calendar start = Calendar.getInstance();
		// Only the hour and minute are cleared, so the window runs from 00:00 plus the current
		// seconds to the same moment a day later; noon() always falls inside it.
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.DAY_OF_MONTH, 1);
		List<String> titles = new ArrayList<String>();
		for (Object event : new ScheduleDao(Launch.app()).queryAllSchedulesBetween(start.getTime(), end.getTime()))
			titles.add(((CalendarEvent2) event).getTitle());
		Collections.sort(titles);
		return titles;
	}

	static Date noon() {
		Calendar noon = Calendar.getInstance();
		noon.set(Calendar.HOUR_OF_DAY, 12);
		noon.set(Calendar.MINUTE, 0);
		return noon.getTime();
	}

	@Test
	public void syncFromTheMenuCarriesItemsBothWays() throws Exception {
		CalendarMain main = AccountJobsTest.registerAs("alice", "secret1");
		long userId = AccountJobsTest.account().getUserId();
		String calendarUuid = new ScheduleDao(Launch.app()).getPrimaryCalendar().getUuid();
		Store store = server.server.store;
		// A null key makes put store a new item; the key it returns is used later to replace or
		// delete that item.
		SyncRoutes.put(store, userId, "rili365", null, schedule("srv-1", "来自另一台手机", calendarUuid));
		SyncRoutes.put(store, userId, "note365", null, serverNote("srv-note", "另一台手机的待办"));
		SyncRoutes.put(store, userId, "birth", null, serverBirthday("srv-birth", "张三"));
		makeSchedule("本机日程", calendarUuid, noon());
		makeNote("本机待办");
		makeBirthday("李四");

		syncFromMenu(main);
		// The sync also uploads the primary calendar, 我的日历.
		assertEquals(set("我的日历"), onServer(userId, "calendar365"));
		assertEquals(set("本机日程", "来自另一台手机"), onServer(userId, "rili365"));
		assertEquals(set("另一台手机的待办", "本机待办"), onServer(userId, "note365"));
		assertEquals(set("张三", "李四"), onServer(userId, "birth"));
		assertEquals(set("本机日程", "来自另一台手机"), today());
		assertEquals(set("另一台手机的待办", "本机待办"), localNotes());
		assertNotNull(BirthdayProtoDao.getInstance().getBirthdayByUuid(Launch.app(), "srv-birth"));
	}

	static byte[] schedule(String uuid, String title, String calendarUuid) {
		long now = noon().getTime();
		return RiliProtos.ProtoSchedule.newBuilder().setId(1).setUuid(uuid).setTitle(title).setCalendarUuid(calendarUuid)
				.setStartTime(now).setCreated(now).setModified(now).setTimezone("Asia/Shanghai").setCalendarType("S")
				.build().toByteArray();
	}

	static List<String> localNotes() {
		List<String> notes = new ArrayList<String>();
		for (Object note : new NoteDao(Launch.app()).getSortedNotes())
			notes.add(((Note) note).getTitle());
		Collections.sort(notes);
		return notes;
	}

	@Test
	public void editsAndDeletionsOnEitherSideAreCarriedOver() throws Exception {
		CalendarMain main = AccountJobsTest.registerAs("alice", "secret1");
		long userId = AccountJobsTest.account().getUserId();
		String calendarUuid = new ScheduleDao(Launch.app()).getPrimaryCalendar().getUuid();
		Store store = server.server.store;
		String remote = SyncRoutes.put(store, userId, "rili365", null, schedule("srv-1", "来自另一台手机", calendarUuid));
		String remoteNote = SyncRoutes.put(store, userId, "note365", null, serverNote("srv-note", "另一台手机的待办"));
		long local = makeSchedule("本机日程", calendarUuid, noon());
		makeNote("本机待办");
		syncFromMenu(main);

		SyncRoutes.put(store, userId, "rili365", remote, schedule("srv-1", "另一台手机改过的日程", calendarUuid));
		// Null data deletes the server's note, while the local copy of the other note is edited
		// with state "u".
		SyncRoutes.put(store, userId, "note365", remoteNote, null);
		new ScheduleDao(Launch.app()).markScheduleDeleted(local);
		NoteDao notes = new NoteDao(Launch.app());
		for (Object item : notes.getSortedNotes()) {
			Note note = (Note) item;
			if (note.getTitle().equals("本机待办")) {
				note.setTitle("本机改过的待办");
				note.setModified(new Date());
				note.setSyncState("u");
				notes.update(note);
			}
		}
		// The note source's anchor is read before the sync; it must change afterwards, which
		// proves the note source took part.
		String noteAnchor = Launch.app().getSharedPreferences("syncPref", 0).getString("SOURCE_CONFIG4", null);
		syncFromMenu(main);
		assertNotEquals(noteAnchor, Launch.app().getSharedPreferences("syncPref", 0).getString("SOURCE_CONFIG4", null));
		assertEquals(set("另一台手机改过的日程"), onServer(userId, "rili365"));
		assertEquals(set("另一台手机改过的日程"), today());
		assertEquals(set("本机改过的待办"), onServer(userId, "note365"));
		assertEquals(set("本机改过的待办"), localNotes());
	}

	/** A schedule the server deletes takes only its own instance rows, not those of the note with the same id. */
	@Test
	public void aScheduleDeletedOnTheServerLeavesTheNoteWithTheSameIdOnToday() throws Exception {
		CalendarMain main = AccountJobsTest.registerAs("alice", "secret1");
		long userId = AccountJobsTest.account().getUserId();
		String calendarUuid = new ScheduleDao(Launch.app()).getPrimaryCalendar().getUuid();
		ToolManager.installNoteTool(Launch.app());
		awaitSyncs();
		// The note and the server schedule below end up with the same local id, which the
		// assertion after the first sync checks.
		long note = NoteJobsTest.addNote("重要的事", 1, 0);
		// Writes the note's instance rows, the rows the schedule's deletion must leave alone.
		new InstanceManager().refreshNotes(Launch.app());
		String remote = SyncRoutes.put(server.server.store, userId, "rili365", null, schedule("srv-1", "来自另一台手机", calendarUuid));
		syncFromMenu(main);
		assertEquals(note, new ScheduleDao(Launch.app()).findScheduleByUuid("srv-1").getId());

		SyncRoutes.put(server.server.store, userId, "rili365", remote, null);
		syncFromMenu(main);
		// Today's schedules are empty, yet row 8 of the index tab still shows the note, so only
		// the schedule's instance rows went away.
		assertEquals(set(), today());
		main.switchTab(1);
		Launch.idle(200);
		CalendarIndex index = (CalendarIndex) Launch.tab(main);
		String today = ScheduleJobsTest.text(index.listView.getAdapter().getView(8, null, index.listView));
		assertTrue(today, today.contains("重要的事"));
	}

	@Test
	public void aWrongPasswordGivesTheCodesMessage() {
		CalendarMain main = AccountJobsTest.registerAs("alice", "secret1");
		// The server now holds a different password, so the sync's login is refused.
		server.server.store.byId(AccountJobsTest.account().getUserId()).md5Password = Md5Utils.md5("changed");
		List<String> texts = new ArrayList<String>();
		// Records the text of every message the hub sends out. The listener is removed in finally
		// so that a failing sync does not leave it on the shared hub.
		MessageListener recorder = message -> texts.add(MessageHub.getInstance().getMessageText(Launch.app(), message));
		MessageHub.getInstance().addListener(recorder);
		try {
			syncFromMenu(main);
		} finally {
			MessageHub.getInstance().removeListener(recorder);
		}
		assertTrue(texts.toString(), texts.contains("帐号或密码错误，请重新登录"));
	}

	@Test
	public void syncStatusTextsShowInTheMenuAndTheCalendarDetail() {
		CalendarMain main = AccountJobsTest.registerAs("alice", "secret1");
		Launch.tab(main).findViewById(R.id.btn_menu).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		TextView header = (TextView) menu.findViewById(R.id.list_item_title).findViewById(R.id.list_item_text);
		TextView status = (TextView) menu.findViewById(R.id.sync_item).findViewById(R.id.item_name);
		menu.findViewById(R.id.line_view).performClick();
		String syncing = Launch.app().getString(R.string.home_title_syncing);
		// Runs main-looper tasks one at a time, at most 50, until the header shows the syncing
		// title, so the in-progress state is caught before the sync ends.
		for (int n = 0; n < 50 && !syncing.equals(header.getText().toString()); n++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(syncing, header.getText().toString());
		assertEquals("开始同步", status.getText().toString());
		awaitSyncs();
		Launch.idle(0);
		assertEquals("同步完成", status.getText().toString());
		// Once the sync is done, the header shows the account name again.
		assertEquals("alice", header.getText().toString());
		menu.dismiss();

		SubscriptionRoutes.PublicCalendar calendar = SubscriptionRoutes.data(server.server.store).publicCalendars.get(0);
		// The detail is built straight from the first public calendar's fields, the same extras
		// the calendar list would pass.
		Intent intent = new Intent(Launch.app(), CalendarDetail.class).putExtra("cid", calendar.id)
				.putExtra("title", calendar.title).putExtra("color", calendar.color).putExtra("sub", false)
				.putExtra("uuid", calendar.uuid);
		CalendarDetail detail = Robolectric.buildActivity(CalendarDetail.class, intent).setup().get();
		detail.findViewById(R.id.subscribe_buttn).performClick();
		AccountJobsTest.await("the subscription's sync", detail::isFinishing);
		// The loading dialog's last message must be the sync-finished text, showing that the
		// subscription waited for its sync.
		assertEquals(detail.getString(R.string.message_sync_finish), shadowOf(detail.loadingDialog).getMessage().toString());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertNotNull(new ScheduleDao(Launch.app()).findCalendarByUuid(calendar.uuid));
		awaitSyncs();
	}

	@Test
	public void aSyncAsksTheServerToSyncTheLinkedGoogleAccount() {
		Account google = new Account("me@gmail.com", "com.google");
		// Adds a com.google account with a token of type "cl" to the device, for the app to link.
		shadowOf(AccountManager.get(Launch.app())).addAccount(google);
		AccountManager.get(Launch.app()).setAuthToken(google, "cl", "token-1");
		CalendarMain main = AccountJobsTest.registerAs("alice", "secret1");
		long userId = AccountJobsTest.account().getUserId();
		CalendarAccountManager manager = Launch.follow(CalendarAccountManager.class);
		// The row with id account_manager_sina_layout starts the step that links the Google
		// account on the server.
		manager.findViewById(R.id.account_manager_sina_layout).performClick();
		awaitSyncs();
		manager.finish();
		// Records how many Google syncs the server has been asked for, then drops the binding. The
		// next sync must both restore the binding and ask one more time, for this user.
		int asked = SyncRoutes.googleSyncs(server.server.store).size();
		server.server.store.byId(userId).binds.remove("google");

		makeSchedule("本机日程", new ScheduleDao(Launch.app()).getPrimaryCalendar().getUuid(), noon());
		syncFromMenu(main);
		assertEquals("me@gmail.com", server.server.store.byId(userId).binds.get("google"));
		List<Long> requests = SyncRoutes.googleSyncs(server.server.store);
		assertEquals(asked + 1, requests.size());
		assertEquals(Long.valueOf(userId), requests.get(requests.size() - 1));
	}

	/** The backup screen, opened from the settings list's backup row. */
	static BakupActivity openBackup() {
		// The backup screen needs mounted external storage; the settings row is found by view id
		// 7.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CalendarSetup setup = Robolectric.buildActivity(CalendarSetup.class).setup().get();
		setup.findViewById(7).performClick();
		return Launch.follow(BakupActivity.class);
	}

	@Test
	public void exportWritesTheCsvOfSchedulesNotesAndBirthdays() throws Exception {
		AccountJobsTest.startRegistered();
		makeSchedule("本机日程", new ScheduleDao(Launch.app()).getPrimaryCalendar().getUuid(), noon());
		makeNote("本机待办");
		makeBirthday("李四");
		// The button with id restore is the one that writes the CSV export here.
		openBackup().findViewById(R.id.restore).performClick();
		AccountJobsTest.await("the export", () -> String.valueOf(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("已将"));
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The file's path sits between the first and last double quote of the dialog's message.
		String path = message.substring(message.indexOf('"') + 1, message.lastIndexOf('"'));
		// The export is written as GB2312, so reading it with any other charset would break the
		// Chinese titles.
		String csv = new String(Files.readAllBytes(new File(path).toPath()), "GB2312");
		assertTrue(csv, csv.contains("本机日程"));
		assertTrue(csv, csv.contains("本机待办"));
		assertTrue(csv, csv.contains("李四"));
	}

	@Test
	public void backUpToTheCloudThenListAndDownload() throws Exception {
		// Points the cloud file client at this test's server; finally clears the property so later
		// tests do not inherit it.
		System.setProperty("baidu.pcs.url", server.server.getBaseUrl() + "/rest/2.0/pcs/file");
		try {
			AccountJobsTest.registerAs("alice", "secret1");
			Launch.started();
			long userId = AccountJobsTest.account().getUserId();
			makeSchedule("本机日程", new ScheduleDao(Launch.app()).getPrimaryCalendar().getUuid(), noon());
			openBackup().findViewById(R.id.backup).performClick();
			PCSActivity pcs = Launch.follow(PCSActivity.class);

			// The first download asks for the Baidu authorisation; no backup is there yet.
			pcs.findViewById(R.id.pcs_download).performClick();
			AccountJobsTest.await("the Baidu page", () -> shadowOf(Launch.app()).peekNextStartedActivity() != null);
			ThirdPartyAccoutActivity page = Launch.follow(ThirdPartyAccoutActivity.class);
			AccountJobsTest.signInOnPage(page, "baidu-user");
			// The authorisation page's result goes back to the backup screen by hand, and with an
			// empty cloud the download reports that no backup exists.
			AccountJobsTest.returnResult(pcs, page);
			AccountJobsTest.awaitToast("尚未有备份记录");

			// The service's automatic backup (on wifi) uploads the export.
			ConnectivityManager connectivity = (ConnectivityManager) Launch.app().getSystemService(Context.CONNECTIVITY_SERVICE);
			// The automatic backup runs only on a connected wifi network, so one is faked before
			// the service is created.
			shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
			ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class).create();
			AccountJobsTest.await("the upload", () -> !SyncRoutes.cloudFiles(server.server.store, userId).isEmpty());
			service.destroy();

			pcs.findViewById(R.id.pcs_download).performClick();
			AccountJobsTest.await("the download", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已下载成功至 "));
			// The toast ends with the path of the downloaded file, right after its fixed prefix.
			String path = ShadowToast.getTextOfLatestToast().substring("已下载成功至 ".length());
			String csv = new String(Files.readAllBytes(new File(path).toPath()), "GB2312");
			assertTrue(csv, csv.contains("本机日程"));
			awaitSyncs();
		} finally {
			System.clearProperty("baidu.pcs.url");
		}
	}

	@Test
	public void aSyncThatLostItsAnchorsMatchesTheServersItemsWithoutDuplicates() throws Exception {
		CalendarMain main = AccountJobsTest.registerAs("alice", "secret1");
		long userId = AccountJobsTest.account().getUserId();
		String calendarUuid = new ScheduleDao(Launch.app()).getPrimaryCalendar().getUuid();
		SyncRoutes.put(server.server.store, userId, "rili365", null, schedule("srv-1", "来自另一台手机", calendarUuid));
		makeSchedule("本机日程", calendarUuid, noon());
		syncFromMenu(main);

		// Clearing the sync preferences drops the anchors, so the next sync must match items
		// against the server's copies without creating duplicates on either side.
		new AccountControl(Launch.app()).clearSyncPreferences();
		syncFromMenu(main);
		assertEquals(set("我的日历"), onServer(userId, "calendar365"));
		assertEquals(set("本机日程", "来自另一台手机"), onServer(userId, "rili365"));
		assertEquals(set("本机日程", "来自另一台手机"), today());
	}

	@Test
	public void aSavedScheduleReachesTheServerThroughTheUpdateBroadcast() throws Exception {
		AccountJobsTest.registerAs("alice", "secret1");
		long userId = AccountJobsTest.account().getUserId();
		makeSchedule("本机日程", new ScheduleDao(Launch.app()).getPrimaryCalendar().getUuid(), noon());
		// No menu sync is started; saving the schedule alone must bring it to the server.
		awaitSyncs();
		assertEquals(set("本机日程"), onServer(userId, "rili365"));
	}
}
