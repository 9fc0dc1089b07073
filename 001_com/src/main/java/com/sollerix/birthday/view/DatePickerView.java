/*
 * Builds and drives a date-and-time picker made of up to six ListView wheels, each paired with a
 * label, for year, month, day, second, hour and minute. Each value lives in an int field, and -1
 * hides its wheel. calendarType chooses between Gregorian month lengths (1) and LunarDate month
 * lengths (0); viewMode chooses the background and the column widths. Callers set state with
 * initWithState or initWithDate, then buildView inflates the layout and calls refreshViews, which
 * rebuilds every wheel and sets its adapter and selection. When a wheel settles,
 * WheelScrollListener and its handler call onWheelScrolled, which finds the wheel by its item
 * count and writes the value back; the toggle listeners change calendarType or leapMode and then
 * call loadResourceIds and refreshViews.
 */
package com.sollerix.birthday.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.birthday.R;

import java.util.Calendar;

public class DatePickerView {
	ImageView nextImage;
	ImageView prevImage;
	View backgroundView;
	View rootView;
	LinearLayout wheelRow;
	LinearLayout labelRow;

	Context context;
	int year;
	int month;
	int day;
	int second;
	int hour;
	int minute;
	/**
	 * 1 selects the Gregorian leap-year rule for day counts and the calendar array ids; 0 selects
	 * LunarDate month lengths and the lunar array ids.
	 */
	int calendarType;
	int defaultColor;
	/**
	 * Index into getRowBackgroundIds (0 to 5) and divisor for itemWidth. 0 hides the wheel row, 2
	 * hides the year wheel and makes getYear return savedYear, and 5 gives the year a wider
	 * column.
	 */
	int viewMode = 0;
	Button primaryButton;
	Button secondaryButton;
	private TextView placeholderLabel;
	boolean enabled = true;
	ImageView calendarToggle;
	ImageView lunarToggle;
	/**
	 * layoutWheels splits the wheel height into this many item rows. With 3 rows, the item one
	 * below the top is the middle row, which the selection offsets in refreshViews and
	 * onWheelScrolled rely on.
	 */
	int visibleRows = 3;
	int scrollState = 1;
	private boolean dirty = false;
	boolean leapMode=false;
	Dialog dialog;
	/**
	 * Holds the year while the year field is -1 (leap mode or after the prev button), so the value
	 * survives the year wheel being hidden.
	 */
	int savedYear;
	int maxDay;
	private ListView yearWheel;
	private ListView monthWheel;
	private ListView dayWheel;
	private ListView secondWheel;
	private ListView hourWheel;
	private ListView minuteWheel;
	private TextView yearLabel;
	private TextView monthLabel;
	private TextView dayLabel;
	private TextView secondLabel;
	private TextView hourLabel;
	private TextView minuteLabel;

	/**
	 * Array resource ids for the year, month, day, hour, minute and second items at indexes 0 to
	 * 5, filled by loadResourceIds.
	 */
	private int[] listResIds = new int[7];
	/**
	 * Day-list ids that updateDayWheel chooses by month length. The lunar branch of
	 * loadResourceIds fills only indexes 0 and 1.
	 */
	private int[] dayResIds = new int[5];
	int reserveA = 0;
	int reserveB = 0;
	int itemHeight = 0;
	int itemWidth = 0;
	int stateType;
	int stateYear;
	int stateMonth;
	int stateDay;
	int stateHour;
	int stateMinute;
	/**
	 * Set by every scroll callback and cleared by ScrollSettleRunnable while it waits for the
	 * wheel to stop.
	 */
	boolean scrolled = true;
	/**
	 * 1 when both hour and minute were -1 at init; it selects the checked drawable on the
	 * secondary button.
	 */
	int timeUnknown;
	private boolean showDay = true;
	PickerActionListener dateListener = null;
	OnDateSetListener dateSetListener = null;
	SimpleAction wheelListener = null;
	DialogAction actionListener = null;
	String buttonText = "";

	public DatePickerView(Context context, boolean pShowDay, int calType, int yr,
			int mth, int dy, int hr, int min) {
		this.context = context;
		this.showDay = pShowDay;
		// context is assigned first because initWithState resolves a colour through it.
		this.initWithState(calType, yr, mth, dy, hr, min);
	}

	private void initToggles(View view) {
		lunarToggle = (ImageView) view.findViewById(R.id.dateLunar);
		// The toggle's background shows leapMode as it stands when the view is built.
		if (this.leapMode) {
			lunarToggle.setBackgroundResource(R.drawable.paytypebackground1);
		} else {
			lunarToggle.setBackgroundResource(R.drawable.paytypebackground);
		}
		lunarToggle.setOnClickListener(new LunarToggleListener(this));
		calendarToggle = (ImageView) view.findViewById(R.id.dateType);
		calendarToggle.setOnClickListener(new CalendarToggleListener(this));
	}

	private int resolveColor(int resId) {
		return context.getResources().getColorStateList(resId)
				.getDefaultColor();
	}

	private void saveState(int calType, int yr, int mth, int dy, int hr, int min) {
		stateType = calType;
		stateYear = yr;
		stateMonth = mth;
		stateDay = dy;
		stateHour = hr;
		stateMinute = min;
	}

	private void setWeekdayLabel(TextView label) {
		// Acts only on the day label, only with year and month set, and only in calendarType 1.
		if (label.getTag().toString().equals("日") && year != -1 && month!=-1
				&& this.getCalendarType() == 1) {
			Calendar cal = Calendar.getInstance();
			// getYear may clamp the year field into 1901..2048 before the weekday is computed.
			cal.set(getYear(), getMonth(), getDay());
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so index 0 is never read and holds an empty
			// string.
			String[] weekNames = { "", "日", "一", "二", "三", "四", "五", "六" };
			label.setText((context.getString(R.string.weekday)) + weekNames[cal.get(Calendar.DAY_OF_WEEK)]);
		}
	}

	/**
	 * Picks the day list for the current month, clamps day to that month's length where a case
	 * does so, and installs a new adapter on dayWheel.
	 */
	private void updateDayWheel() {
		String[] days=null;
		if (this.calendarType == 1) {
			// month is 0-based, so 1 is February, and 3, 5, 8 and 10 are April, June, September
			// and November.
			if (this.month==1) {
				// True for a non-leap year under the Gregorian rule: 1900 (divisible by 100 but
				// not 400) and 2001 take this branch, while 2000 and 2024 do not. A year of -1
				// falls to the 29-day branch.
				if (this.year != -1 && ((this.year % 4 != 0) || (this.year % 100 == 0))
						&& (this.year % 400 != 0))
				{
					
					days=this.context.getResources().getStringArray(dayResIds[0]); 
					if(this.day>28)this.day=28; 
				}
				else
				{
					days=this.context.getResources().getStringArray(dayResIds[1]);
					if(this.day>29)this.day=29; 
				}
			} else if (this.month == 3 || this.month == 5 || this.month == 8
					|| this.month == 10) 
			{
					days=this.context.getResources().getStringArray(dayResIds[2]); 
					if(this.day>30)this.day=30; 
			}
			else
			{
				days=this.context.getResources().getStringArray(dayResIds[3]);
			}
		} else {
			// Any year at or below zero, or a month below zero, uses dayResIds[1] without asking LunarDate.
			if(this.year <=0 || this.month <0)
			{
				days=this.context.getResources().getStringArray(dayResIds[1]); 
			}
			else
			{
				// getMonthDays takes a 1-based month, hence month + 1. A 29-day month clamps day
				// to 29, and every other length uses dayResIds[1].
				switch(LunarDate.getMonthDays(this.year, this.month+1))
				{
					case 29:
						days=this.context.getResources().getStringArray(dayResIds[0]);
						if(this.day>29)this.day=29; 
						break;
					case 30:
						days=this.context.getResources().getStringArray(dayResIds[1]);
						break; 
					default:
						days=this.context.getResources().getStringArray(dayResIds[1]);
						break;
				}
			}
		}
		dayWheel.setAdapter(new TextGridAdapter(this, context, days));
		// setSelection(day) puts item day at the top, leaving item day + 1 in the middle row;
		// onWheelScrolled reverses this with day = position - 1.
		dayWheel.setSelection(this.day);
	}

	public Drawable loadDrawable(int resId) {
		return context.getResources().getDrawable(resId);
	}

	/**
	 * Records the current values in the state fields before inflating. createContentView must run
	 * before refreshViews or setLeapMode, because they use the views it finds.
	 */
	public View buildView() {
		saveState(calendarType, year, month, day, hour, minute);
		return createContentView();
	}

	/**
	 * Shows no date wheels, since year, month and day become -1, and puts the first argument into
	 * second. viewMode is 1 when both time parts are -1 and 3 otherwise.
	 */
	public void initWithDate(int defaultYear, int defaultHour, int defaultMinute) {
		defaultColor = resolveColor(R.color.xnumberpicker_default_text_color);
		calendarType = 1;
		year = -1;
		month = -1;
		day = -1;
		second = defaultYear;
		hour = defaultHour;
		minute = defaultMinute;
		if (defaultHour == -1 && defaultMinute == -1) {
			timeUnknown = 1;
			viewMode = 1;
		} else {
			timeUnknown = 0;
			viewMode = 3;
		}
		 Calendar cal = Calendar.getInstance(); 
		 cal.set(Calendar.YEAR, year);
		 cal.set(Calendar.MONTH, month);
		 maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// loadResourceIds must run before refreshViews reads listResIds and dayResIds.
		loadResourceIds();
	}

	/**
	 * Sets all values and recomputes viewMode: 2 when yr is -1 (tested first, so it wins even when
	 * a time is given), 5 when hour or minute is 0 or more, otherwise 3. The second wheel is
	 * hidden afterwards because second becomes -1. Any viewMode a caller wrote beforehand is
	 * overwritten, so this method decides the final mode.
	 */
	public void initWithState(int calType, int yr, int mth, int dy, int hr,
			int min) {
		defaultColor = resolveColor(R.color.xnumberpicker_default_text_color);
		this.calendarType = calType;
		year = yr;
		month = mth;
		day = dy;
		second = -1;
		hour = hr;
		minute = min;
		if (hr == -1 && min == -1) {
			timeUnknown = 1;
		} else {
			timeUnknown = 0;
		}
		 Calendar cal = Calendar.getInstance(); 
		 cal.set(Calendar.YEAR, yr);
		 cal.set(Calendar.MONTH, mth);
		 maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		viewMode = 3;
		if (yr == -1) {
			viewMode = 2;
		} else if (hr >= 0 || min >= 0) {
			viewMode = 5;
		}
		loadResourceIds();
	}

	/**
	 * applyDialogWindow reads the dialog field, so the dialog is stored first.
	 */
	public void attachDialog(Dialog dlg) {
		dialog = dlg;
		applyDialogWindow();
	}

	/**
	 * Identifies the wheel by its item count and turns the settled middle position into a value.
	 * For the year, 1990 is shown with setSelection(90), so the middle item is 91, and 91 + 1900 -
	 * 1 gives 1990 back. Month, hour and minute subtract 2 to undo their +1 selection offset; day
	 * and second subtract 1.
	 */
	protected void onWheelScrolled(View view, int position) {
		switch (((ListView) view).getCount()) {
		case 32:
		case 33:
		case 34:
		case 35:
		case 31:
			day = position - 1;
			setWeekdayLabel(dayLabel);
			break;
		case 11:
			second = position - 1;
			break;
		case 16:
			month = position - 2;
			// A month or year change can shorten the month, so the day list is rebuilt and the
			// weekday relabelled.
			updateDayWheel();
			setWeekdayLabel(dayLabel);
			break;
		case 64:
			minute = position - 2;
			break;
		case 28:
			hour = position - 2;
			break;
		case 152:
			year = position + 1900 - 1;
			updateDayWheel();
			setWeekdayLabel(dayLabel);
			break;
		}
		// The listener gets the clamped year from getYear but the raw month and day fields.
		if (dateSetListener != null)
			dateSetListener.onDateChanged(getYear(), month, day, System.currentTimeMillis());
	}

	protected void styleWheel(ListView view) {
		view.setVerticalScrollBarEnabled(false);
		view.setHorizontalScrollBarEnabled(false);
		view.setVerticalFadingEdgeEnabled(false);
		view.setHorizontalFadingEdgeEnabled(false);
		view.setSelector(android.R.color.transparent);
		view.setCacheColorHint(0);
		view.setDivider(context.getResources().getDrawable(
				android.R.color.transparent));
		view.setDividerHeight(1);
		// The year wheel is recognised by comparison with the field, so layoutWheels assigns
		// yearWheel before styling it. Every other wheel gets 3 px of left padding.
		if (!view.equals(this.yearWheel))
			view.setPadding(3, 0, 0, 0);
	}

	protected void styleLabel(TextView view) {
		view.setTextSize(12);
		view.setTextColor(resolveColor(R.color.xnumberpicker_selected_text_color));
		view.setLines(1);
		view.setGravity(Gravity.CENTER);
		// Integer division: with itemHeight 100 the top padding is 100 / 3 * 2 = 66 px. itemHeight
		// must already be set, which layoutWheels does before it creates the labels.
		view.setPadding(3, itemHeight / 3 * 2, 0, 0);
	}

	public void setDateListener(PickerActionListener pdl) {
		dateListener = pdl;
	}

	public void setOnDateSetListener(OnDateSetListener listener) {
		dateSetListener = listener;
	}

	/**
	 * Turning leap mode on needs lunarToggle, so createContentView must have run. It stores year
	 * in savedYear, hides the year wheel through initWithState with -1, and redraws. Turning it
	 * off only clears the flag and leaves the views and year as they are.
	 */
	public void setLeapMode(boolean lm)
	{
		if(lm){
			this.leapMode=true;
			viewMode = 2;
			this.lunarToggle.setBackgroundResource(R.drawable.paytypebackground1);
			savedYear=year;
		    initWithState(calendarType, -1, month, day, hour, minute);
			refreshViews();
		}
		else
		{
			this.leapMode=lm;
		}
	}

	protected View inflateContent() {
		View view = LayoutInflater.from(context).inflate(R.layout.calendar_picker, null);
		view.setBackgroundDrawable(loadDrawable(R.drawable.border_nine_patch));
		return view;
	}

	/**
	 * Only true is handled: it switches to calendarType 0 with the same conversion as the first
	 * branch of CalendarToggleListener. false does nothing.
	 */
	public void applyCalendarSwitch(boolean toLunar) {
		if (toLunar) {
			calendarToggle.setBackgroundResource(R.drawable.paytypebackground1);
			calendarType = 0;
			 
			Calendar cal = Calendar.getInstance(); 
			if(year!=-1)
				cal.set(Calendar.YEAR, year);
			else
				cal.set(Calendar.YEAR, savedYear);
			if(month!=-1)
				cal.set(Calendar.MONTH, month);
			if(day!=-1)
				cal.set(Calendar.DAY_OF_MONTH, day);

			LunarDate ld = new LunarDate(cal);
			if (year != -1)
				year = ld.getYear();
			else
				savedYear = ld.getYear();
			if (month != -1)
				month = ld.getMonth();
			if (day != -1)
				day = ld.getDay();
			
			loadResourceIds();
			refreshViews();
		}
	}

	/**
	 * Finds every view that refreshViews uses and wires the buttons before the first refreshViews.
	 * The secondary button gets a ToggleTimeClickListener.
	 */
	protected View createContentView() {
		rootView = inflateContent();
		initToggles(rootView);
		backgroundView = rootView.findViewById(R.id.numbers_background);
		primaryButton = (Button) rootView.findViewById(R.id.applyBtn);
		primaryButton.setOnClickListener(primaryClickListener);
		primaryButton.setText(buttonText);
		prevImage = (ImageView) rootView.findViewById(R.id.prevImg);
		prevImage.setOnClickListener(prevClickListener);
		nextImage = (ImageView) rootView.findViewById(R.id.nextImg);
		nextImage.setOnClickListener(nextClickListener);
		secondaryButton = (Button) rootView.findViewById(R.id.spareBtn);
		secondaryButton.setOnClickListener(new ToggleTimeClickListener(this));
		placeholderLabel = (TextView) rootView.findViewById(R.id.placeholder);
		wheelRow = (LinearLayout) rootView.findViewById(R.id.masterLayout);
		labelRow = (LinearLayout) rootView.findViewById(R.id.mondialoglayout);
		refreshViews();
		return rootView;
	}
	/**
	 * Indexed by viewMode, so it holds one entry for each mode from 0 to 5.
	 */
	protected int[] getRowBackgroundIds() {
		return new int[] { R.drawable.numbers_background, R.drawable.numbers_background, R.drawable.numbers_background1,
							R.drawable.numbers_background, R.drawable.numbers_background,R.drawable.numbers_background2 };
	}

	
	/**
	 * Rebuilds from scratch: layoutWheels creates fresh ListViews and labels, so adapters,
	 * selections and listeners are set again on every call. A wheel is shown only when its field
	 * is not -1, and the year wheel is also hidden in viewMode 2.
	 */
	public void refreshViews() {
		layoutWheels();
		int[] bgResIds = getRowBackgroundIds();
		backgroundView.setBackgroundDrawable(loadDrawable(bgResIds[viewMode]));

		if (year != -1 && viewMode != 2) {
			yearWheel.setVisibility(View.VISIBLE);
			yearLabel.setVisibility(View.VISIBLE);
			yearLabel.setTag("年");
			 yearLabel.setText(yearLabel.getTag().toString());
			yearWheel.setTag(yearLabel);
			String[] yearItems = context.getResources().getStringArray(
					listResIds[0]);
			yearWheel
					.setAdapter(new TextGridAdapter(this, context, yearItems));
			// The top item is year - 1900, so the year itself sits in the middle row; for 1990 the
			// selection is 90.
			yearWheel.setSelection((year - 1901 + 1));
			yearWheel.setOnScrollListener(scrollListener);
			yearWheel.setOnTouchListener(touchListener);
		} else {
			yearWheel.setVisibility(View.GONE);
			yearLabel.setVisibility(View.GONE);
		}

		if (month == -1) {
			monthWheel.setVisibility(View.GONE);
			monthLabel.setVisibility(View.GONE);
		} else {
			monthWheel.setVisibility(View.VISIBLE);
			monthLabel.setVisibility(View.VISIBLE);
			monthLabel.setTag("月");
			 monthLabel.setText(monthLabel.getTag().toString());
			monthWheel.setTag(monthLabel);
			String[] monthItems = context.getResources().getStringArray(
					listResIds[1]);
			monthWheel.setAdapter(new TextGridAdapter(this, context,
					monthItems));
			monthWheel.setSelection((month + 1));
			monthWheel.setOnScrollListener(scrollListener);
			monthWheel.setOnTouchListener(touchListener);
		}

		if (day == -1) {
			// In viewMode 0 an unset day wheel stays INVISIBLE and keeps its space; otherwise it
			// is GONE.
			if(viewMode!=0)
				dayWheel.setVisibility(View.GONE);
			else
				dayWheel.setVisibility(View.INVISIBLE);
			dayLabel.setVisibility(View.GONE);
		} else {
			dayWheel.setVisibility(View.VISIBLE);
			dayLabel.setVisibility(View.VISIBLE);
			dayLabel.setTag("日");
			 dayLabel.setText(dayLabel.getTag().toString());
			dayWheel.setTag(dayLabel);
			if (this.calendarType == 1) {
				String[] days =null;
				if(this.month==1)
				{
					// Same leap-year test as updateDayWheel in positive form. For year -1 it
					// yields the 28-day list here, while updateDayWheel gives 29.
					if (((this.year % 4 == 0) && (this.year % 100 != 0))
							|| (this.year % 400 == 0))
					{
						days=this.context.getResources().getStringArray(dayResIds[1]); 
					}
					else
					{
						days=this.context.getResources().getStringArray(dayResIds[0]); 
					}
				} else if (this.month == 3 || this.month == 5 || this.month == 8
						|| this.month == 10) 
				{
						days=this.context.getResources().getStringArray(dayResIds[2]); 
				}
				else
				{
					days=this.context.getResources().getStringArray(dayResIds[3]);
				}
				dayWheel.setAdapter(new TextGridAdapter(this, context, days));
				dayWheel.setSelection(day);
			} else {
				String[] dayItems = context.getResources().getStringArray(listResIds[2]);
				dayWheel.setAdapter(new TextGridAdapter(this, context,dayItems));
				dayWheel.setSelection(day);
			}
			dayWheel.setOnScrollListener(scrollListener);
			dayWheel.setOnTouchListener(touchListener);
			if (year != -1&&month != -1)
				setWeekdayLabel(dayLabel);
		}
		// Runs whatever the day value, so its adapter and selection replace the ones set above.
		updateDayWheel();
		if (second == -1) {
			secondWheel.setVisibility(View.GONE);
			secondLabel.setVisibility(View.GONE);

		} else {
			secondWheel.setVisibility(View.VISIBLE);
			secondLabel.setVisibility(View.VISIBLE);
			secondLabel.setTag("");
			 secondLabel.setText(secondLabel.getTag().toString());
			secondWheel.setTag(secondLabel);
			String[] secItems = context.getResources().getStringArray(
					listResIds[5]);
			secondWheel.setAdapter(new TextGridAdapter(this, context,
					secItems));
			secondWheel.setSelection(second);

			secondWheel.setOnScrollListener(scrollListener);
			secondWheel.setOnTouchListener(touchListener);
		}

		if (hour == -1) {
			hourWheel.setVisibility(View.GONE);
			hourLabel.setVisibility(View.GONE);

		} else {
			hourWheel.setVisibility(View.VISIBLE);
			hourLabel.setVisibility(View.VISIBLE);
			hourLabel.setTag("时");
			 hourLabel.setText(hourLabel.getTag().toString());
			hourWheel.setTag(hourLabel);
			String[] hourItems = context.getResources().getStringArray(
					listResIds[3]);
			hourWheel
					.setAdapter(new TextGridAdapter(this, context, hourItems));
			hourWheel.setSelection((hour + 1));

			hourWheel.setOnScrollListener(scrollListener);
			hourWheel.setOnTouchListener(touchListener);
		}

		if (minute == -1) {
			minuteWheel.setVisibility(View.GONE);
			minuteLabel.setVisibility(View.GONE);

		} else {
			minuteWheel.setVisibility(View.VISIBLE);
			minuteLabel.setVisibility(View.VISIBLE);
			minuteLabel.setTag("分");
			 minuteLabel.setText(minuteLabel.getTag().toString());
			minuteWheel.setTag(minuteLabel);
			String[] minItems = context.getResources().getStringArray(
					listResIds[4]);
			minuteWheel.setAdapter(new TextGridAdapter(this, context,
					minItems));
			minuteWheel.setSelection((minute + 1));

			minuteWheel.setOnScrollListener(scrollListener);
			minuteWheel.setOnTouchListener(touchListener);
		}

		// showDay chooses between the secondary button and the placeholder label. A set
		// actionListener then shows the primary button and hides the placeholder in either case.
		if (this.showDay) {
			secondaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setTextColor(resolveColor(R.color.when_primary_dark));
			if (timeUnknown == 1) {
				secondaryButton
						.setCompoundDrawablesWithIntrinsicBounds(null, null,loadDrawable(R.drawable.phrases_checked),null);
			} else {
				secondaryButton
						.setCompoundDrawablesWithIntrinsicBounds(null, null, loadDrawable(R.drawable.phrases_unchecked),null);
			}
			placeholderLabel.setVisibility(View.GONE);
		} else {
			secondaryButton.setVisibility(View.GONE);
			placeholderLabel.setVisibility(View.VISIBLE);
			placeholderLabel.setTextColor(resolveColor(R.color.lightgray));
		}

		if (actionListener != null) {
			primaryButton.setVisibility(View.VISIBLE);
			placeholderLabel.setVisibility(View.GONE);
		} else {
			primaryButton.setVisibility(View.GONE);
		}
		dirty = false;
	}

	protected void layoutWheels() {
		Drawable background = context.getResources().getDrawable(R.drawable.numbers_background2);
		// size the wheels and labels from the background drawable
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = context.getApplicationContext().getResources().getDisplayMetrics();
		// Sizes come from the drawable's intrinsic size less 6 px. If that leaves width 266 and
		// height 300 with 3 rows, yearsWidth is 66, monthsWidth is 50, itemHeight is (300 - 3 + 1)
		// / 3 = 99, and in viewMode 3 itemWidth is 88.
		final int displayWidth = background.getIntrinsicWidth()-6;
		int displayHeight = background.getIntrinsicHeight() - 6;
		int yearsWidth = (int) Math.floor((displayWidth) * 66.0f / 266.0f);
		int monthsWidth = (int) Math.floor((displayWidth) * 50.0f / 266.0f);
		itemHeight = (displayHeight - visibleRows + 1) / visibleRows;

		// viewMode 0 would divide by zero, so it gets width 0, and the wheel row is hidden at the
		// end.
		if(viewMode!=0)
			itemWidth = displayWidth / viewMode ;
		else
			itemWidth=0;
		// Clearing both rows before adding keeps six children in each, in the fixed order year,
		// month, day, second, hour, minute.
		wheelRow.removeAllViews();
		yearWheel = new ListView(context);
		styleWheel(yearWheel);
		monthWheel = new ListView(context);
		styleWheel(monthWheel);
		dayWheel = new ListView(context);
		styleWheel(dayWheel);
		secondWheel = new ListView(context);
		styleWheel(secondWheel);
		hourWheel = new ListView(context);
		styleWheel(hourWheel);
		minuteWheel = new ListView(context);
		styleWheel(minuteWheel);

		labelRow.removeAllViews();
		yearLabel = new TextView(context);
		styleLabel(yearLabel);
		monthLabel = new TextView(context);
		styleLabel(monthLabel);
		dayLabel = new TextView(context);
		styleLabel(dayLabel);
		secondLabel = new TextView(context);
		styleLabel(secondLabel);
		hourLabel = new TextView(context);
		styleLabel(hourLabel);
		minuteLabel = new TextView(context);
		styleLabel(minuteLabel);
		
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, displayHeight);

		// viewMode 5 gives the year column 66/266 of the width and each other column 50/266. Other
		// modes give every column itemWidth.
		if(this.viewMode ==5)
		{
			ViewGroup.LayoutParams lpForYear = new ViewGroup.LayoutParams(yearsWidth, displayHeight);
			yearWheel.setLayoutParams(lpForYear);
			
			ViewGroup.LayoutParams lpForAll = new ViewGroup.LayoutParams(monthsWidth, displayHeight);
			monthWheel.setLayoutParams(lpForAll);
			dayWheel.setLayoutParams(lpForAll);
			secondWheel.setLayoutParams(lpForAll);
			hourWheel.setLayoutParams(lpForAll);
			minuteWheel.setLayoutParams(lpForAll);
		}
		else
		{
			yearWheel.setLayoutParams(layoutParams);
			monthWheel.setLayoutParams(layoutParams);
			dayWheel.setLayoutParams(layoutParams);
			secondWheel.setLayoutParams(layoutParams);
			hourWheel.setLayoutParams(layoutParams);
			minuteWheel.setLayoutParams(layoutParams);		
		}
		
		wheelRow.addView(yearWheel);
		wheelRow.addView(monthWheel);
		wheelRow.addView(dayWheel);
		wheelRow.addView(secondWheel);
		wheelRow.addView(hourWheel);
		wheelRow.addView(minuteWheel);
		
		
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemWidth, itemHeight);
		if(this.viewMode ==5)
		{
			ViewGroup.LayoutParams lpForYear = new ViewGroup.LayoutParams(yearsWidth, itemHeight);
			yearLabel.setLayoutParams(lpForYear);

			ViewGroup.LayoutParams lpForAll = new ViewGroup.LayoutParams(monthsWidth, itemHeight);
			monthLabel.setLayoutParams(lpForAll);
			dayLabel.setLayoutParams(lpForAll);
			secondLabel.setLayoutParams(lpForAll);
			hourLabel.setLayoutParams(lpForAll);
			minuteLabel.setLayoutParams(lpForAll);
		}
		else
		{
			yearLabel.setLayoutParams(lp);
			monthLabel.setLayoutParams(lp);
			dayLabel.setLayoutParams(lp);
			secondLabel.setLayoutParams(lp);
			hourLabel.setLayoutParams(lp);
			minuteLabel.setLayoutParams(lp);		
		}
		
		labelRow.addView(yearLabel);
		labelRow.addView(monthLabel);
		labelRow.addView(dayLabel);
		labelRow.addView(secondLabel);
		labelRow.addView(hourLabel);
		labelRow.addView(minuteLabel);
		if(viewMode==0)
			wheelRow.setVisibility(View.INVISIBLE);
		else
			wheelRow.setVisibility(View.VISIBLE);
	}

	/**
	 * Must be called after calendarType changes and before refreshViews. In lunar mode
	 * dayResIds[2] and [3] keep their older values; updateDayWheel's lunar branch reads only
	 * indexes 0 and 1.
	 */
	public void loadResourceIds() {
		// load the string-array ids used for the wheel items
		if (this.calendarType == 1) {
			listResIds[0] = R.array.yearsCalendar;
			listResIds[1] = R.array.monthsCalendar;
			listResIds[2] = R.array.days;
			listResIds[3] = R.array.hours;
			listResIds[4] = R.array.minutes;
			listResIds[5] = R.array.seconds;
			dayResIds[0] = R.array.days1;
			dayResIds[1] = R.array.days2;
			dayResIds[2] = R.array.days30;
			dayResIds[3] = R.array.days;
		} else {
			listResIds[0] = R.array.yearsCalendar;
			listResIds[1] = R.array.monthsLunar;
			listResIds[2] = R.array.indentDays;
			listResIds[3] = R.array.hours;
			listResIds[4] = R.array.minutes;
			listResIds[5] = R.array.seconds;
			dayResIds[0] = R.array.indentDays3;
			dayResIds[1] = R.array.indentDays;

		}
	}

	public int getCalendarType() {
		return calendarType;
	}

	/**
	 * In viewMode 2 the year wheel is hidden and the value lives in savedYear. Otherwise a set field
	 * (not -1) is itself clamped to 1901..2048, so this getter can change state.
	 */
	public int getYear() {
		if(this.viewMode==2)
			return this.savedYear;
		else 
		{
			
			if(this.year==-1) return year;
			if(this.year>2048) this.year=2048;
			if(this.year<1901) this.year=1901;
			return year;
		}
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}


	/**
	 * The Calendar starts at the current time; the day is set to 1 and year and month are replaced
	 * before taking the month's last day.
	 */
	public void recalcMaxDay() {
		Calendar c = Calendar.getInstance(); 
		// Setting day 1 before year and month keeps a current day such as 31 from rolling a 30-day
		// month over into the next one when the Calendar normalizes.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.YEAR, getYear());
		c.set(Calendar.MONTH, getMonth());
		maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH); 
		
	}

	protected void applyDialogWindow() {
		Window window = dialog.getWindow();
		// set dialog to be transparent:
		window.setBackgroundDrawableResource(android.R.color.transparent);
		Drawable d = loadDrawable(R.drawable.border_nine_patch);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = d.getIntrinsicWidth();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * The year goes through getYear, so it can be savedYear in viewMode 2, or clamped into
	 * 1901..2048.
	 */
	public int[] getDate() {
		return new int[] { getYear(), getMonth(), getDay() };
	}

	public boolean isLeapMode() {
		return this.leapMode;
	}

	/**
	 * Reports the picker to dateListener first, then dismisses the dialog if one is attached.
	 */
	View.OnClickListener primaryClickListener = new View.OnClickListener() {
			public void onClick(View view) {
				if (dateListener != null) {
					dateListener.onPickerAction(DatePickerView.this);
				}
				if(dialog!=null)
					dialog.dismiss();
			}
	};

	/**
	 * Flips timeUnknown, clears hour and minute so their wheels hide, and redraws.
	 */
	View.OnClickListener secondaryClickListener = new View.OnClickListener() {
			public void onClick(View view) {
						if (timeUnknown == 1) {
							timeUnknown = 0;
						} else {
							timeUnknown = 1;
						}
						if(dialog!=null)
							dialog.dismiss();
						hour = -1;
						minute = -1;
						refreshViews();
			}
	};
	View.OnClickListener prevClickListener = new View.OnClickListener() {
					public void onClick(View view) {
						// Only a set year is saved, so a repeated press does not overwrite
						// savedYear with -1.
						if(year!=-1) savedYear=year;
						year=-1;
						// initWithState with year -1 switches viewMode to 2, which hides the year
						// wheel and makes getYear return savedYear.
						initWithState(calendarType, year, month, day, hour,minute);
						refreshViews();
					}
	};

	View.OnClickListener nextClickListener = new View.OnClickListener() {
			public void onClick(View view) {
				if (dateListener != null)
					dateListener.onPickerAction(DatePickerView.this);
				if(dialog!=null)
					dialog.dismiss();
			}
	};

	View.OnClickListener spareClickListener = new View.OnClickListener() {
			public void onClick(View view) {
			}
	};
	

	/**
	 * One listener instance serves every wheel.
	 */
	AbsListView.OnScrollListener scrollListener = new WheelScrollListener(this);
	

	/**
	 * Acts only on ACTION_MOVE over wheels with at least six items. Child 1, or the child at
	 * getChildCount()-2, is measured against the centre line. When it is within one row of it, the list
	 * snaps with setSelection or scrolls back with smoothScrollBy. The duration grows by 100 ms
	 * per 30 px of change since the last move: a 45 px change gives 100 + 100 * 1 = 200 ms.
	 * Returning false lets the ListView still process the touch.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
			// Shared by all wheels, because the same listener instance is attached to each.
			private int lastDiff = 0;

			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					ListView listView = (ListView) view;
					int centerLine = (listView.getTop() + listView
							.getBottom()) / 2;
					if(listView.getCount()>=6)
					{
						View first = listView.getChildAt(1);
						int diff = centerLine - ((first.getTop() + first.getBottom()) / 2);
						ViewGroup.LayoutParams p = first.getLayoutParams();
						// Child 1's centre offset from the centre line, plus its height, is
						// measured against one row height.
						if (diff + p.height < itemHeight) {
							if ((Math.abs((diff + p.height) - itemHeight) < 3)
									&& (Math.abs(lastDiff - diff) < 3)) {
								listView.setSelection(1);
							} else {
								// Integer division in the duration: a change of 29 px adds
								// nothing, giving 100 ms.
								listView.smoothScrollBy(diff - p.height, 100 + ((100)* (Math.abs(lastDiff - diff) / 30)));
							}
						} 
						else 
						{
							// Otherwise the same check is mirrored for the child second from the
							// bottom, with diff's sign flipped so that it scrolls the other way.
							first = listView.getChildAt(listView.getChildCount() - 2);
							diff = (-1 * centerLine)+ ((first.getTop() + first.getBottom()) / 2);
							p = first.getLayoutParams();
							if (diff + p.height < itemHeight) {
								if (Math.abs((diff + p.height) - itemHeight) < 3)
									listView.setSelection(listView.getCount()- 2);
								else
									listView.smoothScrollBy((-1 * diff)+ p.height, 100 + ((100) * (Math.abs(lastDiff - diff) / 30)));
							}
						}
						lastDiff = diff;
					}
				}
				return false;
			}
			
	};
}
