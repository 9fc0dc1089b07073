/*
 * Runs the scrolling day-list screen. It loads a range of days through DayInfoLoader into the
 * static eventList that EventAdapter displays, and the list footer extends that range thirty days
 * at a time. onCreate registers time and account broadcast receivers, builds the views in
 * initViews, fills the list with reloadData and starts HolidayLoadTask. onThemeChanged reads every
 * colour, typeface and drawable again from SkinManager and reattaches the adapter. onResume saves
 * this screen as the start page that CalendarMain reads when it picks the opening tab.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.DayInfoLoader;
import com.sollerix.android.calendar365.preference.IndexPreferences;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarIndex extends ThemeActivity {

	/**
	 * Bounds of the loaded day range, shared by loadEventRange and loadMoreEvents. initViews sets
	 * them, and loadMoreEvents moves only endDate forward.
	 */
	Calendar startDate;
	Calendar endDate;

	com.sollerix.android.calendar365.entities.CalendarSelection eventStore = com.sollerix.android.calendar365.entities.CalendarSelection.getInstance();
	
	/**
	 * Set by the first Back press and cleared in onResume, so a second Back press before the next
	 * resume finishes the activity.
	 */
	private boolean exitPending = false;

	int topPosition = 1;
	boolean needsRefresh = false;

	private AccountReceiver accountReceiver = new AccountReceiver(this);
	private DateChangeReceiver dateChangeReceiver = new DateChangeReceiver(this);

	static float density;


	/**
	 * Static, so every instance of this activity shares them. loadEventRange replaces eventList,
	 * while loadMoreEvents appends to it.
	 */
	static List eventList = new ArrayList();
	static Map iconMap = new HashMap();
	EventAdapter eventAdapter;

	PullRefreshListView listView;
	Button todayButton;

	SkinManager themeManager;
	private TextView badgeView;
	private View footerView;
	private TextView footerTextView;
	boolean visible = true;
	/**
	 * Checked in onResume to run a receiver's onReceive with a null intent. When both flags are
	 * set, only the pendingUpdate branch runs.
	 */
	boolean pendingUpdate = false;
	boolean pendingDateChange = false;
	/**
	 * Row colours and typeface, set again from the current skin in onThemeChanged.
	 */
	ColorStateList weekdayColor;
	ColorStateList weekendColor;
	ColorStateList holidayColor;
	ColorStateList todayColor;
	ColorStateList lunarColor;
	ColorStateList solarTermColor;
	ColorStateList eventColor;
	ColorStateList birthdayColor;
	ColorStateList reminderColor;
	ColorStateList noteColor;
	Typeface typeface;

	/**
	 * Each listener is built once per activity and gets this activity, so all rows share the same
	 * listener objects.
	 */
	com.sollerix.android.calendar365.messagebox.MessageChangeListener messageListener = new IndexMessageListener(this);
	View.OnClickListener cellClickListener = new IndexCellClickListener(this);
	View.OnClickListener headerClickListener = new IndexHeaderClickListener(this);
	View.OnClickListener itemClickListener = new IndexItemClickListener(this);
	View.OnLongClickListener itemLongClickListener = new IndexItemLongClickListener(this);
	View.OnClickListener scheduleClickListener = new IndexScheduleClickListener(this);
	View.OnLongClickListener scheduleLongClickListener = new IndexScheduleLongClickListener(this);
	View.OnClickListener detailClickListener = new IndexDetailClickListener(this);
	View.OnClickListener optionClickListener = new IndexOptionClickListener(this);
	com.sollerix.android.calendar365.view.OnRefreshListener refreshListener = new IndexRefreshListener(this);
	View.OnClickListener footerClickListener = new IndexFooterClickListener(this);
	View.OnTouchListener listTouchListener = new IndexTouchListener(this);
	View.OnClickListener jumpClickListener = new IndexClickListener(this);
	View.OnClickListener linkClickListener = new IndexLinkClickListener(this);
	AbsListView.OnScrollListener scrollListener = new IndexScrollListener(this);
	View.OnClickListener todayClickListener = new IndexTodayClickListener(this);

	private void showToast(String msg) {
		Toast.makeText(CalendarIndex.this, msg, Toast.LENGTH_SHORT).show();
	}

	com.sollerix.android.calendar365.view.editor.ViewSwitchDialog viewSwitchDialog;

	private void initViews() {
		
		//绑定一切UI元素和响应事件
		
		// title bar
		Calendar c = Calendar.getInstance();
		TextView yearText = (TextView) findViewById(R.id.index_year);
		// Calendar.MONTH is zero-based, so 1 is added before padding to two digits.
		yearText.setText(c.get(Calendar.YEAR) + "-"
				+ DateUtils.padTwoDigits(c.get(Calendar.MONTH) + 1));



		// today button
		ImageView todayButton = (ImageView) findViewById(R.id.skip_to_today);
		todayButton.setOnClickListener(todayClickListener);


		// message badge
		badgeView = (TextView)findViewById(R.id.message_badge);
		// The badge starts hidden. The listener is registered before updateBadge runs, so later
		// MessageCenter changes reach messageListener.
		badgeView.setVisibility(View.INVISIBLE);
		registerMessageListener();
		updateBadge();


		// event list
		listView = (PullRefreshListView) findViewById(R.id.index_list);
		listView.setSelector(android.R.color.transparent);
		eventAdapter = new EventAdapter(CalendarIndex.this, CalendarIndex.this);

		listView.setOnScrollListener(scrollListener);
		listView.setAdapter(eventAdapter);
		
		listView.setonRefreshListener(refreshListener);

		// The first range ends 30 days after today and starts 37 days before that, a week ago. For
		// example, if today is the 10th of a 31-day month, endDate is the 9th of next month and
		// startDate is the 3rd of this month.
		endDate = Calendar.getInstance();
		endDate.add(Calendar.DAY_OF_MONTH, 30);
		startDate = (Calendar) endDate.clone();
		startDate.add(Calendar.DAY_OF_MONTH, -37);
		
		this.todayButton = (Button) findViewById(R.id.jump);
		this.todayButton.setText(R.string.menu_today);
		this.todayButton.setOnClickListener(jumpClickListener);

		// Must follow the listView lookup, because addFooterView attaches to it. It also creates
		// footerTextView, which loadEventRange writes to.
		addFooterView();

		com.sollerix.android.calendar365.subscription.model.DateFormatter.format2("yyyyMMdd", startDate.getTime());
		com.sollerix.android.calendar365.subscription.model.DateFormatter.format2("yyyyMMdd", endDate.getTime());

	}



	/**
	 * Reads MessageCenter's total count. Counts above 99 show a fixed short text instead of the
	 * number, and zero or less hides the badge.
	 */
	final void updateBadge() {
		int unread = com.sollerix.android.calendar365.messagebox.MessageCenter.getInstance(CalendarIndex.this).getTotalCount();
		if (unread > 0) {
			badgeView.setVisibility(View.VISIBLE);
			if (unread > 99)
				badgeView.setText("n");
			else
				badgeView.setText("" + unread);
		} else {
			badgeView.setVisibility(View.INVISIBLE);
		}
	}

	private void registerMessageListener() {
		com.sollerix.android.calendar365.messagebox.MessageCenter.getInstance(CalendarIndex.this).addChangeListener(messageListener);
	}

	private void unregisterMessageListener() {
		com.sollerix.android.calendar365.messagebox.MessageCenter.getInstance(CalendarIndex.this).removeChangeListener(messageListener);
	}


	/**
	 * The millisecond gap divided by 86400000, one day, gives the day count, which is 37 for the
	 * first range. The result replaces eventList, so callers must notify the adapter afterwards,
	 * as reloadData does.
	 */
	private void loadEventRange() {
		int days = (int) ((endDate.getTimeInMillis() - startDate
				.getTimeInMillis()) / 86400000L);
		eventList = DayInfoLoader.loadDays(this, startDate, days, true);
		IndexPreferences pref = new IndexPreferences(this);
		// When the every-day preference is on, the footer label is hidden. Otherwise it shows the
		// last loaded date; the month gets + 1 because Calendar.MONTH is zero-based.
		if (pref.isEveryDayShow()) {
			footerTextView.setVisibility(View.GONE);
		} else {
			footerTextView.setVisibility(View.VISIBLE);
			footerTextView.setText("(已加载到" + endDate.get(Calendar.YEAR) + "年"
					+ (endDate.get(Calendar.MONTH) + 1) + "月"
					+ endDate.get(Calendar.DAY_OF_MONTH) + "日)");

		}
		// The pull-to-refresh header shows the start of the loaded range.
		listView.setLastUpdatedText("已加载到: " + startDate.get(Calendar.YEAR) + "年"
				+ (startDate.get(Calendar.MONTH) + 1) + "月"
				+ startDate.get(Calendar.DAY_OF_MONTH) + "日");

	}

	final void loadMoreEvents() {
		
		// The spinner needs FEATURE_INDETERMINATE_PROGRESS, which onCreate requests.
		setProgressBarIndeterminateVisibility(true);
		// load
		try {
			// Loads 30 days starting at endDate and appends them. endDate moves forward only after
			// a successful load, so if loading throws, the range is unchanged and the next call
			// asks for the same days.
			List consts = DayInfoLoader.loadDays(CalendarIndex.this, endDate, 30,
					true);
			eventList.addAll(consts);

			endDate.add(Calendar.DAY_OF_MONTH,
					30);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// notify data changed
		eventAdapter.notifyDataSetChanged();

		// Runs holiday loading again for the larger list.
		new HolidayLoadTask(CalendarIndex.this).execute();

		setProgressBarIndeterminateVisibility(false);
		
		footerTextView.setText("(" + "已加载到" + endDate.get(Calendar.YEAR) + "年"
				+ (endDate.get(Calendar.MONTH) + 1) + "月"
				+ endDate.get(Calendar.DAY_OF_MONTH) + "日)");
	}

	/**
	 * Refresh work is handed off to LoadPastDatesTask.
	 */
	final void refreshEvents() {
		LoadPastDatesTask task = new LoadPastDatesTask(this);
		task.execute();
	}

	private void addFooterView() {
		themeManager = SkinManager.getInstance(this);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.load_more, null);
		footerTextView = (TextView) footerView.findViewById(R.id.more_text);
		footerView.setOnClickListener(footerClickListener);
		listView.addFooterView(footerView);
	}


	// load default icons
	private void loadIconMap() {
		// Runs in onCreate and again on each theme change, so the drawables follow the current
		// skin.
		SkinManager theme= SkinManager.getInstance(this);
		iconMap.put("list_contact", theme.getDrawable2(
				R.drawable.theme_default_holiday_mark));
		iconMap.put("list_star", theme.getDrawable2(
				R.drawable.theme_default_solar_term_mark));
		iconMap.put("list_deadline", theme.getDrawable2(
				R.drawable.theme_default_sunday_mark));
	}

	@Override
	protected void onThemeChanged() {
		SkinManager theme = SkinManager.getInstance(this);
		// The skin is initialised before any of its colours or drawables are read below.
		theme.init();
		TextView yearText = (TextView) findViewById(R.id.index_year);
		yearText.setTextColor(theme.getColorStateList2(
						R.color.theme_default_content_text__text_color));

		// Fake bold is used only for the skin named "default" and is turned off for every other
		// skin.
		if (theme.getSkinName().equals("default")) {
			TextPaint paint = yearText.getPaint();
			paint.setFakeBoldText(true);
		} else {
			TextPaint paint = yearText.getPaint();
			paint.setFakeBoldText(false);
		}

		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleBar.setBackgroundDrawable(theme.getDrawable2(
				R.drawable.theme_default_titlebar_bg));

		ImageView todayButton = (ImageView) findViewById(R.id.skip_to_today);
		todayButton.setImageDrawable(theme.getDrawable2(
				R.drawable.theme_default_today_btn));

		this.findViewById(R.id.load_more).setBackgroundColor(
				theme.getColorStateList2(
						R.color.theme_default_load_more_bg_color).getDefaultColor());
		footerTextView.setBackgroundColor(
				theme.getColorStateList2(
						R.color.theme_default_load_bg_color).getDefaultColor());
		footerView.findViewById(R.id.more_label)
				.setBackgroundColor(theme.getColorStateList2(
								R.color.theme_default_load_bg_color).getDefaultColor());

		footerTextView.setTextColor(
				theme.getColorStateList2(
						R.color.theme_default_load_text_color).getDefaultColor());
		((TextView) footerView.findViewById(R.id.more_label))
				.setTextColor(
						theme.getColorStateList2(
								R.color.theme_default_load_text_color).getDefaultColor());

		this.todayButton.setBackgroundDrawable(theme.getDrawable2(
						R.drawable.theme_default_skip_today_btn_bg));
		this.todayButton.setTextColor(theme.getColorStateList2(
				R.color.theme_default_skip_today_btn_txt).getDefaultColor());

		weekdayColor 		= theme.getColorStateList2(R.color.theme_default_cell_calendar_content_txt_color);
		weekendColor 		= theme.getColorStateList2(R.color.theme_default_cell_calendar_weekend_color);
		holidayColor 		= theme.getColorStateList2(R.color.theme_default_cell_calendar_holiday_color);
		todayColor 			= theme.getColorStateList2(R.color.theme_default_cell_calendar_today_color);
		lunarColor 			= theme.getColorStateList2(R.color.theme_default_cell_lunar_text_color);
		solarTermColor 		= theme.getColorStateList2(R.color.theme_default_cell_lunar_text_solar_term_color);
		eventColor 			= theme.getColorStateList2(R.color.theme_default_cell_text_summary_color);
		birthdayColor 		= theme.getColorStateList2(R.color.theme_default_cell_text_birthday_color);
		reminderColor 		= theme.getColorStateList2(R.color.theme_default_cell_text_note_color);
		noteColor 			= theme.getColorStateList2(R.color.theme_default_cell_text_schedule_color);
		
		typeface = theme.getTypeface(R.string.typeface);
		listView.setDivider(new ColorDrawable(theme.getColorStateList2(R.color.theme_default_content_divider_color).getDefaultColor()));
		listView.setBackgroundColor(0xFFFFFFFF);
		listView.setDividerHeight(1);

		// Setting the adapter again makes the list rebuild its rows with the new colours. This
		// also resets the scroll position, so setSelection(topPosition) follows right after.
		listView.setAdapter(eventAdapter);
		listView.setSelection(topPosition);
		loadIconMap();
	}

	/**
	 * Clicking on the list is turned off before the adapter is told about the reloaded days.
	 */
	public void reloadData() {
		loadEventRange();
		listView.setClickable(false);
		eventAdapter.notifyDataSetChanged();
	}

	/**
	 * Scrolls back to topPosition and sets the title to the current year and month.
	 */
	public void resetToToday() {
		listView.setSelection(topPosition);
		TextView yearText = (TextView) findViewById(R.id.index_year);
		Calendar cal = Calendar.getInstance();
		yearText.setText(cal.get(Calendar.YEAR) + "-"
				+ DateUtils.padTwoDigits(cal.get(Calendar.MONTH) + 1));
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView; Android throws if they are
		// requested after it.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendar_index);
		setProgressBarIndeterminateVisibility(false);

		density = getResources().getDisplayMetrics().density;
		// Clock changes and time zone changes go to dateChangeReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.TIME_SET");
		filter.addAction("android.intent.action.TIMEZONE_CHANGED");
		getBaseContext().registerReceiver(dateChangeReceiver, filter);

		// Actions for instance updates, login, logout, sync and the every-day setting go to
		// accountReceiver.
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("when.action.instance.update");
		filter1.addAction("when.action.after.login");
		filter1.addAction("when.action.after.logout");
		filter1.addAction("when.action.active.sync");
		filter1.addAction("when.action.index.everyday.change");

		getBaseContext().registerReceiver(accountReceiver, filter1);

		loadIconMap();

		themeManager = SkinManager.getInstance(this);
		((TextView) findViewById(R.id.index_year)).setTextColor(themeManager
				.getColorStateList2(R.color.theme_default_content_text__text_color));

		// initViews must come before reloadData, because loadEventRange needs the dates, the list
		// and the footer text view that initViews creates.
		initViews();
		reloadData();
		new HolidayLoadTask(CalendarIndex.this).execute();
		listView.setSelection(topPosition);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Removes the two receivers registered in onCreate and the message listener added in
		// initViews.
		unregisterReceiver(this.dateChangeReceiver);
		unregisterReceiver(this.accountReceiver);
		unregisterMessageListener();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				showToast(getString(R.string.exit_tips));
				exitPending = true;
			} else {
				finish();
			}
			return true;

		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The Menu key clicks the today image, which runs todayClickListener.
			ImageView imageView = (ImageView) findViewById(R.id.skip_to_today);
			imageView.performClick();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		visible = true;
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		exitPending = false;
		// Saves getClass().toString(), in the form "class " plus the full class name.
		// CalendarMain.setupTabs compares this with each screen's Class.toString() to choose the
		// start tab.
		SharedPreferences prefs = getSharedPreferences("startpage",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("classname", CalendarIndex.this.getClass().toString());
		editor.commit();

		visible = false;
		// Delayed receiver work runs once the screen is resumed.
		if (pendingUpdate) {
			dateChangeReceiver.onReceive(CalendarIndex.this, null);
		} else if (pendingDateChange) {
			accountReceiver.onReceive(CalendarIndex.this, null);
		}
	}

}
