/*
 * Shows one month in a ViewSwitcher and keeps the selected date in year, month and day, copying it
 * into the shared CalendarSelection whenever it changes. onCreate registers two broadcast
 * receivers and loads theme colours and icons, then initViews wires the first page and selects the
 * stored date. Month changes go through switchMonth or setDate, which fill the hidden page, rewire
 * it with setupPage and flip to it, so headerView, footerView and dayGridHelper follow the page
 * being shown. Event loading is deferred through handler and eventsLoader, and the listener fields
 * are built once and shared by both pages.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.sollerix.android.calendar365.entities.CalendarSelection;
import com.sollerix.android.calendar365.entities.DayInfo;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.messagebox.MessageCenter;
import com.sollerix.android.calendar365.messagebox.MessageChangeListener;
import com.sollerix.android.calendar365.net.AnimationFactory;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.view.CalendarViewFactory;
import com.sollerix.android.calendar365.view.MonthGridView;
import com.sollerix.android.calendar365.view.ToolGalleryLayout;
import com.sollerix.android.calendar365.view.editor.ViewSwitchDialog;
import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Month view: a month grid with the selected day's events below it. The ViewSwitcher holds two
 * pages made by CalendarViewFactory (grid in upperLayout, day header, event list); the hidden one
 * is filled before each switch. month is 0-based as in Calendar.
 */
public class CalendarMonth extends ThemeActivity {
	/**
	 * The selected date; updateTitle, updateTodayButton, showDatePicker and onPause read these
	 * fields rather than a Calendar.
	 */
	int year, month, day;
	float density;
	/**
	 * Icons keyed by name, as in CalendarWeek; EventAdapter2 reads them for note and account icons.
	 */
	Map iconCache = new HashMap();
	/** The selected day's events; DayEventsLoader replaces it. */
	DayInfo eventCache = new DayInfo();
	EventAdapter2 adapter;
	CalendarSelection calendarState;
	ViewSwitcher viewSwitcher;
	/** The current page's grid, header above the list, and tools footer of the list. */
	MonthGridView dayGridHelper;
	View headerView, footerView;
	ViewSwitchDialog monthView;
	GestureDetector gestureDetector;
	/** Text colours of the event rows: title, subtitle and account badge. */
	ColorStateList weekendColor, todayColor, selectedColor;
	/**
	 * True until the first onResume and again after each onPause, because the activity is not yet
	 * in front when onCreate finishes.
	 */
	boolean paused = true;
	/** Set by the receivers while paused; onResume replays them. */
	boolean dateNeedsRefresh = false;
	boolean settingsChanged = false;
	private boolean backPressed = false;
	private TextView badgeView;
	private Button todayButton;
	private SkinManager themeManager;
	/**
	 * Registered on the base context in onCreate and unregistered the same way in onDestroy; both
	 * receivers are also called directly from onResume.
	 */
	private DateChangeReceiver2 dateChangeReceiver = new DateChangeReceiver2(this);
	private DateResetReceiver dateResetReceiver = new DateResetReceiver(this);
	MessageChangeListener messageListener = new MonthRefreshListener(this);

	/**
	 * Created while the activity is constructed, on the main thread, so eventsLoader runs there.
	 */
	Handler handler = new Handler();
	/**
	 * These listeners receive this activity; those set in setupPage serve both pages with a single
	 * instance.
	 */
	Runnable eventsLoader = new DayEventsLoader(this);
	View.OnTouchListener touchListener = new MonthTouchListener(this);
	View.OnClickListener dayClickListener = new DayClickListener(this);
	View.OnClickListener pickerClickListener = new TodayClickListener2(this);
	View.OnClickListener menuClickListener = new MonthPickerClickListener(this);
	View.OnClickListener headerClickListener = new ListHeaderClickListener(this);
	View.OnClickListener extraClickListener = new RssClickListener(this);
	AdapterView.OnItemClickListener listItemClickListener = new ScheduleItemClickListener(this);
	AdapterView.OnItemLongClickListener listItemLongClickListener = new EventLongClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendar_month);
		density = getResources().getDisplayMetrics().density;

		// System clock and time zone changes, plus the app's sync, login, logout and
		// instance-update broadcasts, go to dateChangeReceiver.
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("android.intent.action.TIME_SET");
		filter1.addAction("android.intent.action.TIMEZONE_CHANGED");
		filter1.addAction("when.action.instance.update");
		filter1.addAction("when.action.after.login");
		filter1.addAction("when.action.after.logout");
		filter1.addAction("when.action.active.sync");
		getBaseContext().registerReceiver(dateChangeReceiver, filter1);

		// Changes of first weekday and holiday colour go to dateResetReceiver instead.
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("when.action.firstday.change");
		filter2.addAction("when.action.holidaycolor.change");
		getBaseContext().registerReceiver(dateResetReceiver, filter2);

		// Colours and icons are loaded before the pages are built; super.onCreate runs last.
		loadThemeResources();
		initViews();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		getBaseContext().unregisterReceiver(dateChangeReceiver);
		getBaseContext().unregisterReceiver(dateResetReceiver);
		// Undoes the addChangeListener made in initViews.
		MessageCenter.getInstance(this).removeChangeListener(messageListener);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The shown date is shared with the other views.
		calendarState.setDate(year, month, day);
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the front records getClass().toString(), which yields "class " followed
		// by the full class name, under "classname" in the "startpage" preferences.
		getSharedPreferences("startpage", 0).edit()
				.putString("classname", getClass().toString()).commit();
		// Clearing backPressed here means a first back press followed by leaving and returning
		// starts the two-press exit over.
		backPressed = false;
		paused = false;
		// The settings replay runs before the date replay; both pass a null intent, so the
		// receivers' onReceive must accept null.
		if (settingsChanged) {
			dateResetReceiver.onReceive(this, null);
		}
		if (dateNeedsRefresh) {
			dateChangeReceiver.onReceive(this, null);
		}
		// The device date may have moved while paused, so the today button is rechecked on every
		// resume.
		updateTodayButton();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press only shows a hint; a second one closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!backPressed) {
				Toast.makeText(this, getString(R.string.alert_again_to_exit), Toast.LENGTH_SHORT).show();
				backPressed = true;
			} else {
				finish();
			}
			// Returning true keeps super from handling the back key, so only the second press
			// reaches finish.
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key acts exactly like a tap on btn_menu, which runs menuClickListener.
			findViewById(R.id.btn_menu).performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Also called by onThemeChanged; it overwrites the same three icon keys and three colours, so
	 * later reads get the current skin.
	 */
	private void loadThemeResources() {
		themeManager = SkinManager.getInstance(this);
		iconCache.put("list_contact", themeManager.getDrawable2(R.drawable.list_icon_contact));
		iconCache.put("list_star", themeManager.getDrawable2(R.drawable.list_icon_star));
		iconCache.put("list_deadline", themeManager.getDrawable2(R.drawable.list_icon_deadline));
		weekendColor = themeManager.getColorStateList2(R.color.account_label_color_1);
		todayColor = themeManager.getColorStateList2(R.color.account_label_color_2);
		selectedColor = themeManager.getColorStateList2(R.color.account_label_color_3);
	}

	private void initViews() {
		findViewById(R.id.title_layout).setOnClickListener(new EmptyClickListener(this));
		findViewById(R.id.tv_title).setOnClickListener(pickerClickListener);
		findViewById(R.id.btn_pre_month).setOnClickListener(new PreviousMonthClickListener(this));
		findViewById(R.id.btn_next_month).setOnClickListener(new NextMonthClickListener(this));
		findViewById(R.id.btn_menu).setOnClickListener(menuClickListener);

		todayButton = (Button) findViewById(R.id.calendar_today);
		todayButton.setOnClickListener(pickerClickListener);
		// Starting GONE lets updateTodayButton run its entrance animation the first time another
		// day is selected.
		todayButton.setVisibility(View.GONE);

		badgeView = (TextView) findViewById(R.id.badge);
		badgeView.setVisibility(View.INVISIBLE);
		MessageCenter.getInstance(this).addChangeListener(messageListener);
		refreshUnreadBadge();

		// The start date comes from the shared CalendarSelection, so this screen opens on the day
		// another view last left it at.
		calendarState = CalendarSelection.getInstance();
		year = calendarState.getYear();
		month = calendarState.getMonth();
		day = calendarState.getDay();
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day);

		gestureDetector = new GestureDetector(new MonthGestureListener(this));
		adapter = new EventAdapter2(this, this);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.month_switcher);
		// The factory must be set before getCurrentView; it builds both pages on this calendar.
		viewSwitcher.setFactory(new CalendarViewFactory(this, calendar));
		// setupPage assigns dayGridHelper, so it has to run before setSelected on the next line.
		setupPage(viewSwitcher.getCurrentView());
		dayGridHelper.setSelected(calendar);
		updateTitle();
		// Sets the fields and CalendarSelection again from calendar and queues the first event
		// load.
		onDateSelected(calendar);
		updateTodayButton();
	}

	/**
	 * Hooks a page's grid, header and list to this screen. headerView, footerView and dayGridHelper
	 * then point at this page.
	 */
	private void setupPage(View page) {
		page.setOnTouchListener(touchListener);
		// switchMonth and setDate find the grid by the same view id 0, so every page's grid must
		// carry that id.
		dayGridHelper = (MonthGridView) page.findViewById(0);
		dayGridHelper.setOnClickListener(dayClickListener);
		dayGridHelper.setOnTouchListener(touchListener);
		dayGridHelper.refresh();

		headerView = page.findViewById(R.id.list_header);
		headerView.setOnClickListener(headerClickListener);
		headerView.findViewById(R.id.btn_add_schedule).setOnClickListener(headerClickListener);
		headerView.setBackgroundColor(themeManager.getColorStateList2(R.color.week_day_header)
				.getDefaultColor());
		((TextView) headerView.findViewById(R.id.day_number)).setTextColor(themeManager
				.getColorStateList2(R.color.day_layout_title_text));

		ListView list = (ListView) page.findViewById(R.id.listview);
		list.setOnItemClickListener(listItemClickListener);
		list.setOnItemLongClickListener(listItemLongClickListener);
		list.setOnTouchListener(touchListener);
		// Each page gets its own tools footer, kept as the list's tag and added before setAdapter
		// as old ListViews require.
		View footer = (View) list.getTag();
		// A page is set up again each time it returns, so without this tag check every switch
		// would add one more footer to its list.
		if (footer == null) {
			footer = new ToolGalleryLayout(this);
			list.addFooterView(footer, null, false);
			list.setTag(footer);
		}
		footerView = footer;
		// One adapter is shared by both lists, so a notifyDataSetChanged updates whichever page is
		// visible.
		list.setAdapter(adapter);
	}

	/**
	 * Puts cal's month on the hidden page and slides it in. When the slide ends,
	 * MonthSwitchAnimationListener refreshes the grid and selects cal.
	 */
	private void switchMonth(Calendar cal, Animation in, Animation out) {
		View next = viewSwitcher.getNextView();
		MonthGridView grid = (MonthGridView) next.findViewById(0);
		grid.setCalendar(cal);
		grid.requestLayout();
		setupPage(next);
		// The listener gets its own clone, so a caller changing cal after this call does not move
		// the final selection.
		in.setAnimationListener(new MonthSwitchAnimationListener(this, null, (Calendar) cal.clone()));
		viewSwitcher.setInAnimation(in);
		viewSwitcher.setOutAnimation(out);
		// By now setupPage has pointed dayGridHelper, headerView and footerView at next, which
		// becomes the shown page here.
		viewSwitcher.showNext();
		updateTitle();
		calendarState.setDate(year, month, day);
	}

	final void showLaterMonth(Calendar cal) {
		switchMonth(cal, AnimationFactory.pushLeftIn(), AnimationFactory.pushLeftOut());
	}

	final void showEarlierMonth(Calendar cal) {
		switchMonth(cal, AnimationFactory.pushRightIn(), AnimationFactory.pushRightOut());
	}

	final void showNextYear(Calendar cal) {
		// Only the day of month is copied here; year and month are not changed before the switch.
		day = cal.get(Calendar.DAY_OF_MONTH);
		showLaterMonth(cal);
	}

	final void showPreviousYear(Calendar cal) {
		day = cal.get(Calendar.DAY_OF_MONTH);
		showEarlierMonth(cal);
	}

	/**
	 * Jumps to a date with no slide, e.g. from the date picker.
	 */
	public void setDate(int newYear, int newMonth, int newDay) {
		year = newYear;
		month = newMonth;
		day = newDay;
		Calendar cal = Calendar.getInstance();
		// Calendar is lenient by default, so an out-of-range day rolls over, e.g. month 1 with day
		// 30 lands in March.
		cal.set(year, month, day);
		View next = viewSwitcher.getNextView();
		MonthGridView grid = (MonthGridView) next.findViewById(0);
		grid.setCalendar(cal);
		grid.requestLayout();
		setupPage(next);
		// Clearing both animations makes showNext flip at once, so selection, title, events and
		// today button are updated right away instead of at a slide's end.
		viewSwitcher.setInAnimation(null);
		viewSwitcher.setOutAnimation(null);
		viewSwitcher.showNext();
		dayGridHelper.setSelected(cal);
		updateTitle();
		onDateSelected(cal);
		updateTodayButton();
	}

	/**
	 * Makes cal the selected day and reloads its events shortly after; quick changes merge into one
	 * load.
	 */
	final void onDateSelected(Calendar cal) {
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		calendarState.setDate(year, month, day);
		// Cancelling the pending load before posting makes quick changes collapse: two selections
		// 20 ms apart leave only the second load, run 50 ms after it.
		handler.removeCallbacks(eventsLoader);
		handler.postDelayed(eventsLoader, 50);
	}

	/**
	 * month is 0-based, so month 0 shows as 1 before the month suffix, with the year and its
	 * suffix first.
	 */
	final void updateTitle() {
		((TextView) findViewById(R.id.tv_title)).setText(year + getString(R.string.year)
				+ (month + 1) + getString(R.string.month));
	}

	// e.g. "<month><day> today <lunar date>", like the week view's day title.
	final String formatDateLabel(Calendar cal) {
		String dateTitle = cal.get(Calendar.MONTH) + 1 + getString(R.string.month)
				+ cal.get(Calendar.DAY_OF_MONTH) + getString(R.string.day);
		// Whole days between the two instants; both keep the current time of day.
		long dayDiff = cal.getTimeInMillis() / 86400000L
				- Calendar.getInstance().getTimeInMillis() / 86400000L;
		String relative;
		// Example: a day three days ahead gives dayDiff 3 and the days_after branch with "3"; five
		// days back gives -5, shown as 5 with days_before.
		if (dayDiff == 0L) {
			relative = dateTitle + " " + getString(R.string.today);
		} else if (dayDiff == 1L) {
			relative = dateTitle + " " + getString(R.string.tomorrow);
		} else if (dayDiff == -1L) {
			relative = dateTitle + " " + getString(R.string.yesterday);
		} else if (dayDiff > 0L) {
			relative = dateTitle + " " + dayDiff + getString(R.string.days_after);
		} else {
			relative = dateTitle + " " + Math.abs(dayDiff) + getString(R.string.days_before);
		}
		// The lunar date is appended after the relative text, whichever branch ran.
		return relative + " " + new LunarDate(cal).getSimpleDate();
	}

	final void showDatePicker() {
		// The picker opens on the selected date; DatePickedListener receives the choice, and the
		// dialog closes on an outside tap.
		WheelDatePicker datePicker = new WheelDatePicker(this, false, 1, year, month, day, -1, -1);
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(datePicker.createView());
		datePicker.attachDialog(dialog);
		datePicker.setOnDateChangedListener(new DatePickedListener(this));
		dialog.show();
	}

	final void refreshUnreadBadge() {
		int unread = MessageCenter.getInstance(this).getTotalCount();
		// Counts above 99 show "n"; zero hides the badge.
		if (unread > 0) {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText(unread > 99 ? "n" : "" + unread);
		} else {
			badgeView.setVisibility(View.INVISIBLE);
		}
	}

	public void updateTodayButton() {
		Calendar today = Calendar.getInstance();
		// Hidden only while today is selected; shown with the week view's fade and slide.
		if (year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH)
				&& day == today.get(Calendar.DAY_OF_MONTH)) {
			todayButton.setVisibility(View.GONE);
		} else {
			todayButton.setText(R.string.back_to_today);
			// The fade and slide run only on the change from GONE to VISIBLE, so repeated calls
			// while the button shows do not replay them.
			if (todayButton.getVisibility() == View.GONE) {
				todayButton.setVisibility(View.VISIBLE);
				AnimationSet animationSet = new AnimationSet(false);
				animationSet.setDuration(600L);
				animationSet.addAnimation(new AlphaAnimation(0.3f, 1.0f));
				// With the default skin the button drops in from two of its own heights above;
				// other skins slide it in from two widths to the right, both over 600 ms.
				if (themeManager.getSkinName().equals("default")) {
					animationSet.addAnimation(new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, -2.0f, Animation.RELATIVE_TO_SELF, 0.0f));
				} else {
					animationSet.addAnimation(new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f));
				}
				todayButton.startAnimation(animationSet);
			}
		}
	}

	@Override
	protected void onThemeChanged() {
		loadThemeResources();
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setTextColor(themeManager.getColorStateList2(R.color.text_title_main));
		// Non-default skins turn fake bold off; the default skin leaves the paint as it is.
		if (!themeManager.getSkinName().equals("default"))
			title.getPaint().setFakeBoldText(false);
		findViewById(R.id.title_layout).setBackgroundColor(themeManager
				.getColorStateList2(R.color.title_background).getDefaultColor());
		ImageView prev = (ImageView) findViewById(R.id.btn_pre_month);
		prev.setImageDrawable(themeManager.getDrawable2(R.drawable.icon_arrow_left_normal));
		ImageView next = (ImageView) findViewById(R.id.btn_next_month);
		next.setImageDrawable(themeManager.getDrawable2(R.drawable.icon_arrow_right_normal));
		((ImageView) findViewById(R.id.btn_menu)).setImageDrawable(themeManager
				.getDrawable2(R.drawable.top_panel_bar_more_normal));
		todayButton.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.new_color_button));
		todayButton.setTextColor(themeManager.getColorStateList2(R.color.new_color_button_text)
				.getDefaultColor());
		// Only the current page's header is repainted here; the hidden page gets its colours from
		// setupPage when it is next switched in.
		headerView.setBackgroundColor(themeManager.getColorStateList2(R.color.week_day_header)
				.getDefaultColor());
		((TextView) headerView.findViewById(R.id.day_number)).setTextColor(themeManager
				.getColorStateList2(R.color.day_layout_title_text));
		((ImageView) headerView.findViewById(R.id.btn_add_schedule)).setImageDrawable(themeManager
				.getDrawable2(R.drawable.btn_add_schedule));
		// Refreshing the grid and the adapter makes rows pick up the colours and icons that
		// loadThemeResources just reloaded.
		dayGridHelper.refresh();
		adapter.notifyDataSetChanged();
	}
}
