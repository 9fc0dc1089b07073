/*
 * Lists every stored calendar with a tick flag per row and an add-calendar footer, and starts
 * CalendarSaveTask on leaving if any row is ticked. onCreate builds the screen through initViews,
 * initFooter and loadItems. loadItems loads the calendars from ScheduleDao, sizes the checked
 * array to match, attaches CalendarListAdapter2 and starts AccountControl's auto registration.
 * onResume reloads the list and clears every tick, and confirmExit decides between saving and
 * finishing. An incoming data URI can request a full sync for the signed-in user. onThemeChanged
 * caches drawables and colors in package fields.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

import java.util.List;

public class MultiCalendar extends ThemeActivity {
	/**
	 * Static, so every instance shares it; onCreate sets it from the display metrics.
	 */
	static float density;
	
	private CalendarListAdapter2 adapter;
	ScheduleDao dataManager;
	List items;
	private ListView listView;
	private View footerView;
	ProgressDialog progressDialog;
	
	SkinManager themeManager;
	
	/**
	 * checked[i] is the flag for items[i]; loadItems and refreshData rebuild it at the size of
	 * items with every entry false.
	 */
	boolean[] checked;
	/**
	 * While true, confirmExit starts no further CalendarSaveTask.
	 */
	boolean taskRunning = false;

	Drawable selectedIcon, unselectedIcon;
	int textColor, subTextColor;
	
	private boolean hasChecked = false;
	
	/**
	 * Besides setting the title, this wires the right button to create a calendar and the left one
	 * as back.
	 */
	private void setButtonText(String text) {
		ImageView rightButton = (ImageView)findViewById(R.id.btn_addEvent);
		rightButton.setOnClickListener(addClickListener);
		ImageView leftButton = (ImageView)findViewById(R.id.btn_gotoToday);
		leftButton.setOnClickListener(new RefreshClickListener3(this));
		Button title = (Button)findViewById(R.id.btn_jumpToDate);
		title.setText(text);
	}
	
	View.OnClickListener addClickListener = new CreateCalendarClickListener(this);
	View.OnClickListener checkClickListener = new ItemSelectClickListener(this);
	View.OnClickListener itemClickListener = new CalendarItemClickListener(this);
	View.OnClickListener detailClickListener = new NoOpClickListener2(this);
	
	private void initViews() {
		themeManager = SkinManager.getInstance(this);

		listView = (ListView)findViewById(R.id.calendarList);
		// The footer is added before loadItems sets the adapter, since ListView.addFooterView must
		// precede setAdapter on older Android releases.
		initFooter();
		// Read only in onThemeChanged, where it colors the footer text.
		footerTextColor = themeManager.getColorStateList2(R.color.transparent_white).getDefaultColor();
		loadItems();
	}
	
	View.OnClickListener footerClickListener = new FooterAddClickListener(this);
	int footerTextColor;
	private RelativeLayout footerButton;
	
	private void initFooter() {
		this.footerView = LayoutInflater.from(this).inflate(R.layout.calendar_list_footer, null);
		footerButton = (RelativeLayout)footerView.findViewById(R.id.footer_add_calendar);
		footerButton.setOnClickListener(footerClickListener);
		listView.addFooterView(footerView);
	}

	AccountControl syncHelper;
	/**
	 * Also creates syncHelper, which onCreate reads for the account id, so this must run before
	 * the data URI is parsed.
	 */
	private void loadItems() {
		dataManager = new ScheduleDao(this);
		items = dataManager.getAllCalendars();
		checked = new boolean[items.size()];
		for (int i = 0; i < items.size(); i ++)
			checked[i] = false;
		adapter = new CalendarListAdapter2(this, this);
		listView.setAdapter(adapter);
		setButtonText(getString(R.string.calendar_list));
		syncHelper = new AccountControl(this);
		syncHelper.startAutoRegister();
	}
	
	Drawable footerBackground, checkedBackground, normalBackground, checkedIcon, uncheckedIcon, tabIcon;
	
	@Override
	protected void onThemeChanged() {
		((LinearLayout)findViewById(R.id.mainLayout)).setBackgroundDrawable(themeManager.getDrawable2(R.drawable.title_background));
		((RelativeLayout)findViewById(R.id.topMenu)).setBackgroundDrawable(themeManager.getDrawable2(R.drawable.repeat_actionbar_light_background));
		((Button)findViewById(R.id.btn_jumpToDate)).setTextColor(themeManager.getColorStateList2(R.color.bold_black));
		
		ImageView leftButton = (ImageView)findViewById(R.id.btn_gotoToday);
		leftButton.setImageDrawable(themeManager.getDrawable2(R.drawable.menu_back));
		leftButton.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.select_dark_button_background));
		
		ImageView rightButton = (ImageView)findViewById(R.id.btn_addEvent);
		rightButton.setImageDrawable(themeManager.getDrawable2(R.drawable.menu_add));
		rightButton.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.select_dark_button_background));

		selectedIcon = themeManager.getDrawable2(R.drawable.selected_black);
		unselectedIcon = themeManager.getDrawable2(R.drawable.unselected_black);

		textColor = themeManager.getColorStateList2(R.color.calendar_name_text).getDefaultColor();
		subTextColor = themeManager.getColorStateList2(R.color.calendar_info_text).getDefaultColor();
		footerBackground = themeManager.getDrawable2(R.drawable.select_dialog_background);
		checkedBackground = themeManager.getDrawable2(R.drawable.calendar_button_enabled);
		normalBackground = themeManager.getDrawable2(R.drawable.calendar_button_default);
		checkedIcon = themeManager.getDrawable2(R.drawable.checked_icon);
		uncheckedIcon = themeManager.getDrawable2(R.drawable.unchecked_icon);
		tabIcon = themeManager.getDrawable2(R.drawable.calendar_tab_icon);

		footerButton.setBackgroundDrawable(footerBackground);
		ImageView addIcon = (ImageView)footerView.findViewById(R.id.footer_add_calendar_icon);
		TextView addText = (TextView)footerView.findViewById(R.id.footer_add_calendar_text);
		addIcon.setImageDrawable(themeManager.getDrawable2(R.drawable.calendar_list_add));
		addText.setTextColor(footerTextColor);
		addText.setText(R.string.add_calendar_plus);
	}
	
	/**
	 * Scans checked up to the first true entry; for {false, true, false} it stops at index 1. If a
	 * row is ticked and no task is running, CalendarSaveTask starts and the activity stays open.
	 * If a task is already running, the call does nothing. With nothing ticked, the activity
	 * finishes.
	 */
	public void confirmExit() {
		hasChecked = false;
		int size = items.size();
		for (int i = 0; !hasChecked && i < size; i++)
			hasChecked = hasChecked || checked[i];
		
		if (hasChecked) {
			if (!taskRunning)
			new CalendarSaveTask(this, this).execute();
		} else {
			finish();
		}
	}
	
	/**
	 * Reloads from the same ScheduleDao and notifies the existing adapter; any ticks made so far
	 * are lost because checked is rebuilt all false.
	 */
	public void refreshData() {
		items = dataManager.getAllCalendars();
		checked = new boolean[items.size()];
		for (int i = 0; i < items.size(); i ++)
			checked[i] = false;
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendar_list_fragment);
		// Stored before initViews so it is set before the adapter is created.
		density = getResources().getDisplayMetrics().density;
		initViews();
		// Records one analytics visit event through MobclickAgent each time the screen is created.
		MobclickAgent.onEvent(this, "ToolVisit", "小组日历");
		super.onCreate(bundle);
		// a sync link for the current account starts a sync
		Uri uri = getIntent().getData();
		if (uri != null) {
			String url = uri.toString();
			// Takes everything after the first /sync?: for a data string ending in /sync?u=42&t=1,
			// the query is u=42&t=1, split into u=42 and t=1.
			String query = url.substring(url.indexOf("/sync?") + "/sync?".length());
			for (String param : query.split("&")) {
				int equalIndex = param.indexOf('=');
				String name = param.substring(0, equalIndex);
				String value = param.substring(equalIndex+1);
				// Only the first u parameter counts; the loop breaks after it whether or not the
				// id matched.
				if (name.equals("u")) {
					// The account's user id is compared as text with the value, so u=42 matches
					// only an id that prints as 42.
					if (String.valueOf(syncHelper.getAccount().getUserId()).equals(value)) {
						new com.gallavio.sync.adapter.SyncScheduler(this).requestFullSync();
					}
					break;
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes through confirmExit rather than finishing directly, so ticked calendars
			// start a save first.
			confirmExit();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so the list is reloaded and the ticks cleared each time
		// the screen comes to the foreground; the footer then gets the background cached by
		// onThemeChanged.
		refreshData();
		footerButton.setBackgroundDrawable(footerBackground);
	}
}
