/*
 * Exercises shared calendars through their screens with a test server: creating one with a colour
 * and a member, picking a Weibo friend, changing a member's rights, deleting, and leaving. Screens
 * are driven by clicks; Launch.follow picks up the activity a click started, and returnTo hands a
 * finished screen's result back by hand. The shared helper seeds both the server record and the
 * local calendar row, so a test starts from the state a sync would leave.
 */
package com.sollerix.android.calendar365.multicalendar;

import static com.sollerix.android.calendar365.SocialSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.sollerix.android.calendar365.CalendarMain;
import com.sollerix.android.calendar365.Launch;
import com.sollerix.android.calendar365.MultiCalendar;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ServerRule;
import com.sollerix.android.calendar365.SocialSupport;
import com.sollerix.android.calendar365.calendar.Calendar365;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.server.SocialRoutes;
import com.sollerix.server.Store;
import com.sollerix.server.SyncRoutes;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SharedCalendarJobsTest {

	@Rule
	public ServerRule server = new ServerRule();

	SocialRoutes.Data data() {
		return SocialRoutes.data(server.server.store);
	}

	/** Hands the result a screen finished with back to the screen that asked for it. */
	static void returnTo(Activity caller, Activity screen) {
		// The result goes to the caller's onActivityResult under the screen's own intent;
		// Launch.idle(0) then runs what the caller queued in response.
		shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
		Launch.idle(0);
	}

	/** Create a shared calendar with a colour and an app account; the member gets it and a message. */
	@Test
	public void createSharedCalendarFromCalendarManagement() {
		Launch.returningUser();
		Store.Account me = SocialSupport.signIn(server, "owner1");
		// This account exists only on the server and is added to the calendar by its name.
		Store.Account friend = server.server.store.createAccount("friend1", "x");
		// The tool must be installed before openTool can find it under its title.
		SocialSupport.installTool(".MultiCalendar");
		CalendarMain main = Launch.main();
		SocialSupport.openTool(main, "日历管理");
		MultiCalendar multi = Launch.follow(MultiCalendar.class);
		multi.findViewById(R.id.btn_addEvent).performClick();
		final MultiCalendarCreate create = Launch.follow(MultiCalendarCreate.class);

		create.calendarName.setText("家庭");
		create.findViewById(R.id.rl_color).performClick();
		MultiCalendarColor colors = Launch.follow(MultiCalendarColor.class);
		// The colour entry with view id 3 is clicked; returnTo carries the choice back, where
		// calendarColor holds it for the server check below.
		colors.findViewById(3).performClick();
		returnTo(create, colors);
		String color = create.calendarColor;

		create.findViewById(R.id.left_button).performClick();
		// Item 0 of the add-member dialog leads to MultiCalendarAddContact; item 1, used in the
		// Weibo test, leads to MultiCalendarWeiboFriends.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		MultiCalendarAddContact add = Launch.follow(MultiCalendarAddContact.class);
		add.nameInput.setText("friend1");
		add.findViewById(R.id.calendar_contact_color_layout).performClick();
		// The add screen does not finish within the click, so the test waits for isFinishing
		// before passing its result on.
		until(() -> add.isFinishing());
		returnTo(create, add);
		assertEquals(1, create.calendarItems.size());

		// Saving must leave one server calendar with this name, colour (compared ignoring case),
		// owner and member, one message and one "calendar365" sync item for the friend, and a
		// local row with the server's uuid.
		create.findViewById(R.id.right_button).performClick();
		until(() -> create.isFinishing());
		SocialRoutes.SharedCalendar shared = data().calendars.get(0);
		assertEquals("家庭", shared.name);
		assertEquals(color.toLowerCase(), shared.color.toLowerCase());
		assertEquals(me.userId, shared.ownerId);
		assertEquals("friend1", shared.members.get(0).accountName);
		assertEquals(1, data().messages.get(friend.userId).size());
		assertEquals(1, SyncRoutes.items(server.server.store, friend.userId, "calendar365").size());
		assertNotNull(new ScheduleDao(multi).findCalendarByUuid(shared.uuid));
	}

	/** Binds the account to a Weibo identity of that name on the server, as the bind page does. */
	void bindWeibo(Store.Account account, String name) throws Exception {
		// The bind page is called with the account's id and MD5 password; redirects are not
		// followed so the 302 itself is seen as the success answer.
		URL page = new URL(server.server.getBaseUrl() + "/weibo/m-bind.do?userId=" + account.userId + "&password="
				+ account.md5Password + "&name=" + URLEncoder.encode(name, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) page.openConnection();
		connection.setInstanceFollowRedirects(false);
		assertEquals(302, connection.getResponseCode());
	}

	/** A friend picked among the Weibo friends goes back to the new calendar. */
	@Test
	public void pickAWeiboFriendForASharedCalendar() throws Exception {
		Launch.returningUser();
		Store.Account me = SocialSupport.signIn(server, "owner4");
		bindWeibo(me, "我的微博");
		// The second account gets its own Weibo identity on the server, so it can show up among
		// the friends.
		bindWeibo(server.server.store.createAccount("pal4", SocialSupport.PASSWORD), "小伙伴");
		AccountControl control = new AccountControl(Launch.app());
		AccountInfo info = control.getAccount();
		// The app's saved account also records a weibo id built from the user id.
		info.setWeiboId("w" + me.userId);
		control.saveAccount(info);
		SocialSupport.installTool(".MultiCalendar");
		SocialSupport.openTool(Launch.main(), "日历管理");
		Launch.follow(MultiCalendar.class).findViewById(R.id.btn_addEvent).performClick();
		MultiCalendarCreate create = Launch.follow(MultiCalendarCreate.class);
		create.calendarName.setText("同学");
		create.findViewById(R.id.left_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		MultiCalendarWeiboFriends friends = Launch.follow(MultiCalendarWeiboFriends.class);
		ExpandableListView list = friends.friendList;
		// Friends load in the background; the list is clicked only once a group exists.
		until(() -> list.getExpandableListAdapter().getGroupCount() > 0);
		// Flat position 1 is the first child under group 0, whose header sits at position 0; the
		// child view passed is built from the adapter.
		list.performItemClick(list.getExpandableListAdapter().getChildView(0, 0, true, null, list), 1, 0);
		friends.findViewById(R.id.headerControlBtn).performClick();
		// Unlike the add-contact screen, the header button finishes this one within the click.
		assertTrue(friends.isFinishing());
		returnTo(create, friends);
		assertEquals(1, create.weiboItems.size());
	}

	/** A shared calendar on the server, with its copy in the app as the sync leaves it. */
	SocialRoutes.SharedCalendar shared(String name, Store.Account owner, Store.Account member, int access,
			int myAccess) {
		SocialRoutes.SharedCalendar calendar = new SocialRoutes.SharedCalendar();
		// Ids start at 7100 and grow with the calendars already on the server, so two calls give
		// 7100 and 7101.
		calendar.id = 7100 + data().calendars.size();
		calendar.name = name;
		calendar.color = "#3d8ee6";
		calendar.ownerId = owner.userId;
		SocialRoutes.Member entry = new SocialRoutes.Member();
		// The member entry carries the member's user id as text and its name, with access as
		// given.
		entry.accountType = "-100";
		entry.accountId = Long.toString(member.userId);
		entry.accountName = member.username;
		entry.accessType = access;
		calendar.members.add(entry);
		data().calendars.add(calendar);
		Calendar365 local = new Calendar365();
		local.setTitle(name);
		// The local row keeps the server uuid in accountName and the colour in accountType;
		// myAccess goes into status.
		local.setAccountName(calendar.uuid);
		local.setAccountType(calendar.color);
		local.setStatus(myAccess);
		local.setAllDay(false);
		local.setVisible(true);
		local.setStartTime(new java.util.Date());
		local.setEndTime(new java.util.Date());
		new ScheduleDao(Launch.app()).insertCalendar(local);
		return calendar;
	}

	/** The owner gives a member write access, then deletes the calendar. */
	@Test
	public void ownerChangesRightsAndDeletes() {
		Launch.returningUser();
		Store.Account me = SocialSupport.signIn(server, "owner2");
		Store.Account friend = server.server.store.createAccount("friend2", "x");
		// The friend starts with access 1 on the server, and the owner's local copy gets status 3.
		SocialRoutes.SharedCalendar calendar = shared("工作", me, friend, 1, 3);
		SocialSupport.installTool(".MultiCalendar");
		CalendarMain main = Launch.main();
		MultiCalendarCreate edit = open(main, "工作");
		assertEquals(1, edit.calendarItems.size());

		// Row 1 of the editor's adapter is the member's row; clicking its write toggle and saving
		// must raise that member's server access from 1 to 2.
		android.view.View member = edit.adapter.getView(1, null, (android.view.ViewGroup) edit.findViewById(R.id.contact_list));
		member.findViewById(R.id.write_share).performClick();
		edit.findViewById(R.id.right_button).performClick();
		until(() -> edit.isFinishing());
		assertEquals(2, calendar.members.get(0).accessType);

		final MultiCalendarCreate again = open(main, "工作");
		// On the owner's editor, item 0 of the left button's dialog deletes the calendar: the
		// server marks it deleted and no local calendar keeps the title.
		again.findViewById(R.id.left_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		until(() -> again.isFinishing());
		assertTrue(calendar.deleted);
		for (Object local : new ScheduleDao(again).getAllCalendars())
			assertTrue(!((Calendar365) local).getTitle().equals("工作"));
	}

	/** A member leaves a calendar shared with it. */
	@Test
	public void memberLeavesASharedCalendar() {
		Launch.returningUser();
		Store.Account me = SocialSupport.signIn(server, "member3");
		Store.Account owner = server.server.store.createAccount("owner3", "x");
		// Here the signed-in user is the member, with access 1 and local status 1.
		SocialRoutes.SharedCalendar calendar = shared("读书会", owner, me, 1, 1);
		SocialSupport.installTool(".MultiCalendar");
		CalendarMain main = Launch.main();
		final MultiCalendarCreate edit = open(main, "读书会");
		// For a member the left button asks for confirmation; leaving empties the member list
		// while the calendar stays on the server.
		edit.findViewById(R.id.left_button).performClick();
		SocialSupport.clickPositive();
		until(() -> edit.isFinishing());
		assertTrue(calendar.members.isEmpty());
		assertTrue(data().calendar(calendar.id) != null);
	}

	/** Opens calendar management and the editor of the calendar of that name. */
	static MultiCalendarCreate open(CalendarMain main, String name) {
		SocialSupport.openTool(main, "日历管理");
		MultiCalendar multi = Launch.follow(MultiCalendar.class);
		android.widget.ListView list = (android.widget.ListView) multi.findViewById(R.id.calendarList);
		// The row index comes from the DAO's order, so the list is taken to show calendars in that
		// order; with no title matching, get fails past the end of the list.
		int row = 0;
		java.util.List calendars = new ScheduleDao(multi).getAllCalendars();
		while (!((Calendar365) calendars.get(row)).getTitle().equals(name))
			row++;
		list.getAdapter().getView(row, null, list).performClick();
		final org.robolectric.shadows.ShadowApplication app = shadowOf(Launch.app());
		// The editor starts after the click returns, so started activities are peeked until one
		// names MultiCalendarCreate; the one-slot array lets the lambda keep the intent it peeked.
		final Intent[] started = new Intent[1];
		until(() -> (started[0] = app.peekNextStartedActivity()) != null
				&& started[0].getComponent().getClassName().equals(MultiCalendarCreate.class.getName()));
		return Launch.follow(MultiCalendarCreate.class);
	}
}
