/*
 * Builds a date and time picker from up to six scrolling ListView wheels: year, month, day, leap
 * month, hour and minute. Their values live in int fields, and -1 in a field hides its wheel. A
 * caller sets the values through the constructor, initFull or initTime, then calls buildView to
 * snapshot them and inflate the skinned pick_layout, and may attach a Dialog to size its window.
 * refreshWheels recreates every wheel and label, sizing the columns from the separator drawable
 * and columnCount. Wheel movement comes back through onWheelScrolled, which writes the new
 * position into the fields and rebuilds the day list when the year or month changes.
 */
package com.sollerix.android.calendar365.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.entities.CalendarSelection;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.theme.SkinManager;

import java.util.Calendar;

public class WheelDatePicker {
	/**
	 * Number of visible value columns. It indexes getBackgroundIds and divides the width in
	 * setupWheels, so it must stay between 0 and 5. initFull counts the non-negative fields, and
	 * initTime uses 1 or 3.
	 */
	int columnCount = 0;
	/**
	 * Resource array ids filled by loadStringIds: 0 years, 1 months, 2 days, 3 hours, 4 minutes
	 * and 5 leap months.
	 */
	private int[] stringIds = new int[7];
	/**
	 * Day-list ids chosen by month length. For calendar type 1 they are 0 for 28 days, 1 for 29, 2
	 * for 30 and 3 for 31. The lunar setup fills only slot 0, for 29-day months, and slot 1.
	 */
	private int[] dayArrayIds = new int[5];
	private CalendarSelection calendarInfo = CalendarSelection.getInstance();
	/**
	 * Current values. month is zero-based, so 1 is February, and -1 in any field hides that wheel.
	 */
	int year;
	int month;
	int day;
	int hour;
	int minute;
	/**
	 * Snapshot that buildView takes through saveState just before the views are bound.
	 */
	int savedYear;
	int savedMonth;
	int savedDay;
	int savedHour;
	int savedMinute;
	int offsetX = 0;
	int offsetY = 0;
	int itemHeight = 0;
	int itemWidth = 0;
	int savedCalendarType;
	/**
	 * Length of the current month from java.util.Calendar, set by the init methods and by
	 * updateMaxDay.
	 */
	int maxDay;
	/**
	 * ScrollListener sets this whenever a wheel scrolls, flings or is touch-scrolled.
	 */
	boolean scrollPending = true;
	Context context;
	View rootView;
	/**
	 * When true the mode button is shown and the hint hidden; when false it is the other way
	 * round.
	 */
	private boolean showConfirm = true;
	boolean enabled = true;
	/**
	 * Rows shown per wheel; itemHeight splits the wheel height by this count.
	 */
	int visibleItems = 3;
	int leapMonth;
	/**
	 * Last scroll state that ScrollListener reported; it starts as touch scrolling.
	 */
	int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
	Dialog dialog;
	private boolean needsLayout = false;
	/**
	 * Set to 1 when both hour and minute are -1; it picks the icon on the mode button.
	 */
	int dateOnly;
	/**
	 * A value of 1 selects the calendar_gy arrays and month lengths with a leap-year test. Any
	 * other value selects the lunar arrays and LunarDate month lengths.
	 */
	int calendarType;
	int highlightColor;
	CancelCallback changeListener = null;
	ConfirmCallback resetListener = null;
	/**
	 * Only confirmListener is read in this class. When it is non-null, refreshWheels shows the
	 * confirm button and hides the hint.
	 */
	DialogCallback confirmListener = null;
	
	/**
	 * Copied onto the confirm button only in bindViews, so it must be set before buildView for it
	 * to appear.
	 */
	String confirmText = "";

	SkinManager theme;
	View dividerView;
	Button confirmButton;
	Button modeButton;
	ImageView nextButton;
	ImageView prevButton;
	LinearLayout wheelContainer;
	LinearLayout labelContainer;
	/**
	 * setupWheels replaces all six wheels and labels on every refreshWheels call. References taken
	 * earlier then point to views already removed from the containers.
	 */
	private DebugListView hourWheel;
	private DebugListView minuteWheel;
	private DebugListView dayWheel;
	private TextView yearLabel;
	private TextView monthLabel;
	private TextView leapLabel;
	private TextView dayLabel;
	private DebugListView leapWheel;
	
	private DebugListView yearWheel;
	private DebugListView monthWheel;
	private TextView hourLabel;
	private TextView minuteLabel;
	private TextView hintText;
	
	/**
	 * The fields are set through initFull, so leapMonth starts at -1 and the leap wheel is hidden.
	 */
	public WheelDatePicker(final Context context, final boolean showConfirm,
			final int calendarType, final int year, final int month,
			final int day, final int hour, final int minute) {
		this.context = context;
		this.showConfirm = showConfirm;
		initFull(calendarType, year, month, day, hour, minute);
	}
	
	/**
	 * Copies the given values into the saved fields; buildView passes the current values just
	 * before it binds the views.
	 */
	private void saveState(final int savedCalendarType,
			final int savedYear, final int savedMonth,
			final int savedDay, final int savedHour, final int savedMinute) {
		this.savedCalendarType = savedCalendarType;
		this.savedYear = savedYear;
		this.savedMonth = savedMonth;
		this.savedDay = savedDay;
		this.savedHour = savedHour;
		this.savedMinute = savedMinute;
	}

	/**
	 * Acts only on the label tagged 日, which is the day label, and only for calendar type 1. It
	 * sets a java.util.Calendar to the picked date and shows week_prefix followed by a weekday
	 * character. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is an unused
	 * placeholder and a Sunday gives index 1. getYear also clamps the year field here.
	 */
	private void updateWeekLabel(TextView weekLabel) {
		if (weekLabel.getTag().toString().equals("日") && getCalendarType() == 1) {
			Calendar toAdd = Calendar.getInstance();
			toAdd.set(getYear(), getMonth(), getDay());
			final String[] weeks = 
					new String[] {"", "日", "一", "二", "三", "四", "五", "六"};
			weekLabel.setText(context.getString(R.string.week_prefix)
					+ weeks[toAdd.get(Calendar.DAY_OF_WEEK)]);
		}
	}
	
	/**
	 * Rebuilds the day wheel with a list sized to the month, pulls day down to fit, then selects
	 * it. For type 1, February uses the leap-year rule. A year divisible by 100 but not by 400
	 * gets the 28-day list, and a day of 30 becomes 28. A year divisible by 400 gets the 29-day
	 * list.
	 */
	private void updateDayWheel() {
		final String[] dayArray;

		if (calendarType == 1) {
			if (month == 1) {
				if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
					dayArray = context.getResources().getStringArray(
							dayArrayIds[1]);
					if (day > 29) {
						day = 29;
					}
				} else {
					dayArray = context.getResources().getStringArray(
							dayArrayIds[0]);
					if (day > 28) {
						day = 28;
					}
				}
			} else if (month == 3 || month == 5 || month == 8 || month == 10) {
				// Zero-based months 3, 5, 8 and 10 have 30 days. All other months fall to the
				// 31-day list and need no clamp.
				dayArray = context.getResources().getStringArray(dayArrayIds[2]);
				if (day > 30) {
					day = 30;
				}
			} else {
				dayArray = context.getResources().getStringArray(dayArrayIds[3]); 
			}
		} else {
			// The lunar lookup takes a one-based month, hence month + 1. Only a 29-day month
			// clamps day. Any other length, and an unset year or month, uses the list at
			// dayArrayIds[1].
			if (year > 0 && month >= 0) {
				switch (LunarDate.getMonthDays(year, month + 1)) {
				case 29:
					dayArray = context.getResources().getStringArray(
							dayArrayIds[0]);
					if (day > 29) {
						day = 29;
					}
					break;
				case 30:
					dayArray = context.getResources().getStringArray(
							dayArrayIds[1]);
					break;
				default:
					dayArray = context.getResources().getStringArray(
							dayArrayIds[1]);
					break;
				}
			} else {
				dayArray = context.getResources().getStringArray(
						dayArrayIds[1]);
			}
		}

		dayWheel.setAdapter(new StringArrayAdapter(this, context, dayArray));
		// day goes straight to setSelection, and onWheelScrolled reads it back as selected - 1.
		dayWheel.setSelection(day);
	}

	/**
	 * An init method must already have set the fields and string ids. This snapshots them, builds
	 * a new root view and returns it to the caller.
	 */
	public View buildView() {
		saveState(calendarType, year, month, day, hour, minute);
		return bindViews();
	}

	/**
	 * Sets up a time-only picker: calendar type 1 with year, month and day hidden. With hour and
	 * minute both -1 it marks dateOnly and uses one column; otherwise it uses three, which select
	 * the oversparse separator at index 3.
	 */
	public void initTime(final int leapMonth,
			final int hour, final int minute) {
		theme = SkinManager.getInstance(context);
		highlightColor = theme.getColorStateList2(R.color.pick_text).getDefaultColor();
		calendarType = 1;
		year = -1;
		month = -1;
		day = -1;
		this.leapMonth = leapMonth;
		this.hour = hour;
		this.minute = minute;
		if (hour == -1 && minute == -1) {
			dateOnly = 1; 
			columnCount = 1;
		} else {
			dateOnly = 0;
			columnCount = 3;
		}
		
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		maxDay = calendar.getActualMaximum(Calendar.DATE);
		loadStringIds();
	}

	/**
	 * Stores every value, resets leapMonth to -1 and counts one column for each non-negative
	 * field. For example, year, month and day set with hour and minute at -1 give dateOnly 1 and
	 * columnCount 3.
	 */
	public void initFull(final int calendarType, final int year,
			final int month, final int day, final int hour, final int minute) {
		theme = SkinManager.getInstance(context);
		highlightColor = theme.getColorStateList2(R.color.pick_text).getDefaultColor();
		this.calendarType = calendarType;
		this.year = year;
		this.month = month;
		this.day = day;
		this.leapMonth = -1;
		this.hour = hour;
		this.minute = minute;
		if (hour == -1 && minute == -1) {
			dateOnly = 1;
		} else {
			dateOnly = 0;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		maxDay = calendar.getActualMaximum(Calendar.DATE);

		columnCount = 0;
		if (year >= 0) {
			columnCount++;
		}

		if (month >= 0) {
			columnCount++;
		}

		if (day >= 0) {
			columnCount++;
		}

		// leapMonth was set to -1 above, so this adds no column here. At most five fields count,
		// which keeps columnCount inside the six separator ids.
		if (leapMonth >= 0) {
			columnCount++;
		}

		if (hour >= 0) {
			columnCount++;
		}

		if (minute >= 0) {
			columnCount++;
		}
		// The string ids depend on calendarType, so they are loaded after it is set.
		loadStringIds();
	}

	/**
	 * The dialog is stored first because adjustWindow reads it.
	 */
	public void attachDialog(final Dialog dialog) {
		this.dialog = dialog;
		adjustWindow();
	}
	
	/**
	 * A wheel is identified by its item count, so resizing a resource array until it matches
	 * another case, or no case, sends its scroll to the wrong field or nowhere. Each case undoes
	 * the setSelection position used in refreshWheels, with selected one position further on. For
	 * example, month 4 is shown with setSelection(5) and read back from selected 6 as 6 - 2. Year
	 * Y is shown at Y - 1900 and returns from selected Y - 1899. A year or month change rebuilds
	 * the day list, which may clamp day, and refreshes the weekday text.
	 */
	protected void onWheelScrolled(final View wheel, final int selected) {
		// Each wheel is recognised by the number of items in its list.
		switch (((ListView)wheel).getCount()) {
		case 11:
			// Leap month wheel
			leapMonth = selected - 1;
			break;
		case 16:
			// Month wheel
			month = selected - 2;
			updateDayWheel();
			updateWeekLabel(dayLabel);
			break;
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
			// Day wheels
			day = selected - 1;
			updateWeekLabel(dayLabel);
			break;
		case 28:
			// Hour wheel
			hour = selected - 2;
			break;
		case 64:
			// Minute wheel
			minute = selected - 2;
			break;
		case 152:
			// Year wheel
			year = selected + 1900 - 1;
			updateDayWheel();
			updateWeekLabel(dayLabel);
			break;
		}
	}

	/**
	 * Removes scroll bars, fading edges and the selection highlight, and leaves a transparent
	 * 1-pixel divider that itemHeight allows for. Every wheel except the year wheel gets 3 pixels
	 * of left padding. setupWheels assigns yearWheel before styling it, so this check sees the new
	 * wheel.
	 */
	protected void styleWheel(final ListView wheel) {
		wheel.setVerticalScrollBarEnabled(false);
		wheel.setHorizontalScrollBarEnabled(false);
		wheel.setVerticalFadingEdgeEnabled(false);
		wheel.setHorizontalFadingEdgeEnabled(false);
		wheel.setSelector(android.R.color.transparent);
		wheel.setCacheColorHint(Color.TRANSPARENT);
		wheel.setDivider(context.getResources().getDrawable(android.R.color.transparent));
		wheel.setDividerHeight(1);
		
		if (!wheel.equals(yearWheel)) {
			wheel.setPadding(3, 0, 0, 0);
		}
	}

	/**
	 * Must run after setupWheels has computed itemHeight. The text size of 12 is in sp. The top
	 * padding is two thirds of the item height with the division done first; e.g. an itemHeight of
	 * 61 gives 20 * 2 = 40.
	 */
	protected void styleLabel(final TextView label) {
		label.setTextSize(12);
		label.setTextColor(theme.getColorStateList2(R.color.dialog_picker_label_text));
		label.setLines(1);
		label.setGravity(Gravity.CENTER);
		label.setPadding(3, ((itemHeight / 3) * 2), 0, 0);
	}

	/**
	 * The layout is inflated without a parent, so its root layout parameters take effect only once
	 * a caller adds it.
	 */
	protected View inflateLayout() {
		View _rootView = LayoutInflater.from(context).inflate(R.layout.pick_layout, null);
		_rootView.setBackgroundDrawable(theme.getDrawable2(R.drawable.pick_background));
		return _rootView;
	}
	
	/**
	 * One listener instance serves every wheel. Both listeners are built during construction and
	 * given this picker.
	 */
	AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
	
	View.OnTouchListener touchListener = new ListTouchListener(this);

	/**
	 * Finds the fixed controls in the new layout and wires their click listeners, then calls
	 * refreshWheels. refreshWheels needs the containers, divider, hint and buttons found here, so
	 * this order must be kept.
	 */
	protected View bindViews() {
		final View root = inflateLayout();
		rootView = root;
		
		dividerView = root.findViewById(R.id.fp_divider);
		
		confirmButton = (Button) root.findViewById(R.id.fp_confirm);
		confirmButton.setOnClickListener(confirmClick);
		confirmButton.setText(confirmText);

		prevButton = (ImageView) root.findViewById(R.id.fp_prev);
		prevButton.setImageDrawable(theme.getDrawable2(R.drawable.pick_down));
		prevButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.item_bgd));
		prevButton.setOnClickListener(prevClick);

		nextButton = (ImageView) root.findViewById(R.id.fp_next);
		nextButton.setImageDrawable(theme.getDrawable2(R.drawable.pick_up));
		nextButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.item_bgd));
		nextButton.setOnClickListener(nextClick);

		modeButton = (Button) root.findViewById(R.id.fp_mode);
		modeButton.setOnClickListener(modeClick);

		hintText = (TextView) root.findViewById(R.id.fp_hint_text);
		wheelContainer = (LinearLayout) root.findViewById(R.id.fp_wheel_container);
		labelContainer = (LinearLayout) root.findViewById(R.id.fp_label_container);
		refreshWheels();
		return root;
	}

	/**
	 * Separator drawables indexed by columnCount from 0 to 5. Only three columns use the
	 * oversparse one.
	 */
	protected int[] getBackgroundIds() {
		return new int[] { R.drawable.pick_separator, R.drawable.pick_separator,
				R.drawable.pick_separator, R.drawable.pick_separator_oversparse,
				R.drawable.pick_separator, R.drawable.pick_separator};
	}
	
	/**
	 * Recreates all wheels and labels, then configures each from its field. A value of -1 hides
	 * the wheel. Otherwise the wheel gets a unit label, a resource list, a starting position and
	 * the shared scroll and touch listeners. Each wheel's tag holds its label, and each label's
	 * tag holds the unit text that updateWeekLabel tests. The method ends by clearing needsLayout.
	 */
	public void refreshWheels() {
		setupWheels();
		final int[] separatorIds = getBackgroundIds();
		dividerView.setBackgroundDrawable(theme.getDrawable2(separatorIds[columnCount]));
		if (year == -1) {
			yearWheel.setVisibility(View.GONE);
			yearLabel.setVisibility(View.GONE);
		} else {
			yearWheel.setVisibility(View.VISIBLE);
			yearLabel.setVisibility(View.VISIBLE);
			yearLabel.setTag("年");
			yearLabel.setText(yearLabel.getTag().toString());
			yearWheel.setTag(yearLabel);
			final String[] yearArray = context.getResources().getStringArray(
					stringIds[0]);
			yearWheel.setAdapter(new StringArrayAdapter(this, context,
					yearArray));
			// The position is year - 1900, so the lowest year getYear allows, 1901, sits at
			// position 1.
			yearWheel.setSelection(year - 1901 + 1);
			yearWheel.setOnScrollListener(scrollListener);
			yearWheel.setOnTouchListener(touchListener);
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
			final String[] monthArray = context.getResources()
					.getStringArray(stringIds[1]);
			monthWheel.setAdapter(new StringArrayAdapter(this, context,
					monthArray));
			monthWheel.setSelection(month + 1);
			monthWheel.setOnScrollListener(scrollListener);
			monthWheel.setOnTouchListener(touchListener);
		}

		if (day == -1) {
			// With no columns, the day wheel is made invisible so it still takes up space.
			// Otherwise it is set to gone and leaves the layout.
			if (columnCount == 0) {
				dayWheel.setVisibility(View.INVISIBLE);
			} else {
				dayWheel.setVisibility(View.GONE);
			}
			
			dayLabel.setVisibility(View.GONE);
		} else {
			dayWheel.setVisibility(View.VISIBLE);
			dayLabel.setVisibility(View.VISIBLE);
			dayLabel.setTag("日");
			dayLabel.setText(dayLabel.getTag().toString());
			dayWheel.setTag(dayLabel);
			if (calendarType == 1) {
				final String[] dayArray;
				// These are the same month-length rules as in updateDayWheel, but without clamping
				// day.
				if (month == 1) {
					if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
						dayArray = context.getResources().getStringArray(
								dayArrayIds[1]);
					} else {
						dayArray = context.getResources().getStringArray(
								dayArrayIds[0]);
					}
				} else if (month == 3 || month == 5 || month == 8 || month == 10) {
					dayArray = context.getResources().getStringArray(
							dayArrayIds[2]);
				} else {
					dayArray = context.getResources().getStringArray(
							dayArrayIds[3]); 
				}
				dayWheel.setAdapter(new StringArrayAdapter(this, context,
						dayArray));
				dayWheel.setSelection(day);
			} else {
				final String[] dayArray = context.getResources()
						.getStringArray(stringIds[2]);
				dayWheel.setAdapter(new StringArrayAdapter(this, context,
						dayArray));
				dayWheel.setSelection(day);
			}
			dayWheel.setOnScrollListener(scrollListener);
			dayWheel.setOnTouchListener(touchListener);
			// The weekday needs a full date, so it is shown only when both year and month are set.
			if (year != -1 && month != -1) {
				updateWeekLabel(dayLabel);
			}
		}
		
		// This runs whatever the day branch above did, so its month-sized list replaces the
		// adapter set there. For the lunar type, dayArrayIds rather than stringIds[2] decides the
		// final list.
		updateDayWheel();

		if (leapMonth == -1) {
			leapWheel.setVisibility(View.GONE);
			leapLabel.setVisibility(View.GONE);
		} else {
			leapWheel.setVisibility(View.VISIBLE);
			leapLabel.setVisibility(View.VISIBLE);
			// The tag is empty, so the leap label shows no unit, and leapMonth is used directly as
			// the position.
			leapLabel.setTag("");
			leapLabel.setText(leapLabel.getTag().toString());
			leapWheel.setTag(leapLabel);
			final String[] leapMonthArray = context.getResources()
					.getStringArray(stringIds[5]);
			leapWheel.setAdapter(new StringArrayAdapter(this, context,
					leapMonthArray));
			leapWheel.setSelection(leapMonth);
			leapWheel.setOnScrollListener(scrollListener);
			leapWheel.setOnTouchListener(touchListener);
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
			final String[] hourArray = context.getResources().getStringArray(
					stringIds[3]);
			hourWheel.setAdapter(new StringArrayAdapter(this, context,
					hourArray));
			hourWheel.setSelection(hour + 1);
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
			final String[] minuteArray = context.getResources()
					.getStringArray(stringIds[4]);
			minuteWheel.setAdapter(new StringArrayAdapter(this, context,
					minuteArray));
			minuteWheel.setSelection(minute + 1);
			minuteWheel.setOnScrollListener(scrollListener);
			minuteWheel.setOnTouchListener(touchListener);
		}

		// The confirmListener check below runs last, so a set confirmListener hides the hint even
		// when showConfirm is false.
		if (showConfirm) {
			modeButton.setVisibility(View.VISIBLE);
			modeButton.setTextColor(theme.getColorStateList2(R.color.dialog_picker_button_text));
			if (dateOnly == 1) {
				modeButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
						theme.getDrawable2(R.drawable.pick_time), null);
			} else {
				modeButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
						theme.getDrawable2(R.drawable.pick_date), null);
			}
			
			hintText.setVisibility(View.GONE);
		} else {
			modeButton.setVisibility(View.GONE);
			hintText.setVisibility(View.VISIBLE);
			hintText.setTextColor(theme.getColorStateList2(R.color.dialog_picker_text));
		}
		
		if (confirmListener != null) {
			confirmButton.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.GONE);
		} else {
			confirmButton.setVisibility(View.GONE);
		}
		
		needsLayout = false;
	}
	
	/**
	 * Sizes come from the pick_separator drawable less 6 pixels in each direction. Six fresh
	 * wheels and six labels are then built and added in the same fixed order, so each label
	 * matches its wheel.
	 */
	protected void setupWheels() {
		final Drawable separator = context.getResources().getDrawable(R.drawable.pick_separator);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
		int allottedWidth = separator.getIntrinsicWidth() - 6;
		int allottedHeight = separator.getIntrinsicHeight() - 6;
		// With five columns the year wheel gets 66/266 of the width and the others 50/266 each. At
		// 266 pixels, 66 + 4 × 50 = 266 fills the row exactly, because five columns come only from
		// initFull, where the leap wheel stays hidden.
		int timeWidth = (int) Math.floor(allottedWidth * 66.0f / 266.0f);
		int miscWidth = (int) Math.floor(allottedWidth * 50.0f / 266.0f);
		
		// One pixel is set aside for each gap between the visible rows before dividing; e.g. a
		// height of 182 gives (182 - 2) / 3 = 60.
		itemHeight = (allottedHeight - visibleItems + 1) / visibleItems;
		// Guards the division when no field is shown; every wheel then gets zero width.
		if (columnCount != 0) {
			itemWidth = allottedWidth / columnCount; 
		} else {
			itemWidth = 0;
		}
		
		wheelContainer.removeAllViews();
		yearWheel = new DebugListView(context);
		styleWheel(yearWheel);
		monthWheel = new DebugListView(context);
		styleWheel(monthWheel);
		dayWheel = new DebugListView(context);
		styleWheel(dayWheel);
		leapWheel = new DebugListView(context);
		styleWheel(leapWheel);
		hourWheel = new DebugListView(context);
		styleWheel(hourWheel);
		minuteWheel = new DebugListView(context);
		styleWheel(minuteWheel);
		
		labelContainer.removeAllViews();
		yearLabel = new TextView(context);
		styleLabel(yearLabel);
		monthLabel = new TextView(context);
		styleLabel(monthLabel);
		dayLabel = new TextView(context);
		styleLabel(dayLabel);
		leapLabel = new TextView(context);
		styleLabel(leapLabel);
		hourLabel = new TextView(context);
		styleLabel(hourLabel);
		minuteLabel = new TextView(context);
		styleLabel(minuteLabel);
		
		final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, allottedHeight);
		
		if (columnCount == 5) {			
			final ViewGroup.LayoutParams confParams = new ViewGroup.LayoutParams(timeWidth, allottedHeight);
			yearWheel.setLayoutParams(confParams);
			
			final ViewGroup.LayoutParams confParams2 = new ViewGroup.LayoutParams(miscWidth, allottedHeight);
			monthWheel.setLayoutParams(confParams2);
			dayWheel.setLayoutParams(confParams2);
			leapWheel.setLayoutParams(confParams2);
			hourWheel.setLayoutParams(confParams2);
			minuteWheel.setLayoutParams(confParams2);
		} else {
			yearWheel.setLayoutParams(params);
			monthWheel.setLayoutParams(params);
			dayWheel.setLayoutParams(params);
			leapWheel.setLayoutParams(params);
			hourWheel.setLayoutParams(params);
			minuteWheel.setLayoutParams(params);
		}
		
		wheelContainer.addView(yearWheel);
		wheelContainer.addView(monthWheel);
		wheelContainer.addView(dayWheel);
		wheelContainer.addView(leapWheel);
		wheelContainer.addView(hourWheel);
		wheelContainer.addView(minuteWheel);
		
		// Labels are one row high and as wide as their matching wheel, so the label row lines up
		// with the wheel row column for column.
		final ViewGroup.LayoutParams labelParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
		
		if (columnCount == 5) {		
			final ViewGroup.LayoutParams labelParams3 = new ViewGroup.LayoutParams(timeWidth, itemHeight);
			yearLabel.setLayoutParams(labelParams3);
			
			final ViewGroup.LayoutParams labelParams4 = new ViewGroup.LayoutParams(miscWidth, itemHeight);
			monthLabel.setLayoutParams(labelParams4);
			dayLabel.setLayoutParams(labelParams4);
			leapLabel.setLayoutParams(labelParams4);
			hourLabel.setLayoutParams(labelParams4);
			minuteLabel.setLayoutParams(labelParams4);
		} else {
			yearLabel.setLayoutParams(labelParams);
			monthLabel.setLayoutParams(labelParams);
			dayLabel.setLayoutParams(labelParams);
			leapLabel.setLayoutParams(labelParams);
			hourLabel.setLayoutParams(labelParams);
			minuteLabel.setLayoutParams(labelParams);
		}
		
		labelContainer.addView(yearLabel);
		labelContainer.addView(monthLabel);
		labelContainer.addView(dayLabel);
		labelContainer.addView(leapLabel);
		labelContainer.addView(hourLabel);
		labelContainer.addView(minuteLabel);
		
		// With no columns the container keeps its space but shows nothing.
		if (columnCount == 0) {
			wheelContainer.setVisibility(View.INVISIBLE);
		} else {
			wheelContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Both calendar types share the year, hour, minute and leap-month lists. The lunar branch
	 * fills only dayArrayIds slots 0 and 1, the only slots the lunar path of updateDayWheel reads.
	 * Slots 2 and 3 keep any earlier values.
	 */
	public void loadStringIds() {
		if (calendarType == 1) {
			stringIds[0] = R.array.calendar_gy_years;
			stringIds[1] = R.array.calendar_gy_month;
			stringIds[2] = R.array.calendar_gy_days;
			stringIds[3] = R.array.calendar_gy_hours;
			stringIds[4] = R.array.calendar_gy_minutes;
			stringIds[5] = R.array.calendar_gy_leap_month;
			dayArrayIds[0] = R.array.calendar_gy_days_2;
			dayArrayIds[1] = R.array.calendar_gy_days_1;
			dayArrayIds[2] = R.array.calendar_gy_days_3;
			dayArrayIds[3] = R.array.calendar_gy_days;
		} else {
			stringIds[0] = R.array.calendar_gy_years;
			stringIds[1] = R.array.calendar_lunar_month;
			stringIds[2] = R.array.calendar_lunar_days;
			stringIds[3] = R.array.calendar_gy_hours;
			stringIds[4] = R.array.calendar_gy_minutes;
			stringIds[5] = R.array.calendar_gy_leap_month;
			dayArrayIds[0] = R.array.calendar_lunar_days_1;
			dayArrayIds[1] = R.array.calendar_lunar_days;
		}
	}

	public int getCalendarType() {
		return calendarType;
	}

	/**
	 * Clamps year to between 1901 and 2048 and writes the result back, so reading it can change
	 * the field. updateWeekLabel and updateMaxDay both see the clamped value.
	 */
	public int getYear() {
		if (year > 2048) {
			year = 2048;
		}
		if (year < 1901) {
			year = 1901;
		}
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	/**
	 * Recomputes maxDay from getYear, which clamps the year, and from getMonth.
	 */
	public void updateMaxDay() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, getYear());
		c.set(Calendar.MONTH, getMonth());
		maxDay = c.getActualMaximum(Calendar.DATE);
	}

	/**
	 * Click handlers built during construction and given this picker. bindViews attaches
	 * confirmClick, prevClick, nextClick and modeClick.
	 */
	View.OnClickListener confirmClick = new 
			PickerConfirmClickListener(this);
	View.OnClickListener prevClick = new ConfirmClickListener(this);
	View.OnClickListener nextClick = new CancelClickListener(this);
	View.OnClickListener resetClick = new CalendarTypeToggleListener(this);
	View.OnClickListener modeClick = new TimeToggleListener(this);

	/**
	 * Clears the window background and sets the width to the intrinsic width of pick_background
	 * and the height to wrap content. These changes go into the LayoutParams object the window
	 * returns.
	 */
	protected void adjustWindow() {
		Window window = dialog.getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		final Drawable sep = theme.getDrawable2(R.drawable.pick_background);
		WindowManager.LayoutParams mWindowAttr = window.getAttributes();

		mWindowAttr.width = sep.getIntrinsicWidth();
		mWindowAttr.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}
}
