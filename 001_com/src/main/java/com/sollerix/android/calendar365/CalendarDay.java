/*
 * Shows one day's agenda in a two-page ViewSwitcher, under a header with title, today button,
 * arrows, date-picker icon and message badge. currentDate is the shared source of truth:
 * refreshDate copies it into year/month/day/weekday and into the CalendarSelection singleton,
 * which createPageView reads back. onCreate registers the broadcast receiver, loads theme
 * resources and builds the controls and first page. onResume then reloads events through
 * loadDayEvents, which hands off to sortDayEvents to build dayEvents, and rebinds the adapter. A
 * page change fills the switcher's hidden view in prepareNextPage before showNext swaps it in.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.sollerix.android.calendar365.calendar.helper.EventComparator;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.CalendarInfo;
import com.sollerix.android.calendar365.calendar.InstanceManager;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.entities.CalendarSelection;
import com.sollerix.android.calendar365.entities.DayInfo;
import com.sollerix.android.calendar365.entities.DayInfoLoader;
import com.sollerix.android.calendar365.entities.FestivalHelper;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.entities.SolarTerm;
import com.sollerix.android.calendar365.messagebox.MessageCenter;
import com.sollerix.android.calendar365.messagebox.MessageChangeListener;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.view.CalendarDayLinearLayoutForListView;
import com.sollerix.android.calendar365.view.ToolGalleryLayout;
import com.sollerix.android.calendar365.view.ViewSwitcherFactory;
import com.sollerix.android.calendar365.view.editor.DialogSelectListener;
import com.sollerix.android.calendar365.view.editor.ViewSwitchDialog;
import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarDay extends ThemeActivity {
	
	/**
	 * year, month and day are copied from currentDate by refreshDate; month is zero-based like
	 * Calendar.MONTH, so updateTitle adds 1.
	 */
	int year;
	int month;
	int day;
	/**
	 * Calendar.DAY_OF_WEEK value, from 1 for Sunday to 7 for Saturday.
	 */
	private int weekday;
	/**
	 * Holds two page views; the hidden one is refilled by prepareNextPage and then swapped in.
	 */
	private ViewSwitcher daySwitcher;
	/**
	 * Reassigned by initEventList to the list inside whichever page was last prepared.
	 */
	CalendarDayLinearLayoutForListView eventList;
	ViewSwitchDialog pickerView;
	private TextView titleLabel;
	private TextView dateLabel;
	SkinManager themeHelper;
	float density;
	private Button todayButton;
	ColorStateList themeColorsPrimary;
	ColorStateList themeColorsSecondary;
	ColorStateList themeColorsAccent;
	private ColorStateList headerColors;
	ColorStateList dateTextColors;
	// event list icons keyed by name
	Map<String, Drawable> iconMap = new HashMap<String, Drawable>();

	private DayItemAdapter eventListAdapter;

    /**
     * Shared singleton; refreshDate writes the shown date into it and createPageView reads its
     * millis back.
     */
    CalendarSelection selection = CalendarSelection.getInstance();
	/**
	 * The day being shown; every date field and label is derived from it.
	 */
	Calendar currentDate = Calendar.getInstance();

	/**
	 * Rebuilt on every sortDayEvents call, in display order: all-day and coloured entries first,
	 * then morning, afternoon and night.
	 */
	List<CalendarInfo> dayEvents = new ArrayList<CalendarInfo>();
	/**
	 * Set by the first back press so the second one finishes; onResume clears it.
	 */
	boolean backPressed = false;

	private TextView messageBadge;
	/**
	 * Registered in initControls and removed in onDestroy.
	 */
	MessageChangeListener messageListener = new DayRefreshCallback(this);

	private DayInfo dayInfo;
	/**
	 * Registered for four actions in onCreate and unregistered from the same base context in
	 * onDestroy.
	 */
	private DayChangeReceiver receiver = new DayChangeReceiver(this);
	FestivalHelper festivalProvider = new FestivalHelper();

	/**
	 * True from construction until the first onResume, and again after each onPause.
	 */
	boolean paused = true;

	final View createPageView(int index) {
	    List tools = ToolManager.getToolsForDate(this,new Date(selection.getMillis()), new Date(selection.getMillis()));
        ToolGalleryLayout toolGalleryLayout = new ToolGalleryLayout(this);
        toolGalleryLayout.setTools(tools);
        return toolGalleryLayout;
	}

	/**
	 * Wires the header of page v, which may be the hidden page. dateLabel is reassigned to that
	 * page's label before updateDateLabel writes to it. The holiday icon is cleared first so a
	 * reused page does not keep the previous day's icon, then loaded asynchronously only for years
	 * up to next year; for example, in 2024 years through 2025 load.
	 */
	private void initPageViews(View v) {
	    RelativeLayout headerLayout = (RelativeLayout) v.findViewById(R.id.header);
        headerLayout.setBackgroundColor(headerColors.getDefaultColor());
        headerLayout.setOnClickListener(new NoOpClickListener(this));
        dateLabel = (TextView) v.findViewById(R.id.dateText);
        dateLabel.setTextColor(dateTextColors);
        updateDateLabel();
        ImageView menuIcon = (ImageView) v.findViewById(R.id.newSchedule);
        menuIcon.setOnClickListener(moreClickListener);
        menuIcon.setImageDrawable(themeHelper.getDrawable2(R.drawable.nav_plus_icon));
        menuIcon.setBackgroundDrawable(themeHelper.getDrawable2(R.drawable.transparent_button));

        ImageView iv = (ImageView)v.findViewById(R.id.holiday);
        iv.setImageDrawable(null);
        if(year <= (Calendar.getInstance().get(Calendar.YEAR) + 1))
        {
            new HolidayIconLoadTask(this).execute(iv);
        }
    }

    /**
     * Does nothing on an empty list; otherwise i must be a valid index or get throws.
     */
    final void openEvent(List o, int i) {
        if(o.size()>0){
            CalendarInfo c = (CalendarInfo)o.get(i);
            InstanceManager.showItemDialog(this,c.getTimestamp(), c.getColorIndex());
        }
    }

	/**
	 * Takes the text after the last space as HH:MM and compares strings, which orders correctly
	 * only for zero-padded 24-hour times. For example "… 09:30" gives "09:30", which falls in
	 * [00:00, 12:00), so the result is true. With no space, lastIndexOf returns -1 and the whole
	 * string is compared.
	 */
	final boolean isMorning(String sDate) {
	    int a = sDate.lastIndexOf(" ");
	    String hhMM = sDate.substring(a + 1);
	    return (hhMM.compareTo("00:00") >= 0 && hhMM.compareTo("12:00") < 0);
	}
    /**
     * Runs for the current view at startup and for the next view in prepareNextPage, so each
     * page's list gets the same three listeners.
     */
    private void initEventList(View view) {
        eventList = (CalendarDayLinearLayoutForListView) view.findViewById(R.id.eventList);
        eventList.setOnItemClickLinstener(eventItemClickListener);
        eventList.setOnTouchListener(listTouchListener);
        eventList.setOnItemLongClickLinstener(eventLongClickListener);
    }

	/**
	 * Same parsing as isMorning; the range is 12:00 inclusive to 18:00 exclusive.
	 */
	final boolean isAfternoon(String sDate) {
	    int a = sDate.lastIndexOf(" ");
	    String hhMM = sDate.substring(a + 1);
	    return (hhMM.compareTo("12:00") >= 0 && hhMM.compareTo("18:00") < 0);
	}



	// Load icons and event colors based on current theme
	private void loadThemeResources() {
		// set theme_based icons
		SkinManager themeHelper = SkinManager.getInstance(this);
		// Fills iconMap and the colour lists from the active skin. onCreate calls this before
		// initSwitcher because initPageViews reads headerColors and dateTextColors.
		iconMap.put("list_contact", themeHelper.getDrawable2(R.drawable.list_contact));
		iconMap.put("list_star", themeHelper.getDrawable2(R.drawable.list_star));
		iconMap.put("list_deadline", themeHelper.getDrawable2(R.drawable.list_deadline));

		// account label colors for the current theme
		themeColorsPrimary = themeHelper.getColorStateList2(R.color.account_label_color_1);
		themeColorsSecondary = themeHelper.getColorStateList2(R.color.account_label_color_2);
		themeColorsAccent = themeHelper.getColorStateList2(R.color.account_label_color_3);
		// set colors for header bar backgrounds in theme
		headerColors = themeHelper.getColorStateList2(R.color.headerLayout);
		dateTextColors = themeHelper.getColorStateList2(R.color.dateTextView);

		Calendar startDate = Calendar.getInstance();
		startDate.add(Calendar.DATE,30);
		Calendar endDate = (Calendar) startDate.clone();
		endDate.add(Calendar.DATE,-(30+7));
	}

	/**
	 * Same parsing; the "23:60" upper bound admits every minute from 18:00 through 23:59.
	 */
	final boolean isNight(String sDate) {
	    int a = sDate.lastIndexOf(" ");
	    String hhMM = sDate.substring(a + 1);
	    return (hhMM.compareTo("18:00") >= 0 && hhMM.compareTo("23:60") < 0);
	}
	
	private void initSwitcher() {
	    // themeHelper must be set before initPageViews uses it. initControls runs first so that
	    // updateTitle, through refreshDate, has set year before the holiday-year check in
	    // initPageViews.
	    themeHelper = SkinManager.getInstance(this);
		initControls();
		daySwitcher = (ViewSwitcher)findViewById(R.id.daySwitcher);
        daySwitcher.setFactory(new ViewSwitcherFactory(this));
        View v = daySwitcher.getCurrentView();
        this.initPageViews(v);
        this.initEventList(v);
	}

    private void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * updateTitle runs before updateTodayButton because refreshDate fills the year, month and day
     * that the button compares against today.
     */
    private void initControls() {
        // set up title label
        titleLabel = (TextView)findViewById(R.id.title);
        updateTitle();
        titleLabel.setOnClickListener(titleClickListener);

        // set up today button
        todayButton = (Button)findViewById(R.id.todayButton);
        todayButton.setOnClickListener(todayClickListener);
        updateTodayButton();

        // set up arrows and dropdown icon
        ((ImageView)findViewById(R.id.prevButton)).setOnClickListener(prevClickListener);
        ((ImageView)findViewById(R.id.nextButton)).setOnClickListener(nextClickListener);
        ((ImageView)findViewById(R.id.menu)).setOnClickListener(menuClickListener);

        // set up message badge
        messageBadge = (TextView) findViewById(R.id.messageBadge);
        messageBadge.setVisibility(View.INVISIBLE);
        registerMessageListener();
        updateMessageBadge();
    }

    /**
     * Counts above 99 show the fixed text "n"; zero or a negative count hides the badge.
     */
    final void updateMessageBadge() {
        int count = MessageCenter.getInstance(this).getTotalCount();
        if (count > 0) {
            messageBadge.setVisibility(View.VISIBLE);
            if (count > 99)
                messageBadge.setText("n");
            else
                messageBadge.setText(count + "");
        } else {
            messageBadge.setVisibility(View.INVISIBLE);
        }
    }

    private void registerMessageListener() {
        MessageCenter.getInstance(this).addChangeListener(messageListener);
    }

    private void unregisterMessageListener() {
        MessageCenter.getInstance(this).removeChangeListener(messageListener);
    }

    //增加上下页时显示日期
    final void updateTitle() {
        // For example, March 5 is month 2, so the title reads "03-05 " followed by the weekday
        // name.
        refreshDate();
        titleLabel.setText(DateUtils.padTwoDigits(month + 1) +
                "-" + DateUtils.padTwoDigits(day) + " " + DateUtils.getWeekdayName(weekday));
    }

    /**
     * Also pushes the date into the shared selection, so every refresh keeps the tool pages in
     * step.
     */
    private void refreshDate(){
        year = currentDate.get(Calendar.YEAR);
        month = currentDate.get(Calendar.MONTH);
        day = currentDate.get(Calendar.DATE);
        weekday = currentDate.get(Calendar.DAY_OF_WEEK);
        selection.setDate(year, month, day);
    }

    /**
     * Builds the label from the lunar date, the day offset from today, the solar term and the
     * festivals. Day numbers are millis divided by 86400000, so both dates are counted in whole
     * UTC days since the epoch. An offset of 3 appends "  3" plus R.string.later, and -5 appends "
     * 5" plus R.string.longago. With term "X" and no festival, leftString is "  X"; substring(1)
     * leaves " X", giving three spaces after the offset.
     */
    private void updateDateLabel() {
        String leftString = "";
        // add solar term info with date
        SolarTerm solarTerm = new SolarTerm(this);
        String leftstrs="";
        LunarDate lunarDate=new LunarDate(currentDate);
        leftstrs += lunarDate.getSimpleDate();

        Calendar today = Calendar.getInstance();
        long currentJulianDay = currentDate.getTimeInMillis()/86400000;
        long todayJulianDay = today.getTimeInMillis()/86400000;
        if(currentJulianDay - todayJulianDay == 0){
            leftstrs +="  "+getString(R.string.jintian);
        }else if(currentJulianDay - todayJulianDay == 1){
            leftstrs +="  "+getString(R.string.mingtian);
        }else if(currentJulianDay - todayJulianDay == -1){
            leftstrs +="  "+getString(R.string.zuotian);
        }else if(currentJulianDay - todayJulianDay > 0 ){
            leftstrs +="  "+(currentJulianDay - todayJulianDay)+getString(R.string.later);
        }else{
            leftstrs +="  "+Math.abs(currentJulianDay - todayJulianDay)+getString(R.string.longago);
        }

        String termName = solarTerm.getTermName(currentDate.getTime());
        if (!termName.equals(""))
            leftString += "  " + termName;
        String festivals = festivalProvider.getFestivalText(currentDate);

        if(festivals.length()>0){
            leftString = leftString +"  " + festivals;
        }
        if(leftString.length()>0)
            leftstrs += "  " + leftString.substring(1);
        dateLabel.setText(leftstrs);
    }

	DialogSelectListener calendarPickedListener = new CalendarPickedListenerImpl(this);

	/**
	 * Seeds the wheel picker with the shown year, month and day. The untitled dialog closes when
	 * touched outside, and the picked date goes to calendarPickedListener.
	 */
	final void showCalendarPicker() {
	    WheelDatePicker wheeldatePicker = new WheelDatePicker(this, false, 1, year, month, day, -1, -1);
	    wheeldatePicker.setOnDateChangedListener(calendarPickedListener);
	    Dialog dialog=new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(wheeldatePicker.createView());
        wheeldatePicker.attachDialog(dialog);
		dialog.show();
	}

	/**
	 * prepareNextPage must run first so the hidden view holds the new day before showNext reveals
	 * it. The gesture and button variants below do the same.
	 */
	final void showNextPage() {
		this.prepareNextPage();
		daySwitcher.showNext();
	}

    private void prepareNextPage() {
        View view = daySwitcher.getNextView();
        this.initPageViews(view);
        // The tool frame coloured here belongs to the outgoing current view, not the page being
        // prepared.
        FrameLayout toolFrame = (FrameLayout)this.daySwitcher.getCurrentView().findViewById(R.id.toolLayout);
        int color = Color.parseColor("#c2cbc7");
        toolFrame.setBackgroundColor(color);
        this.initEventList(view);
        this.updateTodayButton();
        // loadDayEvents also calls refreshDate, so year, month and day match currentDate from here
        // on.
        loadDayEvents();
        refreshEventList();
    }

    /**
     * Replaces dayInfo on every call. For today, DayInfoLoader loads one day and its first entry
     * is used. Any other day converts stored schedules, sorts them with EventComparator, then
     * appends friend instances after the sorted part without sorting them again.
     */
    private void loadDayEvents() {
        refreshDate();
        Calendar today = Calendar.getInstance();
        // today comes from DayInfoLoader, other days are built from stored schedules
        dayInfo = new DayInfo();
        if(year==today.get(Calendar.YEAR)&&month==today.get(Calendar.MONTH)&&day==today.get(Calendar.DATE)){
            dayInfo = (DayInfo) DayInfoLoader.loadDays(this, currentDate, 1,true).get(0);
        }else{
            ScheduleDao dao=new ScheduleDao(this);
            InstanceManager im=new InstanceManager();
            List<CalendarEvent2> schedules=dao.getSchedulesForDay(currentDate.getTime());
            for(CalendarEvent2 schedule:schedules){
                dayInfo.getEvents().add(im.createFromSchedule(this, schedule));
            }
            Collections.sort(dayInfo.getEvents(),new EventComparator());
            dayInfo.getEvents().addAll(im.queryFriendInstances(this, currentDate.getTime(), currentDate.getTime()));
        }
        sortDayEvents();
    }

    /**
     * Each event goes to the first bucket it matches: the all-day indicator text in the summary,
     * then a non-zero colour index, then the time-of-day ranges applied to the summary's last
     * token. Events matching none are dropped. Each empty bucket gets a placeholder with an empty
     * name and a marker summary, and a focus entry is always appended to night. With no events at
     * all, dayEvents holds five entries: four placeholders plus the focus entry.
     */
    private void sortDayEvents() {
        List<CalendarInfo> listenedEvents = new ArrayList<CalendarInfo>();
        List<CalendarInfo> morningEvents = new ArrayList<CalendarInfo>();
        List<CalendarInfo> afternoonEvents = new ArrayList<CalendarInfo>();
        List<CalendarInfo> nightEvents = new ArrayList<CalendarInfo>();
        Calendar today = Calendar.getInstance();

        dayEvents.clear();
        for (CalendarInfo event : (List<CalendarInfo>) dayInfo.getEvents()) {
            if (event.getSummary().contains(getString(R.string.allDayIndicator))) {
                dayEvents.add(event);
            } else if (event.getColorIndex() != 0) {
                listenedEvents.add(event);
            } else if (isMorning(event.getSummary())) {
                morningEvents.add(event);
            } else if (isAfternoon(event.getSummary())) {
                afternoonEvents.add(event);
            } else if (isNight(event.getSummary())) {
                nightEvents.add(event);
            }
        }

        // Coloured events follow all-day events, so the all-day placeholder appears only when both
        // groups are empty.
        if(listenedEvents.size()>0) dayEvents.addAll(listenedEvents);

        if (dayEvents.size() <= 0) {
            CalendarInfo event = new CalendarInfo();
            event.setName("");
            event.setSummary("instanceitemtimeforallday");
            dayEvents.add(event);
        }

        if (morningEvents.size() <= 0) {
            CalendarInfo event = new CalendarInfo();
            event.setName("");
            event.setSummary("instanceitemtimeformorning");
            morningEvents.add(event);
        }
        if (afternoonEvents.size() <= 0) {
            CalendarInfo event = new CalendarInfo();
            event.setName("");
            event.setSummary("instanceitemtimeforafternoon");
            afternoonEvents.add(event);
        }
        if (nightEvents.size() <= 0) {
            CalendarInfo event = new CalendarInfo();
            event.setName("");
            event.setSummary("instanceitemtimefornight");
            nightEvents.add(event);
        }
        CalendarInfo event = new CalendarInfo();
        event.setName("进入我的关注");
        event.setSummary("instanceitemtimeforfocus");
        nightEvents.add(event);
        
        // combine all smaller lists
        dayEvents.addAll(morningEvents);
        dayEvents.addAll(afternoonEvents);
        dayEvents.addAll(nightEvents);
    }

    final void refreshEventList() {
        // Reattaches the same adapter so that eventList, possibly the newly prepared page's list,
        // is bound to it.
        eventList.setAdapter(eventListAdapter);
    }

	final void showNextPageFromGesture() {
		this.prepareNextPage();
		daySwitcher.showNext();
	}

	final void showNextPageFromButton() {
		this.prepareNextPage();
		daySwitcher.showNext();
	}

	/**
	 * Reloads events for currentDate; currentDate itself is not changed here.
	 */
	final void resetToToday() {
		dayInfo = new DayInfo();
		loadDayEvents();
	}

    /**
     * Reapplies the skin to the header controls and to widgets on the current page only. The
     * hidden page picks up header colours when initPageViews next runs on it.
     */
    @Override
    protected void onThemeChanged() {
        // set colors and icons based on new theme
        this.loadThemeResources();

        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        mainLayout.setBackgroundDrawable(themeHelper.getDrawable2(R.drawable.calendar_background));

        // Header
        ImageView prevButton = (ImageView)findViewById(R.id.prevButton);
        prevButton.setImageDrawable(themeHelper.getDrawable2(R.drawable.nav_left_arrow));
        prevButton.setBackgroundDrawable(themeHelper.getDrawable2(R.drawable.transparent_button));

        ImageView nextButton = (ImageView)findViewById(R.id.nextButton);
        nextButton.setImageDrawable(themeHelper.getDrawable2(R.drawable.nav_right_arrow));
        nextButton.setBackgroundDrawable(themeHelper.getDrawable2(R.drawable.transparent_button));

        ImageView menuButton = (ImageView)findViewById(R.id.menu);
        menuButton.setImageDrawable(themeHelper.getDrawable2(R.drawable.title_dropdown));

        findViewById(R.id.titleLayout).setBackgroundColor(
                themeHelper.getColorStateList2(R.color.navBarColor).getDefaultColor());

        titleLabel.setTextColor(themeHelper.getColorStateList2(R.color.text_header));
        // Fake bold is turned off only for non-default skins.
        if (!themeHelper.getSkinName().equals("default"))
            titleLabel.getPaint().setFakeBoldText(false);
        todayButton.setBackgroundDrawable(themeHelper.getDrawable2(R.drawable.small_standard_button));
        todayButton.setTextColor(themeHelper.getColorStateList2(R.color.todayButtonText).getDefaultColor());

        // header colors for the current theme
        headerColors = themeHelper.getColorStateList2(R.color.headerLayout);
        dateTextColors = themeHelper.getColorStateList2(2131427334);
        // set colors for header background and text
        RelativeLayout headerLayout = (RelativeLayout) this.daySwitcher.getCurrentView().findViewById(R.id.header);
        headerLayout.setBackgroundColor(headerColors.getDefaultColor());
        dateLabel.setTextColor(dateTextColors);
        // set the color for tools bar
        FrameLayout toolFrame = (FrameLayout)this.daySwitcher.getCurrentView().findViewById(R.id.toolLayout);
        int colorTool = Color.parseColor("#c2cbc7");
        toolFrame.setBackgroundColor(colorTool);

        // set colors for add item button
        ImageView menuIcon = (ImageView) this.daySwitcher.getCurrentView().findViewById(R.id.newSchedule);
        menuIcon.setOnClickListener(moreClickListener);
        menuIcon.setImageDrawable(themeHelper.getDrawable2(R.drawable.nav_plus_icon));
        menuIcon.setBackgroundDrawable(themeHelper.getDrawable2(R.drawable.transparent_button));

        themeColorsPrimary = themeHelper.getColorStateList2(R.color.account_label_color_1);
        themeColorsSecondary = themeHelper.getColorStateList2(R.color.account_label_color_2);
        themeColorsAccent = themeHelper.getColorStateList2(R.color.account_label_color_3);
    }

    /**
     * Hidden when the shown date equals today. Otherwise it is shown, and the 600 ms animation
     * plays only on the change from GONE to visible, so repeated calls while it is visible do not
     * replay it. The button fades in from 0.3 alpha, sliding down from two of its heights above
     * for the default skin, or in from two of its widths to the right otherwise.
     */
    public void updateTodayButton() {
        if (this.year == Calendar.getInstance().get(Calendar.YEAR)
                && this.month == Calendar.getInstance().get(Calendar.MONTH)
                && this.day == Calendar.getInstance().get(Calendar.DATE)) {
            todayButton.setVisibility(View.GONE);
        } else {
            todayButton.setText(R.string.today_button);
            if (todayButton.getVisibility() == View.GONE) {
                todayButton.setVisibility(View.VISIBLE);
                AnimationSet as = new AnimationSet(false);
                as.setDuration(600);
                as.addAnimation(new AlphaAnimation(0.3f, 1.0f));
                TranslateAnimation trans;
                if (themeHelper.getSkinName().equals("default"))
                    trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -2f, Animation.RELATIVE_TO_SELF, 0.0f);
                else
                    trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                as.addAnimation(trans);
                todayButton.startAnimation(as);
            }
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.day_layout);
		this.density = getResources().getDisplayMetrics().density;
        IntentFilter filter = new IntentFilter();
        filter.addAction("when.action.instance.update");
        filter.addAction("when.action.after.login");
        filter.addAction("when.action.after.logout");
        filter.addAction("when.action.active.sync");
        // The receiver lives on the base context, so onDestroy must unregister it from that same
        // context.
        this.getBaseContext().registerReceiver(receiver,filter);
        // The adapter must exist before initSwitcher so that later refreshEventList calls have
        // something to bind.
        eventListAdapter = new DayItemAdapter(this, this);
        loadThemeResources();
		initSwitcher();
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item 1 is always added; item 2 only when the account is not the initial one.
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.menu_add_event);
        AccountControl accountControl = new AccountControl(this);
        AccountInfo account = accountControl.getAccount();
        if (!account.isInitAccount()) {
            menu.add(Menu.NONE, 2, Menu.NONE, R.string.menu_search_schedule);
        }
        return true;
	}
	
	@Override
	protected void onDestroy() {
		unregisterMessageListener();
		this.getBaseContext().unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press only shows a toast and arms backPressed; a second press before
        // onResume clears it finishes the activity. The menu key is redirected to a click on the
        // menu icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backPressed) {
                showToast(getString(R.string.press_again_to_exit));
                backPressed = true;
                return true;
            } else {
                finish();
                return true;
            }
        } else if(keyCode == KeyEvent.KEYCODE_MENU) {
            ((ImageView) findViewById(R.id.menu)).performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Only item 1 is handled, as a click on the menu icon; every item still reaches super.
		switch (item.getItemId()) {
		case 1:
            ((ImageView) findViewById(R.id.menu)).performClick();
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}


    @Override
    protected void onResume() {
		super.onResume();
		// Records this class name in the "startpage" preferences. backPressed is cleared so a
		// press from an earlier visit does not count toward exit.
		getSharedPreferences("startpage", 0).edit().putString("classname", getClass().toString()).commit();
        backPressed = false;
        resetToToday();
        refreshEventList();
		paused = false;
    }

    /**
     * These listener fields are built during instance initialisation, before onCreate, so
     * initControls and initEventList can attach them.
     */
    View.OnClickListener titleClickListener = new CalendarRefreshListener(this);

    View.OnClickListener todayClickListener = new TodayClickListener(this);

    View.OnClickListener prevClickListener = new PreviousDayClickListener(this);

    View.OnClickListener nextClickListener = new NextDayClickListener(this);

    View.OnClickListener menuClickListener = new DatePickerClickListener(this);

    View.OnClickListener moreClickListener = new NewScheduleClickListener(this);

    View.OnClickListener dateClickListener = new RssOpenClickListener(this);

    View.OnClickListener eventItemClickListener = new DayItemClickListener(this);

    View.OnTouchListener listTouchListener = new DayItemTouchListener(this);

    View.OnLongClickListener eventLongClickListener = new DayItemLongClickListener(this);
}
