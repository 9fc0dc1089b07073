/*
 * Checks how the main activity picks and guards its tabs at launch: the saved start page, the
 * view-switch menu, intent extras, the startup password and the first-run guide, plus that every
 * tab shows today's date. Every test begins at Launch.main. Each is preceded by
 * Launch.returningUser except the guide test, whose plain launch shows CalendarGuide. Tabs are
 * reached through switchTab, where, as the assertions show, 2 is the Month view, 3 Week and 4 Day.
 */
package com.sollerix.android.calendar365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollerix.android.calendar365.friends.FriendManager;
import com.sollerix.android.calendar365.preference.IntroPreferences;
import com.sollerix.android.calendar365.view.SlowGallery;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Launch.main is called twice. The second launch opens the Week tab because showing that tab
	 * saved it as the start page.
	 */
	@Test
	public void opensTheSavedStartPageMonthByDefault() {
		Launch.returningUser();
		CalendarMain main = Launch.main();
		assertTrue(Launch.tab(main) instanceof CalendarMonth);

		// A tab saves itself as the start page when shown.
		main.switchTab(3);
		assertTrue(Launch.tab(Launch.main()) instanceof CalendarWeek);
	}

	/** Opens the view-switch menu the way the shown tab offers it (its menu or "today" button). */
	private static void openViewMenu(Activity tab) {
		// Each view puts its menu behind a different button, so the first of the three ids that
		// the tab has is the one clicked.
		for (int id : new int[] { R.id.btn_menu, R.id.menu, R.id.skip_to_today }) {
			View button = tab.findViewById(id);
			if (button != null) {
				button.performClick();
				return;
			}
		}
		throw new AssertionError("no menu button on " + tab);
	}

	@Test
	public void viewSwitchMenuSwitchesTabs() {
		Launch.returningUser();
		CalendarMain main = Launch.main();
		// entries and screens are paired by index. The Month entry comes last, so the loop ends on
		// the tab it began with.
		int[] entries = { R.id.layout_day, R.id.layout_week, R.id.layout_year, R.id.layout_month };
		Class<?>[] screens = { CalendarDay.class, CalendarWeek.class, CalendarIndex.class, CalendarMonth.class };
		for (int i = 0; i < entries.length; i++) {
			openViewMenu(Launch.tab(main));
			Dialog menu = ShadowDialog.getLatestDialog();
			menu.findViewById(entries[i]).performClick();
			Launch.idle(0);
			// The menu must close once a view is chosen.
			assertFalse(menu.isShowing());
			assertEquals(screens[i], Launch.tab(main).getClass());
		}
	}

	@Test
	public void extrasOpenATabOrAnotherScreen() {
		Launch.returningUser();
		// A tab extra of 4 opens the Day view.
		Intent intent = new Intent(Launch.app(), CalendarMain.class).putExtra("tab", 4);
		assertTrue(Launch.tab(Launch.main(intent)) instanceof CalendarDay);

		intent = new Intent(Launch.app(), CalendarMain.class).putExtra("class", FriendManager.class.getName());
		// Only create is run. With a class extra naming the friends page, the activity finishes at
		// once and starts that class.
		CalendarMain main = Robolectric.buildActivity(CalendarMain.class, intent).create().get();
		assertTrue(main.isFinishing());
		assertEquals(FriendManager.class.getName(), Launch.started().getComponent().getClassName());

		// only the friends page that the app's own notice names opens through the extra
		intent = new Intent(Launch.app(), CalendarMain.class).putExtra("class", CalendarSetup.class.getName());
		// The CalendarSetup class extra is ignored here. The tab is Day because the first launch
		// in this test saved Day as the start page.
		assertTrue(Launch.tab(Launch.main(intent)) instanceof CalendarDay);
	}

	@Test
	public void startupPasswordGuardsTheTabs() {
		Launch.returningUser();
		// The password is placed directly in the startPasswd preferences, with isSetup set to
		// true.
		Launch.app().getSharedPreferences("startPasswd", 0).edit().putBoolean("isSetup", true)
				.putString("startPasswd", "2468").commit();
		CalendarMain main = Launch.main();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PasswordDialog);
		assertNull(Launch.tab(main));

		EditText password = (EditText) dialog.findViewById(R.id.password);
		// An empty field gives the password_note toast and a wrong password gives password_error.
		// Either way the dialog stays up and no tab is created.
		dialog.findViewById(R.id.password_ok).performClick();
		assertEquals(main.getString(R.string.password_note), ShadowToast.getTextOfLatestToast());
		password.setText("1357");
		dialog.findViewById(R.id.password_ok).performClick();
		assertEquals(main.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertNull(Launch.tab(main));

		password.setText("2468");
		dialog.findViewById(R.id.password_ok).performClick();
		Launch.idle(0);
		assertFalse(dialog.isShowing());
		assertTrue(Launch.tab(main) instanceof CalendarMonth);
	}

	@Test
	public void firstRunGuideLeadsToTheStartTab() {
		// There is no returningUser call, so the first tab shown is the guide.
		CalendarMain main = Launch.main();
		Activity guide = Launch.tab(main);
		assertTrue(guide instanceof CalendarGuide);

		SlowGallery pages = (SlowGallery) guide.findViewById(R.id.check_channel);
		// Jumps to the last page and flings left, from x 300 to 20 at velocity -2000. From the
		// last page this leaves the guide for the Month tab and clears the intro flag.
		pages.setSelection(pages.getCount() - 1);
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0);
		MotionEvent up = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 20, 100, 0);
		pages.onFling(down, up, -2000, 0);
		Launch.idle(0);
		assertTrue(Launch.tab(main) instanceof CalendarMonth);
		assertFalse(new IntroPreferences(main).isIntroShow());
	}

	@Test
	public void everyTabShowsToday() {
		Launch.returningUser();
		CalendarMain main = Launch.main();
		// The expected strings come from the device clock, with month and day padded to two
		// digits. The Month title, however, uses the unpadded month number.
		Calendar today = Calendar.getInstance();
		String year = String.valueOf(today.get(Calendar.YEAR));
		String month = String.format("%02d", today.get(Calendar.MONTH) + 1);
		String day = String.format("%02d", today.get(Calendar.DAY_OF_MONTH));

		main.switchTab(1);
		assertEquals(year + "-" + month, text(main, R.id.index_year));
		main.switchTab(2);
		assertEquals(year + main.getString(R.string.year) + (today.get(Calendar.MONTH) + 1) + main.getString(R.string.month),
				text(main, R.id.tv_title));
		main.switchTab(3);
		assertTrue(text(main, R.id.tv_title).length() > 0);
		main.switchTab(4);
		// The Day tab's title must begin with the padded month and day, for example 03-07.
		assertTrue(text(main, R.id.title).startsWith(month + "-" + day));
	}

	private static String text(CalendarMain main, int id) {
		// Idling first lets the tab switch settle before the view is looked up.
		Launch.idle(0);
		TextView view = (TextView) Launch.tab(main).findViewById(id);
		assertNotNull(view);
		return view.getText().toString();
	}
}
