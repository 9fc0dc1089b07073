/*
 * Checks posting to Sina Weibo, QQ Weibo and Qzone against the test server: by broadcast from a
 * plugin, from the share screens directly, and from the post dialog. Before a send, its server
 * route is held with a latch, so the test sees the click return before the post arrives; the latch
 * is then released and the result awaited. boundAccount sets up the bindings both in the app's
 * stored account and on the server's account record.
 */
package com.sollerix.android.calendar365.util;

import static com.sollerix.android.calendar365.SocialSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.sollerix.android.calendar365.CalendarMain;
import com.sollerix.android.calendar365.Launch;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ServerRule;
import com.sollerix.android.calendar365.SocialSupport;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.server.SocialRoutes;
import com.sollerix.server.Store;

import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {

	@Rule
	public ServerRule server = new ServerRule();

	SocialRoutes.Data data() {
		return SocialRoutes.data(server.server.store);
	}

	/** An account bound to Sina Weibo, QQ Weibo and Qzone, on the server and in the app. */
	Store.Account boundAccount(String name) {
		Store.Account account = SocialSupport.signIn(server, name);
		AccountControl control = new AccountControl(Launch.app());
		AccountInfo info = control.getAccount();
		info.setScreenName(name + "的微博");
		info.setQqWeibo("q" + account.userId);
		info.setQqWeiboName(name + "的腾讯微博");
		info.setQqZone("z" + account.userId);
		info.setQqZoneName(name + "的空间");
		control.saveAccount(info);
		// The server keeps binds per service key; a test removes one to make the server treat that
		// token as gone.
		account.binds.put("weibo", name + "的微博");
		account.binds.put("qqweibo", name + "的腾讯微博");
		account.binds.put("qqzone", name + "的空间");
		return account;
	}

	/** A plugin's post by broadcast to Sina and QQ Weibo; an empty post; following; Qzone. */
	@Test
	public void postToWeiboQQWeiboAndQzone() {
		Launch.returningUser();
		Store.Account me = boundAccount("post1");
		Launch.main();

		// EXTRA_SUBJECT picks the screen: 1 opens SinaWeiboPost and 2 opens QQWeiboPost, each
		// filled with EXTRA_TEXT.
		Launch.app().sendBroadcast(new Intent("com.sollerix.android.action.SEND_WEIBO")
				.putExtra(Intent.EXTRA_SUBJECT, 1).putExtra(Intent.EXTRA_TEXT, "今天下雨"));
		Launch.idle(0);
		SinaWeiboPost sina = Launch.follow(SinaWeiboPost.class);
		assertEquals("今天下雨", sina.contentEdit.getText().toString());
		// Empty content is refused with a toast and nothing reaches the server.
		sina.contentEdit.setText("");
		sina.findViewById(R.id.weibo_send_button).performClick();
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(data().posts("weibo").isEmpty());
		sina.contentEdit.setText("今天下雨");
		// Answers on this route wait until the latch is counted down.
		CountDownLatch held = SocialSupport.hold(server, "/weibo/status.do");
		sina.findViewById(R.id.weibo_send_button).performClick();
		// the click came back before the server answered: the post is not sent on the UI thread
		assertTrue(data().posts("weibo").isEmpty());
		held.countDown();
		until(sina::isFinishing);
		// The server records each post per route with its form fields.
		assertEquals("今天下雨", data().posts("weibo").get(0).fields.get("content"));

		Launch.app().sendBroadcast(new Intent("com.sollerix.android.action.SEND_WEIBO")
				.putExtra(Intent.EXTRA_SUBJECT, 2).putExtra(Intent.EXTRA_TEXT, "明天晴"));
		Launch.idle(0);
		QQWeiboPost qq = Launch.follow(QQWeiboPost.class);
		held = SocialSupport.hold(server, "/qt/weibo.do");
		qq.findViewById(R.id.qq_weibo_send).performClick();
		assertTrue(data().posts("qt").isEmpty());
		held.countDown();
		until(qq::isFinishing);
		assertEquals("明天晴", data().posts("qt").get(0).fields.get("content"));

		// With the "follow" extra set and the box checked, the send must also record a follow
		// keyed "weibo/" plus the user id.
		Intent followed = new Intent(Launch.app(), SinaWeiboPost.class).putExtra("content", "关注").putExtra("follow", "true");
		SinaWeiboPost withFollow = Robolectric.buildActivity(SinaWeiboPost.class, followed).setup().get();
		withFollow.followCheckBox.setChecked(true);
		withFollow.findViewById(R.id.weibo_send_button).performClick();
		until(() -> data().follows.contains("weibo/" + me.userId));

		// The Qzone share takes its text from the "title" extra, which reaches the server as the
		// title field.
		Intent qzoneShare = new Intent(Launch.app(), QzonePost.class).putExtra("title", "黄历分享");
		QzonePost qzone = Robolectric.buildActivity(QzonePost.class, qzoneShare).setup().get();
		held = SocialSupport.hold(server, "/qz/share.do");
		qzone.findViewById(R.id.qq_weibo_send).performClick();
		assertTrue(data().posts("qzone").isEmpty());
		held.countDown();
		until(qzone::isFinishing);
		assertEquals("黄历分享", data().posts("qzone").get(0).fields.get("title"));
	}

	/** The post dialog, shown after binding Sina Weibo, sends on a worker thread and closes on success. */
	@Test
	public void postDialogSendsToWeibo() {
		Launch.returningUser();
		boundAccount("post3");
		CalendarMain main = Launch.main();
		WeiboPostDialog.showPostDialog(main, "post3的微博", "下雪了", false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CountDownLatch held = SocialSupport.hold(server, "/weibo/status.do");
		dialog.findViewById(2131100382).performClick();
		// Nothing is posted while the route is held; after release the dialog closes and a success
		// toast shows.
		assertTrue(data().posts("weibo").isEmpty());
		held.countDown();
		until(() -> !dialog.isShowing());
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("下雪了", data().posts("weibo").get(0).fields.get("content"));
	}

	/** A post to a Weibo the server no longer has a token for asks to bind again. */
	@Test
	public void expiredWeiboTokenAsksToRebind() {
		Launch.returningUser();
		Store.Account me = boundAccount("post2");
		// The app's account still shows Weibo bound while the server has no bind, so the send must
		// end in a dialog asking to bind again, with nothing posted.
		me.binds.remove("weibo");
		Intent share = new Intent(Launch.app(), SinaWeiboPost.class).putExtra("content", "你好");
		SinaWeiboPost sina = Robolectric.buildActivity(SinaWeiboPost.class, share).setup().get();
		sina.findViewById(R.id.weibo_send_button).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您的微博token已过期，您需要重新绑定", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(data().posts("weibo").isEmpty());
	}
}
