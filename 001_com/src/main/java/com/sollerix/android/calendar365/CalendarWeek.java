/*
 * Shows one calendar week as a title with a week number, a grid of days and a list of events for
 * the selected day, and lets the user move between weeks, jump to a date and get back to today.
 * The selected date lives in the static year, month and day fields and is copied into the shared
 * CalendarSelection whenever it changes. A two-page ViewSwitcher holds the week: navigation first
 * fills the hidden page through fillNextPage, then shows it, and showDate schedules a delayed data
 * refresh through the handler. Broadcast receivers, a message-center listener and the theme
 * callback feed changes back into the same views.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.sollerix.android.calendar365.entities.CalendarSelection;
import com.sollerix.android.calendar365.entities.DayInfo;
import com.sollerix.android.calendar365.entities.FestivalHelper;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.messagebox.MessageCenter;
import com.sollerix.android.calendar365.messagebox.MessageChangeListener;
import com.sollerix.android.calendar365.net.AnimationFactory;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.view.LayoutViewFactory;
import com.sollerix.android.calendar365.view.ToolGalleryLayout;
import com.sollerix.android.calendar365.view.editor.ViewSwitchDialog;
import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarWeek extends ThemeActivity {
    /**
     * Screen density scale factor, read from the display metrics in onCreate; static, so it is
     * shared by every instance.
     */
    static float density;
    /**
     * Currently selected date as Calendar fields, with the month zero-based; static and read by
     * updateWeekTitle, updateTodayButton and onThemeChanged instead of a Calendar object.
     */
    static int year, month, day;
    /**
     * Themed list icons keyed by name; loadIcons puts fresh drawables under the same three keys on
     * create and on every theme change, so old entries are replaced.
     */
    static Map iconCache = new HashMap<>();
    EventListAdapter listAdapter;
    ViewSwitchDialog pageView;
    CalendarSelection selectedDate;
    ViewSwitcher weekSwitcher;
    View headerView, footerView;
    GestureDetector gestureDetector;
    /**
     * True after the first back press; onResume clears it, so the two presses must fall within one
     * visible session.
     */
    private boolean backPressed = false;
    private TextView badgeView;
    private WheelDatePicker datePicker;
    /**
     * Both receivers are built with this activity and registered in onCreate; onResume can also
     * run them directly.
     */
    private ReloadReceiver instanceReceiver = new ReloadReceiver(this);
    private AdapterResetReceiver adapterResetReceiver = new AdapterResetReceiver(this);
    FestivalHelper dayInfo = new FestivalHelper();
    /**
     * Its event list is emptied in fillNextPage before a new page is shown.
     */
    DayInfo eventCache;
    /**
     * First day of the displayed week, rebuilt by updateWeekStart from a clone, so the Calendar
     * passed in is never moved.
     */
    Calendar weekStart;
    /**
     * Starts true and is false only between onResume and onPause.
     */
    boolean isPaused = true;
    /**
     * Checked in onResume; when true, the adapter-reset receiver is run directly at that point.
     */
    boolean firstDayChanged = false;
    boolean instanceChanged = false;
    /**
     * Added to the MessageCenter in initViews and removed in onDestroy, so the two calls must stay
     * paired.
     */
    MessageChangeListener messageListener = new ConfirmListener(this);

    private void showToast(String text) {
        Toast messageToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        messageToast.show();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features have to be requested before setContentView, or Android rejects them once
        // the content is set.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.calendar_week);

        density = getResources().getDisplayMetrics().density;

        // Sync, login, logout and instance-update actions go to the reload receiver; first-day and
        // holiday-color changes go to the adapter-reset receiver.
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("when.action.instance.update");
        filter1.addAction("when.action.after.login");
        filter1.addAction("when.action.after.logout");
        filter1.addAction("when.action.active.sync");
        getBaseContext().registerReceiver(instanceReceiver, filter1);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("when.action.firstday.change");
        filter2.addAction("when.action.holidaycolor.change");
        getBaseContext().registerReceiver(adapterResetReceiver, filter2);

        // Icons are loaded before the views are built so the list adapter created in initCalendar
        // can find them in iconCache.
        loadIcons();
        initViews();
        // Runs after initViews because it reads the year, month and day that initCalendar has just
        // copied from the selection.
        updateWeekTitle();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(instanceReceiver);
        unregisterReceiver(adapterResetReceiver);
        unregisterMessageListener();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // First back press only shows a toast and sets backPressed; a second one finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backPressed) {
                showToast(getString(R.string.alert_again_to_exit));
                backPressed = true;
                return true;
            } else {
                finish();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The hardware menu key is routed to the same click handler as the on-screen menu
            // button.
            ImageView btnMenu = (ImageView) this.findViewById(R.id.btn_menu);
            btnMenu.performClick();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Pushes the static date into the shared selection so whatever screen comes next starts on
        // the same day.
        selectedDate.setDate(year, month, day);
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences setting = getSharedPreferences("startpage", 0);
        // Records this activity's class name under "classname" in the "startpage" preferences each
        // time it becomes visible.
        setting.edit().putString("classname", this.getClass().toString()).commit();
        backPressed = false;
        // Rechecked on every resume because the real current date may have changed while the
        // activity was in the background.
        updateTodayButton();
        isPaused = false;
        // Each flag replays its receiver with a null intent, so the receiver's onReceive must
        // accept a null intent.
        if (firstDayChanged) {
            adapterResetReceiver.onReceive(this, null);
        }
        if (instanceChanged) {
            instanceReceiver.onReceive(this, null);
        }
    }

    private void initViews() {
        themeManager = SkinManager.getInstance(this);
        TextView tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(titleClickListener);

        ImageView btnMenu = (ImageView) this.findViewById(R.id.btn_menu);
        btnMenu.setOnClickListener(menuClickListener);

        badgeView = (TextView) this.findViewById(R.id.badge);
        // Hidden until updateBadge finds unread messages.
        badgeView.setVisibility(View.INVISIBLE);

        registerMessageListener();
        updateBadge();

        ImageView btnPrevMonth = (ImageView) this.findViewById(R.id.btn_pre_year);
        btnPrevMonth.setOnClickListener(new WeekPreviousListener(this));

        ImageView btnNextYear = (ImageView) this.findViewById(R.id.btn_next_year);
        btnNextYear.setOnClickListener(new NextWeekClickListener(this));

        todayButton = (Button) findViewById(R.id.calendar_today2);
        todayButton.setOnClickListener(todayClickListener);
        // Starts hidden; updateTodayButton, called at the end of initCalendar, decides whether it
        // appears.
        todayButton.setVisibility(View.GONE);

        weekSwitcher = (ViewSwitcher) findViewById(R.id.week_switcher);
        weekSwitcher.setOnTouchListener(touchListener);
        // Touches on the switcher are passed to this detector through touchListener, which lets
        // swipes be recognized as gestures.
        gestureDetector = new GestureDetector(new WeekGestureListener(this));

        initCalendar();
    }

    final void updateBadge() {
        MessageCenter messageCenter = MessageCenter.getInstance(this);
        // Counts above 99 are shown as the literal text "n" so the badge stays short; zero or
        // fewer hides it.
        int unread = messageCenter.getTotalCount();
        if (unread > 0) {
            badgeView.setVisibility(View.VISIBLE);
            if (unread > 99) {
                badgeView.setText("n");
            } else {
                badgeView.setText("" + unread);
            }
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }

    }

    private void registerMessageListener() {
        MessageCenter messageCenter = MessageCenter.getInstance(this);
        messageCenter.addChangeListener(messageListener);
    }

    private void unregisterMessageListener() {
        MessageCenter messageCenter = MessageCenter.getInstance(this);
        messageCenter.removeChangeListener(messageListener);
    }

    private void initCalendar() {
        // The singleton selection is the source of the starting date, so this screen opens on
        // whatever day was last selected elsewhere.
        selectedDate = CalendarSelection.getInstance();
        year = selectedDate.getYear();
        month = selectedDate.getMonth();
        day = selectedDate.getDay();

        Calendar calendar = Calendar.getInstance();
        // set() leaves the current time-of-day fields untouched, so only the date parts change.
        calendar.set(year, month, day);
        // ViewSwitcher.setFactory builds both child pages at once, which is why getCurrentView is
        // non-null on the next line.
        weekSwitcher.setFactory(new LayoutViewFactory(this, calendar));

        View view = weekSwitcher.getCurrentView();
        view.setOnTouchListener(touchListener);

        // One list adapter and one DayInfo are shared by both switcher pages; fillNextPage clears
        // and reuses them rather than creating new ones.
        listAdapter = new EventListAdapter(this, this);
        eventCache = new DayInfo();

        // Must run before the grid adapter is built so weekStart already points at the first day
        // of this week.
        updateWeekStart(calendar);

        GridView weekView = (GridView) view.findViewById(R.id.grid);
        weekView.setBackgroundColor(themeManager.getColorStateList(R.color.week_day_light)
                .getDefaultColor());
        weekView.setOnTouchListener(touchListener);
        weekView.setOnItemClickListener(gridItemClickListener);
        weekView.setAdapter(new WeekGridAdapter(this, this));

        // Both tasks receive the grid's own adapter, so their results go to this page's grid.
        new WeekFlagTask(this).execute((WeekGridAdapter) weekView.getAdapter());
        new HolidayLoadTask2(this)
                .execute((WeekGridAdapter) weekView.getAdapter());

        ListView calendarList = (ListView) view
                .findViewById(R.id.calendar_list);
        calendarList.setOnItemClickListener(listItemClickListener);
        calendarList.setOnItemLongClickListener(listItemLongClickListener);
        headerView = view.findViewById(R.id.date_header);
        headerView.setOnClickListener(new EmptyClickListener2(this));

        FrameLayout frameLayout = (FrameLayout) headerView
                .findViewById(R.id.detail_layout);
        frameLayout.setBackgroundColor(Color.parseColor("#c5c5c5"));
        frameLayout.removeAllViews();
        // Removing the footer first keeps the list from holding it twice; on older Android
        // versions a footer also has to be added before setAdapter.
        calendarList.removeFooterView(footerView);
        if (footerView == null)
            footerView = createFooterView();
        calendarList.addFooterView(footerView);
        calendarList.setAdapter(listAdapter);

        Calendar ed = Calendar.getInstance();
        ed.add(Calendar.DAY_OF_MONTH, 30);
        Calendar sd = (Calendar) ed.clone();
        sd.add(Calendar.DAY_OF_MONTH, -37);
        selectedDate.setDate(year, month, day);
        showDate(calendar);
        updateTodayButton();
    }

    // Moves weekStart back to the first day of the week: Monday, or Sunday if the user chose it.
    private void updateWeekStart(Calendar calendar) {
        weekStart = (Calendar) calendar.clone();
        // With the default value 0 the week starts on Monday, and any other stored value makes it
        // start on Sunday.
        if (getSharedPreferences("first_day", 1).getInt("first_day", 0) == 0) {
            weekStart.setFirstDayOfWeek(Calendar.MONDAY);
            // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so with a Monday start a Sunday
            // goes back 6 days and any other day goes back by its value minus 2; for example
            // Wednesday (4) moves by 2 - 4 = -2 to Monday.
            if (weekStart.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                weekStart.add(Calendar.DAY_OF_MONTH, -6);
            } else {
                weekStart.add(Calendar.DAY_OF_MONTH, 2 - weekStart.get(Calendar.DAY_OF_WEEK));
            }
        } else {
            // With a Sunday start the offset is 1 minus the day value; for example Wednesday (4)
            // moves by -3 to Sunday.
            weekStart.setFirstDayOfWeek(Calendar.SUNDAY);
            weekStart.add(Calendar.DAY_OF_MONTH, 1 - weekStart.get(Calendar.DAY_OF_WEEK));
        }
        // Combined with a Monday start, four minimal days gives ISO-8601 week numbers, which
        // updateWeekTitle reads through WEEK_OF_YEAR.
        weekStart.setMinimalDaysInFirstWeek(4);
    }

    private void loadIcons() {
        SkinManager skinManager = SkinManager.getInstance(this);
        iconCache.put("list_contact",
                skinManager.getDrawable(R.drawable.list_icon_contact));
        iconCache.put("list_star", skinManager.getDrawable(R.drawable.list_icon_star));
        iconCache.put("list_deadline",
                skinManager.getDrawable(R.drawable.list_icon_deadline));
    }

    @Override
    protected void onThemeChanged() {
        themeManager = SkinManager.getInstance(this);
        loadIcons();
        TextView tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvTitle.setTextColor(themeManager.getColorStateList(R.color.text_title_main));
        // Fake bold text is switched off for any non-default theme, and only the default theme
        // leaves the title paint unchanged.
        if (!themeManager.getThemeName().equals("default"))
            tvTitle.getPaint().setFakeBoldText(false);

        ImageView btnPrevMonth = (ImageView) this.findViewById(R.id.btn_pre_year);
        btnPrevMonth.setImageDrawable(themeManager
                .getDrawable(R.drawable.icon_arrow_left_normal));
        btnPrevMonth.setBackgroundDrawable(themeManager
                .getDrawable(R.drawable.day_background));

        ImageView btnNextYear = (ImageView) this.findViewById(R.id.btn_next_year);
        btnNextYear.setImageDrawable(themeManager
                .getDrawable(R.drawable.icon_arrow_right_normal));
        btnNextYear.setBackgroundDrawable(themeManager
                .getDrawable(R.drawable.day_background));

        ImageView btnMenu = (ImageView) this.findViewById(R.id.btn_menu);
        btnMenu.setImageDrawable(themeManager
                .getDrawable(R.drawable.top_panel_bar_more_normal));

        findViewById(R.id.title_layout).setBackgroundColor(
                themeManager.getColorStateList(R.color.title_background).getDefaultColor());

        todayButton.setBackgroundDrawable(themeManager
                .getDrawable(R.drawable.new_color_button));
        todayButton.setTextColor(themeManager
                .getColorStateList(R.color.new_color_button_text).getDefaultColor());

        // These color fields are assigned only here, and fillNextPage reads headerColor and
        // backgroundColor, so this method has to run before any week navigation.
        headerColor = themeManager.getColorStateList(R.color.week_day_header);
        backgroundColor = themeManager.getColorStateList(R.color.week_day_background);
        borderColor = themeManager.getColorStateList(R.color.week_border);
        highlightColor = themeManager.getColorStateList(R.color.week_today_highlight);
        accentColor = themeManager.getColorStateList(R.color.week_today_text);
        ((RelativeLayout) findViewById(R.id.main_body))
                .setBackgroundDrawable(themeManager
                        .getDrawable(R.drawable.dialog_gravity_left_top));

        ListView calendarList = (ListView) weekSwitcher.getCurrentView()
                .findViewById(R.id.calendar_list);
        calendarList.setBackgroundColor(backgroundColor.getDefaultColor());

        weekSwitcher.getCurrentView().findViewById(R.id.grid_head)
                .setBackgroundColor(backgroundColor.getDefaultColor());
        headerView.setBackgroundColor(headerColor.getDefaultColor());

        TextView dateText = (TextView) headerView
                .findViewById(R.id.date_text);
        dateText.setTextColor(themeManager
                .getColorStateList(R.color.day_layout_title_text));

        ImageView addScheduleButton = (ImageView) headerView
                .findViewById(R.id.btn_add_schedule);
        // The add-schedule listener is attached here and in fillNextPage, so both the current and
        // the incoming header respond.
        addScheduleButton.setOnClickListener(headerIconClickListener);
        addScheduleButton.setBackgroundDrawable(themeManager
                .getDrawable(R.drawable.day_background));
        addScheduleButton.setImageDrawable(themeManager
                .getDrawable(R.drawable.btn_add_schedule));

        FrameLayout frameLayout = (FrameLayout) headerView
                .findViewById(R.id.detail_layout);
        frameLayout.setBackgroundColor(Color.parseColor("#c5c5c5"));
        frameLayout.removeAllViews();

        calendarList.removeFooterView(footerView);
        // Unlike initCalendar and showDate, the footer is always rebuilt here so it picks up the
        // new theme's resources.
        footerView = createFooterView();
        calendarList.addFooterView(footerView);

        calendarList.setAdapter(listAdapter);

        GridView weekView = (GridView) weekSwitcher.getCurrentView()
                .findViewById(R.id.grid);
        weekView.setBackgroundColor(themeManager.getColorStateList(
                R.color.week_day_light).getDefaultColor());
        // A fresh grid adapter and fresh flag and holiday tasks rebuild the visible week in the
        // new colors.
        weekView.setAdapter(new WeekGridAdapter(this, this));
        new WeekFlagTask(this).execute((WeekGridAdapter) weekView.getAdapter());
        new HolidayLoadTask2(this)
                .execute((WeekGridAdapter) weekView.getAdapter());
        // Rebuilt from the static fields so the visible date and refresh stay the same after the
        // theme switch.
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        showDate(cal);
    }

    /**
     * Jumps straight to a date with no slide: the static fields are set first because
     * updateWeekTitle reads them, then the hidden page is filled and shown.
     */
    public void setDate(int newyear, int newmonth, int newday) {
        Calendar newDate = Calendar.getInstance();
        newDate.set(Calendar.YEAR, newyear);
        newDate.set(Calendar.MONTH, newmonth);
        newDate.set(Calendar.DAY_OF_MONTH, newday);
        year = newyear;
        month = newmonth;
        day = newday;

        updateWeekTitle();
        fillNextPage(newDate);
        // Animations are cleared before showNext so the jump is instant, and showDate then finds
        // no running animation and schedules its refresh.
        weekSwitcher.setInAnimation(null);
        weekSwitcher.setOutAnimation(null);
        weekSwitcher.showNext();
        selectedDate.setDate(year, month, day);
        showDate(newDate);
        updateTodayButton();
    }

    public void updateWeekTitle() {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        updateWeekStart(cal);
        // The week number is taken from weekStart, so it depends on the first-day and minimal-days
        // settings made in updateWeekStart.
        int weekOfYear = weekStart.get(Calendar.WEEK_OF_YEAR);
        TextView titleDate = (TextView) this.findViewById(R.id.tv_title);
        Calendar wsEnd = (Calendar) weekStart.clone();
        // The year comes from the fourth day of the week, which with a Monday start is Thursday; a
        // week running from Monday 30 December to Sunday 5 January has its Thursday on 2 January,
        // so it is titled with the new year and week 1.
        wsEnd.add(Calendar.DAY_OF_MONTH, 3);
        titleDate.setText(wsEnd.get(Calendar.YEAR) + getString(R.string.year) +
                " " + getString(R.string.format_chinese_weeknumber) + weekOfYear + getString(R.string.week));
        // Moving back by 3 restores the week's first day for the "start~end" range text.
        wsEnd.add(Calendar.DAY_OF_MONTH, -3);
        String wsTitle = "" + (wsEnd.get(Calendar.MONTH) + 1)
                + getString(R.string.month)
                + wsEnd.get(Calendar.DAY_OF_MONTH) + getString(R.string.day);
        Calendar weekEnd = (Calendar) weekStart.clone();
        weekEnd.add(Calendar.DAY_OF_MONTH, 6);
        String weTitle = "" + (weekEnd.get(Calendar.MONTH) + 1)
                + getString(R.string.month)
                + weekEnd.get(Calendar.DAY_OF_MONTH) + getString(R.string.day);
        TextView dateText = (TextView) this.findViewById(R.id.date_text);
        dateText.setText(wsTitle + "~" + weTitle);

        // The range text is filled in but then hidden, so only the title line shows the week.
        dateText.setVisibility(View.GONE);
    }

    /**
     * Does not move the date itself: updateWeekTitle reads the static year, month and day, so the
     * caller must already have set them to the target week.
     */
    final void slideToWeekForward(Calendar cal) {
        updateWeekTitle();
        // Forward slides push the page out to the left, backward slides push it out to the right,
        // and the title animates the same way.
        weekSwitcher
                .setInAnimation(AnimationFactory.pushLeftIn());

        weekSwitcher
                .setOutAnimation(AnimationFactory.pushLeftOut());
        // The hidden page must be filled before showNext, since showNext is what brings that page
        // into view.
        fillNextPage(cal);
        weekSwitcher.showNext();
        findViewById(R.id.tv_title).startAnimation(
                AnimationFactory.pushLeftIn());
    }

    final void slideToWeekBackward(Calendar cal) {
        updateWeekTitle();
        weekSwitcher
                .setInAnimation(AnimationFactory.pushRightIn());

        weekSwitcher
                .setOutAnimation(AnimationFactory.pushRightOut());

        fillNextPage(cal);
        weekSwitcher.showNext();
        findViewById(R.id.tv_title).startAnimation(
                AnimationFactory.pushRightIn());
    }

    // Prepares the switcher's hidden page before it is shown.
    private void fillNextPage(Calendar cal) {
        // getNextView is the page that showNext will reveal, so everything below changes the
        // incoming page only.
        View nextView = weekSwitcher.getNextView();
        nextView.setOnTouchListener(touchListener);
        nextView.findViewById(R.id.grid_head)
                .setBackgroundColor(backgroundColor.getDefaultColor());
        System.out.println("The first day is: " + weekStart.getTime().toGMTString());

        GridView weekView = (GridView) nextView.findViewById(R.id.grid);
        weekView.setBackgroundColor(themeManager.getColorStateList(R.color.week_day_light)
                .getDefaultColor());
        weekView.setOnTouchListener(touchListener);
        weekView.setOnItemClickListener(gridItemClickListener);
        weekView.setAdapter(new WeekGridAdapter(this, this));
        new WeekFlagTask(this).execute((WeekGridAdapter) weekView.getAdapter());
        new HolidayLoadTask2(this)
                .execute((WeekGridAdapter) weekView.getAdapter());

        ListView calendarList = (ListView) nextView
                .findViewById(R.id.calendar_list);
        calendarList.setOnItemClickListener(listItemClickListener);
        calendarList.setOnItemLongClickListener(listItemLongClickListener);
        calendarList.setBackgroundColor(backgroundColor.getDefaultColor());
        // The shared event list is emptied so the incoming page never shows the previous week's
        // events before the refresh runs.
        eventCache.getEvents().clear();
        listAdapter.notifyDataSetChanged();

        // The headerView field now points at the incoming page's header, so later header work
        // targets the new page.
        headerView = nextView.findViewById(R.id.date_header);
        headerView.setOnClickListener(new WeekNoopListener(this));
        headerView.setBackgroundColor(headerColor.getDefaultColor());

        FrameLayout frameLayout = (FrameLayout) headerView
                .findViewById(R.id.detail_layout);
        frameLayout.setBackgroundColor(Color.parseColor("#c5c5c5"));
        frameLayout.removeAllViews();

        ImageView addScheduleButton = (ImageView) headerView
                .findViewById(R.id.btn_add_schedule);
        addScheduleButton.setOnClickListener(headerIconClickListener);
        addScheduleButton.setBackgroundDrawable(themeManager
                .getDrawable(R.drawable.day_background));
        addScheduleButton.setImageDrawable(themeManager
                .getDrawable(R.drawable.btn_add_schedule));

        // Only when an in-animation is set does a listener get attached to it; showDate skips its
        // delayed refresh while such an animation is still running.
        if (weekSwitcher.getInAnimation() != null) {
            weekSwitcher.getInAnimation().setAnimationListener(new AnimationEndRefresher(this));
        }
    }

    final void showDate(Calendar cal) {
        // The static date is taken from the Calendar and copied into the shared selection, so both
        // stay in step.
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        selectedDate.setDate(year, month, day);

        // Removing any pending refresh first means rapid date changes leave at most one refresh
        // queued.
        handler.removeCallbacks(refreshRunnable);
        if (weekSwitcher.getInAnimation() == null
                || weekSwitcher.getInAnimation().hasEnded()) {
            // The 50 ms delay lets the page switch finish before the data loader runs.
            handler.postDelayed(refreshRunnable, 50);
        }
        // After showNext this is the newly shown page, so the footer and adapter move onto its
        // list.
        ListView calendarList = (ListView) weekSwitcher.getCurrentView()
                .findViewById(R.id.calendar_list);
        calendarList.removeFooterView(footerView);
        if (footerView == null)
            footerView = createFooterView();
        calendarList.addFooterView(footerView);
        calendarList.setAdapter(listAdapter);

    }

    // Builds e.g. "<month><day> today <lunar date>", with the distance from today in days.
    final String getDayTitle(Calendar cal) {
        String dateTitle = cal.get(Calendar.MONTH) + 1 + getString(R.string.month)
                + cal.get(Calendar.DAY_OF_MONTH) + getString(R.string.day);
        Calendar today = Calendar.getInstance();
        // Each side becomes a whole-day count since the epoch by integer division of its
        // milliseconds by 86400000, the number of milliseconds in a day; a date two days ahead
        // gives 2 and uses the days-after text.
        long dayDiff = cal.getTimeInMillis() / 86400000L - today.getTimeInMillis() / 86400000L;
        String relative;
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
        // The lunar date text is always appended last, after the relative part.
        return relative + " " + new LunarDate(cal).getLunarText();
    }

    final void showDatePicker() {
        datePicker = new WheelDatePicker(this, false, 1, year, month, day, -1, -1);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside closes the dialog; a picked date reaches the activity through
        // DatePickListener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(datePicker.createView());
        datePicker.attachDialog(dialog);
        datePicker.setOnDateChangedListener(new DatePickListener(this));
        dialog.show();
    }

    private View createFooterView() {
        return new ToolGalleryLayout(this);
    }

    public void updateTodayButton() {
        // Compares the static selected date with the current date field by field; only an exact
        // match hides the button.
        if (year == Calendar.getInstance().get(Calendar.YEAR)
                && month == Calendar.getInstance().get(Calendar.MONTH)
                && day == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            todayButton.setVisibility(View.GONE);
        } else {
            todayButton.setText(R.string.back_to_today);
            // The entrance animation plays only on the change from hidden to visible, so repeated
            // calls while it is already shown do not replay it.
            if (todayButton.getVisibility() == View.GONE) {
                todayButton.setVisibility(View.VISIBLE);
                // With false, each child animation keeps its own interpolator, and the 600 ms
                // duration set on the set applies to both the fade from 0.3 to full opacity and
                // the slide.
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.setDuration(600L);
                animationSet.addAnimation(new AlphaAnimation(0.3f, 1.0f));
                // The default theme slides the button down from two of its own heights above, and
                // other themes slide it in from two of its own widths to the right.
                if (themeManager.getThemeName().equals("default")) {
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

    /**
     * Created while the activity is constructed, so it posts to that thread's looper; showDate
     * uses it for the delayed refresh.
     */
    Handler handler = new Handler();
    Runnable refreshRunnable = new WeekDataLoader(this);

    /**
     * One touch listener is shared by the switcher, every page and every grid, so all touches
     * reach the same gesture handling.
     */
    View.OnTouchListener touchListener = new TouchForwardListener(this);

    View.OnClickListener titleClickListener = new RefreshClickListener2(this);

    AdapterView.OnItemClickListener gridItemClickListener = new WeekItemClickListener(this);

    AdapterView.OnItemClickListener listItemClickListener = new ScheduleItemClickListener2(this);

    AdapterView.OnItemLongClickListener listItemLongClickListener = new WeekItemLongClickListener(this);

    View.OnClickListener headerIconClickListener = new WeekAddScheduleListener(this);

    View.OnClickListener todayClickListener = new TodayClickListener3(this);

    private Map extras = null;

    View.OnClickListener extraClickListener = new WeekRssListener(this);

    /**
     * Assigned in initViews and again in onThemeChanged so drawables and colors always come from
     * the current skin.
     */
    SkinManager themeManager;
    private ColorStateList headerColor;
    private ColorStateList backgroundColor;
    ColorStateList borderColor;
    ColorStateList highlightColor;
    ColorStateList accentColor;
    /**
     * Assigned in initViews; updateTodayButton and onThemeChanged both use it, so neither may run
     * before initViews.
     */
    private Button todayButton;

    View.OnClickListener menuClickListener = new PopupMenuClickListener(this);
}
