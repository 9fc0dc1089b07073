/*
 * Runs the event-subscription screen: an expandable list of loaded contents, with an image gallery
 * header and a footer button, filtered by a chosen city and date range. The selected day lives in
 * the static Defaults.viewMode, Defaults.sortOrder and Defaults.displayType fields, which hold
 * year, month and day of month. onCreate builds the views, reads that day from the intent, draws
 * the header and then calls applyViewMode. applyViewMode calls loadCityAndRange, which reads the
 * saved city and either starts a city load task or calls loadDateRange. loadDateRange starts the
 * background tasks that fill the list and the gallery.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.subscription.api.SubscriptionApi;
import com.sollerix.android.calendar365.subscription.model.BitmapDiskCache;
import com.sollerix.android.calendar365.subscription.model.CitieModel;
import com.sollerix.android.calendar365.subscription.model.ContentIDModel;
import com.sollerix.android.calendar365.subscription.model.ContentModel;
import com.sollerix.android.calendar365.subscription.model.DateFormatter;
import com.sollerix.android.calendar365.subscription.model.Defaults;
import com.sollerix.android.calendar365.subscription.model.RssListType;
import com.sollerix.android.calendar365.subscription.model.RssListTypeComparator;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.util.SinaWeiboPost;
import com.sollerix.android.calendar365.util.WeiboPostDialog;
import com.sollerix.android.calendar365.view.editor.DialogSelectListener;
import com.sollerix.android.calendar365.view.editor.WheelDatePicker;
import com.sollerix.android.calendar365.view.rss.ActionMenuDialog;
import com.sollerix.android.calendar365.view.rss.ImageGalleryAdapter;
import com.sollerix.android.calendar365.view.rss.PageIndicatorView;
import com.sollerix.android.calendar365.view.rss.RssExpandableAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalendarRss extends ThemeActivity {

	/**
	 * Request code for the account-binding result handled in onActivityResult, distinct from code
	 * 11 used when opening a content detail.
	 */
	private static final int SINA_OAUTH = 12;

	private static final int MENUITEM_SERACH = Menu.FIRST;

	private static final int MENUITEM_CITY = MENUITEM_SERACH + 1;

	/**
	 * Reset to -1 whenever loadDateRange clears listContainer.
	 */
	int selectedIndex = -1;

	/**
	 * Height of the pinned group header, measured by CalendarRssScrollListener; 0 until then.
	 */
	int flag;

	SharedPreferences cityPrefs;

	ActionMenuDialog popupWindow;

	boolean isCreated = false;

	public String cityName;

	TextView dateText;

	private Button footerButton;

	private View footerDivider;

	ExpandableListView expandableList;

	int selectedPosition = -1;

	int currentIndex;

	/**
	 * Chooses the range applyViewMode loads: 1 today, 2 the coming weekend, 3 the next seven days,
	 * 4 the single day held in Defaults; any other value loads nothing.
	 */
	int viewMode = 4;

	private WheelDatePicker datePicker;
	DialogSelectListener dateChangeListener = new CalendarRssDatePickListener(
			this);
	ProgressBar progressBar;
	private ImageView prevArrow;
	private ImageView nextArrow;
	private ImageView weekLeftArrow;
	private ImageView weekRightArrow;
	LinearLayout listContainer;

	Button cityButton;
	private RelativeLayout headerLayout;
	private MenuItem titleMenuItem;
	OnClickListener footerClickListener = new CalendarRssDirectoryClickListener(
			this);
	OnChildClickListener childClickListener = new CalendarRssChildClickListener(
			this);
	/**
	 * cities, provinceMap and cityMap stay null until setCityData stores them; chooseCity checks
	 * cities before showing the chooser.
	 */
	List<CitieModel> cities = null;
	Map<Long, List<CitieModel>> provinceMap = null;
	Map<String, CitieModel> cityMap = null;
	ContentModel contentModel = new ContentModel();
	/**
	 * Used by openContentDetail to find the other content ids grouped with a selected content; may
	 * be null, and then no ids are passed on.
	 */
	ContentIDModel contentIds;
	RssExpandableAdapter listAdapter;
	private View footerView;
	private RelativeLayout galleryLayout;


	ImageView loadingIcon;
	View headerView;
	private FrameLayout galleryBackground;
	Gallery galleryView;
	PageIndicatorView pageIndicator;
	/**
	 * The same list instance is handed to galleryAdapter in initGallery.
	 */
	List galleryItems = new ArrayList();
	ImageGalleryAdapter galleryAdapter;
	private SkinManager theme;
	SubscriptionApi subscriptionApi = new SubscriptionApi();
	BitmapDiskCache bitmapCache = new BitmapDiskCache();

	/**
	 * A missing "time" extra reads as -1, so the date falls back to today; otherwise the extra is
	 * treated as epoch milliseconds. The result is split into year, zero-based month and day into
	 * Defaults before updateHeader and applyViewMode read them.
	 */
	private void readDateFromIntent() {
		Intent intent = getIntent();
		long time = intent.getLongExtra("time", -1);
		Calendar calendar = Calendar.getInstance();
		if (-1 != time) {
			calendar.setTimeInMillis(time);
		}
		Defaults.viewMode = calendar.get(Calendar.YEAR);
		Defaults.sortOrder = calendar.get(Calendar.MONTH);
		Defaults.displayType = calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Cases 2 and 3 pass a null view, so the date label is not rewritten.
	 */
	private void applyViewMode() {
		switch (viewMode) {
		case 1:
			loadToday();
			break;
		case 2:
			onWeekClick(null);
			break;
		case 3:
			onSevenDayClick(null);
			break;
		case 4:
			// Case 4 passes the same Calendar as both start and end, so the loaded range is the
			// one day built from the Defaults fields.
			Calendar cal = Calendar.getInstance();
			cal.set(Defaults.viewMode, Defaults.sortOrder, Defaults.displayType);
			final Calendar startc = cal;
			final Calendar endc = cal;
			loadCityAndRange(startc, endc);
			break;
		default:
			break;
		}
	}

	int listType;

	final void setListType(int i) {
		this.listType = i;
	}

	final boolean isListType(int i) {
		return this.listType == i;
	}

	/**
	 * Builds the day from the Defaults fields and loads it as a one-day range.
	 */
	void setDateAndLoad(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(Defaults.viewMode, Defaults.sortOrder, Defaults.displayType);
		loadDateRange(cal, cal);
	}

	/**
	 * Records the range start in startTime, which openContentDetail later sends as "rssStartTime".
	 * Old rows in listContainer are removed and the selection is reset before CalendarDataLoadTask
	 * runs with {start, end}. Only modes 1 and 4, the single-day modes, also reload the gallery
	 * via loadRssByDate; other modes hide it.
	 */
	final void loadDateRange(Calendar cal, Calendar cal1) {
		startTime = cal.getTimeInMillis();
		if (listContainer.getChildCount() > 0) {
			listContainer.removeAllViews();
			selectedIndex = -1;
		}
		CalendarDataLoadTask loadListView = new CalendarDataLoadTask(this);
		Calendar[] params = new Calendar[] { cal, cal1 };
		loadListView.execute(params);
		if (1 == viewMode || 4 == viewMode) {
			loadRssByDate(cal);
		} else {
			hideGallery();
		}
	}

	private void setDateFromCalendar(Calendar calendar) {
		Defaults.viewMode = calendar.get(Calendar.YEAR);
		Defaults.sortOrder = calendar.get(Calendar.MONTH);
		Defaults.displayType = calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * The range starts now and ends six days later, seven days in all.
	 */
	void onSevenDayClick(View button) {
		Calendar cal = Calendar.getInstance();
		Calendar endc = (Calendar) cal.clone();
		endc.add(Calendar.DAY_OF_MONTH, 6);
		Log.i("rss_date_click", "startc : " + DateUtils.formatDate(cal)
				+ "endc:" + DateUtils.formatDate(endc));
		if (button != null) {
			// The button's tag gives the text shown before the date range in the title.
			updateDateLabel((String) button.getTag(), cal, endc);
		}
		loadCityAndRange(cal, endc);
	}

	void onWeekClick(View button) {
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		// move forward to the coming Sunday
		if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
			// Calendar.SUNDAY is 1, so diff is 8 minus the weekday. For example, a Wednesday (4)
			// gives diff 4 and lands on Sunday, and a Monday (2) gives 6.
			int diff = Calendar.SUNDAY + 7 - cal.get(Calendar.DAY_OF_WEEK);
			cal.add(Calendar.DAY_OF_MONTH, diff);
		}
		// The start is the day before that Sunday, so the range covers Saturday to Sunday.
		Calendar startc = (Calendar) cal.clone();
		startc.add(Calendar.DAY_OF_MONTH, -1);

		Log.i("rss_date_click", "startc : " + DateUtils.formatDate(startc)
				+ "endc:" + DateUtils.formatDate(cal));
		if (button != null) {
			updateDateLabel((String) button.getTag(), startc, cal);
		}

		loadCityAndRange(startc, cal);
	}

	/**
	 * Writes "label MM/DD-MM/DD" into the title. MONTH is zero-based, hence the +1, so January
	 * prints as 01. It also shows the menu text views and hides all four arrows, the reverse of
	 * what updateHeader sets.
	 */
	private void updateDateLabel(String label, Calendar startc, Calendar endc) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(label).append(" ")
				.append(DateUtils.padTwoDigits(startc.get(Calendar.MONTH) + 1)).append("/")
				.append(DateUtils.padTwoDigits(startc.get(Calendar.DAY_OF_MONTH))).append("-")
				.append(DateUtils.padTwoDigits(endc.get(Calendar.MONTH) + 1)).append("/")
				.append(DateUtils.padTwoDigits(endc.get(Calendar.DAY_OF_MONTH)));
		dateText.setText(buffer.toString());
		((TextView) findViewById(R.id.D_date_menu_text)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.D_city_menu_text)).setVisibility(View.VISIBLE);
		prevArrow.setVisibility(View.GONE);
		nextArrow.setVisibility(View.GONE);
		weekLeftArrow.setVisibility(View.GONE);
		weekRightArrow.setVisibility(View.GONE);
	}

	/**
	 * Shows the loading icon and progress bar and hides the list before any loading starts. The
	 * city comes from the "city" preferences. city_id defaults to -1 and becomes
	 * Defaults.defaultId, which loadRssByDate sends with its request.
	 */
	private void loadCityAndRange(final Calendar startc, final Calendar endc) {
		loadingIcon.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		expandableList.setVisibility(View.GONE);
		cityPrefs = getSharedPreferences("city",
				Context.MODE_PRIVATE);
		cityName = cityPrefs.getString("city_name", null);
		Defaults.defaultId = cityPrefs.getLong("city_id", -1);
		// With no saved city name, only CityLoadTask is started here. loadDateRange is called
		// directly only when a name is already saved.
		if (cityName == null) {
			final CityLoadTask loadPrefs = new CityLoadTask(this);
			loadPrefs.execute(new String[0]);
		} else {
			cityButton.setText(cityName);
			loadDateRange(startc, endc);
		}
		bindCityButton();
		listContainer.removeAllViews();
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 30);
		Calendar cal1 = (Calendar) cal.clone();
		cal1.add(Calendar.DATE, -37);

	}

	/**
	 * Holds the start of the last range given to loadDateRange; it starts as the activity's
	 * creation time.
	 */
	long startTime = Calendar.getInstance().getTimeInMillis();

	/**
	 * Sharing needs an account with a positive user id that is not the initial account. Otherwise
	 * a dialog offers sign-in or cancel.
	 */
	public void shareContent(ContentModel.Content selectedData) {
		AccountControl accountControl = new AccountControl(this);
		AccountInfo account = accountControl.getAccount();
		if (account.getUserId() > 0 && !account.isInitAccount()) {
			Intent intent = new Intent();
			intent.setClass(this, SinaWeiboPost.class);
			// The post text carries the content title and a link built from the content id.
			intent.putExtra(
					"content",
					"我用#Acme#分享了活动：" + selectedData.getTitle()
							+ " http://sub.acme.example/subcontent/" + selectedData.getContentId());
			startActivity(intent);
			Calendar cal = Calendar.getInstance();
			// RssDetailLoadTask gets the content id and the selected Defaults day formatted as
			// yyyyMMdd.
			cal.set(Defaults.viewMode, Defaults.sortOrder, Defaults.displayType);
			RssDetailLoadTask task = new RssDetailLoadTask(this);
			task.execute(
					selectedData.getContentId(),
					com.sollerix.android.calendar365.subscription.model.DateFormatter
							.format2("yyyyMMdd", cal.getTime()));
		} else {
			new AlertDialog.Builder(this)
					.setMessage(getString(R.string.before_share))
					.setPositiveButton(R.string.text_signin,
							new OpenAccountManagerListener(this))
					.setNegativeButton(R.string.modify_cancel,
							new DismissDialogListener2(this)).show();
		}
	}

	public void setContentModel(ContentModel contentModel) {
		this.contentModel = contentModel;
	}

	/**
	 * Updates only the button text and the cityName field.
	 */
	void setCity(CitieModel city) {
		cityButton.setText(city.getName());
		cityName = city.getName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Code 11 is the detail screen opened by openContentDetail. Results 2, 3 and 6 reload the
		// current view mode; other results change nothing.
		case 11: {
			switch (resultCode) {
			case 2:
				applyViewMode();
				break;
			case 3:
				applyViewMode();
				break;
			case 6:
				applyViewMode();
				break;
			}
			break;
		}
		case SINA_OAUTH:
			AccountInfo account;
			if (resultCode == 1) {

				// The "url" extra is parsed as a query string: the text after the first '?' is
				// split on '&', and each piece is split at its first '='. For example
				// "x?weiboId=5&token=t" gives {weiboId=5, token=t}. A piece with no '=' is
				// dropped, and a repeated key keeps its last value.
				String url = data.getStringExtra("url");
				String query = url.substring(url.indexOf('?') + 1);
				String[] splits = query.split("&");
				Map<String, String> accountMap = new HashMap<String, String>();
				for (int i = 0; i < splits.length; i++) {
					int index = splits[i].indexOf('=');
					if (index != -1) {
						accountMap.put(splits[i].substring(0, index),
								splits[i].substring(index + 1));
					}
				}

				// Without weiboId, binding counts as failed: the failure toast shows and the
				// account is left unchanged.
				if (!accountMap.containsKey("weiboId")) {
					Toast.makeText(this, "绑定失败！", Toast.LENGTH_LONG).show();
					break;
				}

				String weibo_id = accountMap.get("weiboId");
				String oauth_token = accountMap.get("token");
				String oauth_token_secret = accountMap.get("token_secret");
				String name = accountMap.get("screen_name");
				System.out.println("before decode : " + name);
				name = com.gallavio.util.c.a(name
						.getBytes(), "UTF-8");
				System.out.println("after decode : " + name);
				// The account is read, given the screen name, id, token and token secret, and
				// saved back through the same AccountControl.
				AccountControl accountControl = new AccountControl(this);
				account = accountControl.getAccount();
				account.setScreenName(name);
				account.setWeiboId(weibo_id);
				account.setWeiboToken(oauth_token);
				account.setWeiboTokenSecret(oauth_token_secret);
				
				accountControl.saveAccount(account);

				Toast.makeText(this, "绑定成功", Toast.LENGTH_LONG).show();
 
            	// After a successful bind, a post dialog opens prefilled with the screen name and
            	// a promotional message.
            	WeiboPostDialog.showPostDialog(CalendarRss.this, name, 
            			"日历只是用来看日期的吗？该升级你的日历了：@Acme，快来试试吧！http://short.acme.example/app", true);
	
			}
 
			break;
		default:
			break;
		}
	}

	/**
	 * Title format is " MM/DD word ", where word is today, tomorrow, yesterday or the weekday
	 * name. It shows the day-navigation arrows and hides the menu texts, the reverse of
	 * updateDateLabel. dateText is re-fetched here, so it is set before any click uses it.
	 */
	final void updateHeader() {
		Calendar cal = Calendar.getInstance();
		Calendar curCalendar = Calendar.getInstance();
		// cal keeps the current time of day and only its date changes. Both values then share a
		// time of day, and dividing by 86400000 compares whole days.
		cal.set(Defaults.viewMode, Defaults.sortOrder, Defaults.displayType);
		dateText = (TextView) findViewById(R.id.D_title);
		StringBuffer buffer = new StringBuffer();
		buffer.append(" ").append(DateUtils.padTwoDigits(Defaults.sortOrder + 1))
				.append("/").append(DateUtils.padTwoDigits(Defaults.displayType)).append(
						" ");
		// difference in whole days between the selected date and today
		long dateMs = cal.getTimeInMillis() / 86400000L;
		long todayMs = curCalendar.getTimeInMillis() / 86400000L;
		// For example, if the selected day is the day after today, distance is 1 and the tomorrow
		// text is used.
		long distance = dateMs - todayMs;
		if (distance == 0L) {
			buffer.append(getString(R.string.text_today));
		} else if (distance == 1L) {
			buffer.append(getString(R.string.text_tomorrow));
		} else if (distance == -1L) {
			buffer.append(getString(R.string.text_yesterday));
		} else {
			buffer.append(DateUtils.getWeekdayName(cal.get(Calendar.DAY_OF_WEEK)));
		}
		buffer.append(" ");
		dateText.setText(buffer.toString());
		// Clicking the title opens the action menu through CalendarRssActionClickListener.
		dateText.setOnClickListener(new CalendarRssActionClickListener(this));
		

		TextView dateMenuText = (TextView) findViewById(R.id.D_date_menu_text);
		dateMenuText.setVisibility(View.GONE);
		
		TextView cityMenuText = (TextView) findViewById(R.id.D_city_menu_text);
		cityMenuText.setVisibility(View.GONE);
		
		prevArrow.setVisibility(View.VISIBLE);
		nextArrow.setVisibility(View.VISIBLE);
		
		weekLeftArrow.setVisibility(View.VISIBLE);
		weekRightArrow.setVisibility(View.VISIBLE);
		
	}
 
	private void bindHeaderButtons() {
		prevArrow.setOnClickListener(new PreviousDayClickListener2(this));
		nextArrow.setOnClickListener(new NextDayClickListener2(this));
		
	}

	/**
	 * Only the close-tab image gets a listener here, even though the name mentions the city
	 * button.
	 */
	private void bindCityButton() {
		ImageView tabClose = (ImageView) findViewById(R.id.close_tab);
		tabClose.setOnClickListener(new CloseClickListener3(this));

	}

	/**
	 * Any open menu is dismissed first, so at most one ActionMenuDialog is shown at a time. Its
	 * four entries get the day, week, month and year listeners.
	 */
	void showPopupMenu(View view) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		popupWindow = new ActionMenuDialog(this, view);
		popupWindow.setFirstClickListener(new ViewModeDayListener(this));
		popupWindow.setSecondClickListener(new ViewModeWeekListener(this));
		popupWindow.setThirdClickListener(new ViewModeMonthListener(this));
		popupWindow.setFourthClickListener(new ViewModeYearListener(this));
		popupWindow.show();

	}

	ProgressDialog progressDialog = null;

	/**
	 * The city list is copied into a new list, while the two maps are stored as given.
	 */
	void setCityData(List cities2, Map provinceMap2, Map cityMap2) {
 
		List cities = new ArrayList();

		CitieModel citie = null;
		for (Iterator iterator = cities2.iterator(); iterator.hasNext();) {
			citie = (CitieModel) iterator.next();
			cities.add(citie);
		}
		this.cities = cities;
		this.provinceMap = provinceMap2;
		this.cityMap = cityMap2;
	}

	/**
	 * The chooser starts with nothing selected (-1). A failure to show the dialog is caught and
	 * only logged.
	 */
	void showCityChooser(CharSequence items2[]) { 
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(2131165789);
		dialogBuilder.setSingleChoiceItems(items2, -1, new CityChooserListener(
				this));
		dialogBuilder.setNegativeButton(R.string.modify_cancel, null);
		try {
			dialogBuilder.show();
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}

	/**
	 * Views must be looked up before use: theme is needed by initGallery and initFooter, and
	 * expandableList must exist before a header or footer is added. Both are added before
	 * setAdapter, which older ListView versions require. listAdapter is built over the list
	 * returned by buildGroups.
	 */
	private void initViews() {
		setContentView(R.layout.calendar_rss_list);
		findViewById(R.id.weekdays_bar).getBackground().setAlpha(50); 
		theme = SkinManager.getInstance(this);
		progressBar = (ProgressBar) findViewById(R.id.googleProgressBar);
		listContainer = (LinearLayout) findViewById(R.id.list_container);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		weekLeftArrow = (ImageView) findViewById(R.id.prev_week);
		weekRightArrow = (ImageView) findViewById(R.id.next_week);
		prevArrow = (ImageView) findViewById(R.id.D_prev_arrow);
		nextArrow = (ImageView) findViewById(R.id.D_next_arrow);
		headerLayout = (RelativeLayout) findViewById(R.id.header_layout);

		expandableList = (ExpandableListView) findViewById(R.id.list_view);
		expandableList.setGroupIndicator(null);
        // A zero cache color hint and divider height let the themed background show through
        // without separator lines.
        expandableList.setCacheColorHint(0);
        expandableList.setDividerHeight(0);
		listAdapter = new RssExpandableAdapter(this, buildGroups());
		initGallery();
		initFooter();
        expandableList.setAdapter(listAdapter);
		expandableList.setOnChildClickListener(childClickListener);  
		expandableList
				.setOnCreateContextMenuListener(new CalendarRssContextMenuListener(this));
		
		expandableList.setOnItemLongClickListener(new CalendarRssItemLongClickListener(this));

		expandableList
				.setOnScrollListener(new CalendarRssScrollListener(this));

		cityButton = (Button) findViewById(R.id.city_select);
		 
		// The city_select button reloads through RefreshClickListener.
		cityButton.setOnClickListener(new RefreshClickListener(this));
	}
 
	/**
	 * The header holds the gallery, its page indicator and a themed background; gallery item
	 * clicks and selection changes are routed to their own listeners.
	 */
	private void initGallery() {
		headerView = LayoutInflater.from(this).inflate(
				R.layout.calendar_rss_list_header, null);
		galleryBackground = (FrameLayout) headerView
				.findViewById(R.id.image_gallery_background);
		galleryBackground.setBackgroundDrawable(theme
				.getDrawable(R.drawable.image_background));
		galleryView = (Gallery) headerView.findViewById(R.id.image_gallery);
		pageIndicator = (PageIndicatorView) headerView
				.findViewById(R.id.page_indicator);
		galleryLayout = (RelativeLayout) headerView.findViewById(R.id.layout_of_gallery);
		galleryAdapter = new ImageGalleryAdapter(this, galleryItems);		
		galleryView.setAdapter(galleryAdapter);
		galleryView.setOnItemClickListener(new CalendarRssItemClickListener(
				this)); 
		galleryView.setOnItemSelectedListener(new PageSelectedListener(this));
		expandableList.addHeaderView(headerView);
	}

	/**
	 * The footer button's colours and background come from the current skin; onThemeChanged
	 * reapplies the same three settings.
	 */
	private void initFooter() {
 
		footerView = LayoutInflater.from(this).inflate(
				R.layout.calendar_rss_list_footer, null);
		footerButton = (Button) footerView.findViewById(R.id.more_button);
		footerDivider = (View) footerView.findViewById(R.id.footer_divider); 
		footerButton.setText(R.string.subscription_list);
		footerDivider.setBackgroundColor(theme.getColorStateList(R.color.divider_blue_color).getDefaultColor());
		footerButton.setBackgroundDrawable(theme.getDrawable(R.drawable.transparent_button));
		footerButton.setTextColor(theme.getColorStateList(R.color.text_blue_color).getDefaultColor());
		footerButton.setOnClickListener(footerClickListener);
		expandableList.addFooterView(footerView);

	}

	/**
	 * Moves the Defaults day to today before loading, so later header and share calls see today.
	 */
	final void loadToday() {
		Calendar cal = Calendar.getInstance();
		Defaults.viewMode = cal.get(Calendar.YEAR);
		Defaults.sortOrder = cal.get(Calendar.MONTH);
		Defaults.displayType = cal.get(Calendar.DAY_OF_MONTH);
		loadCityAndRange(cal, cal);
	}

	/**
	 * The wheel opens on the Defaults day. Changes go to dateChangeListener and confirmation to
	 * DatePickerCallback, in a dialog with no title that closes on an outside touch.
	 */
	final void showDatePicker() {
		datePicker = new WheelDatePicker(this, false, 1,
				Defaults.viewMode, Defaults.sortOrder, Defaults.displayType,
				-1, -1);
		datePicker.setOnDateChangedListener(dateChangeListener);
		datePicker.setTitle(getString(R.string.text_today));
		datePicker.setOnConfirmListener(new DatePickerCallback(this));
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(datePicker.createView());
		datePicker.attachDialog(dialog);
		dialog.show();
	}

	/**
	 * Shared by showCityChooser and showConfirmDialog; each call replaces it with a new builder.
	 */
	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;

	/**
	 * Hides the gallery until RssListLoadTask, given 1, the city id and the day in milliseconds,
	 * finishes.
	 */
	void loadRssByDate(Calendar calendar) {
		hideGallery();
		new RssListLoadTask(this).execute(1,
				Defaults.defaultId, calendar
						.getTimeInMillis());
	}

	

	private void hideGallery() {
		galleryView.setVisibility(View.GONE);
		pageIndicator.setVisibility(View.GONE);
		headerView.setVisibility(View.GONE);
	}

	/**
	 * Opens the detail screen with request code 11 and passes the child's id, title, times and the
	 * current range start.
	 */
	void openContentDetail(int groupPosition, int childPosition) {
		Intent intent = new Intent(this, CalendarRssListDetail.class);
		ContentModel.Content content = this.listAdapter
				.getChildContent(groupPosition, childPosition);
		intent.putExtra("id", content.getContentId());
		intent.putExtra("title", content.getTitle());
		String ids = "";
		if (contentIds != null) {
			ids = contentIds.findIdContaining(content.getContentId() + "");
		}	 		
		// The content's own id is removed from the comma-separated id list, and the digit
		// lookarounds keep other ids intact. For example, with id 12, "5,12,30" becomes "5,30" and
		// "5,12" becomes "5", while "112,7" is left alone.
		intent.putExtra("duplicate_ids", ids.replaceAll("(?<![0-9])" + content.getContentId() + ",", "").replaceAll("," + content.getContentId() + "(?![0-9])", ""));
		intent.putExtra("starttime", content.getStartTime());
		intent.putExtra("endtime", content.getEndTime());
		intent.putExtra("rssStartTime", startTime);
		this.startActivityForResult(intent, 11);		

	}
  
	final void showConfirmDialog() {
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.title_tip);
		dialogBuilder.setMessage(R.string.message_tip);
		dialogBuilder.setPositiveButton(R.string.setting,
				new OpenWirelessSettingsListener(this));
		dialogBuilder.setNegativeButton(R.string.modify_cancel, null);
		dialogBuilder.create().show();

	}
 
	/**
	 * Cleared and refilled by buildGroups rather than replaced, so this same instance is the one
	 * handed to the adapter in initViews.
	 */
	List groupList = new ArrayList();

	// groups the loaded contents by tag and sorts the groups
	private List buildGroups() {
		// Contents are grouped by their getUrl value, keeping load order within a group. Each
		// group's page index and count come from the tag stored under the same key in
		// contentModel.getExtras(), or are 0 if there is none. The groups are then sorted with
		// RssListTypeComparator, so the HashMap's order never shows.
		groupList.clear();
		Map map = new HashMap();
		List contents = contentModel.getContents();
		for (Iterator it = contents.iterator(); it.hasNext();) {

			ContentModel.Content content = (ContentModel.Content) it.next();
			if (map.containsKey(content.getUrl())) {
				((RssListType) map.get(content.getUrl())).getItems().add(
						content);
				continue;
			}
			RssListType listType = new RssListType();
			listType.setTitle(content.getUrl());
			ContentModel.TagModel tag = (ContentModel.TagModel) contentModel.getExtras()
					.get(content.getUrl());
			if (tag == null) {
				listType.setPageIndex(0);
				listType.setPageCount(0);
			} else {
				listType.setPageIndex(tag.getWeight());
				listType.setPageCount(tag.getCount());
			}
			List items = new ArrayList();
			items.add(content);
			listType.setItems(items);
			map.put(content.getUrl(), listType);
		}
		groupList.addAll(map.values());
		Collections.sort(groupList, new RssListTypeComparator());
		return groupList;
	}
 
	/**
	 * titleMenuItem is null until onCreateOptionsMenu runs, and before that the call does nothing.
	 */
	void updateMenuTitle(String cityName) { 
		if (titleMenuItem != null) {
			titleMenuItem.setTitle(getResources().getString(R.string.menu_city) + "(" + cityName + ")");
		}
	}
    
	/**
	 * Rebuilds the groups from contentModel, notifies the adapter and expands only the groups
	 * whose page index, taken from the tag weight, is 1.
	 */
	final void refreshList() {
        buildGroups();
		listAdapter.notifyDataSetChanged();
		int count = listAdapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			RssListType rssListType = listAdapter.getGroupItem(i);
			if (rssListType.getPageIndex() == 1) {
				expandableList.expandGroup(i);
			}
		}

	}
	
	/**
	 * Reapplies skin drawables and colours to the top bar, arrows, menu button, title, city
	 * button, header, footer and gallery after a theme switch.
	 */
	@Override
	protected void onThemeChanged() {
		RelativeLayout topbar = (RelativeLayout) findViewById(R.id.calendar_rss_list_topbar);
		topbar.setBackgroundDrawable(theme.getDrawable(R.drawable.topbar_background));
		
		ImageView RBtn =  (ImageView) findViewById(R.id.D_prev_arrow);
		RBtn.setImageDrawable(theme.getDrawable(R.drawable.title_left_arrow));
		RBtn.setBackgroundDrawable(theme.getDrawable(R.drawable.btn_shape));	
		
		RBtn =  (ImageView) findViewById(R.id.D_next_arrow);
		RBtn.setImageDrawable(theme.getDrawable(R.drawable.title_right_arrow));
		RBtn.setBackgroundDrawable(theme.getDrawable(2130838112));
		
		ImageView menuButton = (ImageView) findViewById(R.id.close_tab);
		menuButton.setImageDrawable(theme.getDrawable(R.drawable.menu_icon_more));
		menuButton.setBackgroundDrawable(theme.getDrawable(R.drawable.top_bar_button_background));
		
		
		dateText = (TextView)findViewById(R.id.D_title);
		dateText.setTextColor(theme.getColorStateList(R.color.title_color_white));

		cityButton.setTextColor(theme.getColorStateList(R.color.text_color_gray));
		cityButton.setBackgroundDrawable(theme.getDrawable(R.drawable.new_refresh_button));
	
		headerLayout.setBackgroundDrawable(theme.getDrawable(R.drawable.sub_btn_add_normal));
		
		weekLeftArrow.setImageDrawable(theme.getDrawable(R.drawable.button_back));
		weekRightArrow.setImageDrawable(theme.getDrawable(R.drawable.button_back));

		footerDivider.setBackgroundColor(theme.getColorStateList(R.color.divider_blue_color).getDefaultColor());
		footerButton.setBackgroundDrawable(theme.getDrawable(R.drawable.transparent_button));
		footerButton.setTextColor(theme.getColorStateList(R.color.text_blue_color).getDefaultColor());
 
		galleryBackground.setBackgroundDrawable(theme.getDrawable(R.drawable.image_background));
		
		galleryLayout.setBackgroundColor(theme.getColorStateList(R.color.calendar_rss_list_bg).getDefaultColor());

	}
	
	int calendarType;
  
	/**
	 * calendarType, groupType, detailType and listType are plain int flags, each set and compared
	 * by its own setter and is-method.
	 */
	public void setCalendarType(int calendarType) {
		this.calendarType = calendarType;
	}

	public ContentModel getContentModel() {
		return this.contentModel;
	}
 
	public boolean isCalendarType(int type) {
		return this.calendarType == type;
	}

	int groupType;

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public boolean isGroupType(int type) {
		return this.groupType == type;
	}
 
	int detailType;

	final void setDetailType(int detailType) {
		this.detailType = detailType;
	}
	
	final boolean isDetailType(int type) {
		return this.detailType == type;
	}

		 
	/**
	 * Window features must be requested before initViews calls setContentView. readDateFromIntent
	 * must fill Defaults before updateHeader formats it and applyViewMode loads it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		this.setProgressBarVisibility(true);
		initViews();
		readDateFromIntent();
		updateHeader();
		bindHeaderButtons();
		applyViewMode();
		super.onCreate(savedInstanceState);
	}
 
	/**
	 * The first item's title shows the current cityName, which may still be null here.
	 * updateMenuTitle later rewrites it through titleMenuItem.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENUITEM_SERACH, 0, getResources().getString(R.string.menu_city) + "("
				+ cityName + ")");
		menu.add(0, MENUITEM_CITY, 0, R.string.when_subscription_list);
		titleMenuItem = menu.findItem(MENUITEM_SERACH);
		return true;
	}
 
	/**
	 * Only child rows are handled. The item with order 0 shares that child's content, and group
	 * rows return false so other handlers can still act.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item
				.getMenuInfo();

		int type = ExpandableListView.getPackedPositionType(info.packedPosition);
		if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
			return false;
		} else if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			int groupPos = ExpandableListView
					.getPackedPositionGroup(info.packedPosition);
			int childPos = ExpandableListView
					.getPackedPositionChild(info.packedPosition);
			ContentModel.Content content = listAdapter
					.getChildContent(groupPos, childPos);
 
			switch (item.getOrder()) {
			case 0:
				shareContent(content);
				break;			 
			default:
				break;
			}

		} else {
			return false;
		}
		return true;
	}
 
	/**
	 * The first item opens city selection, and the second acts as a click on the list footer
	 * button.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case MENUITEM_SERACH:
			chooseCity();
			break;
		case MENUITEM_CITY: {
			footerButton.performClick();
			break;
		}
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
   
	/**
	 * With cities already loaded, their names are shown in the single-choice chooser. Otherwise a
	 * cancelable progress dialog is shown and CityListLoadTask is started.
	 */
	final void chooseCity() {
		if (cities != null && cities.size() > 0) {
			CharSequence items2[] = new CharSequence[cities.size()];
			for (int i = 0; i < cities.size(); i++) {

				items2[i] = ((CitieModel) cities.get(i)).getName();
			}
			showCityChooser(items2);

		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.text_city_loading));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
		 
			progressDialog.show();

			CityListLoadTask loadCities = new CityListLoadTask(this);
			loadCities.execute(new String[0]);
		}
	}

	/**
	 * Back sets listType and detailType to this activity's hashCode, then finishes; returning true
	 * consumes the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			setListType(hashCode());
			setDetailType(hashCode());

			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Logs an analytics event on every resume, not only on first entry.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "rss", "进入次数");
	}
}
