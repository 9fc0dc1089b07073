/*
 * Drives the settings screen and the screens it leads to under Robolectric, each test starting
 * from a returning user's main activity built in setUp. A test reaches settings through the shown
 * tab's menu tool list, clicks rows by their position among the list's child views, and turns each
 * started intent into the next activity with Launch.follow, so these tests fix the order of rows
 * in the settings, theme and about lists. Update checks and downloads go to the local server
 * supplied by the ServerRule field, and tests publish a release into its store before they click.
 * Background work is awaited with await, which spins the main looper under a limit of 10000.
 */
package com.sollerix.android.calendar365;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollerix.android.calendar365.net.UpdateControl;
import com.sollerix.android.calendar365.preference.DefaultPreferences;
import com.sollerix.android.calendar365.preference.IndexPreferences;
import com.sollerix.android.calendar365.preference.NotifyPreferences;
import com.sollerix.android.calendar365.service.AlarmService;
import com.sollerix.android.calendar365.service.UpdateService;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeRegistry;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;
import com.sollerix.android.calendar365.view.MonthGridView;
import com.sollerix.server.UpdateRoutes;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings, skins, startup password, about and updates, each from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class SetupJobsTest {

	/**
	 * JUnit applies the rule around each test, so the server is started and its address put in the
	 * system property before setUp runs, and both are undone after the test.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Tests that relaunch the app assign the new activity here, because openSetup always goes
	 * through this field's shown tab.
	 */
	CalendarMain main;

	/**
	 * Storage is reported as mounted and the user as returning before Launch.main. Without
	 * returningUser, the first tab would be the guide (see StartJobsTest) rather than a calendar
	 * view.
	 */
	@Before
	public void setUp() {
		// The skin registry and manager are the process's: bind them to this test's application.
		ThemeRegistry.getInstance().release();
		// The registry is released before the SkinManager is created, so the skin state left by an
		// earlier test is dropped before this test's application is bound.
		new SkinManager(Launch.app());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Launch.returningUser();
		main = Launch.main();
	}

	/** The settings screen, opened from the view-switch menu's tool list ("设置"). */
	CalendarSetup openSetup() {
		// Clicks the shown tab's menu button. The dialog this opens holds the tool list.
		Launch.tab(main).findViewById(R.id.btn_menu).performClick();
		ListView tools = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		// Each item is matched by its name rather than by position, so the settings tool can sit
		// anywhere in the list.
		for (int i = 0; i < tools.getAdapter().getCount(); i++) {
			Object item = tools.getAdapter().getItem(i);
			if (item instanceof ToolInfo && ((ToolInfo) item).getName().equals("设置"))
				tools.performItemClick(null, i, i);
		}
		return Launch.follow(CalendarSetup.class);
	}

	/**
	 * getChildAt gives only the views already laid out and returns null for an index past them.
	 * For example, row(setup, R.id.calendar_list, 11) is the twelfth child.
	 */
	static View row(Activity screen, int list, int row) {
		return ((ViewGroup) screen.findViewById(list)).getChildAt(row);
	}

	/** Runs the main looper until the condition holds (background work posting back to it). */
	static void await(Callable<Boolean> condition) throws Exception {
		// The limit of 10000 is passed on to Launch.until. SocialSupport.until uses 12000 for the
		// same job.
		Launch.until("the condition", 10000, condition);
	}

	/**
	 * Reads the whole asset into memory. The skin tests use it to compare a skin package, byte for
	 * byte, with the file handed to the installer.
	 */
	static byte[] asset(String name) throws Exception {
		InputStream in = Launch.app().getAssets().open(name);
		byte[] data = in.readAllBytes();
		in.close();
		return data;
	}

	@Test
	public void settingRowsOpenTheirScreens() {
		CalendarSetup setup = openSetup();
		// The array index is the settings row. The null entries, rows 1 to 4, are the toggle rows
		// that toggleRowsSwitchTheirSettings clicks instead, and this loop skips them.
		Class<?>[] screens = { CalendarSetupTheme.class, null, null, null, null, CalendarSetupAlarm.class,
				CalendarSetupNote.class, BakupActivity.class, ScheduleDelete.class, CalendarSetupStartupPassword.class,
				CalendarRssListDetail.class, CalendarAbout.class };
		for (int i = 0; i < screens.length; i++) {
			if (screens[i] == null)
				continue;
			row(setup, R.id.calendar_list, i).performClick();
			// Launch.started gives the intent the latest click started, and the class it names
			// must be the one listed for that row.
			Intent started = Launch.started();
			assertEquals("row " + i, screens[i].getName(), started.getComponent().getClassName());
			// Row 10, the CalendarRssListDetail row, must also carry this exact url extra.
			if (i == 10)
				assertEquals("http://sub.calendar-service.example/calendar/reset.do", started.getStringExtra("url"));
		}
	}

	/** The week-day names the Month view's grid draws, in order. */
	static String weekNames(CalendarMain main) {
		// The cast to CalendarMonth means the shown tab must be the Month view. The grid is the
		// child with id 0 of the switcher's current page.
		MonthGridView grid = (MonthGridView) ((CalendarMonth) Launch.tab(main)).viewSwitcher.getCurrentView().findViewById(0);
		final StringBuilder names = new StringBuilder();
		// This Canvas subclass only records text. Every one-character string from the seven
		// week-day glyphs is appended in drawing order, so a Monday-first grid yields 一二三四五六日 and
		// a Sunday-first grid yields 日一二三四五六.
		grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				if (text.length() == 1 && "一二三四五六日".contains(text))
					names.append(text);
			}
		});
		return names.toString();
	}

	@Test
	public void toggleRowsSwitchTheirSettings() {
		// Tab 3 is the Week view. The idle of 200 lets it settle before weekStart is read, and
		// Monday is the first day before any toggle is clicked.
		main.switchTab(3);
		Launch.idle(200);
		CalendarWeek week = (CalendarWeek) Launch.tab(main);
		assertEquals(Calendar.MONDAY, week.weekStart.get(Calendar.DAY_OF_WEEK));
		// Tab 2, the Month view, is shown again. openSetup opens its menu, and weekNames reads its
		// grid.
		main.switchTab(2);
		Launch.idle(200);
		CalendarSetup setup = openSetup();
		assertEquals("一二三四五六日", weekNames(main));
		View firstDay = row(setup, R.id.calendar_list, 1).findViewById(R.id.toggleContainer);
		// A single click on the row-1 toggle stores 1 under first_day in the first_day
		// preferences. The assertions below show that 1 means weeks start on Sunday.
		firstDay.performClick();
		Launch.idle(0);
		assertEquals(1, setup.getSharedPreferences("first_day", 0).getInt("first_day", 0));
		// The label of the chosen first day is the highlighted one.
		TextView sunday = (TextView) firstDay.findViewById(R.id.firstLabelTextView);
		assertEquals("周日", sunday.getText());
		assertEquals(setup.colorSelected, sunday.getCurrentTextColor());
		// The open Month view redraws at once, the Week view when it is shown again.
		assertEquals("日一二三四五六", weekNames(main));
		// The same Week activity object is checked again. Its weekStart changes only once the tab
		// is shown again.
		main.switchTab(3);
		Launch.idle(200);
		assertEquals(Calendar.SUNDAY, week.weekStart.get(Calendar.DAY_OF_WEEK));

		// Rows 2 and 3 start switched on, so one click turns each off: every-day display in
		// IndexPreferences, and is_open in holiday_color_preference (which defaults to true when
		// it is read).
		row(setup, R.id.calendar_list, 2).findViewById(R.id.toggleContainer).performClick();
		assertFalse(new IndexPreferences(setup).isEveryDayShow());
		row(setup, R.id.calendar_list, 3).findViewById(R.id.toggleContainer).performClick();
		assertFalse(setup.getSharedPreferences("holiday_color_preference", 0).getBoolean("is_open", true));

		// The row-4 toggle is clicked twice. The first click saves the preference off and removes
		// the notification with id 277, and the second saves it on and posts that notification
		// again.
		NotificationManager notifications = (NotificationManager) setup.getSystemService(Context.NOTIFICATION_SERVICE);
		View notify = row(setup, R.id.calendar_list, 4).findViewById(R.id.toggleContainer);
		notify.performClick();
		assertFalse(new DefaultPreferences(setup).isNotifyShow());
		assertNull(shadowOf(notifications).getNotification(277));
		notify.performClick();
		assertTrue(new DefaultPreferences(setup).isNotifyShow());
		assertNotNull(shadowOf(notifications).getNotification(277));
	}

	@Test
	public void chosenSkinIsInstalledAndRecoloursOpenScreens() throws Exception {
		CalendarSetup setup = openSetup();
		// The about screen is opened first and kept. The text colour of its title button shows
		// whether a skin change reaches a screen that is already open.
		row(setup, R.id.calendar_list, 11).performClick();
		CalendarAbout about = Launch.follow(CalendarAbout.class);
		Button aboutTitle = (Button) about.findViewById(R.id.secondaryBarTitle);
		int defaultColour = aboutTitle.getCurrentTextColor();

		// Row 0 of settings opens the theme list. Row 1 there is the skin whose package is the
		// skin_pink asset.
		row(setup, R.id.calendar_list, 0).performClick();
		CalendarSetupTheme themes = Launch.follow(CalendarSetupTheme.class);
		row(themes, R.id.theme_list, 1).performClick();
		// The skin isn't installed: its package, an asset of the app, is handed to the installer.
		Intent install = Launch.started();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer's data URI is a file path. That file must equal the asset, and nothing has
		// been recoloured yet.
		File apk = new File(install.getData().getPath());
		assertArrayEquals(asset("skin_pink"), Files.readAllBytes(apk.toPath()));
		assertEquals(defaultColour, aboutTitle.getCurrentTextColor());

		// The system installs it, then the theme screen gets its result.
		PackageInfo skin = new PackageInfo();
		skin.packageName = "com.sollerix.android.calendar365.skins.pink";
		// versionCode 20 is the version the theme screen accepts as installed. The coffee test
		// installs 19, which the screen treats as not installed.
		skin.versionCode = 20;
		skin.applicationInfo = new ApplicationInfo();
		skin.applicationInfo.packageName = skin.packageName;
		skin.applicationInfo.sourceDir = apk.getPath();
		skin.applicationInfo.publicSourceDir = apk.getPath();
		shadowOf(setup.getPackageManager()).installPackage(skin);
		// Delivering RESULT_OK for the installer intent is the step that applies the skin to the
		// open about screen and marks theme row 1 as selected.
		shadowOf(themes).receiveResult(install, Activity.RESULT_OK, null);
		Context pink = setup.createPackageContext(skin.packageName, 0);
		// The expected colour is read from the installed package's own button_text_color resource.
		// It must differ from the default, or the comparison would prove nothing.
		int pinkColour = pink.getResources().getColor(pink.getResources().getIdentifier("button_text_color", "color", skin.packageName));
		assertEquals(pinkColour, aboutTitle.getCurrentTextColor());
		assertTrue(pinkColour != defaultColour);
		assertEquals(View.VISIBLE, row(themes, R.id.theme_list, 1).findViewById(R.id.theme_selected).getVisibility());

		// Choosing row 0 brings the default colours back to the about screen that is still open.
		row(themes, R.id.theme_list, 0).performClick();
		assertEquals(defaultColour, aboutTitle.getCurrentTextColor());
	}

	@Test
	public void skinOfAnotherVersionCountsAsNotInstalled() throws Exception {
		PackageInfo skin = new PackageInfo();
		skin.packageName = "com.sollerix.android.calendar365.skins.coffee";
		// versionCode 19 differs from the 20 used in the pink test. Clicking row 2 therefore still
		// hands the skin_coffee asset to the installer, and the skin name stays default.
		skin.versionCode = 19;
		skin.applicationInfo = new ApplicationInfo();
		skin.applicationInfo.packageName = skin.packageName;
		shadowOf(Launch.app().getPackageManager()).installPackage(skin);
		row(openSetup(), R.id.calendar_list, 0).performClick();
		CalendarSetupTheme themes = Launch.follow(CalendarSetupTheme.class);
		row(themes, R.id.theme_list, 2).performClick();
		assertArrayEquals(asset("skin_coffee"), Files.readAllBytes(new File(Launch.started().getData().getPath()).toPath()));
		assertEquals("default", SkinManager.getInstance(themes).getSkinName());
	}

	CalendarSetupStartupPassword passwordScreen() {
		// Row 9 of the settings list is the startup-password row.
		row(openSetup(), R.id.calendar_list, 9).performClick();
		return Launch.follow(CalendarSetupStartupPassword.class);
	}

	@Test
	public void startupPasswordIsSetAskedForAndCleared() {
		CalendarSetupStartupPassword screen = passwordScreen();
		// First pass: the on/off control turns the password on. A confirm field that doesn't match
		// shows the not-match toast and keeps the screen open, and a matching one saves the
		// password and finishes the screen.
		screen.findViewById(R.id.on_off_choose).performClick();
		screen.passwordField.setText("2468");
		screen.confirmField.setText("2460");
		screen.findViewById(R.id.btn_save).performClick();
		assertEquals(screen.getString(R.string.password_not_match_hint), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		screen.confirmField.setText("2468");
		screen.findViewById(R.id.btn_save).performClick();
		assertTrue(screen.isFinishing());

		// A fresh launch puts up a PasswordDialog before any tab is shown. Entering 2468 lets the
		// Month tab through.
		CalendarMain next = Launch.main();
		Dialog asked = ShadowDialog.getLatestDialog();
		assertTrue(asked instanceof PasswordDialog);
		((EditText) asked.findViewById(R.id.password)).setText("2468");
		asked.findViewById(R.id.password_ok).performClick();
		Launch.idle(0);
		assertTrue(Launch.tab(next) instanceof CalendarMonth);

		// Swapping in the relaunched activity makes openSetup click that activity's menu.
		main = next;
		screen = passwordScreen();
		// Second pass: turning the password off requires the old one. 1111 is refused with the
		// incorrect-password toast, and 2468 clears the password.
		screen.findViewById(R.id.on_off_choose).performClick();
		screen.oldPasswordField.setText("1111");
		screen.findViewById(R.id.btn_save).performClick();
		assertEquals(screen.getString(R.string.password_incorrect_hint), ShadowToast.getTextOfLatestToast());
		screen.oldPasswordField.setText("2468");
		screen.findViewById(R.id.btn_save).performClick();
		assertTrue(screen.isFinishing());
		// Dialogs are reset so that the null check below sees only what the next launch shows: no
		// dialog, since no password is set any more.
		ShadowDialog.reset();
		assertTrue(Launch.tab(Launch.main()) instanceof CalendarMonth);
		assertNull(ShadowDialog.getLatestDialog());
	}

	CalendarAbout openAbout() {
		// Row 11 of the settings list opens the about screen.
		row(openSetup(), R.id.calendar_list, 11).performClick();
		return Launch.follow(CalendarAbout.class);
	}

	@Test
	public void aboutChecksForAnUpdateAndDownloadsIt() throws Exception {
		// Row 0 of the about list opens the update screen.
		row(openAbout(), R.id.list_view, 0).performClick();
		CalendarSetupUpdate update = Launch.follow(CalendarSetupUpdate.class);
		View check = update.findViewById(R.id.update_btn);
		check.performClick();
		// The first check runs against a server with no release. Waiting until the latest alert is
		// no longer UpdateControl's progress dialog means the answer has arrived, and that answer
		// is the up-to-date message.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != UpdateControl.progressDialog);
		assertEquals("您的软件已经是最新版了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		byte[] apk = "the 2.0 package".getBytes();
		// Release 2.0, with these bytes at /dl/android365rili.apk, is published in the server's
		// store. The second check then offers it.
		UpdateRoutes.published(server.server.store).release("2.0", "新版本", "/dl/android365rili.apk", apk);
		check.performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != UpdateControl.progressDialog);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，请更新！", shadowOf(offer).getMessage());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Downloaded with a progress dialog, which is closed when the installer is asked for.
		final Intent[] install = new Intent[1];
		// The positive button starts the download. This loop polls started intents and passes over
		// any that are not of the apk type, until an install intent appears.
		await(() -> {
			Intent started = Launch.started();
			if (started != null && "application/vnd.android.package-archive".equals(started.getType()))
				install[0] = started;
			return install[0] != null;
		});
		// By now the progress dialog field has been cleared, and the downloaded file must equal
		// the published bytes.
		assertNull(UpdateControl.progressDialog);
		assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
	}

	@Test
	public void aboutRowsCallAndOpenTheWebsite() {
		CalendarAbout about = openAbout();
		// Rows 2 and 4 start their intents directly. Row 3 first asks with an alert, and its
		// negative button dials the second number.
		row(about, R.id.list_view, 2).performClick();
		assertEquals(Uri.parse("tel:01055550365"), Launch.started().getData());
		row(about, R.id.list_view, 3).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Launch.idle(0);
		assertEquals(Uri.parse("tel:01055550366"), Launch.started().getData());
		row(about, R.id.list_view, 4).performClick();
		assertEquals(Uri.parse("http://www.calendar.example"), Launch.started().getData());
	}

	@Test
	public void serviceOffersAnUpdateAndDownloadsItWithProgress() throws Exception {
		// A 50000-byte package is published, and app-update notices are enabled, before
		// AlarmService is set up and main is launched. The launch then starts that service.
		byte[] apk = new byte[50000];
		UpdateRoutes.published(server.server.store).release("2.0", "修正了提醒", "/dl/android365rili.apk", apk);
		new NotifyPreferences(Launch.app()).enableAppUpdate();
		Robolectric.setupService(AlarmService.class);
		Launch.main();
		assertEquals(AlarmService.class.getName(), shadowOf(Launch.app()).getNextStartedService().getComponent().getClassName());
		final NotificationManager notifications = (NotificationManager) Launch.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The offer is the notification with id 365365. Its content intent targets UpdateService
		// with the download extras.
		await(() -> shadowOf(notifications).getNotification(365365) != null);
		Intent download = shadowOf(shadowOf(notifications).getNotification(365365).contentIntent).getSavedIntent();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());

		// The service is run by hand with that intent. It posts notification 0 at once, and when
		// the download finishes it sets the download-complete text, whose content intent installs
		// the downloaded file.
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		assertNotNull(shadowOf(notifications).getNotification(0));
		await(() -> "下载完成,点击安装。".equals(String.valueOf(
				shadowOf(shadowOf(notifications).getNotification(0)).getContentText())));
		Notification done = shadowOf(notifications).getNotification(0);
		Intent install = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void failedDownloadOffersARetry() throws Exception {
		// The download intent is built by hand with title, filename and url extras. When the
		// download fails, notification 0 shows the retry text, and its intent restarts the same
		// service with the same url.
		Intent download = new Intent(Launch.app(), UpdateService.class).putExtra("title", "365日历")
				.putExtra("filename", "365rili").putExtra("url", "http://download.calendar-vendor.example/dl/android365rili.apk");
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		final NotificationManager notifications = (NotificationManager) Launch.app().getSystemService(Context.NOTIFICATION_SERVICE);
		await(() -> "下载失败，点击重新下载。".equals(String.valueOf(
				shadowOf(shadowOf(notifications).getNotification(0)).getContentText())));
		Intent retry = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
		assertEquals(UpdateService.class.getName(), retry.getComponent().getClassName());
		assertEquals(download.getStringExtra("url"), retry.getStringExtra("url"));
	}
}
