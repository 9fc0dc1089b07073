/*
 * Robolectric tests of sending a birthday blessing, choosing a template for it and mentioning
 * Weibo friends. Each test stores a birthday for today and opens SendBlessingActivity from that
 * birthday's card, with the send way chosen by its index in the dialog. Tests that reach the
 * network sign in against the ServerRule's server, and their assertions read that server's store
 * for posts, templates and friend lists. Binding a service goes through ThirdPartyAccoutActivity:
 * bindOnPage completes the page's web flow over HTTP and hands the redirect back to the web view.
 * returnResult then delivers the finished screen's result to its caller explicitly.
 */
package com.sollerix.birthday.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sollerix.android.calendar365.Launch;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ServerRule;
import com.sollerix.android.calendar365.ThirdPartyAccoutActivity;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.Md5Utils;
import com.sollerix.birthday.util.BirthdayFileUtils;
import com.sollerix.server.BirthdayRoutes;
import com.sollerix.server.SocialRoutes;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue "birthdays: ... blessings and templates": send a blessing, its templates, Weibo friends to mention. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayBlessingJobsTest {

	/**
	 * Gives each test a server whose store (server.server.store) the tests both seed and inspect.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void setUp() throws Exception {
		// Clears the birthday singletons, cache files and collected crashes, so data from an
		// earlier test cannot leak into this one.
		BirthdayJobsTest.resetBirthdayStores();
	}

	/** Signs in in the app, with its own login, to an account made on the server. */
	void signIn(String name) {
		// The account exists on the server with the MD5 of the password, and the app's signUp must
		// send that same hash and get "ok" back.
		server.server.store.createAccount(name, Md5Utils.md5("mima"));
		assertEquals("ok", new AccountControl(Launch.app()).signUp(name, Md5Utils.md5("mima"), false, false));
	}

	/** Today's birthday card's bless button, then the send way (0 Sina Weibo, 1 QQ Weibo, 2 WeChat, 3 SMS). */
	static SendBlessingActivity openBlessing(int sendWay) throws Exception {
		// Zero days ahead puts the birthday on today's card, the only place the bless button
		// R.id.xd appears.
		BirthdayJobsTest.store("小芳", 0, 1995);
		BirthdayActivity birthdays = BirthdayJobsTest.openFromTools();
		// Builds the first card through the adapter and clicks its bless button, which opens the
		// send-way list whose item is chosen next.
		birthdays.cardList.getAdapter().getView(0, null, birthdays.cardList).findViewById(R.id.xd).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(sendWay);
		return Launch.follow(SendBlessingActivity.class);
	}

	/** Binds on the stand-in page the screen opened, as the user "name" of that service. */
	static ThirdPartyAccoutActivity bindOnPage(String name) throws Exception {
		ThirdPartyAccoutActivity page = Launch.follow(ThirdPartyAccoutActivity.class);
		WebView web = (WebView) page.findViewById(R.id.third_party_webview);
		// The service user name is URL-encoded, so a name like "小明" goes into the query as UTF-8
		// percent escapes.
		URL url = new URL(shadowOf(web).getLastLoadedUrl() + "&name=" + URLEncoder.encode(name, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Redirects stay off so the 302 and its Location header can be read here rather than
		// followed.
		connection.setInstanceFollowRedirects(false);
		assertEquals(302, connection.getResponseCode());
		// Passing the redirect target to onPageStarted lets the page's client see that binding is
		// done, after which the page must finish itself.
		shadowOf(web).getWebViewClient().onPageStarted(web, connection.getHeaderField("Location"), null);
		assertTrue(page.isFinishing());
		return page;
	}

	/** Hands the result the callee set back to the activity that started it. */
	static void returnResult(Activity caller, Activity callee) {
		// receiveResult pairs the callee's starting intent with its result code and result data,
		// which is what the caller's onActivityResult receives.
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
	}

	@Test
	public void blessingBySinaWeiboBindsThenPosts() throws Exception {
		signIn("xiaoming");
		// Sina Weibo is not bound yet, so pressing send first opens the binding page.
		SendBlessingActivity blessing = openBlessing(0);
		String text = ((TextView) blessing.findViewById(R.id.blessing_content)).getText().toString();
		assertTrue(text.length() > 0);

		blessing.findViewById(R.id.send_button).performClick();
		// Once the binding result comes back, the screen posts the blessing, shows the success
		// toast and finishes.
		returnResult(blessing, bindOnPage("小明"));

		assertTrue(ShadowToast.showedToast("发布成功！"));
		assertTrue(blessing.isFinishing());
		// The newest post must carry exactly the default text that was shown in the content field.
		List<SocialRoutes.Post> posts = SocialRoutes.data(server.server.store).posts;
		assertEquals(text, posts.get(posts.size() - 1).fields.get("content"));
	}

	/** QQ Weibo bound in the app but not on the server: the server's token_error is a failure. */
	@Test
	public void blessingByQqWeiboWithLostBindFails() throws Exception {
		signIn("xiaoqiang");
		// The QQ Weibo binding is saved only on the app side, so sending goes straight to the
		// server without opening a binding page.
		AccountControl control = new AccountControl(Launch.app());
		AccountInfo account = control.getAccount();
		account.setQqWeibo("q1");
		control.saveAccount(account);
		SendBlessingActivity blessing = openBlessing(1);
		blessing.findViewById(R.id.send_button).performClick();
		assertEquals("发布失败！", ShadowToast.getTextOfLatestToast());
		// A refused post leaves the server's post list empty.
		assertTrue(SocialRoutes.data(server.server.store).posts.isEmpty());
	}

	@Test
	public void blessingBySmsOrWeixinAndEmptyRefused() throws Exception {
		// SMS needs no sign-in, because neither SMS nor WeChat goes through the server.
		SendBlessingActivity blessing = openBlessing(3);
		TextView content = (TextView) blessing.findViewById(R.id.blessing_content);
		// An empty text is refused with a toast before any confirmation dialog appears.
		content.setText("");
		blessing.findViewById(R.id.send_button).performClick();
		assertEquals(blessing.getString(R.string.no_blessing_content), ShadowToast.getTextOfLatestToast());

		content.setText("生日快乐");
		blessing.findViewById(R.id.send_button).performClick();
		// With text present, send asks for confirmation; the positive button builds the SMS
		// intent, and idling lets it start.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Launch.idle(10);
		Intent sms = Launch.started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The intent targets "smsto:" with no number, and the blessing travels in the sms_body
		// extra.
		assertEquals("smsto:", sms.getDataString());
		assertEquals("生日快乐", sms.getStringExtra("sms_body"));

		// WeChat: without the app a prompt to install it, with it the text handed to it
		blessing.sendWay = 2;
		blessing.findViewById(R.id.send_button).performClick();
		assertEquals(blessing.getString(R.string.weixin_not_installed),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		// Registering a package of that name with the shadow package manager is enough for the
		// installed check to pass on the next send.
		shadowOf(Launch.app().getPackageManager()).installPackage(weixin);
		blessing.findViewById(R.id.send_button).performClick();
		Intent shared = Launch.started();
		assertEquals("com.tencent.mm", shared.getPackage());
		assertEquals("生日快乐", shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void templateFillsTheBlessing() throws Exception {
		signIn("xiaohua");
		// The served templates are read up front, so the group count below compares against what
		// the server returns.
		BirthdayRoutes.Data served = BirthdayRoutes.data(server.server.store);
		SendBlessingActivity blessing = openBlessing(3);
		blessing.findViewById(R.id.blessing_template_btn).performClick();
		BlessingTemplateActivity templates = Launch.follow(BlessingTemplateActivity.class);
		// Runs the template download task and its result on the main thread.
		BirthdayJobsTest.drainTasks();
		ExpandableListView list = (ExpandableListView) templates.findViewById(R.id.template_list);
		assertEquals(served.templates.size(), list.getExpandableListAdapter().getGroupCount());
		String first = served.templates.get(0).items.get(0).content;
		// The downloaded templates are also written to blessingTemplate.cache, a file that setUp
		// deletes before each test.
		assertTrue(BirthdayFileUtils.readFile("blessingTemplate.cache").contains(first));

		// the group's first template, below its header
		list.performItemClick(null, 1, 0);
		assertTrue(templates.isFinishing());
		// Choosing a template finishes the template screen with the content as its result, and
		// delivering that result fills the blessing field.
		returnResult(blessing, templates);
		assertEquals(first, ((TextView) blessing.findViewById(R.id.blessing_content)).getText().toString());
	}

	@Test
	public void weiboFriendsAreGroupedAndMentioned() throws Exception {
		signIn("xiaoli");
		List<BirthdayRoutes.WeiboUser> friends = BirthdayRoutes.data(server.server.store).friendsOf("weibo", "小李");
		// Three friends of the service user 小李, whose names fall into two groups with "A" first.
		friends.add(new BirthdayRoutes.WeiboUser("11", "张伟", null));
		friends.add(new BirthdayRoutes.WeiboUser("12", "阿强", null));
		friends.add(new BirthdayRoutes.WeiboUser("13", "赵敏", null));
		SendBlessingActivity blessing = openBlessing(0);
		blessing.findViewById(R.id.weibo_btn).performClick();
		FindWeiboFriend picker = Launch.follow(FindWeiboFriend.class);
		// The picker needs a binding first, so the binding result goes to the picker and not to
		// the blessing screen.
		returnResult(picker, bindOnPage("小李"));
		BirthdayJobsTest.drainTasks();

		ExpandableListView list = picker.friendList;
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals("A", ((FriendGroup) list.getExpandableListAdapter().getGroup(0)).getKey());
		((TextView) picker.findViewById(R.id.search)).setText("zhang");
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
		// Position 1 is the first friend below the group header, and add returns the selected
		// friends to the blessing screen.
		list.performItemClick(null, 1, 0);
		picker.findViewById(R.id.add).performClick();
		assertTrue(picker.isFinishing());

		TextView content = (TextView) blessing.findViewById(R.id.blessing_content);
		content.setText("生日快乐");
		returnResult(blessing, picker);
		// A selected friend is put in front of the existing text as "@name ".
		assertEquals("@张伟 生日快乐", content.getText().toString());
	}
}
