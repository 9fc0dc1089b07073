package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.entities.DateConverter;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.entities.YearMonthDay;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.view.WheelDatePicker;

import java.util.Calendar;

/**
 * 日期计算器活动
 */
public class DateCalculate extends ThemeActivity{
	// ==================== UI 控件 ====================
	TextView headerText;             // 标题文本
	LinearLayout mainPanel;
	LinearLayout daysPanel;
	RelativeLayout weekPanel;
	LinearLayout monthPanel;
	LinearLayout yearPanel;
	private TextView startSolarText, startLunarText, startWeekText;  // 起始日期显示
	private TextView endSolarText, endLunarText, endWeekText;        // 结束日期显示
	TextView resultText;             // 结果文本显示
	TextView dayCountLabel;          // 日期计数标签
	TextView offsetUnitText;
	TextView resultDateText;         // 结果日期显示
	private RelativeLayout startDateLayout;   // 起始日期行
	private RelativeLayout endDateLayout;     // 结束日期行
	private RelativeLayout dayCountLayout;    // 日期计数行
	private RelativeLayout offsetLayoutA, offsetLayoutB;
	LinearLayout resultLayout;   // 结果容器
	private LinearLayout lunarToggleLayout1;  // 闰月切换布局
	private RelativeLayout lunarHighlight;    // 闰月行
	LinearLayout tabBar;             // 标签栏
	TextView leftToggleText, rightToggleText;
	EditText dayCountInput;          // 日期计数输入框
	private RelativeLayout countRow; // 计数行（点击计算）
	Button dayTab, weekTab, monthTab, yearTab;  // 模式切换标签按钮

	// ==================== Drawable 资源 ====================
	Drawable defaultDrawable;
	Drawable activeBackground;       // 激活状态背景
	Drawable inactiveBackground;     // 非激活状态背景
	Drawable leftTabBackground;      // 左侧标签背景
	Drawable rightTabBackground;     // 右侧标签背景
	Drawable highlightDrawable;

	// ==================== 颜色 ====================
	int selectedTextColor = -6517394;    // 选中文本颜色
	private int normalTextColor = -988967;  // 普通文本颜色
	int primaryTabColor = -8489625;
	int secondaryTabColor = -988967;
	int activeTextColor, inactiveTextColor;  // 激活/非激活文本颜色

	// ==================== 状态标志 ====================
	boolean leftTabActive = true;    // 左侧标签是否激活
	boolean skipWeekends = false;  // 是否跳过周末
	boolean isLeapMonth = false;     // 是否为闰月
	/**
	 * Ranges 0 to 3. onThemeChanged highlights the matching tab and styles no tab for any other
	 * value.
	 */
	int tabIndex = 0;                // 当前标签索引
	int dateMode = 0;                // 日期模式（0=公历,1=农历）

	// ==================== 年月日数据 ====================
	// 起始日期
	YearMonthDay startDate;
	int startYear, startMonth, startDay;
	// 结束日期
	YearMonthDay endDate;
	int endYear, endMonth, endDay;
	// 推算基准日期
	YearMonthDay todayDate;
	private int todayYear, todayMonth, todayDay;
	// 当前日期
	YearMonthDay currentDate;
	int currentYear, currentMonth, currentDay;
	// 偏移日期
	YearMonthDay offsetDate;
	private int offsetYear, offsetMonth, offsetDay;
	// 农历日期
	YearMonthDay lunarDate;
	private int lunarYear, lunarMonth, lunarDay;

	// ==================== 其他数据 ====================
	String yearSuffix, monthSuffix, daySuffix;  // 年月日后缀文本
	private String leapMonthText;    // 闰月文本

	// ==================== 对话框 ====================
	WheelDatePicker dialogView;

	// ==================== 管理器 ====================
	SkinManager themeManager;
	Context appContext;

	// ==================== 标签按钮点击监听器 ====================

	View.OnClickListener dayTabClick = new ResetInputClickListener(this);

	View.OnClickListener weekTabClick = new ShowSolarModeClickListener(this);

	View.OnClickListener monthTabClick = new ShowLunarModeClickListener(this);

	View.OnClickListener yearTabClick = new ShowDateRangeModeClickListener(this);

	// ==================== 日期行点击监听器 ====================

	View.OnClickListener startDateClick = new FirstDatePickClickListener(this);

	View.OnClickListener endDateClick = new SecondDatePickClickListener(this);

	View.OnClickListener dayCountClick = new SolarDatePickClickListener(this);

	View.OnClickListener offsetUpClick = new TargetDatePickClickListener(this);

	View.OnClickListener offsetDownClick = new ShowDatePickerClickListener(this);

	/**
	 * 计算行点击监听器
	 */
	View.OnClickListener countRowClick = new CalculateResultClickListener(this);

	View.OnTouchListener inputTouchListener = new PressHighlightTouchListener(this);

	/**
	 * 根据输入天数从基准日期向后或向前推算日期，可跳过周末
	 *
	 * @param mode 0=向后推算, 1=向前推算, 其他=不偏移
	 * @return 格式化后的日期字符串
	 */
	String formatOffsetDate(int mode) {
		// Despite its name, this holds a day count read from the input. Empty input counts as 0.
		// Text that is not an int makes Integer.valueOf throw NumberFormatException.
		int yearOffset = 0;
		// 获取偏移天数
		if(dayCountInput.getText().toString().length() == 0){
			yearOffset = 0;
		}else{
			yearOffset = Integer.valueOf(dayCountInput.getText().toString());
		}

		todayYear = todayDate.getYear();
		todayMonth = todayDate.getMonth();
		todayDay = todayDate.getDay();
		Calendar today = Calendar.getInstance();
		// set(y, m, d) keeps the current time of day. The month is 0-based like Calendar.MONTH.
		today.set(todayYear, todayMonth, todayDay);

		// 启用周末跳过
		if (skipWeekends) {
			int weekday = today.get(Calendar.DAY_OF_WEEK);
			int newOffset = 0;
			// 将星期几转换为周一基准（1-7）
			switch (weekday) {
				case Calendar.MONDAY:
					weekday = 1;
					break;
				case Calendar.TUESDAY:
					weekday = 2;
					break;
				case Calendar.WEDNESDAY:
					weekday = 3;
					break;
				case Calendar.THURSDAY:
					weekday = 4;
					break;
				case Calendar.FRIDAY:
					weekday = 5;
					break;
				case Calendar.SATURDAY:
					weekday = 6;
					break;
				case Calendar.SUNDAY:
					weekday = 7;
					break;
			}
			// Every 5 working days add a 2-day weekend. Example: 7 working days forward from a
			// Wednesday (3). 7/5 = 1 gives 2 + 7 = 9, and 7 % 5 + 3 = 5 does not pass Friday, so
			// the result is Wednesday + 9, the following Friday.
			newOffset = yearOffset / 5;
			int adjustedOffset = newOffset * 2 + yearOffset;
			// 根据方向补偿周末天数
			if (mode == 0) {
				// 向后推算
				adjustedOffset += yearOffset % 5 + weekday > 5 ? 2 : 0;
			} else if (mode == 1) {
				// 向前推算
				adjustedOffset += (weekday + -(yearOffset % 5)) <= 0 ? 2 : 0;
			}
			yearOffset = adjustedOffset;
		}
		// Any mode other than 0 or 1 leaves the date unchanged.
		if (mode == 0) {
			today.add(Calendar.DATE, yearOffset);
		} else if (mode == 1) {
			today.add(Calendar.DATE, -yearOffset);
		}
		// Calendar.MONTH is 0-based, hence the + 1. The month is zero-padded but the day is not.
		return today.get(Calendar.YEAR) + yearSuffix +
				DateUtils.padTwoDigits(today.get(Calendar.MONTH) + 1) +
				monthSuffix + today.get(Calendar.DAY_OF_MONTH) + daySuffix;
	}

	// ==================== 对话框工具方法 ====================

	final void showPicker(int year, int month, int day,
			DialogInterface.OnCancelListener listener){
		// Defaults to mode false and tab 1.
		showPicker(year,month,day,false,1,listener);
	}

	final void showPicker(int year, int month, int day,Boolean mode, int tab,
			DialogInterface.OnCancelListener listener){
		dialogView = new WheelDatePicker(this, mode, tab, year, month, day, -1, -1);
		Dialog dialog=new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView.buildView());
        dialogView.attachDialog(dialog);
        dialog.show();

        // The listener runs whenever the dialog is cancelled, including by a touch outside it.
        dialog.setOnCancelListener(listener);
	}

	// ==================== 主题与视图更新 ====================

	private void updateLunarHighlight(boolean weekendSkip) {
		if(weekendSkip){
			// A leap month switches the background of the offset row and shows the leap toggle
			// row.
			offsetLayoutB.setBackgroundDrawable(themeManager.getDrawable2(2130838151));
			lunarHighlight.setVisibility(View.VISIBLE);
		}
		else{
			offsetLayoutB.setBackgroundDrawable(themeManager.getDrawable2(2130838148));
			lunarHighlight.setVisibility(View.GONE);
		}
	}

	// ==================== 初始化方法 ====================

	private void initViews() {
		themeManager = SkinManager.getInstance(this);
		headerText = (TextView) findViewById(2131099974);
		dayTab = (Button) findViewById(2131100021);
		weekTab = (Button) findViewById(2131100022);
		monthTab = (Button) findViewById(2131100023);
		yearTab = (Button) findViewById(2131100024);

		// 初始化各面板
		mainPanel = (LinearLayout) findViewById(2131099978);
		daysPanel = (LinearLayout) findViewById(2131099990);
		weekPanel = (RelativeLayout) findViewById(2131100004);
		monthPanel = (LinearLayout) findViewById(2131100007);
		yearPanel = (LinearLayout) findViewById(2131099975);

		// 初始化日期选择区域
		startDateLayout = (RelativeLayout) findViewById(2131099980);
		endDateLayout = (RelativeLayout) findViewById(2131099985);
		resultText = (TextView) findViewById(2131100019);
		startSolarText = (TextView) findViewById(2131099981);
		startLunarText = (TextView) findViewById(2131099982);
		startWeekText = (TextView) findViewById(2131099983);
		endSolarText = (TextView) findViewById(2131099986);
		endLunarText = (TextView) findViewById(2131099987);
		endWeekText = (TextView) findViewById(2131099988);

		// 设置按钮点击监听
		dayTab.setOnClickListener(dayTabClick);
		weekTab.setOnClickListener(weekTabClick);
		monthTab.setOnClickListener(monthTabClick);
		yearTab.setOnClickListener(yearTabClick);

		// 初始化日期计数区域
		dayCountLayout = (RelativeLayout) findViewById(2131099991);
		dayCountLabel = (TextView) findViewById(2131099992);
		dayCountInput = (EditText) findViewById(2131099994);
		dayCountLayout.setOnClickListener(dayCountClick);

		// 初始化偏移区域
		offsetLayoutA = (RelativeLayout) findViewById(2131100005);
		offsetLayoutA.setOnClickListener(offsetUpClick);
		offsetUnitText = (TextView) findViewById(2131100006);
		offsetLayoutB = (RelativeLayout) findViewById(2131100008);
		resultDateText = (TextView) findViewById(2131100009);
		offsetLayoutB.setOnClickListener(offsetDownClick);
		lunarHighlight = (RelativeLayout) findViewById(2131100010);

		// 初始化计数行
		countRow = (RelativeLayout) findViewById(2131100015);
		countRow.setOnClickListener(countRowClick);

		// 初始化结果区域
		resultLayout = (LinearLayout) findViewById(2131100018);
		tabBar = (LinearLayout) findViewById(2131100020);

		// 初始化Drawable资源
		activeBackground = themeManager.getDrawable2(2130837688);
		inactiveBackground = themeManager.getDrawable2(2130837687);
		leftTabBackground = themeManager.getDrawable2(2130837686);
		rightTabBackground = themeManager.getDrawable2(2130837689);

		// 初始化颜色
		primaryTabColor = themeManager.getColorStateList2(2131427405).getDefaultColor();
		secondaryTabColor = themeManager.getColorStateList2(2131427406).getDefaultColor();
		activeTextColor = themeManager.getColorStateList2(2131427400).getDefaultColor();
		inactiveTextColor = themeManager.getColorStateList2(2131427401).getDefaultColor();

		// 初始化文本资源
		yearSuffix = getString(2131165617);
		monthSuffix = getString(2131165618);
		daySuffix = getString(2131165619);
		leapMonthText = getString(2131165540);

		// 调用初始化方法
		initHeader();
		// setupLunarTabs needs the drawables and colors loaded above. setupLunarToggle needs
		// lunarHighlight, assigned above, and it assigns lunarToggleLayout1 itself before
		// refreshOffsetLabel uses it.
		setupLunarTabs();
		setupLunarToggle();

		// 显示默认面板
		showDefaultPanel();
	}

	final void showDefaultPanel(){
		// 0 is View.VISIBLE and 8 is View.GONE, so only the main panel shows.
		mainPanel.setVisibility(0);
		daysPanel.setVisibility(8);
		weekPanel.setVisibility(8);
		monthPanel.setVisibility(8);
		yearPanel.setVisibility(8);

		headerText.setText(getString(2131165502));
		startDateLayout.setOnClickListener(startDateClick);
		endDateLayout.setOnClickListener(endDateClick);

		tabBar.setBackgroundDrawable(themeManager.getDrawable2(2130837717));
		refreshDateLabels();
	}

	final void refreshDateLabels() {
		// 更新起始日期显示
		startYear = startDate.getYear();
		startMonth = startDate.getMonth();
		startDay = startDate.getDay();
		endYear = endDate.getYear();
		endMonth = endDate.getMonth();
		endDay = endDate.getDay();

		Calendar start = Calendar.getInstance();
		start.set(startYear, startMonth, startDay);
		// String concatenation turns a null description into the text "null".
		String lunarStart = "" + new LunarDate(start).getSimpleDate();
		String solarStart = startYear + "-" + DateUtils.padTwoDigits(startMonth + 1) + "-"
				+ DateUtils.padTwoDigits(startDay);

		startSolarText.setText(solarStart);
		startLunarText.setText(lunarStart);
		startWeekText.setText(DateUtils.getWeekdayName(start.get(Calendar.DAY_OF_WEEK)));

		// 更新结束日期显示
		Calendar end = Calendar.getInstance();
		end.set(endYear, endMonth, endDay);
		String lunarEnd = "" + new LunarDate(end).getSimpleDate();
		String solarEnd = endYear + "-" + DateUtils.padTwoDigits(endMonth + 1) + "-"
				+ DateUtils.padTwoDigits(endDay);

		endSolarText.setText(solarEnd);
		endLunarText.setText(lunarEnd);
		endWeekText.setText(DateUtils.getWeekdayName(end.get(Calendar.DAY_OF_WEEK)));
	}

	final void refreshOffsetLabel(){
		// 获取偏移和农历日期
		offsetYear = offsetDate.getYear();
		offsetMonth = offsetDate.getMonth();
		offsetDay = offsetDate.getDay();
		lunarYear = lunarDate.getYear();
		lunarMonth = lunarDate.getMonth();
		lunarDay = lunarDate.getDay();

		// 根据当前模式处理闰月显示
		if (dateMode == 0) {
			// 公历模式
			isLeapMonth = false;
			updateLeapTabColors();
			updateLunarHighlight(false);
		} else if (dateMode == 1) {
			// 农历模式
			if (DateConverter.getLeapMonthOfYear(lunarYear) == lunarMonth + 1) {
				updateLeapTabColors();
				updateLunarHighlight(true);
			} else {
				isLeapMonth = false;
				updateLeapTabColors();
				updateLunarHighlight(false);
			}
		}
		// buildOffsetText can set isLeapMonth and recolor the leap toggle, so it must run after
		// the color reset above. The old result is cleared because the offset date changed.
		resultDateText.setText(buildOffsetText());
		resultText.setText("");
	}

	private void updateLeapTabColors() {
		// Only the left label lights up for a leap month; the right label stays inactive either
		// way.
		if (!isLeapMonth) {
			lunarToggleLayout1.setBackgroundDrawable(inactiveBackground);
			leftToggleText.setTextColor(inactiveTextColor);
			rightToggleText.setTextColor(inactiveTextColor);
		} else {
			lunarToggleLayout1.setBackgroundDrawable(activeBackground);
			leftToggleText.setTextColor(activeTextColor);
			rightToggleText.setTextColor(inactiveTextColor);
		}
	}

	final String buildOffsetText(){
		String result;
		if(dateMode == 0){
			// 公历模式
			result=""+ offsetDate.getYear()+yearSuffix+
					 DateUtils.padTwoDigits(offsetDate.getMonth()+1) + monthSuffix+
					 offsetDate.getDay()+daySuffix;
		} else {
			// 农历模式
			Calendar cal = Calendar.getInstance();
			cal.set(offsetDate.getYear(), offsetDate.getMonth(), offsetDate.getDay());
			result = new LunarDate(cal).getFullDescription();
			// The leap marker is stripped only when it is found after the first character; the
			// leap toggle then carries that information instead. When the marker is absent,
			// isLeapMonth is cleared and the toggle colors are refreshed too.
			if (result.indexOf(leapMonthText) > 0) {
				result = result.replace(leapMonthText, "");
				isLeapMonth = true;
				updateLeapTabColors();
			} else {
				isLeapMonth = false;
				updateLeapTabColors();
			}
		}
		return result;
	}

	/**
	 * 重置所有Tab按钮颜色
	 */
	final void resetTabColors(){
		dayTab.setTextColor(normalTextColor);
		weekTab.setTextColor(normalTextColor);
		monthTab.setTextColor(normalTextColor);
		yearTab.setTextColor(normalTextColor);
		dayTab.setBackgroundResource(0);
		weekTab.setBackgroundResource(0);
		monthTab.setBackgroundResource(0);
		yearTab.setBackgroundResource(0);
		// 4 is View.INVISIBLE, so the result area keeps its layout space while hidden.
		resultLayout.setVisibility(4);
	}

	final String computeDayCount() {
		// 获取起始日期
		int startYear = this.startDate.getYear();
		int startMonth = this.startDate.getMonth();
		int startDay = this.startDate.getDay();
		// 获取结束日期
		int endYear = this.endDate.getYear();
		int endMonth = this.endDate.getMonth();
		int endDay = this.endDate.getDay();

		Calendar startCal = Calendar.getInstance();
		// Cloned before either set call so both share the millisecond and zone fields that set(y,
		// m, d, h, min, s) leaves untouched. Two separate getInstance calls could differ by a
		// sub-second amount.
		Calendar endCal = (Calendar) startCal.clone();
		startCal.set(startYear, startMonth, startDay, 0, 0, 0);
		long startTime = startCal.getTime().getTime();
		endCal.set(endYear, endMonth, endDay, 0, 0, 0);
		long endTime = endCal.getTime().getTime();
		// Both calendars carry the same milliseconds, so the difference is whole days apart from
		// any zone-offset change. Rounding absorbs such a change, and abs makes the count the same
		// whichever date is earlier.
		int totalDays = (int)Math.abs(Math.round((endTime - startTime) / 86400000.0));
		int startWeekday = startCal.get(Calendar.DAY_OF_WEEK);

		// 按整周计算不包括周末的天数
		int off = totalDays - totalDays / 7 * 2;

		// 转换星期几为周一基准
		switch (startWeekday) {
			case 1: startWeekday = 7; break;
			case 2: startWeekday = 1; break;
			case 3: startWeekday = 2; break;
			case 4: startWeekday = 3; break;
			case 5: startWeekday = 4; break;
			case 6: startWeekday = 5; break;
			case 7: startWeekday = 6; break;
		}

		// 扣除不足一周部分中的周末天数
		if (startTime < endTime) {
			if (startWeekday + totalDays % 7 > 6) {
				off -= 2;
			} else if (startWeekday + totalDays % 7 > 5) {
				off--;
			}
		} else if (startTime > endTime) {
			if (startWeekday - totalDays % 7 < 0) {
				off -= 2;
			} else if (startWeekday - totalDays % 7 == 0) {
				off--;
			}
		}

		return getString(2131165532) + totalDays + getString(2131165505) + "　"
				+ getString(2131165611) + off + getString(2131165505);
	}

	final String buildWeekText(){
		String text;
		int yearAdj = 0;
		Calendar cal = Calendar.getInstance();
		cal.set(currentDate.getYear(), currentDate.getMonth(), currentDate.getDay(), 0, 0, 0);
		SharedPreferences prefs= getSharedPreferences("first_day", 1);
		// A stored value of 0, which is also the default when unset, starts weeks on Monday. Any
		// other value starts them on Sunday.
		if(prefs.getInt("first_day",0)==0){
			cal.setFirstDayOfWeek(Calendar.MONDAY);
		}else{
			cal.setFirstDayOfWeek(Calendar.SUNDAY);
		}
		// With at least 4 days required in week 1, the first or last days of a year can fall in a
		// week counted by the neighbouring year.
		cal.setMinimalDaysInFirstWeek(4);
		// 年初/年末的周可能属于相邻年份
		int deltaDays = cal.get(Calendar.WEEK_OF_YEAR)*7 - cal.get(Calendar.DAY_OF_YEAR);
		if(deltaDays > 10){
			yearAdj = -1;
		}else if(deltaDays < -10){
			yearAdj = 1;
		}
		text = cal.get(Calendar.YEAR)+yearAdj+getString(2131165617)+
				getString(2131165507) + cal.get(Calendar.WEEK_OF_YEAR) + getString(2131165630)
				+ DateUtils.getWeekdayName(cal.get(Calendar.DAY_OF_WEEK)) + "　";

		// This second year is the unadjusted calendar year, unlike the week-based year at the
		// start of the text.
		if(currentYear!=0){
			text += cal.get(Calendar.YEAR)+getString(2131165617);
		}

		text += getString(2131165507)+
				cal.get(Calendar.DAY_OF_YEAR)+getString(2131165505);
		return text;
	}

	private void initHeader() {
		ImageView backButton = (ImageView) findViewById(2131099958);
		backButton.setOnClickListener(new CloseActivityClickListener(this));

		Button rightButton = (Button) findViewById(2131099960);
		rightButton.setText(getResources().getString(2131165499));
	}

	// ==================== 主题变化 ====================

	@Override
	protected void onThemeChanged() {
		// 更新顶部工具栏
		((LinearLayout) findViewById(2131099971)).setBackgroundDrawable(
				themeManager.getDrawable2(2130838010));
		((RelativeLayout) findViewById(2131099653)).setBackgroundDrawable(
				themeManager.getDrawable2(2130837705));

		Button rightButton = (Button) findViewById(2131099960);
		rightButton.setTextColor(themeManager.getColorStateList2(2131427329));

		ImageView backButton = (ImageView) findViewById(2131099958);
		backButton.setImageDrawable(themeManager.getDrawable2(2130837521));
		backButton.setBackgroundDrawable(themeManager.getDrawable2(2130837684));

		ImageView rightImage = (ImageView) findViewById(2131099959);
		rightImage.setVisibility(View.GONE);

		// 更新标签栏
		selectedTextColor = themeManager.getColorStateList2(2131427454).getDefaultColor();
		normalTextColor = themeManager.getColorStateList2(2131427455).getDefaultColor();

		dayTab.setTextColor(normalTextColor);
		weekTab.setTextColor(normalTextColor);
		yearTab.setTextColor(normalTextColor);
		monthTab.setTextColor(normalTextColor);

		switch(tabIndex){
			case 0:
				dayTab.setTextColor(selectedTextColor);
				dayTab.setPadding(0, 0, 0, 20);
				yearTab.setPadding(0, 15, 0, 0);
				monthTab.setPadding(0, 15, 0, 0);
				weekTab.setPadding(0, 15, 0, 0);
				tabBar.setBackgroundDrawable(themeManager.getDrawable2(2130837717));
				break;
			case 1:
				weekTab.setTextColor(selectedTextColor);
				weekTab.setPadding(0, 0, 0, 20);
				yearTab.setPadding(0, 15, 0, 0);
				dayTab.setPadding(0, 15, 0, 0);
				monthTab.setPadding(0, 15, 0, 0);
				tabBar.setBackgroundDrawable(themeManager.getDrawable2(2130837711));
				break;
			case 2:
				monthTab.setTextColor(selectedTextColor);
				monthTab.setPadding(0, 0, 0, 20);
				yearTab.setPadding(0, 15, 0, 0);
				dayTab.setPadding(0, 15, 0, 0);
				weekTab.setPadding(0, 15, 0, 0);
				tabBar.setBackgroundDrawable(themeManager.getDrawable2(2130838367));
				break;
			case 3:
				yearTab.setTextColor(selectedTextColor);
				yearTab.setPadding(0, 0, 0, 20);
				dayTab.setPadding(0, 15, 0, 0);
				monthTab.setPadding(0, 15, 0, 0);
				weekTab.setPadding(0, 15, 0, 0);
				tabBar.setBackgroundDrawable(themeManager.getDrawable2(2130837997));
				break;
		}

		// 更新背景
		((RelativeLayout) findViewById(2131099972)).setBackgroundDrawable(
				themeManager.getDrawable2(2130838010));
		headerText.setTextColor(themeManager.getColorStateList2(2131427409).getDefaultColor());
		mainPanel = (LinearLayout) findViewById(2131099978);
		daysPanel = (LinearLayout) findViewById(2131099990);
		weekPanel = (RelativeLayout) findViewById(2131100004);
		monthPanel = (LinearLayout) findViewById(2131100007);

		// 更新日期选择区
		startDateLayout.setBackgroundDrawable(themeManager.getDrawable2(2130838151));
		endDateLayout.setBackgroundDrawable(themeManager.getDrawable2(2130838138));
		startSolarText.setTextColor(themeManager.getColorStateList2(2131427453).getDefaultColor());
		startLunarText.setTextColor(themeManager.getColorStateList2(2131427453).getDefaultColor());
		startWeekText.setTextColor(themeManager.getColorStateList2(2131427453).getDefaultColor());
		resultText.setTextColor(themeManager.getColorStateList2(2131427404));
		endSolarText.setTextColor(themeManager.getColorStateList2(2131427453).getDefaultColor());
		endLunarText.setTextColor(themeManager.getColorStateList2(2131427453).getDefaultColor());
		endWeekText.setTextColor(themeManager.getColorStateList2(2131427453).getDefaultColor());

		// 更新文本颜色
		((TextView) findViewById(2131099984)).setTextColor(themeManager.getColorStateList2(2131427426));
		((TextView) findViewById(2131099989)).setTextColor(themeManager.getColorStateList2(2131427426));

		// 更新计算区域
		dayCountLayout.setBackgroundDrawable(themeManager.getDrawable2(2130838151));
		dayCountLabel.setTextColor(themeManager.getColorStateList2(2131427453).getDefaultColor());
		dayCountInput.setTextColor(themeManager.getColorStateList2(2131427425));
		offsetLayoutA.setBackgroundDrawable(themeManager.getDrawable2(2130838148));
		offsetUnitText.setTextColor(themeManager.getColorStateList2(2131427453).getDefaultColor());
		offsetLayoutB.setBackgroundDrawable(themeManager.getDrawable2(2130838148));
		resultDateText.setTextColor(themeManager.getColorStateList2(2131427453).getDefaultColor());
		countRow.setBackgroundDrawable(themeManager.getDrawable2(2130837685));
		((ImageView) findViewById(2131100016)).setVisibility(View.GONE);

		((TextView) findViewById(2131100017)).setTextColor(
				themeManager.getColorStateList2(2131427453).getDefaultColor());
	}

	// ==================== 切换布局设置 ====================

	public void setupLunarTabs() {
		// 设置文本颜色
		((TextView) findViewById(2131100000)).setTextColor(
				themeManager.getColorStateList2(2131427453).getDefaultColor());

		// 初始化第一个切换布局
		LinearLayout calendarToggle1 = (LinearLayout) findViewById(2131099996);
		TextView solarText1 = (TextView) findViewById(2131099997);
		TextView lunarText1 = (TextView) findViewById(2131099998);
		calendarToggle1.setOnClickListener(new ToggleFirstOptionListener(this, solarText1, lunarText1));

		if(!leftTabActive){
			calendarToggle1.setBackgroundDrawable(rightTabBackground);
			solarText1.setTextColor(secondaryTabColor);
			lunarText1.setTextColor(primaryTabColor);
		} else {
			calendarToggle1.setBackgroundDrawable(leftTabBackground);
			solarText1.setTextColor(primaryTabColor);
			lunarText1.setTextColor(secondaryTabColor);
		}

		// 初始化第二个切换布局（周末跳过）
		LinearLayout calendarToggle2 = (LinearLayout) findViewById(2131100001);
		TextView weekdayText = (TextView) findViewById(2131100002);
		TextView weekendText = (TextView) findViewById(2131100003);
		calendarToggle2.setOnClickListener(new ToggleSecondOptionListener(this, weekdayText, weekendText));

		if(!skipWeekends){
			calendarToggle2.setBackgroundDrawable(inactiveBackground);
			weekdayText.setTextColor(inactiveTextColor);
			weekendText.setTextColor(inactiveTextColor);
		} else {
			calendarToggle2.setBackgroundDrawable(activeBackground);
			weekdayText.setTextColor(activeTextColor);
			weekendText.setTextColor(inactiveTextColor);
		}

		// 设置布局背景
		LinearLayout firstToggle = (LinearLayout) findViewById(2131099993);
		RelativeLayout secondToggle = (RelativeLayout) findViewById(2131099999);
		firstToggle.setBackgroundDrawable(themeManager.getDrawable2(2130838143));
		secondToggle.setBackgroundDrawable(themeManager.getDrawable2(2130838141));
		refreshDateLabels();
	}

	public void setupLunarToggle() {
		// 初始化切换布局（公历/农历）
		LinearLayout calendarToggle1 = (LinearLayout) findViewById(2131099975);
		TextView solarText1 = (TextView) findViewById(2131099976);
		TextView lunarText1 = (TextView) findViewById(2131099977);
		calendarToggle1.setOnClickListener(new CalendarTypeToggleListener(this, solarText1, lunarText1));

		if(dateMode == 1){
			calendarToggle1.setBackgroundDrawable(rightTabBackground);
			solarText1.setTextColor(secondaryTabColor);
			lunarText1.setTextColor(primaryTabColor);
		} else {
			calendarToggle1.setBackgroundDrawable(leftTabBackground);
			solarText1.setTextColor(primaryTabColor);
			lunarText1.setTextColor(secondaryTabColor);
		}

		// 初始化闰月切换布局
		lunarToggleLayout1 = (LinearLayout) findViewById(2131100012);
		leftToggleText = (TextView) findViewById(2131100013);
		rightToggleText = (TextView) findViewById(2131100014);
		lunarToggleLayout1.setOnClickListener(new LeapMonthToggleListener(this));

		lunarHighlight.setBackgroundDrawable(themeManager.getDrawable2(2130838141));
		((TextView) findViewById(2131100011)).setTextColor(
				themeManager.getColorStateList2(2131427453));
		refreshOffsetLabel();
	}

	// ==================== Activity生命周期方法 ====================

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903114);
		MobclickAgent.onEvent(this, "ToolVisit", "日期计算");

		// 获取当前日期
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		offsetYear = year;
		currentYear = year;
		todayYear = year;
		endYear = year;
		startYear = year;

		int month = calendar.get(Calendar.MONTH);
		offsetMonth = month;
		currentMonth = month;
		todayMonth = month;
		endMonth = month;
		startMonth = month;

		int day = calendar.get(Calendar.DAY_OF_MONTH);
		offsetDay = day;
		currentDay = day;
		todayDay = day;
		endDay = day;
		startDay = day;

		startDate = new YearMonthDay(startYear, startMonth, startDay);
		endDate = new YearMonthDay(endYear, endMonth, endDay);
		todayDate = new YearMonthDay(todayYear, todayMonth, todayDay);
		currentDate = new YearMonthDay(currentYear, currentMonth, currentDay);
		offsetDate = new YearMonthDay(offsetYear, offsetMonth, offsetDay);

		// 获取农历日期
		LunarDate lunarCalendar = new LunarDate(calendar);
		lunarYear = lunarCalendar.getYear();
		lunarMonth = lunarCalendar.getMonth();
		lunarDay = lunarCalendar.getDay();
		lunarDate = new YearMonthDay(lunarYear, lunarMonth, lunarDay);

		// initViews reaches startDate, endDate, offsetDate and lunarDate through refreshDateLabels
		// and refreshOffsetLabel, so every YearMonthDay field must be built first.
		initViews();
		// initViews runs before super.onCreate. onThemeChanged dereferences the views and
		// themeManager that initViews assigns.
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
		// Returning false keeps the options menu from being shown.
		return false;
	}
}
