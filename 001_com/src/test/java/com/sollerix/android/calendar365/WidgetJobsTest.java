/*
 * Tests the 4x4 home-screen widget through Robolectric's widget manager. setUp creates one widget,
 * and shown() flattens its visible texts into a single string for assertions. Schedules are
 * created and deleted through the real editor, so the widget has to follow changes the app makes.
 * The month-flag test queries InstanceQuery directly.
 */
package com.sollerix.android.calendar365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sollerix.android.calendar365.view.LinedEditText;
import com.sollerix.android.calendar365.widgets.InstanceQuery;
import com.sollerix.android.calendar365.widgets.Widget4x4Provider;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget and the instance provider it reads. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

	@Rule
	public ServerRule server = new ServerRule();

	CalendarMain main;
	ShadowAppWidgetManager widgets;
	int widget;

	@Before
	public void setUp() {
		Launch.returningUser();
		main = Launch.main();
		widgets = shadowOf(AppWidgetManager.getInstance(Launch.app()));
		// createWidget returns the id that shown() uses to fetch the widget's view.
		widget = widgets.createWidget(Widget4x4Provider.class, R.layout.widget_4x4_layout);
	}

	/** The texts the widget shows, in order. */
	String shown() {
		StringBuilder out = new StringBuilder();
		collect(widgets.getViewFor(widget), out);
		return out.toString();
	}

	/**
	 * Walks depth-first with each parent before its children, appending each visible TextView's
	 * text and a '|'. Only the view's own visibility is checked. A date view followed by an
	 * empty-state view gives date|no-content|.
	 */
	private static void collect(View v, StringBuilder out) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE)
			out.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** A schedule for today, saved with the editor the Month view opens from its header. */
	ScheduleEdit newSchedule(String title) {
		((CalendarMonth) Launch.tab(main)).headerView.findViewById(R.id.btn_add_schedule).performClick();
		ScheduleEdit edit = Launch.follow(ScheduleEdit.class);
		((LinedEditText) edit.findViewById(R.id.schedule_input)).setText(title);
		// The back bar saves and finishes the editor; Launch.idle(100) runs before returning so
		// callers see the effects.
		edit.findViewById(R.id.bar_back).performClick();
		assertTrue(edit.isFinishing());
		Launch.idle(100);
		return edit;
	}

	@Test
	public void showsTodaysSchedulesAndNotesAndFollowsChanges() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		// An empty day shows only the date in yyyy-MM-dd and the no-content string.
		assertEquals(today + "|" + main.getString(R.string.widget_no_content) + "|", shown());

		ScheduleEdit first = newSchedule("晨会");
		newSchedule("午餐");
		NoteEdit note = Robolectric.buildActivity(NoteEdit.class).setup().get();
		note.findViewById(R.id.starButton).performClick();
		((EditText) note.findViewById(R.id.contentEdit)).setText("买牛奶");
		note.findViewById(R.id.btn_addEvent).performClick();
		Launch.idle(100);
		String shown = shown();
		assertTrue(shown, shown.startsWith(today + "|") && shown.contains("|晨会|") && shown.contains("|午餐|") && shown.contains("|买牛奶|"));

		Intent open = new Intent(Launch.app(), ScheduleEdit.class).putExtra("id", first.savedId).putExtra("type", 0);
		ScheduleEdit edit = Robolectric.buildActivity(ScheduleEdit.class, open).setup().get();
		// Deleting the first schedule must drop it from the widget, while the other schedule and
		// the note stay.
		edit.findViewById(R.id.bar_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.idle(100);
		shown = shown();
		assertFalse(shown, shown.contains("晨会"));
		assertTrue(shown, shown.contains("|午餐|") && shown.contains("|买牛奶|"));
	}

	@Test
	public void aTapOpensTheApp() {
		// Calls Launch.started() until it returns null, so the next call sees only what the widget
		// click starts.
		while (Launch.started() != null)
			;
		widgets.getViewFor(widget).performClick();
		assertEquals(CalendarMain.class.getName(), Launch.started().getComponent().getClassName());
	}

	@Test
	public void monthFlagsMarkTheDaysWithInstances() {
		newSchedule("月会");
		Calendar day = Calendar.getInstance();
		// flags is indexed by day of month from 1, leaving index 0 unchecked; only today, the day
		// of the one schedule, may be true.
		boolean[] flags = new InstanceQuery(Launch.app()).getMonthFlags(day);
		for (int d = 1; d <= day.getActualMaximum(Calendar.DAY_OF_MONTH); d++)
			assertEquals("day " + d, d == day.get(Calendar.DAY_OF_MONTH), flags[d]);
	}
}
