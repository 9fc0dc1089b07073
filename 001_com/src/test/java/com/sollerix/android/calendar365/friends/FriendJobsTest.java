/*
 * Friend and invitation tests against the in-process server, whose social and subscription data
 * are seeded directly through SocialRoutes and SubscriptionRoutes before the app acts. The first
 * test follows a new-friend notification into the friend list, filters it, deletes a friend from
 * the detail screen and finds others by name. The second invites phone contacts by SMS through a
 * fake contacts provider and then posts a Weibo invitation. Screens that load asynchronously are
 * awaited with until() polls on adapter contents.
 */
package com.sollerix.android.calendar365.friends;

import static com.sollerix.android.calendar365.SocialSupport.clickPositive;
import static com.sollerix.android.calendar365.SocialSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.sollerix.android.calendar365.Launch;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ReadOnlyProvider;
import com.sollerix.android.calendar365.ServerRule;
import com.sollerix.android.calendar365.SocialSupport;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.server.SocialRoutes;
import com.sollerix.server.Store;
import com.sollerix.server.SubscriptionRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

	@Rule
	public ServerRule server = new ServerRule();

	SocialRoutes.Data data() {
		// Looks up the social data in the server's store again on every call instead of caching
		// it.
		return SocialRoutes.data(server.server.store);
	}

	/** The phone's contacts, as the system's contacts provider answers the app's phone query. */
	public static class PhoneContacts extends ReadOnlyProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only the phone-data URI returns rows; any other query gets an empty cursor with the
			// requested columns, or with no columns when projection is null.
			if (!uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI))
				return new MatrixCursor(projection == null ? new String[0] : projection);
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
					ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME });
			// Two contacts with IDs 1 and 2; the invite test picks the second, 韩梅梅, by searching
			// for 韩.
			cursor.addRow(new Object[] { 1, "13800000001", "李雷" });
			cursor.addRow(new Object[] { 2, "13800000002", "韩梅梅" });
			return cursor;
		}
	}

	/** Friends: the notice of a new friend opens the list; search; details; remove; find and add. */
	@Test
	public void friendsFromTheNewFriendNotice() {
		Launch.returningUser();
		Store.Account me = SocialSupport.signIn(server, "liu");
		Store.Account chen = server.server.store.createAccount("chen", "x");
		Store.Account yang = server.server.store.createAccount("yang", "x");
		Store.Account wu = server.server.store.createAccount("wu", "x");
		// liu has chen as a friend named 陈晨, wu has liu as a friend without liu adding back, and
		// chen likes the first subscription content.
		data().addFriend(me.userId, chen.userId, "陈晨");
		data().addFriend(wu.userId, me.userId, "刘");
		SubscriptionRoutes.data(server.server.store).contents.get(0).likedBy.add(chen.userId);
		Launch.main();

		// Running the notifier directly must post a notice whose text starts with wu, the only
		// seeded user who added liu.
		new FriendNotifier().notifyMatches(Launch.app());
		NotificationManager notices = (NotificationManager) Launch.app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(notices).getAllNotifications().get(0);
		assertTrue(shadowOf(notice).getContentText().toString().startsWith("wu"));
		// Opening the app with the notice's saved intent leads on to FriendManager, whose list
		// must show one group.
		Launch.main(shadowOf(notice.contentIntent).getSavedIntent());
		final FriendManager friends = Launch.follow(FriendManager.class);
		until(() -> friends.friendList.getExpandableListAdapter() != null
				&& friends.friendList.getExpandableListAdapter().getGroupCount() == 1);

		// Filtering applies at once: zz matches nothing, and chenc matches the one friend.
		friends.searchEdit.setText("zz");
		assertEquals(0, friends.friendList.getExpandableListAdapter().getGroupCount());
		friends.searchEdit.setText("chenc");
		assertEquals(1, friends.friendList.getExpandableListAdapter().getGroupCount());

		// Clicking child 0 of group 0 opens that friend's detail with one info row; deleting and
		// confirming empties liu's friends and sets result code 1.
		friends.groupClickListener.onChildClick(friends.friendList, null, 0, 0, 0);
		final FriendDetail detail = Launch.follow(FriendDetail.class);
		until(() -> detail.infoList.getAdapter() != null && detail.infoList.getAdapter().getCount() == 1);
		detail.findViewById(R.id.delete).performClick();
		clickPositive();
		assertTrue(data().friendsOf(me.userId).isEmpty());
		assertEquals(1, shadowOf(detail).getResultCode());

		friends.findViewById(R.id.add).performClick();
		FindFriend find = Launch.follow(FindFriend.class);
		// An unknown name shows the 用户不存在！ toast. A real one, yang, opens a detail screen, and
		// after its delete button is clicked yang must be among liu's friends.
		find.keywordInput.setText("nobody");
		find.findViewById(R.id.invite_button).performClick();
		assertEquals("用户不存在！", ShadowToast.getTextOfLatestToast());
		find.keywordInput.setText("yang");
		find.findViewById(R.id.invite_button).performClick();
		FriendDetail stranger = Launch.follow(FriendDetail.class);
		stranger.findViewById(R.id.delete).performClick();
		assertTrue(data().friendsOf(me.userId).containsKey(yang.userId));
	}

	/** Invite phone contacts by SMS, with the search field; the Weibo invitation post. */
	@Test
	public void inviteContactsBySmsAndWeibo() {
		Launch.returningUser();
		Store.Account me = SocialSupport.signIn(server, "ma");
		// Registers PhoneContacts under the contacts authority, so this provider answers the app's
		// query.
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		Launch.main();
		Intent open = new Intent(Launch.app(), FriendManager.class);
		FriendManager friends = Robolectric.buildActivity(FriendManager.class, open).setup().get();
		friends.findViewById(R.id.add).performClick();
		FindFriend find = Launch.follow(FindFriend.class);

		find.findViewById(R.id.search_layout).performClick();
		final InviteContact invite = Launch.follow(InviteContact.class);
		// Both contacts load; searching for 韩 narrows the list to 韩梅梅.
		until(() -> invite.contactList.getAdapter() != null && invite.contactList.getAdapter().getCount() == 2);
		invite.searchEdit.setText("韩");
		assertEquals(1, invite.contactList.getAdapter().getCount());
		// Picking the row and leaving the screen must start an SMS intent addressed to that
		// contact's number.
		invite.contactList.performItemClick(invite.contactList.getAdapter().getView(0, null, invite.contactList), 0, 0);
		invite.findViewById(R.id.title_bar_back).performClick();
		Intent sms = Launch.started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000002", sms.getData().toString());

		// Gives the account a screen name and binds a weibo name on the server before the
		// invitation.
		AccountInfo account = new AccountControl(find).getAccount();
		account.setScreenName("小马");
		new AccountControl(find).saveAccount(account);
		me.binds.put("weibo", "小马");
		find.findViewById(R.id.invite_layout).performClick();
		// Clicks a view in the invitation dialog by its resource id; one weibo post must then
		// reach the server.
		ShadowDialog.getLatestDialog().findViewById(2131100382).performClick();
		until(() -> data().posts("weibo").size() == 1);
	}

}
