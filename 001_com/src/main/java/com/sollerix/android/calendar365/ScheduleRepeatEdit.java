/*
 * Lets the user edit an event's repeat rule, fills the form from an incoming JSON rule and returns
 * the edited rule as JSON. onCreate parses the "repeat" extra into originalRepeat and a working
 * clone, repeatRule, then refreshView maps the rule's repeat type to selectedIndex and shows only
 * the panels that type uses. Toggle views keep their on/off state as Boolean tags, and
 * updateSummary reads those tags and the texts back to build a readable sentence. The repeat-type
 * list and alarm picker come back through onActivityResult, which updates repeatRule and calls
 * refreshView again. On back, collectRepeatRule rebuilds the rule from the widgets and it is
 * compared with the original before a result is set.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.android.calendar365.calendar.CalendarEvent;
import com.sollerix.android.calendar365.calendar.CalendarJson;
import com.sollerix.android.calendar365.calendar.ScheduleStore;
import com.sollerix.android.calendar365.calendar.helper.RepeatExpander;
import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * All state lives in fields shared by the helper listener classes, which receive this activity in
 * their constructors and call back into its package-level methods and fields.
 */
public class ScheduleRepeatEdit extends ThemeActivity{
	/**
	 * Working copy of the rule being edited; collectRepeatRule replaces it with a new object, so
	 * other code must not keep an old reference to it.
	 */
	CalendarEvent repeatRule = new CalendarEvent();
	/**
	 * Rule as parsed from the intent; it stays null when no extras were passed, and then
	 * onBackPressed always returns RESULT_OK.
	 */
	CalendarEvent originalRepeat;
	SkinManager themeManager;

	/**
	 * Position in R.array.repeat_types: 0 none, 1 single span, 2 daily, 3 weekly on chosen days, 4
	 * monthly, 5 yearly, 6 lunar monthly, 7 lunar yearly, 8 Monday to Friday, 9
	 * Monday/Wednesday/Friday, 10 Tuesday/Thursday.
	 */
	int selectedIndex = 0;
	/**
	 * allDay drives whether pickers and texts carry a time of day; initialAllDay keeps the value
	 * read from the intent.
	 */
	boolean allDay;
	boolean initialAllDay;
	/**
	 * Weekday flags with 0 for Monday through 6 for Sunday; refreshView allocates eight slots but
	 * only 0 to 6 are read.
	 */
	boolean[] weekdayChecked;
	/**
	 * Alarm flags in the same order as R.array.schedule_alarm; updateAlarmText reads one string
	 * per true entry.
	 */
	boolean[] alarms;
	
	View headerPanel;
	View repeatTypePanel;
	View dayPanel;
	View weekPanel;
	View monthPanel;
	View yearPanel;
	View footerPanel;
	View countPanel;
	View alarmRow;
	
	TextView repeatTypeText;
	TextView intervalText;
	TextView weekdaysText;          // 星期显示
	TextView startDateText;         // 开始日期
	TextView startTimeText;         // 开始日期农历
	TextView startAllDayText;       // 开始时刻
	TextView countText;
	TextView endDateLabel;          // 结束日期
	TextView endTimeLabel;          // 结束日期农历
	TextView endAllDayText;         // 结束时刻
	TextView endDateText;
	TextView alarmText;
	TextView summaryText;
	ImageView monthDayToggle;
	ImageView weekToggle;
	ImageView noEndToggle;
	ImageView countToggle;
	ImageView dateToggle;
	
	WheelDatePicker startPicker;    // 开始时间选择器
	WheelDatePicker repeatEndPicker;   // 重复结束日期选择器
	WheelDatePicker endPicker;      // 结束时间选择器

	/**
	 * Opens the repeat-type list; its answer comes back in onActivityResult with request code 1.
	 */
	View.OnClickListener repeatTypeClick = new RepeatTypeClickListener(this);
	
	/**
	 * Switches between the day-of-month and weekday-of-month options for monthly repeats.
	 */
	View.OnClickListener toggleClick = new RepeatOptionToggleListener(this);
	
	// 重复结束方式切换
	View.OnClickListener endModeClick = new RepeatModeClickListener(this);
	
	// 重复结束日期点击
	View.OnClickListener endDateClick = new RepeatEndDateClickListener(this);
	
	// 星期选择
	View.OnClickListener weekdayClick = new RepeatDaysPickerClickListener(this);
	
	// 重复设定
	void refreshView(){
		// A fresh array on every call, so flags from a previous repeat type never carry over into
		// the weekly case below.
		weekdayChecked = new boolean[8];
		repeatTypePanel.setVisibility(View.VISIBLE);
		
		// An interval of zero or less is shown as 1, the same floor collectRepeatRule applies when
		// it reads the text back.
		if(repeatRule.getInterval() > 0){
			intervalText.setText("" + repeatRule.getInterval() );
		}
		else{
			intervalText.setText("1");
		}
		// Panels start visible and each case below hides what its type does not use; the count
		// panel is shown only for a single span.
		dayPanel.setVisibility(View.VISIBLE);
		weekPanel.setVisibility(View.VISIBLE);
		yearPanel.setVisibility(View.VISIBLE);
		countPanel.setVisibility(View.GONE);
		// Repeat type 0 covers two choices: with a positive duration it is a single span from a
		// start to an end time (index 1), otherwise no repetition (index 0).
		switch(repeatRule.getRepeatType()){
		case 0:
			if(repeatRule.getDuration() > 0){
				selectedIndex = 1;
				dayPanel.setVisibility(View.GONE);
				weekPanel.setVisibility(View.GONE);
				repeatTypePanel.setVisibility(View.GONE);
				yearPanel.setVisibility(View.GONE);
				countPanel.setVisibility(View.VISIBLE);
			}
			else{
				selectedIndex = 0;
			}
			break;
		case 1:
			dayPanel.setVisibility(View.GONE);
			weekPanel.setVisibility(View.GONE);
			((TextView)repeatTypePanel.findViewById(R.id.label_duration)).setText(R.string.day);
			selectedIndex = 2;
			break;
		case 7:
			dayPanel.setVisibility(View.GONE);
			List<Integer> weekdays = RepeatExpander.parseWeekDays(repeatRule.getByDay());
			if(weekdays.size() > 0){
				// Presets are recognised only at interval 1. With Calendar day numbers (1 Sunday,
				// 7 Saturday), five days without 1 and 7 is Monday to Friday, {2,4,6} is
				// Monday/Wednesday/Friday and {3,5} is Tuesday/Thursday; any other set falls to
				// the custom weekly form.
				if(weekdays.size() == 5 && !weekdays.contains(1) && !weekdays.contains(7) && intervalText.getText().toString().equals("1")){
					repeatTypePanel.setVisibility(View.GONE);
					weekPanel.setVisibility(View.GONE);
					weekdayChecked[0] = true;
					weekdayChecked[1] = true;
					weekdayChecked[2] = true;
					weekdayChecked[3] = true;
					weekdayChecked[4] = true;
					selectedIndex = 8;
				}
				else if(weekdays.size() == 3 && weekdays.contains(2) && weekdays.contains(4) && weekdays.contains(6) && intervalText.getText().toString().equals("1")){
					repeatTypePanel.setVisibility(View.GONE);
					weekPanel.setVisibility(View.GONE);
					weekdayChecked[0] = true;
					weekdayChecked[2] = true;
					weekdayChecked[4] = true;
					selectedIndex = 9;
				}
				else if(weekdays.size() == 2 && weekdays.contains(3) && weekdays.contains(5) && intervalText.getText().toString().equals("1")){
					repeatTypePanel.setVisibility(View.GONE);
					weekPanel.setVisibility(View.GONE);
					weekdayChecked[1] = true;
					weekdayChecked[3] = true;
					selectedIndex = 10;
				}
				else{
					weekdaysText.setOnClickListener(weekdayClick);
					((TextView)repeatTypePanel.findViewById(R.id.label_duration)).setText(R.string.week);
					for (Integer integer : weekdays) {
						// Maps Calendar day numbers to the Monday-first index: Sunday (1) goes to
						// 6, Monday (2) to 0, Wednesday (4) to 2.
						weekdayChecked[integer == 1 ?  6 : (integer - 2)] = true;
					}
					selectedIndex = 3;
				}
			}
			else{
				weekdaysText.setOnClickListener(weekdayClick);
				((TextView)repeatTypePanel.findViewById(R.id.label_duration)).setText(R.string.week);
				// With no stored weekdays, the start date's own weekday becomes the only checked
				// day, using the same Sunday-to-6 mapping.
				Calendar cal = Calendar.getInstance();
				cal.setTime(repeatRule.getStartDate());
				int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
				int weekday = dayOfWeek == 1 ? 6 : dayOfWeek - 2;
				weekdayChecked[weekday] = true;
				selectedIndex = 3;
			}
			// Runs for all four weekly outcomes, so the preset flags set above also reach
			// weekdaysText.
			updateWeekdayText();
			break;
		case 31:
			weekPanel.setVisibility(View.GONE);
			((TextView)repeatTypePanel.findViewById(R.id.label_duration)).setText(R.string.month);
			
			TextView labelo = (TextView)findViewById(R.id.label_monthday);
			TextView labelw = (TextView)findViewById(R.id.label_month_weekday);
			selectedIndex = 4;
			labelo.setText(R.string.month_repeat_day);
			labelw.setText(R.string.monthWeek);
			break;
		case 365:
			dayPanel.setVisibility(View.GONE);
			weekPanel.setVisibility(View.GONE);
			((TextView)repeatTypePanel.findViewById(R.id.label_duration)).setText(R.string.year);
			selectedIndex = 5;
			break;
		case 354:
			dayPanel.setVisibility(View.GONE);
			weekPanel.setVisibility(View.GONE);
			((TextView)repeatTypePanel.findViewById(R.id.label_duration)).setText(R.string.year);
			selectedIndex = 7;
			break;
		case 29:
			dayPanel.setVisibility(View.GONE);
			weekPanel.setVisibility(View.GONE);
			((TextView)repeatTypePanel.findViewById(R.id.label_duration)).setText(R.string.month);
			selectedIndex = 6;
			break;
		}
		
		// selectedIndex is used directly as an array position, so the order of
		// R.array.repeat_types must match the index list on that field.
		String[] repeatTypes = getResources().getStringArray(R.array.repeat_types);
		repeatTypeText.setText(repeatTypes[selectedIndex]);
		
		// All three end-mode radios are cleared and their tags set to false first, so exactly one
		// is checked after the branch below.
		noEndToggle.setImageDrawable(themeManager.getDrawable(R.drawable.radio_uncheck));
		noEndToggle.setTag(false);
		countToggle.setImageDrawable(themeManager.getDrawable(R.drawable.radio_uncheck));
		countToggle.setTag(false);
		countText.setCursorVisible(false);
		countText.setFocusable(false);
		countText.setText(null);
		dateToggle.setImageDrawable(themeManager.getDrawable(R.drawable.radio_uncheck));
		dateToggle.setTag(false);
		endDateText.setFocusable(false);
		// Precedence is count, then until date, then never: a rule holding both a count and an
		// until date shows only the count.
		if(repeatRule.getCount() > 0){
			countToggle.setImageDrawable(themeManager.getDrawable(R.drawable.radio_checked));
			countToggle.setTag(true);
			countText.setClickable(true);
			countText.setFocusable(true);
			countText.setFocusableInTouchMode(true);
			countText.setCursorVisible(true);
			countText.setText("" + repeatRule.getCount());
		}
		else if(repeatRule.getUntil() != null){
			Calendar endDate = Calendar.getInstance();
			endDate.setTime(repeatRule.getUntil());
			// The until picker is built from the stored date with -1 for hour and minute, so it
			// offers a date only.
			repeatEndPicker = new WheelDatePicker(
					this, false, 1, endDate.get(Calendar.YEAR),
					endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE), -1, -1);
			endDateText.setOnClickListener(endDateClick);
			
			dateToggle.setImageDrawable(themeManager.getDrawable(R.drawable.radio_checked));
			dateToggle.setTag(true);
			endDateText.setFocusable(true);
			endDateText.setFocusableInTouchMode(true);
			SimpleDateFormat sdDateshow = new SimpleDateFormat("yyyy-MM-dd");
			endDateText.setText(sdDateshow.format(repeatRule.getUntil()));
			
		}
		else{
			noEndToggle.setImageDrawable(themeManager.getDrawable(R.drawable.radio_checked));
			noEndToggle.setTag(true);
		}
		
		// The monthly option follows byDay: an empty or blank value means repeat by day of month;
		// anything else means by weekday of month.
		monthDayToggle.setImageDrawable(themeManager.getDrawable(R.drawable.radio_uncheck));
		monthDayToggle.setTag(false);
		weekToggle.setImageDrawable(themeManager.getDrawable(R.drawable.radio_uncheck));
		weekToggle.setTag(false);
		if(repeatRule.getByDay() == null || repeatRule.getByDay().trim().equals("")){
			monthDayToggle.setImageDrawable(themeManager.getDrawable(R.drawable.radio_checked));
			monthDayToggle.setTag(true);
		}
		else{
			weekToggle.setImageDrawable(themeManager.getDrawable(R.drawable.radio_checked));
			weekToggle.setTag(true);
		}
		
		// Each change to the interval or count text reruns updateSummary through
		// SummaryTextWatcher.
		intervalText.addTextChangedListener(countWatcher);
		countText.addTextChangedListener(countWatcher);
		// The end picker depends on the start date and duration, so it is only built for the
		// single-span choice.
		setupStartPicker();
		if(selectedIndex == 1){
			setupEndPicker();
		}
		updateSummary();
	}
	
	/**
	 * Builds startPicker and the start texts from repeatRule's start date, in lunar form for types
	 * 29 and 354 and Gregorian form otherwise.
	 */
	final void setupStartPicker(){
		Calendar startTime = Calendar.getInstance();
		startTime.setTime(repeatRule.getStartDate());
		LunarDate lunar = new LunarDate(startTime);
		// For lunar repeats the picker works in lunar year, month and day, and the lunar text
		// becomes the highlighted field while the Gregorian date is shown as plain text.
		if (repeatRule.getRepeatType() == 29 ||
				repeatRule.getRepeatType() == 354) {   // 农历重复
			if(allDay){	// 无需选择时间
				// Passing -1 for hour and minute gives a date-only picker; the time label is
				// hidden to match.
				startPicker = new WheelDatePicker(this, 0, lunar.getLunarYear(), lunar.getLunarMonth(), lunar.getLunarDay(), -1, -1);
				startAllDayText.setVisibility(View.GONE);
			}
			else{	// 农历重复但存在时间选择
				startPicker = new WheelDatePicker(this, 0, lunar.getLunarYear(), lunar.getLunarMonth(), lunar.getLunarDay(), startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE));
				startAllDayText.setVisibility(View.VISIBLE);
				startAllDayText.setText(DateUtils.padTwoDigits(startTime.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtils.padTwoDigits(startTime.get(Calendar.MINUTE)));
			}
			// The shown date is always the Gregorian start date in yyyy-MM-dd, whichever calendar
			// the picker uses.
			SimpleDateFormat sdDateshow = DateUtils.createDateTimeFormat();
			sdDateshow.applyPattern("yyyy-MM-dd");
			startDateText.setText(sdDateshow.format(repeatRule.getStartDate()));
			startDateText.setTextSize(16);
			startDateText.setBackgroundColor(0);
			startDateText.setClickable(false);
			
			startTimeText.setText(lunar.getLunarDateText());      // 显示农历
			startTimeText.setTextSize(14);
			startTimeText.setBackgroundDrawable(themeManager.getDrawable(R.drawable.blob));
			startTimeText.setClickable(false);
			// Setting a click listener on an Android view makes it clickable again, so this field
			// opens the start picker despite the setClickable(false) above.
			startTimeText.setOnClickListener(new StartDateDialogClickListener(this));
			startDateText.setPadding(0, 0, 8, 0);
			startTimeText.setPadding(8, 0, 8, 0);
		} else {   // 公历重复
			if(allDay){	// 无需选择时间
				// Both branches build the same picker from allDay; they differ only in whether the
				// HH:mm label is shown.
				startPicker = new WheelDatePicker(this, 1, allDay, startTime);
				startAllDayText.setVisibility(View.GONE);
			}
			else{	// 公历重复但存在时间选择
				startPicker = new WheelDatePicker(this, 1, allDay, startTime);
				startAllDayText.setVisibility(View.VISIBLE);
				startAllDayText.setText(DateUtils.padTwoDigits(startTime.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtils.padTwoDigits(startTime.get(Calendar.MINUTE)));
			}
			SimpleDateFormat sdDateshow = DateUtils.createDateTimeFormat();
			sdDateshow.applyPattern("yyyy-MM-dd");
			startDateText.setText(sdDateshow.format(repeatRule.getStartDate()));
			startDateText.setTextSize(14);
			startDateText.setBackgroundDrawable(themeManager.getDrawable(R.drawable.blob));
			startDateText.setClickable(true);
			// In Gregorian mode the date text is the tappable field that opens the picker, and the
			// lunar text is plain.
			startDateText.setOnClickListener(new EndDateDialogClickListener(this));
			
			startTimeText.setText(lunar.getLunarDateText());      // 显示农历
			startTimeText.setTextSize(16);
			startTimeText.setBackgroundColor(0);
			startTimeText.setClickable(false);
			startDateText.setPadding(8, 0, 8, 0);
			startTimeText.setPadding(8, 0, 0, 0);
			if(selectedIndex == 1){
				setupEndPicker();
			}
		}
		// Pickers stay open on their own, so the listeners decide when to close them.
		startPicker.setAutoDismiss(false);
		updateAlarmText();
	}
	
	/**
	 * Builds endPicker for the single-span choice, starting from the start date moved forward by
	 * the duration.
	 */
	final void setupEndPicker(){
		Calendar startTime = Calendar.getInstance();
		startTime.setTime(repeatRule.getStartDate());
		// Duration is in seconds; 86400, the value set when the single-span choice is picked, puts
		// the end at the same time on the next day.
		startTime.add(Calendar.SECOND, repeatRule.getDuration());
		LunarDate lunar = new LunarDate(startTime);
		endPicker = new WheelDatePicker(this, 1, allDay, startTime);
		if(allDay){
			endAllDayText.setVisibility(View.GONE);
		}
		else{
			endAllDayText.setVisibility(View.VISIBLE);
			endAllDayText.setText(DateUtils.padTwoDigits(startTime.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtils.padTwoDigits(startTime.get(Calendar.MINUTE)));
		}
		SimpleDateFormat sdDateshow = DateUtils.createDateTimeFormat();
		sdDateshow.applyPattern("yyyy-MM-dd");
		endDateLabel.setText(sdDateshow.format(startTime.getTime()));
		endDateLabel.setTextSize(14);
		endDateLabel.setBackgroundDrawable(themeManager.getDrawable(R.drawable.blob));
		endDateLabel.setClickable(true);
		endDateLabel.setOnClickListener(new RepeatUntilDialogClickListener(this));
		endTimeLabel.setText(lunar.getLunarDateText());
		endTimeLabel.setTextSize(16);
		endTimeLabel.setBackgroundColor(0);
		endTimeLabel.setClickable(false);
		endDateLabel.setPadding(8, 0, 8, 0);
		endTimeLabel.setPadding(8, 0, 0, 0);
		endPicker.setAutoDismiss(false);
	}
	
	/**
	 * Shared by the interval and count texts, which refreshView attaches it to.
	 */
	TextWatcher countWatcher = new SummaryTextWatcher(this);
	
	/**
	 * Builds summaryText from selectedIndex, the toggle tags and the current texts; the pickers
	 * must already exist because several cases read startPicker.
	 */
	final void updateSummary(){
		String summary = "";
		// Daily, weekly, monthly and yearly use dedicated strings so the interval can be inserted;
		// other choices reuse the visible repeat-type name.
		switch(selectedIndex){
		case 2:
			summary = getString(R.string.everyday);
			break;
		case 3:
			summary = getString(R.string.everyweek);
			break;
		case 4:
			summary = getString(R.string.everymonth);
			break;
		case 5:
			summary = getString(R.string.everyyear);
			break;
		default:
			summary = repeatTypeText.getText().toString();
			break;
		}
		// A single span is summarised as "from start to end" only and returns before the interval,
		// weekday and end-mode parts.
		if(selectedIndex == 1){
			String startTime = getString(R.string.preposition_from);
			
			startTime += startDateText.getText().toString();
			
			if (!allDay) {
				startTime += " " + startAllDayText.getText().toString();
			}
			startTime += getString(R.string.preposition_start);
			String endTime = " " + getString(R.string.preposition_to);
			endTime += endDateLabel.getText().toString();
			
			if (!allDay) {
				endTime += " " + endAllDayText.getText().toString();
			}
			endTime += getString(R.string.preposition_end);
			String temp = summary + " " + startTime + endTime;
			summaryText.setText(temp);
			return;
		}
		
		// 重复间隔数单位
		if(intervalText.getText().toString().equals("") || Integer.parseInt(intervalText.getText().toString()) < 1){
			Toast.makeText(this, R.string.repeat_at_least_once, Toast.LENGTH_SHORT).show();
			intervalText.performClick();
		}
		// This is a string comparison, so "2" and "10" both count as larger than "1" while "1"
		// does not.
		if(intervalText.getText().toString().compareTo("1") > 0){
			// The interval goes just after the first occurrence of the postposition string; if it
			// is absent, indexOf gives -1 and the insert lands at position 0. Monthly types add a
			// measure word, other types add a character before the number.
			int index = summary.indexOf(getString(R.string.postposition)) + 1;
			if(repeatRule.getRepeatType() == 31 || repeatRule.getRepeatType() == 29){
				summary = summary.substring(0, index) + intervalText.getText().toString()+ getString(R.string.measure_word) + summary.substring(index);
			}
			else{
				summary = summary.substring(0, index) +"隔" +  intervalText.getText().toString()+ summary.substring(index);
			}
		}
		if(repeatRule.getRepeatType() == 354){
			summary += " " + startTimeText.getText().toString();
		}
		if(repeatRule.getRepeatType() == 365){
			// The picker month is zero-based, so 1 is added: a start in March (2) is shown as 3.
			summary += " " + (startPicker.getMonth() + 1) + getString(R.string.month_suffix) + startPicker.getDay() + getString(R.string.day_suffix);
		}
		if(selectedIndex == 6){
			summary += " " + LunarDate.getLunarDayName(startPicker.getDay());
		}
		// Turns "一,三,五" into week names joined with ", " and the "and" string before the last: for
		// three days, entry 0 gets ", " (3 - 0 > 2) and entry 1 gets "and" (3 - 1 == 2).
		if(selectedIndex == 3){
			String weekdaySummary = " ";
			String weekdayText = weekdaysText.getText().toString();
			String[] weekdays = weekdayText.split(",");
			for (int i = 0; i < weekdays.length; i++) {
				weekdaySummary += getString(R.string.week) + weekdays[i];
				if (weekdays.length - i > 2) {
					weekdaySummary += ", ";
				}
				if (weekdays.length - i == 2) {
					weekdaySummary += getString(R.string.and);
				}
			}
			summary += weekdaySummary;
		}
		if(selectedIndex == 4){
			// Toggle tags always hold a Boolean, set in onCreate and refreshView, which makes this
			// cast hold.
			if(((Boolean)monthDayToggle.getTag()) == true){
				summary += " " + getString(R.string.preposition_at) + startPicker.getDay() + getString(R.string.day);
			}
			else{
				// Finds which occurrence of its weekday the start date is in its month; the 15th,
				// a Tuesday, gives 3, read as the third Tuesday.
				Calendar c = Calendar.getInstance();
				c.set(startPicker.getYear(), startPicker.getMonth(), startPicker.getDay());
				int weekofmonth = c.get(Calendar.DAY_OF_WEEK_IN_MONTH);
				summary += " " + getString(R.string.preposition_at) + LunarDate.getChineseNumber(weekofmonth) + getString(R.string.measure_word) + DateUtils.getWeekdayName(c.get(Calendar.DAY_OF_WEEK)).replaceAll("周", getString(R.string.week));
			}
		}
		if (!allDay) {
			summary += " " + startAllDayText.getText().toString();
		}
		// Every repeat choice except the single span states its start date after the weekday or
		// day details.
		summary += ", " +  getString(R.string.preposition_from) + startDateText.getText().toString() + getString(R.string.preposition_start);
		
		// With the count mode on and the count empty, a notice is shown and the text is still
		// built with the empty count.
		if(((Boolean)countToggle.getTag()) == true){
			if(countText.getText().toString().equals("")){
				Toast.makeText(this, R.string.repeat_at_least_times, Toast.LENGTH_SHORT).show();
				countText.performClick();
			}
			summary += " " + getString(R.string.preposition_for) + countText.getText().toString() + getString(R.string.times_end);
		}
		if(((Boolean)dateToggle.getTag()) == true){
			summary += " " + getString(R.string.preposition_to) + endDateText.getText().toString() + getString(R.string.preposition_end);
		}
		
		summaryText.setText(summary);
	}
	
	/**
	 * Lists the checked days Monday-first, with Chinese numbers 一 to 六 for Monday to Saturday and
	 * the day string for Sunday, comma-separated.
	 */
	final void updateWeekdayText(){
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			if (weekdayChecked[i]) {
				if (i == 6) {
					str.append(getString(R.string.day)).append(",");
				} else {
					str.append(LunarDate.getChineseNumber(i + 1)).append(",");
				}
			}
		}
		str.deleteCharAt(str.lastIndexOf(","));
		weekdaysText.setText(str.toString());
	}
	
	/**
	 * Joins the texts of all enabled alarms with ", " into alarmText.
	 */
	private void updateAlarmText() {
		String[] alarmStrings = getResources().getStringArray(R.array.schedule_alarm);
		String text = "";
		for (int i = 0; i < alarms.length; i++) {
			if (alarms[i]) {
				// For all-day events the first alarm slot is shown with the on-time string instead
				// of its list text.
				if (i == 0 && allDay) {
					text += getString(R.string.schedule_on_time) + ", ";
				} else {
					text += alarmStrings[i] + ", ";
				}
			}
		}
		// Removes the trailing ", " left by the loop; with no alarm enabled the text stays empty.
		if (text.length() > 1) {
			text = text.substring(0, text.length() - 2);
		}
		alarmText.setText(text);
	}
	
	/**
	 * Opens the alarm picker; its answer comes back in onActivityResult with request code 0.
	 */
	View.OnClickListener alarmSelectClick = new AlarmSelectClickListener(this);
	
	/**
	 * Reapplies skin drawables and colors to every header, label, input and notice view found in
	 * onCreate, so it needs those fields to be set.
	 */
	@Override
	protected void onThemeChanged() {
		((RelativeLayout)findViewById(R.id.header_popup)).setBackgroundDrawable(themeManager.getDrawable(R.drawable.popup_title));
		((Button)findViewById(R.id.header_text)).setTextColor(themeManager.getColorStateList(R.color.header_color));
		
		ImageView ok = (ImageView)findViewById(R.id.img_ok);
		ok.setImageDrawable(themeManager.getDrawable(R.drawable.ic_popup_ok));
		ok.setBackgroundDrawable(themeManager.getDrawable(R.drawable.fast_btn));
		
		ImageView cancel = (ImageView)findViewById(R.id.img_cancel);
		cancel.setImageDrawable(themeManager.getDrawable(R.drawable.ic_popup_cancel_w));
		cancel.setBackgroundDrawable(themeManager.getDrawable(R.drawable.fast_btn));
		
		findViewById(R.id.title_divider).setBackgroundColor(themeManager.getColorStateList(R.color.dialog_divider).getDefaultColor());
		
		repeatTypeText.setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		repeatTypeText.setBackgroundDrawable(themeManager.getDrawable(R.drawable.blob));
		
		intervalText.setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		intervalText.setBackgroundDrawable(themeManager.getDrawable(R.drawable.blob));
		
		weekdaysText.setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		weekdaysText.setBackgroundDrawable(themeManager.getDrawable(R.drawable.blob));
		
		startDateText.setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		startTimeText.setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		startAllDayText.setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		
		endDateLabel.setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		endTimeLabel.setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		endAllDayText.setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		
		countText.setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		countText.setBackgroundDrawable(themeManager.getDrawable(R.drawable.blob));
		endDateText.setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		endDateText.setBackgroundDrawable(themeManager.getDrawable(R.drawable.blob));
		alarmText.setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		summaryText.setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		
		((TextView)headerPanel.findViewById(R.id.label)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		((TextView)repeatTypePanel.findViewById(R.id.label)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		((TextView)repeatTypePanel.findViewById(R.id.label_duration)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());

		((TextView)dayPanel.findViewById(R.id.label)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		((TextView)dayPanel.findViewById(R.id.label_monthday)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		((TextView)dayPanel.findViewById(R.id.label_month_weekday)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		
		((TextView)weekPanel.findViewById(R.id.label)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		((TextView)weekPanel.findViewById(R.id.label_weekday_title)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		
		((TextView)monthPanel.findViewById(R.id.label)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		((TextView)monthPanel.findViewById(R.id.label_time_1)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		
		((TextView)countPanel.findViewById(R.id.label)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		((TextView)countPanel.findViewById(R.id.label_time_3)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		
		((TextView)yearPanel.findViewById(R.id.label)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		((TextView)yearPanel.findViewById(R.id.label_never)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		((TextView)yearPanel.findViewById(R.id.label_repeat_by_date)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		((TextView)yearPanel.findViewById(R.id.label_repeat_to_date)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		((TextView)yearPanel.findViewById(R.id.label_end_date)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		
		((TextView)alarmRow.findViewById(R.id.label)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		((TextView)footerPanel.findViewById(R.id.label)).setTextColor(themeManager.getColorStateList(R.color.dialog_text).getDefaultColor());
		
		((FrameLayout)findViewById(R.id.notice)).setBackgroundColor(themeManager.getColorStateList(R.color.dialog_notice).getDefaultColor());
		((FrameLayout)findViewById(R.id.notice_day)).setBackgroundColor(themeManager.getColorStateList(R.color.dialog_notice).getDefaultColor());
		((FrameLayout)findViewById(R.id.notice_week)).setBackgroundColor(themeManager.getColorStateList(R.color.dialog_notice).getDefaultColor());
		((FrameLayout)findViewById(R.id.notice_month)).setBackgroundColor(themeManager.getColorStateList(R.color.dialog_notice).getDefaultColor());
		((FrameLayout)findViewById(R.id.notice_count)).setBackgroundColor(themeManager.getColorStateList(R.color.dialog_notice).getDefaultColor());
		((FrameLayout)findViewById(R.id.notice_year)).setBackgroundColor(themeManager.getColorStateList(R.color.dialog_notice).getDefaultColor());
		((FrameLayout)findViewById(R.id.notice_never)).setBackgroundColor(themeManager.getColorStateList(R.color.dialog_notice).getDefaultColor());
		((FrameLayout)findViewById(R.id.notice_date)).setBackgroundColor(themeManager.getColorStateList(R.color.dialog_notice).getDefaultColor());
	}
	
	/**
	 * Rebuilds repeatRule from the widgets, keeping only repeat type, start date and timezone from
	 * the old object, so fields this method does not set are dropped.
	 */
	public void collectRepeatRule(){
		int type = repeatRule.getRepeatType();
		Date current = repeatRule.getStartDate();
		String timezone = repeatRule.getTimezone();
		repeatRule = new CalendarEvent();
		repeatRule.setRepeatType(type);
		repeatRule.setStartDate(current);
		repeatRule.setTimezone(timezone);
		
		// An empty interval is written back as "1" before parsing, and any value under 1 is stored
		// as 1.
		if(intervalText.getText().toString().equals("")){
			intervalText.setText("1");
		}
		int interval = Integer.parseInt(intervalText.getText().toString());
		if(interval < 1){
			interval = 1;
		}
		repeatRule.setInterval(interval);
		// An empty count is written back as "5"; a count of "0" leaves the count unset, as if no
		// count were given.
		if(countToggle.getTag().equals(true)){
			if(countText.getText().toString().equals("")){
				countText.setText("5");
			}
			if(!countText.getText().toString().equals("0")){
				repeatRule.setCount(Integer.parseInt(countText.getText().toString()));
			}
		}
		else if(dateToggle.getTag().equals(true)){
			// The until date is parsed as yyyy-MM-dd; on a parse failure the trace is printed and
			// the rule keeps no until date.
			SimpleDateFormat sdDateshow = DateUtils.createDateTimeFormat();
			sdDateshow.applyPattern("yyyy-MM-dd");
			try {
				repeatRule.setUntil(sdDateshow.parse(endDateText.getText().toString()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		Calendar startTime, endTime;

		// Only the type-specific fields are derived here; the start date itself is copied from the
		// old rule, not read from startPicker.
		switch(repeatRule.getRepeatType()){
		case 0:
			startTime = Calendar.getInstance();
			// All-day pickers carry no time, so that end uses 09:00:00.
			if(allDay){
				startTime.set(startPicker.getYear(), startPicker.getMonth(), startPicker.getDay(), 9, 0, 0);
			}
			else{
				startTime.set(startPicker.getYear(), startPicker.getMonth(), startPicker.getDay(), startPicker.getHour(), startPicker.getMinute(), 0);
			}
			endTime = Calendar.getInstance();
			if(allDay){
				endTime.set(endPicker.getYear(), endPicker.getMonth(), endPicker.getDay(), 9, 0, 0);
			}
			else{
				endTime.set(endPicker.getYear(), endPicker.getMonth(), endPicker.getDay(), endPicker.getHour(), endPicker.getMinute(), 0);
			}
			// Duration is the end minus the start in whole seconds, so 09:00 to 10:30 on one day
			// stores 5400.
			repeatRule.setDuration((int) ((endTime.getTimeInMillis() - startTime.getTimeInMillis()) / 1000));
			break;
		case 7:
			// Builds colon-separated day codes Monday-first: flags 0, 2 and 4 give "MON:WED:FRI:",
			// and the last colon is cut off below.
			String byweekday = "";
			for (int i = 0; i < 7; i++) {
				if (weekdayChecked[i]) {
					switch ((i + 1)) {
					case 1:
						byweekday += "MON:";
						break;
					case 2:
						byweekday += "TUE:";
						break;
					case 3:
						byweekday += "WED:";
						break;
					case 4:
						byweekday += "THU:";
						break;
					case 5:
						byweekday += "FRI:";
						break;
					case 6:
						byweekday += "SAT:";
						break;
					case 7:
						byweekday += "SUN:";
						break;
					default:
						break;
					}
				}
			}
			byweekday = byweekday.substring(0, byweekday.length() - 1);
			repeatRule.setByDay(byweekday);
			break;
		case 31:   // 重复类型为每月
			// Day-of-month mode stores the picker's day in byMonthDay; weekday mode stores the
			// occurrence number and day code in byDay, for example "3TUE" for the third Tuesday.
			if (selectedIndex == 4) {
				if(((Boolean)monthDayToggle.getTag()) == true){
					repeatRule.setByMonthDay("" + startPicker.getDay());
				} else {
					Calendar cal = Calendar.getInstance();
					cal.set(startPicker.getYear(), startPicker.getMonth(), startPicker.getDay());
					String bymonthweekday = "" + cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
					// Turns Calendar's Sunday-first numbering into Monday-first 1 to 7, so Sunday
					// (1) becomes 7 and Monday (2) becomes 1.
					int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) == 1 ? 7 : cal.get(Calendar.DAY_OF_WEEK) - 1;
					switch (dayOfWeek) {
					case 1:
						bymonthweekday += "MON:";
						break;
					case 2:
						bymonthweekday += "TUE:";
						break;
					case 3:
						bymonthweekday += "WED:";
						break;
					case 4:
						bymonthweekday += "THU:";
						break;
					case 5:
						bymonthweekday += "FRI:";
						break;
					case 6:
						bymonthweekday += "SAT:";
						break;
					case 7:
						bymonthweekday += "SUN:";
						break;
					default:
						break;
					}
					bymonthweekday = bymonthweekday.substring(0, bymonthweekday.length() - 1);
					repeatRule.setByDay(bymonthweekday);
				}
			}
			break;
		case 365:   // 重复类型为每年
		case 354:
			// Yearly types store the picker's month and day as text; the month is the picker's own
			// value without adding 1.
			repeatRule.setByMonth("" + startPicker.getMonth());
			repeatRule.setByMonthDay("" + startPicker.getDay());
			break;
		case 29:
			if(selectedIndex == 6){
				repeatRule.setByMonthDay("" + startPicker.getDay());
			}
			break;
		}
	}
	
	/**
	 * Request 0 is the alarm picker and request 1 the repeat-type list; a canceled type list
	 * closes this screen when the rule still has no repetition.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				alarms = data.getBooleanArrayExtra("alarms");
				updateAlarmText();
				break;
			case 1:
				int index = data.getIntExtra("selected", 0);
				switch(index){
				// "No repeat" ends this screen at once with result code 0, which is Android's
				// RESULT_CANCELED, plus a "repeat" extra of 0.
				case 0:
					Intent intent = new Intent();
					intent.putExtra("repeat", 0);
					setResult(0, intent);
					finish();
					break;
				case 1:
					// Choosing a single span sets type 0 with 86400 seconds, a one-day duration,
					// so refreshView takes the index 1 path.
					repeatRule.setRepeatType(0);
					repeatRule.setDuration(86400);
					break;
				case 2:
					repeatRule.setRepeatType(1);
					break;
				case 3:
					repeatRule.setRepeatType(7);
					Calendar cal = Calendar.getInstance();
					cal.setTime(repeatRule.getStartDate());
					// Weekly starts with only the start date's weekday, written as the code
					// ScheduleStore gives for it.
					String bydaysOfWeek = ScheduleStore.getWeekdayAbbr(cal.get(Calendar.DAY_OF_WEEK));
					repeatRule.setByDay(bydaysOfWeek);
					break;
				case 4:
					repeatRule.setRepeatType(31);
					break;
				case 5:
					repeatRule.setRepeatType(365);
					break;
				case 6:
					repeatRule.setRepeatType(29);
					break;
				case 7:
					repeatRule.setRepeatType(354);
					break;
				// The three presets store fixed day lists that refreshView recognises again as
				// indexes 8, 9 and 10.
				case 8:
					repeatRule.setRepeatType(7);
					repeatRule.setByDay("MON:TUE:WED:THU:FRI");
					break;
				case 9:
					repeatRule.setRepeatType(7);
					repeatRule.setByDay("MON:WED:FRI");
					break;
				case 10:
					repeatRule.setRepeatType(7);
					repeatRule.setByDay("TUE:THU");
					break;
				}
				// Rebuilds the form for the new type; the text clears and defaults there follow
				// the new rule.
				refreshView();
				break;
			default:
				break;
			}
		} else if (requestCode == 1) {   // 重复类型select
			if (repeatRule.getRepeatType() == 0) {
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Back is the save path: the rule is rebuilt and compared with the original through their JSON
	 * forms.
	 */
	@Override
	public void onBackPressed() {
		collectRepeatRule();
		// Equal JSON means no key field changed, so the caller gets RESULT_CANCELED and no data.
		if (originalRepeat != null && CalendarJson.toJson(repeatRule).equals(CalendarJson.toJson(originalRepeat))) {   // 重复事件关键属性无变化
			setResult(RESULT_CANCELED);
			finish();
		} else {
			// Returns the new rule as JSON plus the summary text, all-day flag and alarm flags, so
			// the caller can update its event without parsing the rule again.
			Intent intent = new Intent();
			intent.putExtra("repeat", CalendarJson.toJson(repeatRule));
			intent.putExtra("summary", summaryText.getText());
			intent.putExtra("allday", allDay);
			intent.putExtra("alarms", alarms);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	/**
	 * Looks up the views, reads the incoming rule, fills the form, and opens the type list at once
	 * when the rule has no repetition.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.schedule_repeat_edit);
		themeManager = SkinManager.getInstance(this);
		Button headerText = (Button)findViewById(R.id.header_text);
		headerText.setText(R.string.many_repeat_header);
		ImageView okButton = (ImageView)findViewById(R.id.img_ok);
		okButton.setVisibility(View.VISIBLE);
		okButton.setOnClickListener(new RepeatSaveClickListener(this));
		ImageView cancelButton = (ImageView)findViewById(R.id.img_cancel);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(new RepeatEditCancelListener(this));
		headerPanel = findViewById(R.id.row_header);
		repeatTypePanel = findViewById(R.id.row_select_type);
		dayPanel = findViewById(R.id.row_day);
		weekPanel = findViewById(R.id.row_week);
		monthPanel = findViewById(R.id.row_month);
		yearPanel = findViewById(R.id.row_year);
		footerPanel = findViewById(R.id.row_footer);
		countPanel = findViewById(R.id.row_count);
		alarmRow = findViewById(R.id.row_alarm);
		alarmRow.setOnClickListener(alarmSelectClick);
		repeatTypeText = (TextView)findViewById(R.id.header_label);
		repeatTypeText.setOnClickListener(repeatTypeClick);
		intervalText = (TextView)findViewById(R.id.label_interval);
		weekdaysText = (TextView)findViewById(R.id.label_weekday);      // 星期显示
		startDateText = (TextView)findViewById(R.id.label_date);        // 开始日期
		startTimeText = (TextView)findViewById(R.id.label_time);     	// 开始日期农历
		startAllDayText = (TextView)findViewById(R.id.label_time_1);    // 开始时刻
		countText = (TextView)findViewById(R.id.label_repeat_times_input);
		endDateText = (TextView)findViewById(R.id.label_end_date_input);
		alarmText = (TextView)findViewById(R.id.label_alarm_text);
		summaryText = (TextView)findViewById(R.id.label_summary);
		endDateLabel = (TextView)findViewById(R.id.label_date_1);    // 结束日期
		endTimeLabel = (TextView)findViewById(R.id.label_time_2);    // 结束日期农历
		endAllDayText = (TextView)findViewById(R.id.label_time_3);   // 结束时刻
		monthDayToggle = (ImageView)findViewById(R.id.toggle_month_day);
		// Initial tags so the casts in updateSummary hold; refreshView resets them from the rule.
		monthDayToggle.setTag(true);
		monthDayToggle.setOnClickListener(toggleClick);
		weekToggle = (ImageView)findViewById(R.id.toggle_week);
		weekToggle.setTag(false);
		weekToggle.setOnClickListener(toggleClick);
		noEndToggle = (ImageView)findViewById(R.id.toggle_no_end);
		noEndToggle.setOnClickListener(endModeClick);
		countToggle = (ImageView)findViewById(R.id.toggle_duration);
		countToggle.setOnClickListener(endModeClick);
		dateToggle = (ImageView)findViewById(R.id.toggle_date);
		dateToggle.setOnClickListener(endModeClick);
		// Without extras, repeatRule stays an empty CalendarEvent and alarms stays null.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			originalRepeat = CalendarJson.fromJson(extras.getString("repeat"));
			// A clone, so edits to repeatRule never change originalRepeat, which onBackPressed
			// still needs for comparison.
			repeatRule = (CalendarEvent) originalRepeat.clone();
			initialAllDay = extras.getBoolean("allday");
			allDay = initialAllDay;
			alarms = extras.getBooleanArray("alarms");
			updateAlarmText();
		}
		
		refreshView();
		
		// With no repetition there is nothing to edit, so the type list opens first and its answer
		// arrives with request code 1.
		if(selectedIndex == 0){
			Intent intent = new Intent(this, ScheduleRepeatSelection.class);
			intent.putExtra("type", selectedIndex);
			startActivityForResult(intent, 1);
		}
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Only delegates to the base activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Only delegates to the base activity; the back key is handled in onBackPressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
