/*
 * Exercises calendar management and sharing in a signed-in app under Robolectric, with a fresh
 * replacement server for each test from ServerRule. Each test marks the user as returning and
 * signs an account in through SocialSupport. It then registers the tools, or fake-installs the
 * apps, that the feature looks for, drives the screens, and reads back the intents the app started
 * or the database rows it changed. Waiting goes through SocialSupport.until, which runs the looper
 * and background tasks under a limit of 12000.
 */
package com.sollerix.android.calendar365;

import static com.sollerix.android.calendar365.SocialSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.sollerix.android.calendar365.calendar.Calendar365;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.util.QzonePost;
import com.sollerix.android.calendar365.view.LinedEditText;

import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Only a package name is registered with the shadow package manager. This is what makes the
	 * share paths for those packages count their apps as installed.
	 */
	static void installApp(String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		shadowOf(Launch.app().getPackageManager()).installPackage(info);
	}

	/** The next activity the app started, once one with this action is there. */
	static Intent startedWith(String action) {
		// Each poll takes one started activity off the queue. Any intent with another action that
		// comes before the match is used up and lost.
		final ShadowApplication app = shadowOf(Launch.app());
		final Intent[] found = new Intent[1];
		until(() -> {
			Intent next = app.getNextStartedActivity();
			if (next != null && action.equals(next.getAction()))
				found[0] = next;
			return found[0] != null;
		});
		return found[0];
	}

	/** Calendar management: hide one of the local calendars; back saves it for the views. */
	@Test
	public void calendarManagementHidesACalendar() {
		Launch.returningUser();
		SocialSupport.signIn(server, "manager");
		// The calendar is inserted as visible before launch. Its account name, trip-uuid, is what
		// findCalendarByUuid looks up afterwards.
		Calendar365 trip = new Calendar365();
		trip.setTitle("旅行");
		trip.setAccountName("trip-uuid");
		trip.setAccountType("#52b352");
		trip.setVisible(true);
		trip.setStartTime(new Date());
		trip.setEndTime(new Date());
		new ScheduleDao(Launch.app()).insertCalendar(trip);
		// A leading dot is expanded to the app's own package by SocialSupport.installTool.
		SocialSupport.installTool(".MultiCalendar");
		CalendarMain main = Launch.main();
		SocialSupport.openTool(main, "日历管理");
		final MultiCalendar multi = Launch.follow(MultiCalendar.class);
		// The row index is the calendar's position in the DAO's list, taken to match the list
		// view's order. The loop has no bound, so a missing calendar ends in an index exception.
		List calendars = new ScheduleDao(multi).getAllCalendars();
		int row = 0;
		while (!((Calendar365) calendars.get(row)).getTitle().equals("旅行"))
			row++;
		ListView list = (ListView) multi.findViewById(R.id.calendarList);
		// getView builds the row directly instead of reading laid-out children, and clicking its
		// switcher hides the calendar.
		list.getAdapter().getView(row, null, list).findViewById(R.id.switcher_layout).performClick();
		// The back key is what saves the change, and the test waits for the activity to finish
		// before reading the database.
		multi.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		until(() -> multi.isFinishing());
		assertFalse(new ScheduleDao(multi).findCalendarByUuid("trip-uuid").isVisible());
		// Any recorded broadcast with the schedule-update action is enough to pass.
		boolean updated = false;
		for (Intent broadcast : shadowOf(Launch.app()).getBroadcastIntents())
			updated |= "when.action.schedule.update".equals(broadcast.getAction());
		assertTrue(updated);
	}

	/** Share a schedule: to Sina Weibo and WeChat through their apps, to Qzone, to a calendar. */
	@Test
	public void shareAScheduleFromItsScreen() {
		Launch.returningUser();
		SocialSupport.signIn(server, "sharer");
		installApp("com.sina.weibo");
		installApp("com.tencent.mm");
		Launch.main();
		// The schedule is written through the edit screen with a start time of now. Pressing back
		// saves it, and it is then found by the screen's voiceFileName used as its uuid.
		ScheduleEdit edit = Robolectric.buildActivity(ScheduleEdit.class,
				new Intent(Launch.app(), ScheduleEdit.class).putExtra("starttime", System.currentTimeMillis())).setup().get();
		((LinedEditText) edit.findViewById(R.id.schedule_input)).setText("同学聚会");
		edit.findViewById(R.id.bar_back).performClick();
		long id = new ScheduleDao(edit).findScheduleByUuid(edit.voiceFileName).getId();
		// The schedule is reopened by its saved id with type 0. Started activities are cleared
		// first, so that only the share intents are read.
		ScheduleEdit open = Robolectric.buildActivity(ScheduleEdit.class,
				new Intent(Launch.app(), ScheduleEdit.class).putExtra("id", id).putExtra("type", 0)).setup().get();
		Launch.idle(0);
		shadowOf(Launch.app()).clearNextStartedActivities();

		View share = open.findViewById(R.id.bar_forward);
		share.performClick();
		// Share-dialog items: 1 sends to Sina Weibo, 4 to WeChat, 3 to Qzone through QzonePost,
		// and 0 to a calendar through CalendarSelection for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent weibo = startedWith(Intent.ACTION_SEND);
		assertEquals("com.sina.weibo", weibo.getPackage());
		assertTrue(weibo.getStringExtra(Intent.EXTRA_TEXT).contains("同学聚会"));

		share.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		Intent weixin = startedWith(Intent.ACTION_SEND);
		assertEquals("com.tencent.mm", weixin.getPackage());

		share.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		// The Qzone intent has no SEND action, so it is read as the next started activity.
		Intent qzone = shadowOf(Launch.app()).getNextStartedActivity();
		assertEquals(QzonePost.class.getName(), qzone.getComponent().getClassName());
		assertTrue(qzone.getStringExtra("title").contains("同学聚会"));

		share.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(CalendarSelection.class.getName(), shadowOf(open).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/** Share an almanac day: its picture goes to Sina Weibo and to WeChat moments. */
	@Test
	public void shareAnAlmanacDayAsAPicture() {
		Launch.returningUser();
		SocialSupport.signIn(server, "almanac");
		installApp("com.sina.weibo");
		installApp("com.tencent.mm");
		SocialSupport.installTool("com.sollerix.huangli.activity.HuangLiQuery");
		CalendarMain main = Launch.main();
		SocialSupport.openTool(main, "黄历吉日");
		com.sollerix.huangli.activity.HuangLiQuery almanac = Launch.follow(com.sollerix.huangli.activity.HuangLiQuery.class);
		shadowOf(Launch.app()).clearNextStartedActivities();

		// version_btn opens the share choices. Item 0 sends a PNG to Sina Weibo, and item 4 sends
		// WeChat a stream whose URI contains /m/sharepic/huangli_.
		almanac.findViewById(R.id.version_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent weibo = startedWith(Intent.ACTION_SEND);
		assertEquals("com.sina.weibo", weibo.getPackage());
		assertEquals("image/png", weibo.getType());

		almanac.findViewById(R.id.version_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		Intent moments = startedWith(Intent.ACTION_SEND);
		assertEquals("com.tencent.mm", moments.getPackage());
		assertTrue(moments.getParcelableExtra(Intent.EXTRA_STREAM).toString().contains("/m/sharepic/huangli_"));
	}
}
