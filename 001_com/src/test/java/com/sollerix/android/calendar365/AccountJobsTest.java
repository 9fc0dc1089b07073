/*
 * Runs the app's account flows end to end under Robolectric against the server the ServerRule
 * provides. Before each test the app's static singletons are reset. Screens are driven by clicking
 * views and following the activities they start through the Launch helpers. Each test then checks
 * both the AccountInfo the app stored and the account record in the server's store. The helpers
 * chain: startRegistered waits for the automatic account, openAccountHeader reaches the login
 * screen, registerAs completes that account with a name and password, and signInOnPage answers a
 * third-party sign-in page over HTTP.
 */
package com.sollerix.android.calendar365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.proto.BirthdayProtoDao;
import com.sollerix.android.calendar365.calendar.proto.CalendarProtoDao;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.messagebox.MessageDao;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.Md5Utils;
import com.sollerix.android.calendar365.service.AlarmService;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageHub;
import com.sollerix.android.calendar365.sync.syncml.listener.SyncState;
import com.sollerix.birthday.dao.BirthdayAlarmDao;
import com.sollerix.birthday.dao.BirthdayDbHelper;
import com.sollerix.birthday.logic.BirthdayAlarmScheduler;
import com.sollerix.birthday.util.BirthdayFileUtils;
import com.sollerix.server.Store;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, from the program's start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * The rule exposes server.server.store, where tests create accounts and read what the app
	 * sent.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void freshProcess() throws Exception {
		// Runs before each test, so no singleton from an earlier test keeps that test's Context or
		// database.
		startProcess();
	}

	/**
	 * Robolectric gives each test a new application but keeps the classes' statics: the app's
	 * singletons (which keep the first Context and database), the sync lock and status are started
	 * again, as in a new process.
	 */
	static void startProcess() throws Exception {
		// Each call writes a private static field by reflection. If a field is renamed,
		// getDeclaredField throws NoSuchFieldException and every test fails here.
		reset(CalendarProtoDao.class, "instance", null);
		reset(BirthdayProtoDao.class, "instance", null);
		reset(BirthdayDbHelper.class, "sharedDatabase", null);
		reset(BirthdayAlarmScheduler.class, "instance", null);
		reset(BirthdayAlarmDao.class, "instance", null);
		reset(MessageHub.class, "instance", null);
		reset(MessageHub.class, "unread", false);
		reset(SyncState.class, "instance", null);
		reset(com.gallavio.a.c.class, "instance", null);
		AccountControl.autoRegistering = false;
	}

	static void reset(Class<?> owner, String name, Object value) throws Exception {
		// getDeclaredField finds only fields declared on owner itself, not inherited ones.
		// setAccessible allows writing private fields, and the null target works because each
		// field is static.
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	static void await(String what, BooleanSupplier done) {
		// Gives Launch.until the description, a limit of 10000 and the condition, so work on other
		// threads has that long to finish.
		Launch.until(what, 10000, done::getAsBoolean);
	}

	static void awaitToast(String text) {
		// Only the latest toast counts. Waits for different texts in a row each need a new toast,
		// and a text already showing passes at once.
		await("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static AccountInfo account() {
		// Builds a new AccountControl on every call, so each check reads what the app has stored
		// by then.
		return new AccountControl(Launch.app()).getAccount();
	}

	/** Starts the app and waits for its auto-registered account. */
	static CalendarMain startRegistered() {
		Launch.returningUser();
		CalendarMain main = Launch.main();
		// A user id above 0 marks the automatic registration as done.
		await("the auto-registered account", () -> account().getUserId() > 0);
		return main;
	}

	/** Opens the view-switch menu of the start screen (the month view) and clicks its account header. */
	static void openAccountHeader(CalendarMain main) {
		// The menu opens as a Dialog; its list_item_title view is the account header row clicked
		// next.
		Launch.tab(main).findViewById(R.id.btn_menu).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.list_item_title).performClick();
	}

	static CalendarAccountManagerBefore openLogin() {
		openAccountHeader(startRegistered());
		return Launch.follow(CalendarAccountManagerBefore.class);
	}

	/** Starts the app and completes its auto account as name/password on the setup screen. */
	static CalendarMain registerAs(String name, String password) {
		CalendarMain main = startRegistered();
		openAccountHeader(main);
		CalendarAccountManagerBefore login = Launch.follow(CalendarAccountManagerBefore.class);
		// The qq view on the login screen opens the setup screen that is followed next.
		login.findViewById(R.id.qq).performClick();
		CalendarAccountSetup setup = Launch.follow(CalendarAccountSetup.class);
		((EditText) setup.findViewById(R.id.accountEdit)).setText(name);
		setup.passwordEdit.setText(password);
		setup.findViewById(R.id.submit).performClick();
		// The setup screen finishing marks the end of the registration request.
		await("the registration", setup::isFinishing);
		// The login screen gets the setup result as it would on a device, and callers then follow
		// the CalendarAccountManager it leads to.
		returnResult(login, setup);
		return main;
	}

	static String rowText(Activity screen, int row) {
		// row is the id of a row layout, and its text view shows states such as 已绑定：name.
		return ((TextView) screen.findViewById(row).findViewById(R.id.account_manager_row_text)).getText().toString();
	}

	/** Clicks the positive button of the dialog the screen showed last. */
	static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Launch.idle(0) follows, so work queued by the click runs before the caller goes on.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.idle(0);
	}

	/** Hands the result the callee set back to the activity that started it. */
	static void returnResult(Activity caller, Activity callee) {
		// Passes the callee's result code and intent to the caller's onActivityResult through its
		// shadow.
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
	}

	/**
	 * Signs in on the stand-in page the screen loaded as the user "name" of that service and gives
	 * the page's success URL to the screen's WebViewClient (Robolectric's WebView loads nothing).
	 */
	static void signInOnPage(ThirdPartyAccoutActivity page, String name) throws IOException {
		WebView web = (WebView) page.findViewById(R.id.third_party_webview);
		// Appends the user name to the last loaded URL. URLEncoder form-encodes it, so a space
		// would become +.
		String url = shadowOf(web).getLastLoadedUrl() + "&name=" + URLEncoder.encode(name, "UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Redirects are not followed, so the 302 and its Location header, the success URL, can be
		// read.
		connection.setInstanceFollowRedirects(false);
		assertEquals(302, connection.getResponseCode());
		String success = connection.getHeaderField("Location");
		// Calling onPageStarted with the success URL plays the navigation the WebView would make,
		// and the screen is expected to finish on seeing it.
		shadowOf(web).getWebViewClient().onPageStarted(web, success, null);
		assertTrue(page.isFinishing());
	}

	@Test
	public void firstStartRegistersAnAccountOnTheServer() {
		startRegistered();
		AccountInfo account = account();
		// The app keeps the same username and MD5 password the server holds, and the account stays
		// marked as the automatic one.
		Store.Account onServer = server.server.store.byId(account.getUserId());
		assertEquals(onServer.username, account.getName());
		assertEquals(onServer.md5Password, account.getPassword());
		assertTrue(account.isInitAccount());
	}

	@Test
	public void logInWithNameAndPassword() {
		// The server keeps MD5 hashes, so the account is created with the hash of the plain
		// password typed below.
		Store.Account alice = server.server.store.createAccount("alice", Md5Utils.md5("secret1"));
		CalendarAccountManagerBefore login = openLogin();
		login.accountEdit.setText("alice");
		login.passwordEdit.setText("secret1");
		// On this screen the baidu view is the button for name and password sign-in.
		login.findViewById(R.id.baidu).performClick();
		await("the login", login::isFinishing);
		AccountInfo account = account();
		assertEquals(alice.userId, account.getUserId());
		assertEquals("alice", account.getName());
		assertFalse(account.isInitAccount());
		// A name and password sign-in gives login mode 365, unlike the service names that
		// third-party logins give.
		assertEquals("365", CalendarAccountManagerBefore.getLoginMode(login));
	}

	@Test
	public void loginRefusesEmptyFieldsUnknownNamesAndWrongPasswords() {
		server.server.store.createAccount("alice", Md5Utils.md5("secret1"));
		CalendarAccountManagerBefore login = openLogin();
		// Empty fields are refused before any request, so those toasts can be read at once. The
		// server's answers need awaitToast.
		login.findViewById(R.id.baidu).performClick();
		assertEquals("请输入账户名", ShadowToast.getTextOfLatestToast());
		login.accountEdit.setText("alice");
		login.findViewById(R.id.baidu).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		login.passwordEdit.setText("wrong1");
		login.findViewById(R.id.baidu).performClick();
		awaitToast("密码错误");
		login.accountEdit.setText("bob");
		login.findViewById(R.id.baidu).performClick();
		awaitToast("该用户名不存在");
		// After the failures the screen stays open and the account is still the automatic one.
		assertFalse(login.isFinishing());
		assertTrue(account().isInitAccount());
	}

	@Test
	public void signInThroughEachThirdPartyService() throws IOException {
		CalendarAccountManagerBefore login = openLogin();
		long auto = account().getUserId();
		// rows, modes and binds are parallel: entry n clicks rows[n], expects login mode modes[n]
		// and a server bind under binds[n] named "user" + n. For example, n = 3 clicks qqweibo,
		// expects mode qq and binds qqweibo.
		int[] rows = { R.id.weibowx, R.id.weibo, R.id.weibotx, R.id.qqweibo, R.id.login365 };
		String[] modes = { "weibo", "baidu", "qh360", "qq", "qz" };
		String[] binds = { "weibo", "baidu", "qh360", "qqweibo", "qqzone" };
		for (int n = 0; n < rows.length; n++) {
			login.findViewById(rows[n]).performClick();
			ThirdPartyAccoutActivity page = Launch.follow(ThirdPartyAccoutActivity.class);
			signInOnPage(page, "user" + n);
			returnResult(login, page);
			await("the login through " + modes[n], login::isFinishing);
			assertEquals(modes[n], CalendarAccountManagerBefore.getLoginMode(login));
			// The finished login screen is not reused; a new one is built for the next service.
			login = Robolectric.buildActivity(CalendarAccountManagerBefore.class).setup().get();
		}
		AccountInfo account = account();
		// Every service was bound to the existing automatic account rather than creating another,
		// so the user id is unchanged.
		assertEquals(auto, account.getUserId());
		assertFalse(account.isInitAccount());
		Store.Account onServer = server.server.store.byId(auto);
		for (int n = 0; n < binds.length; n++)
			assertEquals("user" + n, onServer.binds.get(binds[n]));
		// user0 came through weibo and user1 through baidu, and these fill the screen name and the
		// baidu name.
		assertEquals("user0", account.getScreenName());
		assertEquals("user1", account.getBaiduName());
	}

	@Test
	public void registerTheAutoAccountThenChangeItsPassword() {
		registerAs("carol", "secret1");
		long auto = account().getUserId();
		// The server record keeps the automatic account's id under the new name and hash.
		CalendarAccountManager manager = Launch.follow(CalendarAccountManager.class);
		AccountInfo account = account();
		assertEquals("carol", account.getName());
		assertFalse(account.isInitAccount());
		Store.Account onServer = server.server.store.byId(auto);
		assertEquals("carol", onServer.username);
		assertEquals(Md5Utils.md5("secret1"), onServer.md5Password);

		manager.findViewById(R.id.account_manager_bind_action_layout).performClick();
		CalendarAccountEdit edit = Launch.follow(CalendarAccountEdit.class);
		// The edit screen sets its mode asynchronously. A name-and-password account is expected in
		// EDIT_FORGET_PASSWORD, while the third-party account in a later test expects
		// EDIT_NEW_PASSWORD.
		await("the account's modifiable type", () -> edit.editMode == CalendarAccountEdit.EDIT_FORGET_PASSWORD);
		edit.passwordInput.setText("secret2");
		edit.saveRow.performClick();
		awaitToast("帐号信息已修改");
		// onServer is the store's own record object, so the server's changes show without fetching
		// it again.
		assertEquals(Md5Utils.md5("secret2"), onServer.md5Password);
		assertEquals(Md5Utils.md5("secret2"), account().getPassword());
		assertEquals("carol", onServer.username);
	}

	@Test
	public void bindAndUnbindEachServiceInTheAccountManager() throws IOException {
		registerAs("dave", "secret1");
		CalendarAccountManager manager = Launch.follow(CalendarAccountManager.class);
		Store.Account onServer = server.server.store.byId(account().getUserId());
		// rows and binds are parallel, and the bind names do not follow the row ids' names:
		// account_manager_qq_layout, for example, binds baidu.
		int[] rows = { R.id.account_manager_gallavio_layout, R.id.account_manager_open_weibo_layout,
				R.id.account_manager_qq_zone_layout, R.id.account_manager_qq_layout, R.id.account_manager_qq_weibo_layout };
		String[] binds = { "weibo", "qqweibo", "qqzone", "baidu", "qh360" };
		// Keeps each row's text before binding, so the second loop can wait for the row to show it
		// again.
		String[] unbound = new String[rows.length];
		for (int n = 0; n < rows.length; n++) {
			unbound[n] = rowText(manager, rows[n]);
			manager.findViewById(rows[n]).performClick();
			ThirdPartyAccoutActivity page = Launch.follow(ThirdPartyAccoutActivity.class);
			signInOnPage(page, "fan" + n);
			returnResult(manager, page);
			assertEquals("已绑定：fan" + n, rowText(manager, rows[n]));
			assertEquals("fan" + n, onServer.binds.get(binds[n]));
		}
		// The unbind paths follow the rows' order. SocialSupport.hold returns a latch for the
		// path, and it is counted down only after the row has been checked to still show the bind.
		String[] unbinds = { "/weibo/unbind.do", "/qt/unbind.do", "/qz/unbind.do", "/baidu/m-unbind.do", "/qh360/m-unbind.do" };
		for (int n = 0; n < rows.length; n++) {
			int row = rows[n];
			String before = unbound[n];
			CountDownLatch held = SocialSupport.hold(server, unbinds[n]);
			manager.findViewById(row).performClick();
			confirm();
			// the confirm came back before the server answered: the request is not on the UI thread
			assertEquals("已绑定：fan" + n, rowText(manager, row));
			held.countDown();
			await("the unbind", () -> before.equals(rowText(manager, row)));
			assertEquals("取消绑定成功！", ShadowToast.getTextOfLatestToast());
			// Once the server answers, the row shows its first text again and the server has
			// dropped the bind.
			assertNull(onServer.binds.get(binds[n]));
		}
	}

	@Test
	public void unbindingTheServiceSignedInWithIsRefused() throws IOException {
		CalendarAccountManagerBefore login = openLogin();
		login.findViewById(R.id.weibowx).performClick();
		ThirdPartyAccoutActivity page = Launch.follow(ThirdPartyAccoutActivity.class);
		signInOnPage(page, "grace");
		returnResult(login, page);
		await("the login", login::isFinishing);
		// A newly built account manager reads the state left by the weibo sign-in.
		CalendarAccountManager manager = Robolectric.buildActivity(CalendarAccountManager.class).setup().get();
		assertEquals("已绑定：grace", rowText(manager, R.id.account_manager_gallavio_layout));
		manager.findViewById(R.id.account_manager_gallavio_layout).performClick();
		Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Clicking the service the session signed in with opens no showing confirmation, and the
		// server keeps that bind.
		assertTrue(dialog == null || !dialog.isShowing());
		assertEquals("grace", server.server.store.byId(account().getUserId()).binds.get("weibo"));
	}

	@Test
	public void linkAndRemoveAGoogleAccount() {
		AccountManager accounts = AccountManager.get(Launch.app());
		Account google = new Account("me@gmail.com", "com.google");
		// The shadow AccountManager gets a Google account and a token of type cl before the app
		// links it.
		shadowOf(accounts).addAccount(google);
		accounts.setAuthToken(google, "cl", "token-1");
		registerAs("erin", "secret1");
		CalendarAccountManager manager = Launch.follow(CalendarAccountManager.class);
		Store.Account onServer = server.server.store.byId(account().getUserId());
		manager.findViewById(R.id.account_manager_sina_layout).performClick();
		// Linking completes through sync jobs, so the test waits for them before checking.
		SyncJobsTest.awaitSyncs();
		assertEquals("me@gmail.com", account().getGoogleAccount());
		assertEquals(3, account().getGoogleAccountState());
		assertEquals("已绑定：me@gmail.com", rowText(manager, R.id.account_manager_sina_layout));
		assertEquals("me@gmail.com", onServer.binds.get("google"));

		manager.findViewById(R.id.account_manager_sina_layout).performClick();
		confirm();
		// 未绑定Google日历 is the row's text once unlinked.
		await("the unlink", () -> rowText(manager, R.id.account_manager_sina_layout).equals("未绑定Google日历"));
		SyncJobsTest.awaitSyncs();
		assertEquals("", account().getGoogleAccount());
		assertEquals(1, account().getGoogleAccountState());
		assertNull(onServer.binds.get("google"));
	}

	@Test
	public void logoutWipesBirthdaysAndMessagesAndReturnsToAnAnonymousAccount() {
		registerAs("frank", "secret1");
		long registered = account().getUserId();
		CalendarAccountManager manager = Launch.follow(CalendarAccountManager.class);
		// Creates a birthday, a cached blessing template file and one message, so logout has each
		// kind of data to wipe.
		SyncJobsTest.makeBirthday("李四");
		BirthdayFileUtils.writeFile("blessingTemplate.cache", "{}");
		ContentValues message = new ContentValues();
		message.put("type", 21);
		message.put("content", "通知");
		message.put("author", "server");
		message.put("timestamp", System.currentTimeMillis());
		message.put("read", 0);
		message.put("uuid", "m-1");
		Launch.app().getContentResolver().insert(
				Uri.parse("content://com.sollerix.android.calendar365.provider.database/name/message"), message);
		MessageDao messages = new MessageDao();
		messages.setContext(Launch.app());
		// One message must exist before logout, so the zero count afterwards proves logout removed
		// it.
		assertEquals(1, messages.queryAll().size());

		manager.findViewById(R.id.account_manager_bind_action_text).performClick();
		confirm();
		Launch.follow(CalendarAccountManagerBefore.class);
		// Logout registers a new automatic account, recognised by a positive id other than the old
		// one.
		await("the new anonymous account", () -> account().getUserId() > 0 && account().getUserId() != registered);
		assertTrue(account().isInitAccount());
		assertTrue(manager.isFinishing());
		assertEquals(0, BirthdayProtoDao.getInstance().getAllBirthdays(Launch.app()).size());
		assertFalse(new File(BirthdayFileUtils.getFilePath("blessingTemplate.cache")).exists());
		assertEquals(0, messages.queryAll().size());
	}

	@Test
	public void afterAThirdPartySignInTheNameIsChosenOnceAndMustBeFree() throws IOException {
		// alice already exists, so the first name chosen on the edit screen collides.
		server.server.store.createAccount("alice", Md5Utils.md5("secret1"));
		CalendarAccountManagerBefore login = openLogin();
		login.findViewById(R.id.weibowx).performClick();
		ThirdPartyAccoutActivity page = Launch.follow(ThirdPartyAccoutActivity.class);
		signInOnPage(page, "ivy");
		returnResult(login, page);
		await("the login", login::isFinishing);
		SyncJobsTest.awaitSyncs();
		CalendarAccountManager manager = Robolectric.buildActivity(CalendarAccountManager.class).setup().get();
		manager.findViewById(R.id.account_manager_bind_action_layout).performClick();
		CalendarAccountEdit edit = Launch.follow(CalendarAccountEdit.class);
		// An account signed in through a service and given no name yet opens in EDIT_NEW_PASSWORD.
		await("the account's modifiable type", () -> edit.editMode == CalendarAccountEdit.EDIT_NEW_PASSWORD);
		EditText name = (EditText) edit.findViewById(R.id.name_input);
		name.setText("alice");
		edit.passwordInput.setText("secret9");
		edit.saveRow.performClick();
		// The refused name changes nothing, so the form is filled again and resubmitted with ivan.
		awaitToast("该用户名已存在");
		name.setText("ivan");
		edit.passwordInput.setText("secret9");
		edit.saveRow.performClick();
		awaitToast("帐号信息已修改");
		Store.Account onServer = server.server.store.byId(account().getUserId());
		assertEquals("ivan", onServer.username);
		assertEquals(Md5Utils.md5("secret9"), onServer.md5Password);
		assertEquals("ivan", account().getName());
		assertEquals(Md5Utils.md5("secret9"), account().getPassword());
	}

	@Test
	public void aPasswordChangedElsewhereAsksToSignInAgain() {
		registerAs("henry", "secret1");
		// Changing the hash on the server leaves the password the app stored out of date.
		server.server.store.byId(account().getUserId()).md5Password = Md5Utils.md5("secret2");
		NotificationManager notices = (NotificationManager) Launch.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating AlarmService is all this test does to start the check; notification 366 is then
		// awaited.
		ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class).create();
		await("the sign-in notice", () -> shadowOf(notices).getNotification(366) != null);
		service.destroy();
		// The notification's PendingIntent holds the intent that AlertLogin is built with, and the
		// screen shows the account name from it.
		Intent intent = shadowOf(shadowOf(notices).getNotification(366).contentIntent).getSavedIntent();
		AlertLogin alert = Robolectric.buildActivity(AlertLogin.class, intent).setup().get();
		assertEquals("henry", alert.nameView.getText().toString());
		alert.inputField.setText("secret2");
		alert.findViewById(R.id.edit_btn_login).performClick();
		await("the new sign-in", alert::isFinishing);
		assertEquals(Md5Utils.md5("secret2"), account().getPassword());
		// Signing in again removes the notice.
		assertNull(shadowOf(notices).getNotification(366));
		// Waits for the syncs the new sign-in starts, so none is still running when the test ends.
		SyncJobsTest.awaitSyncs();
	}
}
