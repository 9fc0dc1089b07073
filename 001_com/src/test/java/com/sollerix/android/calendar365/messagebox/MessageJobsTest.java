/*
 * Drives the message box end to end against the test server held by ServerRule: messages are
 * seeded on the server, a hub signal brings them into the app, and the test checks the badge on
 * the day tab, opens the invitation and deletes the rest. Server store and screens are read side
 * by side, so each check compares what the app shows with what the server kept.
 */
package com.sollerix.android.calendar365.messagebox;

import static com.sollerix.android.calendar365.SocialSupport.clickPositive;
import static com.sollerix.android.calendar365.SocialSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.sollerix.android.calendar365.CalendarDay;
import com.sollerix.android.calendar365.CalendarMain;
import com.sollerix.android.calendar365.Launch;
import com.sollerix.android.calendar365.MultiCalendar;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ServerRule;
import com.sollerix.android.calendar365.SocialSupport;
import com.sollerix.android.calendar365.service.AlarmService;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageHub;
import com.sollerix.server.SocialRoutes;
import com.sollerix.server.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Looks up the social data in this rule's server store; it is fetched at each use rather than
	 * kept in a field.
	 */
	SocialRoutes.Data data() {
		return SocialRoutes.data(server.server.store);
	}

	/** Message box: messages arrive after a sync, the badge counts them, read, open, delete. */
	@Test
	public void messageBoxAfterSync() {
		Launch.returningUser();
		Store.Account me = SocialSupport.signIn(server, "he");
		// Two messages for the signed-in user, of types 1 and 21; the item of type 1 is the one
		// later opened as the invitation.
		data().addMessage(me.userId, 1, "陈邀请你加入共享日历“家庭”", "陈", "u1");
		data().addMessage(me.userId, 21, "欢迎使用", "系统", "");
		CalendarMain main = Launch.main(SocialSupport.launcher().putExtra("tab", 4));
		// Robolectric only records startService calls, so the service the launch asked for is
		// taken from the shadow's queue and created by hand.
		Robolectric.buildService(AlarmService.class, shadowOf(Launch.app()).getNextStartedService()).create();
		final CalendarDay day = (CalendarDay) Launch.tab(main);

		// After this signal the badge must reach 2 and the server's message list must be empty, so
		// both seeded messages have been fetched by the app.
		MessageHub.getInstance().postWhat(2);
		final TextView badge = (TextView) day.findViewById(R.id.messageBadge);
		until(() -> "2".equals(badge.getText().toString()));
		assertTrue(data().messages.isEmpty());

		SocialSupport.openTool(main, "消息");
		final MessageManager box = Launch.follow(MessageManager.class);
		until(() -> box.listView.getAdapter().getCount() == 2);
		// The test does not fix the list order, so the invitation's row is found first: if row 0
		// has type 1 it is 0, otherwise 1.
		int invitation = ((MessageItem) box.listView.getAdapter().getItem(0)).getType() == 1 ? 0 : 1;
		box.listView.performItemClick(null, invitation, invitation);
		// Opening the invitation starts calendar management and counts it as read, dropping the
		// badge from 2 to 1.
		assertEquals(MultiCalendar.class.getName(), Launch.started().getComponent().getClassName());
		until(() -> "1".equals(badge.getText().toString()));

		// Edit mode, select all, delete all, then confirm; the adapter is checked at once with no
		// wait, so the deletion must take effect before the confirm click returns.
		box.findViewById(R.id.header_editicon).performClick();
		box.findViewById(R.id.msgbox_selectall).performClick();
		box.findViewById(R.id.btnDeleteAll).performClick();
		clickPositive();
		assertEquals(0, box.listView.getAdapter().getCount());
	}
}
