/*
 * Builds a scrolling date and time picker for a dialog out of up to six ListView columns (year,
 * month, day, second, hour, minute), each with a text label above it. A constructor or one of the
 * init methods stores the calendar type and the field values, where -1 hides a column, and then
 * initResourceIds picks the string arrays. buildView or createView inflates the layout, wires the
 * buttons, and calls refreshViews, which rebuilds every list and label through layoutViews. When a
 * list reports a position, onItemSelected writes it back to the matching field, recognising the
 * list by its item count; a year or month change rebuilds the day list through refreshDayAdapter.
 * attachDialog sizes the dialog window to the wheel background.
 */
package com.sollerix.huangli.view.a;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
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

import com.sollerix.android.calendar365.entities.CalendarSelection;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.huangli.R;

import java.util.Calendar;

public class PickerBase {

	SkinManager theme;
	Context context;

	View rootView;
	View bodyView;
	ImageView prevButton;
	ImageView nextButton;
	Button resetButton;
	Button confirmButton;
	LinearLayout listContainer; // 滚动区域的父容器

	// 动态标签的容器
	LinearLayout labelContainer;
	/**
	 * Pixel size of one row and one column, computed by layoutViews and read when labels and
	 * adapter rows are sized, so they are only valid after layoutViews has run.
	 */
	int itemWidth = 0;
	int itemHeight = 0;
	int defaultColor;

	/**
	 * Number of columns shown. initAll counts the non-negative fields, and because it forces
	 * second to -1 the count stays between 0 and 5. It indexes the six-entry array from
	 * getBackgroundIds.
	 */
	int visibleColumns = 0;
	private ListView yearList; // 年份滚动列表
	private ListView monthList; // 月份滚动列表
	private ListView dayList; // 日期滚动列表
	// 二十四小时选项
	private ListView hourList; // 小时滚动列表
	// 六十分选项
	private ListView minuteList;
	private ListView secondList; // 秒钟滚动列表
	// 动态标签的标签群
	private TextView yearLabel; // 年
	private TextView monthLabel; // 月
	private TextView dayLabel; // 日
	private TextView secondLabel;
	private TextView hourLabel; // 时
	private TextView minuteLabel; // 分
	private TextView hintLabel; // 提示文字

	/**
	 * Slots 0–5 hold the array ids for years, months, days, hours, minutes and seconds; slot 6 is
	 * never written.
	 */
	private int[] labelResIds = new int[7];

	/**
	 * For the Gregorian type, slots 0–3 hold the 28-, 29-, 30- and 31-day arrays. The lunar type
	 * fills only slots 0 (short month) and 1 (full month).
	 */
	private int[] dayResIds = new int[5];

	private CalendarSelection calendarInfo = CalendarSelection
			.getInstance();
	/**
	 * 1 selects Gregorian month lengths and the weekday label; any other value takes the LunarDate
	 * path.
	 */
	int calendarType;
	int year;
	int month;
	int day;
	int maxDayOfMonth;
	int second;
	int hour;
	int minute;
	// 没有时、分选项时为1
	int timeOnly;
	/**
	 * Snapshot written by restoreState each time buildView runs.
	 */
	int restoredCalendarType;
	int restoredYear;
	int restoredMonth;
	int restoredDay;
	int restoredHour;
	int restoredFlag;

	int offsetX = 0;
	int offsetY = 0;

	// 用于标记列表状态
	// 如果是用户发起的滚动，该变量设置为true
	boolean userScrolled = true;
	/**
	 * Last state reported by ScrollStateListener, starting at 1.
	 */
	int scrollState = 1;

	private boolean showConfirm = true;
	boolean ready = true;

	/**
	 * Fixed at three rows; itemHeight is derived from it.
	 */
	int visibleRows = 3;

	AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);
	private boolean needsRefresh = false;
	ConfirmCallback changeListener = null;
	PickCallback pickListener = null;
	DialogCallback resetListener = null;
	Dialog dialog;
	String buttonText = "";

	/**
	 * These listeners are built during field initialization with only this picker as their
	 * argument. createView and refreshViews attach them to the buttons and lists.
	 */
	View.OnTouchListener touchListener = new SnapTouchListener(this);
	View.OnClickListener resetClickListener = new SelectClickListener(this);
	View.OnClickListener prevClickListener = new ConfirmClickListener(this);
	View.OnClickListener nextClickListener = new CancelClickListener(this);
	View.OnClickListener actionClickListener = new CalendarTypeToggleListener(
			this);
	View.OnClickListener confirmClickListener = new TimeToggleListener(this);

	/**
	 * Stores only the context, so theme and the field values stay unset until an init method or a
	 * subclass constructor provides them.
	 */
	public PickerBase(Context context) {
		super();
		this.context = context;

	}

	/**
	 * a, b and c are passed on as year, month and day; the month is zero-based as in
	 * java.util.Calendar.
	 */
	public PickerBase(Context context, boolean showConfirm, int calType, int a,
			int b, int c, int hour, int minute) {
		this.context = context;

		this.showConfirm = showConfirm;
		initAll(calType, a, b, c, hour, minute);
	}

	private void restoreState(int a, int b, int c, int d, int e, int f) {
		this.restoredCalendarType = a;
		this.restoredFlag = b;
		this.restoredYear = c;
		this.restoredMonth = d;
		this.restoredDay = e;
		this.restoredHour = f;
	}

	/**
	 * Acts only on the day label (tag "日") and only for calendarType 1. Calendar's DAY_OF_WEEK
	 * runs from 1 (Sunday) to 7, so slot 0 of the array is a placeholder. getYear also clamps the
	 * stored year to 1901..2048 before the date is set.
	 */
	private void updateWeekdayLabel(TextView v) {
		String tag = v.getTag().toString();
		if (tag.equals("日") && this.getCalendarType() == 1) {
			Calendar c = Calendar.getInstance();
			c.set(this.getYear(), this.getMonth(), this.getDay());
			String[] weekdays = { "", "日", "一", "二", "三", "四", "五", "六" };
			v.setText(this.context.getString(R.string.week) + ""
					+ weekdays[c.get(Calendar.DAY_OF_WEEK)]);
		}
	}

	/**
	 * Picks the day array from the current month's length and pulls day back to that month's last
	 * day. Month 3 (April) with day 31 becomes 30.
	 */
	private void refreshDayAdapter() {
		// 一旦月份发生了变化，这里一定要刷新日期列表
		// 根据月天数重新调整日期选项表，并把超出的日期调整到月末
		Resources res = context.getResources();
		String[] daydata;
		// Months are zero-based: 3, 5, 8 and 10 are the 30-day months, 1 is February, and every
		// other value, including -1, uses the 31-day array without clamping.
		if (this.calendarType == 1) {
			int maxMonth = 29;
			switch (month) {
			case 3:
			case 5:
			case 8:
			case 10:
				maxMonth = 30;
				daydata = res.getStringArray(dayResIds[2]);
				if (day > maxMonth) {
					day = maxMonth;
				}
				break;
			case 1: // 如果是二月
				// Gregorian leap rule: 2000 and 2024 give the 29-day array, 1900 and 2023 give 28.
				if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
					maxMonth = 29;
					daydata = res.getStringArray(dayResIds[1]);
					if (day > maxMonth) {
						day = maxMonth;
					}
				} else {
					maxMonth = 28;
					daydata = res.getStringArray(dayResIds[0]);
					if (day > maxMonth) {
						day = maxMonth;
					}
				}
				break;
			default:
				daydata = res.getStringArray(dayResIds[3]);
				break;
			}
		} else {
			// Lunar data is looked up only for a positive year and a month from 0 (正月) up;
			// otherwise the 30-entry array is used.
			if (year > 0 && month >= 0) {
				// LunarDate is given a one-based month. A result of 29 selects the short array and
				// caps day at 29; any other result uses the full lunar array.
				switch (LunarDate.getMonthDays(year, month + 1)) {
				case 30:
					daydata = res.getStringArray(dayResIds[1]);
					break;
				case 29:
					daydata = res.getStringArray(dayResIds[0]);
					if (day > 29) {
						day = 29;
					}
					break;
				default:
					daydata = res.getStringArray(dayResIds[1]);
					break;
				}
			} else {
				daydata = res.getStringArray(dayResIds[1]);
			}
		}
		// The day adapter is replaced on every call, and the list then jumps to the (possibly
		// clamped) day.
		dayList.setAdapter(new StringArrayAdapter(this, this.context, daydata));
		dayList.setSelection(day);
	}

	// 生成弹出框的内容
	protected View createView() {
		// Every view looked up here must exist before refreshViews runs, because refreshViews
		// changes the body, the containers, the buttons and the hint. buttonText must be set
		// before this call to appear on the reset button.
		rootView = inflateContainer();
		bodyView = (View) rootView.findViewById(R.id.pickroot);
		resetButton = (Button) rootView.findViewById(R.id.back);
		resetButton.setOnClickListener(resetClickListener);
		resetButton.setText(this.buttonText);

		prevButton = (ImageView) rootView.findViewById(R.id.previous);
		prevButton.setImageResource(R.drawable.prev_button);
		prevButton.setOnClickListener(prevClickListener);

		nextButton = (ImageView) rootView.findViewById(R.id.next);
		nextButton.setImageResource(R.drawable.next_button);
		nextButton.setOnClickListener(nextClickListener);

		confirmButton = (Button) rootView.findViewById(R.id.save_button);
		confirmButton.setOnClickListener(confirmClickListener);

		hintLabel = (TextView) rootView.findViewById(R.id.hint);
		// 获取弹出控件的列表容器和标签容器的引用
		listContainer = (LinearLayout) rootView.findViewById(R.id.lists);
		labelContainer = (LinearLayout) rootView.findViewById(R.id.titles);
		// 各种可见性处理
		refreshViews();
		return rootView;
	}

	/**
	 * Time-only setup: year, month and day become -1; a, b and c become second, hour and minute.
	 * With both hour and minute at -1 the picker counts one column and marks timeOnly; otherwise
	 * it counts three.
	 */
	public void initPartial(int a, int b, int c) {
		this.theme = SkinManager.getInstance(context);
		defaultColor = this.theme.getColorStateList2(
				R.color.selectable_text_color).getDefaultColor();
		this.calendarType = 1;
		this.year = -1;
		this.month = -1;
		this.day = -1;
		this.second = a;
		this.hour = b;
		this.minute = c;
		if (this.hour == -1 && this.minute == -1) {
			this.timeOnly = 1;
			this.visibleColumns = 1;
		} else {
			this.timeOnly = 0;
			this.visibleColumns = 3;
		}

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		this.maxDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		initResourceIds();
	}

	/**
	 * Full setup: a is the calendar type, b to d are year, zero-based month and day, and e and f
	 * are hour and minute. Second is always -1. For example, 2020, 4, 10 with hour and minute at
	 * -1 gives three visible columns and timeOnly 1.
	 */
	public void initAll(int a, int b, int c, int d, int e, int f) {
		this.theme = SkinManager.getInstance(context);
		defaultColor = this.theme.getColorStateList2(
				R.color.selectable_text_color).getDefaultColor();
		this.calendarType = a;
		this.year = b;
		this.month = c;
		this.day = d;
		this.second = -1;
		this.hour = e;
		this.minute = f;
		if (this.hour == -1 && this.minute == -1) {
			this.timeOnly = 1;
		} else {
			this.timeOnly = 0;
		}

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		this.maxDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		this.visibleColumns = 0;
		if (year >= 0) {
			visibleColumns++;
		}
		if (month >= 0) {
			visibleColumns++;
		}
		if (day >= 0) {
			visibleColumns++;
		}
		if (second >= 0) {
			visibleColumns++;
		}
		if (hour >= 0) {
			visibleColumns++;
		}
		if (minute >= 0) {
			visibleColumns++;
		}
		initResourceIds();
	}

	/**
	 * Needs theme to be set already, since adjustWindow reads a drawable from it.
	 */
	public void attachDialog(Dialog dialog) {
		this.dialog = dialog;
		adjustWindow();
	}

	/**
	 * The list is identified only by its item count, so the string arrays must keep distinct
	 * lengths: 152 years, 16 months, 31–35 days, 28 hours, 64 minutes and 11 seconds. A count
	 * outside these cases changes nothing. Example: position 3 in the month list gives month 1
	 * (February) and rebuilds the day list; position 11 in a day list gives day 10.
	 */
	protected void onItemSelected(View view, int position) {
		// position从0开始
		ListView list = (ListView) view;
		int total = list.getCount();
		switch (total) {
		case 16:
			this.month = position - 2;
			refreshDayAdapter();
			updateWeekdayLabel(this.dayLabel);
			break;
		case 152:
			this.year = position + 1900 - 1;
			refreshDayAdapter();
			updateWeekdayLabel(this.dayLabel);
			break;
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
			this.day = position - 1;
			updateWeekdayLabel(this.dayLabel);
			break;
		case 28:
			this.hour = position - 2;
			break;
		case 64:
			this.minute = position - 2;
			break;
		case 11:
			this.second = position - 1;
			break;
		}
	}


	/**
	 * Hides scrollbars, fading edges and the press highlight, and uses transparent 1px dividers. A
	 * cache colour hint of 0 keeps the list from painting a solid background while it scrolls.
	 * Every list except the year list gets a 3px left padding.
	 */
	protected void styleListView(ListView l) {
		l.setVerticalScrollBarEnabled(false);
		l.setHorizontalScrollBarEnabled(false);
		l.setVerticalFadingEdgeEnabled(false);
		l.setHorizontalFadingEdgeEnabled(false);
		l.setSelector(android.R.color.transparent); // 不显示当前被点击条目的背景色，防止背景显示不正常
		l.setCacheColorHint(0);
		l.setDivider(this.context.getResources().getDrawable(
				android.R.color.transparent));
		l.setDividerHeight(1);
		if (!l.equals(yearList)) {
			l.setPadding(3, 0, 0, 0);
		}
	}

	protected void styleTextView(TextView v) {
		v.setTextSize(12);
		v.setTextColor(Color.parseColor("#85674d"));
		v.setLines(1);
		v.setGravity(Gravity.CENTER);
		// Integer division runs first: an itemHeight of 40 gives 13 * 2 = 26 px of top padding,
		// which pushes the label text down.
		v.setPadding(3, itemHeight / 3 * 2, 0, 0);
	}

	public void refreshViews() {
		// Every call discards the old lists and labels and builds new ones, so adapters,
		// selections and listeners are set again below.
		layoutViews();
		Resources res = this.context.getResources();
		int[] bgs = this.getBackgroundIds();
		// The background is chosen by column count, for example center_12 for two columns and
		// center_24 for three.
		bodyView.setBackgroundDrawable(this.theme.getDrawable2(bgs[visibleColumns]));

		// 年份滚动列表
		if (year == -1) {
			yearList.setVisibility(View.GONE);
			yearLabel.setVisibility(View.GONE);
		} else {
			yearList.setVisibility(View.VISIBLE);
			yearLabel.setVisibility(View.VISIBLE);
			yearLabel.setTag("年");
			yearLabel.setText(yearLabel.getTag().toString());
			// Each visible list carries its own label as its tag.
			yearList.setTag(yearLabel);
			String[] year_array = res.getStringArray(labelResIds[0]);
			yearList.setAdapter(new StringArrayAdapter(this, context,
					year_array));
			// The year list starts at index year - 1900, so 2020 selects row 120. The month, hour
			// and minute lists add 1 to their value, while the day and second lists use theirs
			// unchanged.
			yearList.setSelection(year - 1901 + 1);

			yearList.setOnScrollListener(scrollListener);
			yearList.setOnTouchListener(touchListener);
		}

		// 月份滚动列表
		if (month == -1) {
			monthList.setVisibility(View.GONE);
			monthLabel.setVisibility(View.GONE);
		} else {
			monthList.setVisibility(View.VISIBLE);
			monthLabel.setVisibility(View.VISIBLE);
			monthLabel.setTag("月");
			monthLabel.setText(monthLabel.getTag().toString());
			monthList.setTag(monthLabel);
			String[] month_array = res.getStringArray(labelResIds[1]);
			monthList.setAdapter(new StringArrayAdapter(this, context,
					month_array));
			monthList.setSelection(month + 1);

			monthList.setOnScrollListener(scrollListener);
			monthList.setOnTouchListener(touchListener);
		}

		// 日期滚动列表
		if (day == -1) {
			// When no column is visible, the day list is made INVISIBLE and keeps its layout
			// space, rather than GONE.
			if (visibleColumns != 0) {
				dayList.setVisibility(View.GONE);
			} else {
				dayList.setVisibility(View.INVISIBLE);
			}
			dayLabel.setVisibility(View.GONE);
		} else {
			dayList.setVisibility(View.VISIBLE);
			dayLabel.setVisibility(View.VISIBLE);
			dayLabel.setTag("日");
			dayLabel.setText(dayLabel.getTag().toString());
			dayList.setTag(dayLabel);

			String[] daydata;
			if (this.calendarType == 1) {
				switch (month) {
				case 3:
				case 5:
				case 8:
				case 10:
					daydata = res.getStringArray(dayResIds[2]);
					break;
				case 1: // 如果是二月
					if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
						daydata = res.getStringArray(dayResIds[1]);
					} else {
						daydata = res.getStringArray(dayResIds[0]);
					}
					break;
				default:
					daydata = res.getStringArray(dayResIds[3]);
					break;
				}
				dayList.setAdapter(new StringArrayAdapter(this, context,
						daydata));
				dayList.setSelection(day);
			} else {
				String[] day_array = res.getStringArray(labelResIds[2]);
				dayList.setAdapter(new StringArrayAdapter(this, context,
						day_array));
				dayList.setSelection(day);
			}

			dayList.setOnScrollListener(scrollListener);
			dayList.setOnTouchListener(touchListener);

			// The weekday is shown only once both year and month are known.
			if (year != -1 && month != -1) {
				updateWeekdayLabel(this.dayLabel);
			}
		}
		// Runs whether or not the day column is shown. For the lunar type it replaces the
		// day_lunar adapter set above with the array that matches the month's length.
		this.refreshDayAdapter();

		// 秒钟滚动列表
		if (second == -1) {
			secondList.setVisibility(View.GONE);
			secondLabel.setVisibility(View.GONE);
		} else {
			secondList.setVisibility(View.VISIBLE);
			secondLabel.setVisibility(View.VISIBLE);
			secondLabel.setTag("");
			secondLabel.setText(secondLabel.getTag().toString());
			secondList.setTag(secondLabel);
			String[] second_array = res.getStringArray(labelResIds[5]);
			secondList.setAdapter(new StringArrayAdapter(this, context,
					second_array));
			secondList.setSelection(second);

			secondList.setOnScrollListener(scrollListener);
			secondList.setOnTouchListener(touchListener);
		}

		// 小时滚动列表
		if (hour == -1) {
			hourList.setVisibility(View.GONE);
			hourLabel.setVisibility(View.GONE);
		} else {
			hourList.setVisibility(View.VISIBLE);
			hourLabel.setVisibility(View.VISIBLE);
			hourLabel.setTag("时");
			hourLabel.setText(hourLabel.getTag().toString());
			hourList.setTag(hourLabel);
			String[] hour_array = res.getStringArray(labelResIds[3]);
			hourList
					.setAdapter(new StringArrayAdapter(this, context, hour_array));
			hourList.setSelection(hour + 1);

			hourList.setOnScrollListener(scrollListener);
			hourList.setOnTouchListener(touchListener);
		}

		// 分钟滚动列表
		if (minute == -1) {
			minuteList.setVisibility(View.GONE);
			minuteLabel.setVisibility(View.GONE);
		} else {
			minuteList.setVisibility(View.VISIBLE);
			minuteLabel.setVisibility(View.VISIBLE);
			minuteLabel.setTag("分");
			minuteLabel.setText(minuteLabel.getTag().toString());
			minuteList.setTag(minuteLabel);
			String[] minute_array = res.getStringArray(labelResIds[4]);
			minuteList.setAdapter(new StringArrayAdapter(this, context,
					minute_array));
			minuteList.setSelection(minute + 1);

			minuteList.setOnScrollListener(scrollListener);
			minuteList.setOnTouchListener(touchListener);
		}

		if (showConfirm) {
			this.confirmButton.setVisibility(View.VISIBLE);

			this.confirmButton.setTextColor(theme
					.getColorStateList2(R.color.btn_text_green));
			// The icon on the confirm button depends on whether the picker has hour and minute
			// columns.
			if (timeOnly == 1) {
				this.confirmButton.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						theme.getDrawable2(R.drawable.calendar_pick_24),
						null);
			} else {
				this.confirmButton.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						theme.getDrawable2(R.drawable.calendar_pick_cal),
						null);
			}

			this.hintLabel.setVisibility(View.GONE);
		} else {
			this.confirmButton.setVisibility(View.GONE);
			this.hintLabel.setVisibility(View.VISIBLE);
			this.hintLabel.setTextColor(Color.rgb(133, 103, 77));
		}

		// Setting resetListener shows the reset button and hides the hint, even when showConfirm
		// has made the hint visible.
		if (resetListener != null) {
			this.resetButton.setVisibility(View.VISIBLE);
			this.hintLabel.setVisibility(View.GONE);
		} else {
			this.resetButton.setVisibility(View.GONE);
		}

		needsRefresh = false;
	}

	// 在运行的过程中，row总是保持三个。layoutViews的主要作用是确定每一列的宽度
	protected void layoutViews() {
		Drawable background_center = context.getResources().getDrawable(
				R.drawable.line8); // 使用高亮背景调整列表位置
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		int width = background_center.getIntrinsicWidth()-6;
		int height = background_center.getIntrinsicHeight()-6;
		int listWidth5 = (int) Math.floor(width * 66.0f / 266.0f);
		int listWidth5Other = (int) Math.floor(width * 50.0f / 266.0f);
		itemHeight = (height - this.visibleRows + 1) / this.visibleRows;
		if (visibleColumns != 0) {
			// With no visible columns the width is set to 0 so there is no division by zero.
			itemWidth = width / visibleColumns;
		} else {
			itemWidth = 0;
		}
		// 布局列表区域
		// 这里的listContainer是列表的父容器，依次加入各个列表，作为一个整体使用
		this.listContainer.removeAllViews(); // 先清空子容器
		// All six lists are recreated on every call, so earlier list references are no longer in
		// the container.
		yearList = new ListView(context);
		styleListView(yearList);
		monthList = new ListView(context);
		styleListView(monthList);
		dayList = new ListView(context);
		styleListView(dayList);
		secondList = new ListView(context);
		styleListView(secondList);
		hourList = new ListView(context);
		styleListView(hourList);
		minuteList = new ListView(context);
		styleListView(minuteList);

		// 清除并重新布局标签区域
		labelContainer.removeAllViews();
		yearLabel = new TextView(context);
		styleTextView(yearLabel);
		monthLabel = new TextView(context);
		styleTextView(monthLabel);
		dayLabel = new TextView(context);
		styleTextView(dayLabel);
		secondLabel = new TextView(context);
		styleTextView(secondLabel);
		hourLabel = new TextView(context);
		styleTextView(hourLabel);
		minuteLabel = new TextView(context);
		styleTextView(minuteLabel);

		// 列表通过LayoutParams完成布局
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, height);
		// Five columns use the uneven 66/50 split; any other count gives every list itemWidth.
		if (visibleColumns == 5) {
			params = new ViewGroup.LayoutParams(listWidth5, height);
			yearList.setLayoutParams(params);
			params = new ViewGroup.LayoutParams(listWidth5Other, height);
			monthList.setLayoutParams(params);
			dayList.setLayoutParams(params);
			secondList.setLayoutParams(params);
			hourList.setLayoutParams(params);
			minuteList.setLayoutParams(params);
		} else {
			yearList.setLayoutParams(params);
			monthList.setLayoutParams(params);
			dayList.setLayoutParams(params);
			secondList.setLayoutParams(params);
			hourList.setLayoutParams(params);
			minuteList.setLayoutParams(params);
		}

		this.listContainer.addView(yearList);
		this.listContainer.addView(monthList);
		this.listContainer.addView(dayList);
		this.listContainer.addView(secondList);
		this.listContainer.addView(hourList);
		this.listContainer.addView(minuteList);

		// 对标签的布局控制和对列表的布局控制是不同的
		params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
		if (visibleColumns == 5) {
			params = new ViewGroup.LayoutParams(listWidth5, itemHeight);
			yearLabel.setLayoutParams(params);
			params = new ViewGroup.LayoutParams(listWidth5Other, itemHeight);
			monthLabel.setLayoutParams(params);
			dayLabel.setLayoutParams(params);
			secondLabel.setLayoutParams(params);
			hourLabel.setLayoutParams(params);
			minuteLabel.setLayoutParams(params);
		} else {
			// 其他情况下所有标签宽度完全一样
			yearLabel.setLayoutParams(params);
			monthLabel.setLayoutParams(params);
			dayLabel.setLayoutParams(params);
			secondLabel.setLayoutParams(params);
			hourLabel.setLayoutParams(params);
			minuteLabel.setLayoutParams(params);
		}

		labelContainer.addView(yearLabel);
		labelContainer.addView(monthLabel);
		labelContainer.addView(dayLabel);
		labelContainer.addView(secondLabel);
		labelContainer.addView(hourLabel);
		labelContainer.addView(minuteLabel);
		if (visibleColumns == 0) {
			this.listContainer.setVisibility(View.INVISIBLE);
		} else {
			this.listContainer.setVisibility(View.VISIBLE);
		}
	}

	// 重新更新页面内容（主要是跟随年月变化而变化）
	public View buildView() {
		// Snapshots the current values before the content is rebuilt.
		restoreState(this.calendarType, this.year, this.month, this.day,
				this.hour, this.minute);
		return createView();
	}

	// 弹出框容器
	protected View inflateContainer() {

		// Subclasses can override this to supply a different container; the layout must contain
		// the ids that createView looks up.
		View ret = LayoutInflater.from(this.context).inflate(
				R.layout.pickOneLayout, null);
		ret.setBackgroundResource(R.drawable.wheelbg);
		return ret;
	}

	// 获取6个背景资源ID
	protected int[] getBackgroundIds() {
		// Indexed by visibleColumns (0–5). Only 2 and 3 columns get a centred background; every
		// other count uses no_center.
		return new int[] { R.drawable.no_center, R.drawable.no_center,
				R.drawable.center_12, R.drawable.center_24,
				R.drawable.no_center, R.drawable.no_center };
	}

	/**
	 * The lunar branch fills only dayResIds slots 0 and 1, which are the only slots the lunar path
	 * of refreshDayAdapter reads.
	 */
	public void initResourceIds() {
		if (this.calendarType == 1) {
			labelResIds[0] = R.array.years;
			labelResIds[1] = R.array.months_cal;
			labelResIds[2] = R.array.day_31;
			labelResIds[3] = R.array.hours;
			labelResIds[4] = R.array.minutes;
			labelResIds[5] = R.array.seconds;
			dayResIds[0] = R.array.day_28;
			dayResIds[1] = R.array.day_29;
			dayResIds[2] = R.array.day_30;
			dayResIds[3] = R.array.day_31;
		} else {
			labelResIds[0] = R.array.years;
			labelResIds[1] = R.array.months_lunar;
			labelResIds[2] = R.array.day_lunar;
			labelResIds[3] = R.array.hours;
			labelResIds[4] = R.array.minutes;
			labelResIds[5] = R.array.seconds;
			dayResIds[0] = R.array.day_lunarsmall;
			dayResIds[1] = R.array.day_lunar;
		}
	}

	public int getCalendarType() {
		return this.calendarType;
	}

	/**
	 * Clamps the field itself, not just the returned value: a stored 2050 becomes 2048 and -1
	 * becomes 1901 after any call.
	 */
	public int getYear() {
		if (year > 2048)
			year = 2048;
		if (year < 1901)
			year = 1901;
		return this.year;
	}

	public int getMonth() {
		return this.month;
	}

	public int getDay() {
		return this.day;
	}

	/**
	 * Recomputes the last day of the month from the clamped year and the zero-based month;
	 * February 2024 gives 29.
	 */
	public void updateMaxDay() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, this.getYear());
		cal.set(Calendar.MONTH, this.getMonth());
		this.maxDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	protected void adjustWindow() {
		// A transparent window background lets the root view's own background show. The width
		// matches the wheel background's intrinsic width, and the height wraps the content.
		Window dialogWindow = this.dialog.getWindow();
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		Drawable left = this.theme.getDrawable2(R.drawable.wheelbg);
		android.view.WindowManager.LayoutParams params = dialogWindow
				.getAttributes();
		params.width = left.getIntrinsicWidth();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

}
