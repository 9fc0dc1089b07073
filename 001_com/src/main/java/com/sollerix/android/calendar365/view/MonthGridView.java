/*
 * Draws a month calendar as a 7-column grid with a week-name header, showing Gregorian day
 * numbers, lunar text, festivals, solar terms, schedule flags, work/rest marks and an optional
 * picture on one day. setCalendar builds the per-cell data (texts, colours, leadingDays,
 * nextMonthStart, todayIndex) through updateDayCells. onSizeChanged derives cell sizes and grid
 * lines and then recomputes text positions, and onDraw paints in a fixed order. Selection is kept
 * as selectedIndex (column + row * 7) plus clickTime, and taps, D-pad keys and selectDay all
 * change it. The "first_day" preference (0 puts Monday in column 0, any other value puts Sunday
 * there) is read in each method that maps dates to columns, so all of them must treat it the same
 * way.
 */
package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.helper.MonthDayMarker;
import com.sollerix.android.calendar365.entities.FestivalHelper;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.entities.SolarTerm;
import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeObserver;
import com.sollerix.android.calendar365.theme.ThemeRegistry;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.birthday.logic.BirthdayAlarmScheduler;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/* Title: MonthGridView 月视图控件
 */
public class MonthGridView extends View
{
	Context context;
	
	/**
	 * Set in onSizeChanged from the view width and height, so they are 0 until the first layout
	 * pass.
	 */
	private float cellWidth; //每格的宽度
	private float cellHeight; //每格的高度
	private float headerCellWidth; //表头每格的宽度
	/**
	 * Header height, computed as width / 20; every cell row is shifted down by it.
	 */
	private float topMargin; //周名称栏的高度
	String [] lunarMonthNames;
	String [] lunarDayNames;
	
	Calendar currentMonth; //当前处理的月份
	Calendar lastLoadedMonth; //上次加载日程标志的月份
	Calendar clickTime; //手指点击的时间
	
	String [] dayNumbers; //日期数字
	String [] lunarTexts; //农历文字
	int [] lunarColors; //农历文字颜色
	String [] weekNames; //周名称
	
	/**
	 * 100 is a sentinel outside the 0..41 cell range and means today is not in the displayed
	 * month.
	 */
	int todayIndex;//今天位置
	/**
	 * Starts at the 100 sentinel in setCalendar, and updateDayCells replaces it with todayIndex
	 * when today is in the month.
	 */
	int selectedIndex;//手选位置
	private final Rect selectionRect = new Rect();
	
	int cellCount; //格子总数
	int columnCount; //列数
	int rowCount; //行数
	/**
	 * Equals the number of previous-month cells at the top of the grid, so day d of this month
	 * sits at cell leadingDays + d - 1.
	 */
	int leadingDays; //前置内容（上个月）天数
	/**
	 * Despite the existing comment, updateDayCells stores the index of the last current-month cell
	 * here, and the cells after it belong to the next month.
	 */
	int nextMonthStart; //后置内容开始的格子索引
	int picOnDate; //第picOnDate项背景是自定义的图片
	private int selectedColumn;//X轴选定点
	private int selectedRow;//Y轴选定点
	
	/**
	 * Each line takes 4 floats (x0, y0, x1, y1), so 32 floats hold 8 lines, enough for 8 verticals
	 * or up to 7 horizontals.
	 */
	private float[] horizontalLines = new float[32]; //横线坐标
	private float[] verticalLines = new float[32];//竖线坐标
	/**
	 * Indexed by day of month (1..31); index 0 is not a day and is set true by getScheduleFlags.
	 */
	private boolean[] scheduleFlags = null; //每天是否有日程
	
	float [] weekNamePos;//周名称位置
	float[] dayNumberPos; //每天日期位置
	float[] lunarTextPos; //每天农历位置
	/**
	 * Holds 4 ints per cell, but right equals left and bottom equals top, so drawDayNumbers adds
	 * the bitmap size to get a destination rectangle anchored at the cell's top-left corner.
	 */
	int[] cellRects; //每个格子区域，主要用于绘制日程标志
	int[] weekNameRects;//表头每个格子区域
	/**
	 * drawMarks reads only the first cellCount entries, and any value other than 1 or 2 draws no
	 * mark.
	 */
	int[] dayMarks; //每一天是上班还是休息 （2 -休息 1-上班）
	
	Bitmap picOnDateBitmap; //picOnDate位置绘制的图片
	Bitmap cellBgBitmap; //有日程日期对应的背景图片
	Bitmap selectedBgBitmap; //选中日期对应的背景图片
	Bitmap restMarkBitmap; //休息的标志图片
	Bitmap workMarkBitmap; //上班的标志图片
	
	ColorStateList currentDayTextColor; //当前月分的日子文字颜色
	ColorStateList lunarTextColor; //当前月分的农历文字颜色
	ColorStateList selectedTextColor; //选中日子的文字颜色
	ColorStateList selectedLunarColor; //选中日子的农历文字颜色
	ColorStateList todayColor;//今天字体颜色
	ColorStateList selectedBgColor;//选中的背景色
	
	ColorStateList festivalColor;
	ColorStateList lunarFestivalColor;
	ColorStateList solarTermColor;
	
	ColorStateList weekdayBgColor; //上班背景色
	ColorStateList weekendBgColor; //休息背景色
	ColorStateList gridLineColor; //表格线颜色
	
	ColorStateList weekdayHeaderColor; //工作表头颜色
	ColorStateList weekendHeaderColor; //休息表头颜色
	ColorStateList weekHeaderColor; //表头字体颜色
	
	Typeface typeface; //日期数字字体
	private boolean loading;
	
	/**
	 * Registered in the constructor, it rebuilds the whole view through setCalendar whenever the
	 * theme changes.
	 */
	ThemeObserver themeObserver = new ThemeRefreshListener(this);
	FestivalHelper lunarInfo = new FestivalHelper();
	/**
	 * Posted by refresh, it loads schedule flags after the current call returns and then repaints.
	 */
	Runnable flagsTask = new ScheduleFlagsTask(this);
	Handler handler = new Handler();
	
	//构造函数
	public MonthGridView(Context context, Calendar aMonth)
	{
		super(context);
		this.context = context;
		setId(0);
		
		//观察主题变化
		ThemeRegistry.getInstance().addObserver(themeObserver);
		
		lunarMonthNames = context.getResources().getStringArray(R.array.month_names);
		lunarDayNames = context.getResources().getStringArray(R.array.month_overview);
		
		//月份格子显示列表
		setCalendar(aMonth);
		
		// Focus in touch mode lets onKeyDown receive D-pad events after the view has been tapped.
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
	
	//获取字符串显示长度
	private float measureText(Paint paint, String str)
	{
		// Sums the per-character widths from getTextWidths; an empty string yields 0.
		float[] widths = new float[str.length()];
		float textWidth = 0;
		paint.getTextWidths(str, widths);
		for (float w : widths)
		{
			textWidth += w;
		}
		return textWidth;
	}
	
	//转移手选区域
	private void moveSelection(int toColumn, int toRow)
	{
		// Invalidates the old selection rectangle before moving, then the new one afterwards, so
		// only those two cells repaint.
		invalidate(selectionRect);
		// Clamps to the grid, so pressing up from row 0 leaves the row at 0.
		selectedColumn = Math.min(Math.max(toColumn, 0), columnCount - 1);
		selectedRow = Math.min(Math.max(toRow, 0), rowCount - 1);
		selectedIndex = selectedColumn + selectedRow * columnCount;
		// Derives the date from day 1 of the month: with leadingDays 3 and index 10 it adds 7 days
		// and gives the 8th. A leading cell gives a negative offset and so a previous-month date.
		clickTime = (Calendar) currentMonth.clone();
		clickTime.set(Calendar.DAY_OF_MONTH, 1);
		clickTime.add(Calendar.DAY_OF_MONTH, selectedIndex - leadingDays);

		computeCellRect(selectedColumn, selectedRow, selectionRect);
		invalidate(selectionRect);
	}
	
	private void computeCellRect(int column, int row, Rect r)
	{
		// Example: with cellWidth 100, cellHeight 90 and topMargin 36, column 2 row 1 gives (200,
		// 126, 300, 216).
		r.set((int) (column * cellWidth), (int) (row * cellHeight + topMargin),
				(int) (column * cellWidth + cellWidth), (int) (row * cellHeight
						+ cellHeight + topMargin));
	}
	
	//绘制背景色
	private void drawBackground(Canvas canvas)
	{
		// Monday-first puts columns 0–4 on the weekday colour and columns 5–6 on the weekend
		// colour. Sunday-first puts columns 1–5 on the weekday colour and columns 0 and 6 on the
		// weekend colour.
		Paint paint = new Paint();
		SharedPreferences pref_first_day = context.getSharedPreferences("first_day",
				Context.MODE_WORLD_READABLE);
		int i_first_day = pref_first_day.getInt("first_day", 0);
		
		Rect rect = new Rect();
		if (i_first_day == 0)
		{
			//工作日背景色
			paint.setColor(weekdayBgColor.getDefaultColor());
			// The cast applies to cellWidth before the multiply: cellWidth 102.86 gives 102 * 5 +
			// 4 = 514.
			rect.set(0, 0, (int)cellWidth*5 + 4, this.getHeight());
			canvas.drawRect(rect, paint);
			//休息日背景色
			paint.setColor(weekendBgColor.getDefaultColor());
			rect.set((int)cellWidth*5 + 4, 0, this.getWidth(), this.getHeight());
			canvas.drawRect(rect, paint);
		}
		else
		{
			//工作日背景色
			paint.setColor(weekdayBgColor.getDefaultColor());
			rect.set((int)cellWidth*1, 0, (int)cellWidth*6 + 4, this.getHeight());
			canvas.drawRect(rect, paint);
			//休息日背景色
			paint.setColor(weekendBgColor.getDefaultColor());
			rect.set(0, 0, (int)cellWidth*1, this.getHeight());
			canvas.drawRect(rect, paint);
			rect.set((int)cellWidth*6 + 4, 0, this.getWidth(), this.getHeight());
			canvas.drawRect(rect, paint);
		}
	}
	
	//生成内容
	private void updateContent()
	{
		updateWeekNames();
		updateDayCells();
	}
	
	//绘制周名称
	private void drawWeekNames(Canvas canvas)
	{
		// Header text is three quarters of the header height. It relies on weekNameRects and
		// weekNamePos from layoutWeekNames, so onSizeChanged must have run before the first draw.
		int textSize = (int)(topMargin * 3f / 4f);
		
		Paint paint = new Paint();
		paint.setColor(weekHeaderColor.getDefaultColor());
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		Paint paint2 = new Paint();
		
		Rect rect = new Rect();
		for (int i = 0; i< 7; i++)
		{
			rect.set(weekNameRects[i*4], weekNameRects[i*4 + 1], weekNameRects[i*4 + 2], weekNameRects[i*4 + 3]);
			//表头背景色 休息：weekendHeaderColor，上班：weekdayHeaderColor
			if (weekNames[i].contains("\u516d") || weekNames[i].contains("\u65e5"))
				paint2.setColor(weekendHeaderColor.getDefaultColor());
			else
				paint2.setColor(weekdayHeaderColor.getDefaultColor());
			// Names containing either of the two tested characters get the weekend header colour,
			// and all others get the weekday colour.
			canvas.drawRect(rect, paint2);
			//表头文字
			canvas.drawText(weekNames[i], weekNamePos[i*2], weekNamePos[i*2 + 1],
					paint);
		}
	}
	
	private void updateWeekNames()
	{
		SharedPreferences pref_first_day = context.getSharedPreferences("first_day",
				Context.MODE_WORLD_READABLE);
		int i_first_day = pref_first_day.getInt("first_day", 0);
		
		for (int i = 0; i < 7; i++) {
			if (i_first_day == 0)  //周一为一周第一天
			{ 
				// Monday-first maps i = 0..5 to weekday numbers 2..7 and i = 6 to 1. Sunday-first
				// maps i to i + 1. A matching character in each name is replaced by the
				// R.string.reptweek text.
				weekNames[i] = DateUtils.getWeekdayName((i + 1) % 7 + 1)
						.replaceAll("\u5468", context.getString(R.string.reptweek));
			}
			else //周日为第一天
				weekNames[i] = DateUtils.getWeekdayName(i + 1).replaceAll(
						"\u5468", context.getString(R.string.reptweek));
		}
	}
	
	private void drawDayNumbers(Canvas canvas)
	{
		float textSize = cellHeight * 3f / 5f;
		float lunarSize = textSize * 2f / 5f;
		
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setTypeface(typeface); //字体类型
		paint.setAntiAlias(true); //抗锯齿
		
		Paint lunarPaint = new Paint();
		lunarPaint.setTextSize(lunarSize);
		lunarPaint.setAntiAlias(true); //抗锯齿
		
		//上个月的日期不显示
		boolean opened;
		// opened tracks whether cell i belongs to the displayed month. It starts false when there
		// are leading cells, and the checks at the end of the loop switch it as i moves through
		// the month.
		if (leadingDays > 0)
		{
			opened = false;
			paint.setColor(Color.parseColor("#00000000")); //透明
		}else{
			opened = true;
			paint.setColor(currentDayTextColor.getDefaultColor());
		}
		
		Rect bgSrcRect = new Rect(0, 0, cellBgBitmap.getWidth(), cellBgBitmap.getHeight());
		Rect bgDstRect = new Rect();
		
		for(int i = 0; i < cellCount; i++)
		{
			// The selection background is drawn even on cells outside the month. Those cells keep
			// transparent text, so only the coloured block shows there.
			if (i == selectedIndex) //选中日期有背景色
			{
				Paint selectedPaint = new Paint();
				selectedPaint.setColor(selectedBgColor.getDefaultColor());
				canvas.drawRect(new Rect((int) (selectedIndex%columnCount * cellWidth),
						(int)(selectedIndex/columnCount*cellHeight + topMargin),
						(int) ((selectedIndex%columnCount + 1)*cellWidth),
						(int)((selectedIndex/columnCount + 1)*cellHeight + topMargin)), selectedPaint);
				if (opened)
				{
					paint.setColor(selectedTextColor.getDefaultColor());
					lunarPaint.setColor(selectedLunarColor.getDefaultColor());
				}
			}
			
			if (opened)
			{
				// i - leadingDays + 1 is the day of month: with leadingDays 3, cell 3 reads flag
				// 1.
				if (i - leadingDays + 1 >=0 && scheduleFlags[i - leadingDays + 1])
				{
					//日程背景
					bgDstRect.set(cellRects[i*4],
							cellRects[i*4 + 1],
							cellRects[i*4 + 2] + cellBgBitmap.getWidth(),
							cellRects[i*4 + 3] + cellBgBitmap.getHeight());
					if (i == selectedIndex) //选中日期的引导色
						canvas.drawBitmap(selectedBgBitmap, bgSrcRect, bgDstRect, null);
					else
						canvas.drawBitmap(cellBgBitmap, bgSrcRect, bgDstRect, null);
				}
				
				if (i == selectedIndex)
					lunarPaint.setColor(selectedLunarColor.getDefaultColor());
				else
					lunarPaint.setColor(lunarColors[i]); //绘制农历
				canvas.drawText(lunarTexts[i],
						lunarTextPos[i*2],
						lunarTextPos[i*2+1],
						lunarPaint);
				
				if (i == todayIndex && i!=selectedIndex) //今天未被选中时的日期颜色
				{
					Paint todayPaint = new Paint(paint);
					todayPaint.setColor(todayColor.getDefaultColor());
					canvas.drawText("" + dayNumbers[i],
							dayNumberPos[i*2],
							dayNumberPos[i*2+1],
							todayPaint);
				}else{//绘制日期
					canvas.drawText("" + dayNumbers[i],
							dayNumberPos[i*2],
							dayNumberPos[i*2+1],
							paint);
				}
				// Restores the normal text colour after the selected cell so the following cells
				// are not drawn in the selection colour.
				if (i == selectedIndex)
					paint.setColor(currentDayTextColor.getDefaultColor());
			}else if (i == selectedIndex)//非当月且选中日期
				paint.setColor(Color.parseColor("#00000000")); //透明色
			
			// Switches on after the last leading cell (none when leadingDays is 0) and off after
			// the last current-month cell.
			if (i == leadingDays - 1)
			{
				opened = true;
				paint.setColor(currentDayTextColor.getDefaultColor());
			}
			else if (i == nextMonthStart)
			{
				opened = false;
				paint.setColor(Color.parseColor("#00000000"));//透明色
			}
		}
	}
	
	/*
	 * 生成整个月的日子
	 */
	private void updateDayCells()
	{
		SkinManager.getInstance(context);
		
		//节假日休息标志
		SharedPreferences pref = context.getSharedPreferences("holiday_color_preference", Context.MODE_WORLD_READABLE);
		// Defaults to true. When false, festivals and solar terms keep the ordinary lunar text
		// colour.
		boolean isHolidayColorOpen = pref.getBoolean("is_open", true);
		
		//根据需求找到第一格应用哪一天，向前延伸日期数
		Calendar c = (Calendar) currentMonth.clone();
		c.set(Calendar.DATE, 1);
		// Shifts the weekday so that column 0 is offset 0. Monday-first turns Sunday (1) into 8,
		// and subtracting 2 maps Monday to 0 and Sunday to 6. Sunday-first adds 1, so Sunday maps
		// to 0 and Saturday to 6.
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		
		SharedPreferences pref_first_day = context.getSharedPreferences("first_day",
				Context.MODE_WORLD_READABLE);
		int i_first_day = pref_first_day.getInt("first_day", 0);
		if (i_first_day == 0) //从周一开始
		{
			if (dayOfWeek == 1)
				dayOfWeek = 8; //SUNDAY
		}else{ //从周日开始
			dayOfWeek += 1;
		}
		dayOfWeek -= 2;
		
		// Rounds up to whole weeks: 31 days with offset 5 gives (31 + 5 + 6) / 7 = 6 rows, and 28
		// days with offset 0 gives 34 / 7 = 4 rows.
		rowCount = (currentMonth.getActualMaximum(Calendar.DATE) + dayOfWeek + 6) / 7;
		columnCount = 7;
		cellCount = rowCount * columnCount;
		
		//退回dayOfWeek天
		c.add(Calendar.DATE, -1 * dayOfWeek);
		
		boolean opened = true;
		if (dayOfWeek > 0)
			opened = false; //上月份
		else
			leadingDays = 0;
		
		// c now sits on the first grid cell. Despite their names, year holds the day count of that
		// cell's month and week holds its weekday, 1..7.
		int yearDay = c.get(Calendar.DATE); //公历date
		int year = c.getActualMaximum(Calendar.DATE); //当月最大天数
		int week = c.get(Calendar.DAY_OF_WEEK);//1:SUNDAY~~~~~
		
		SolarTerm solarTerm = new SolarTerm(context);//节气
		LunarDate l = (LunarDate)new LunarDate(c); //计算
		
		int lunarDay = l.getDay();//1~30
		int lunarMonth = l.getMonth();//0~11
		// Length of the lunar month containing the first cell, or the leap-month length if that
		// month is a leap month.
		int l_lunar_months;
		if(l.isLeap()){
			l_lunar_months = LunarDate.getLeapMonthDays(l.getYear()); //闰月

		}else{
			l_lunar_months = LunarDate.getMonthDays(l.getYear(), l.getMonth()+1);
		}
		
		nextMonthStart = cellCount;
		todayIndex = 100;
		// Pushes the counter past the month length, so after the first cell the lunar-overflow
		// branch recomputes the lunar date from the calendar.
		if(lunarDay == 1 && !opened) { 
			lunarDay = l_lunar_months + 1;
		}
		
		// Starts above 12 so the first solar term can show. After a term at cell 5 the counter
		// reads 1..12 on cells 6..17, and checking resumes at cell 18.
		int days_since_old_festivals = 15;
		int i;
		for(i=0;i<cellCount;i++)
		{
			//公历
			dayNumbers[i] = "" + yearDay;
			//农历
			lunarTexts[i] = "";
			
			if (opened) {
				if (yearDay == Calendar.getInstance().get(Calendar.DAY_OF_MONTH) && 
					currentMonth.get(Calendar.MONTH) == 
						Calendar.getInstance().get(Calendar.MONTH)
						&&
					currentMonth.get(Calendar.YEAR) == Calendar.getInstance()
								.get(Calendar.YEAR))
					todayIndex = i; //今天索引
				
				//农历日转换
				String trans_bottom;
				// Lunar day 1 shows the month name, prefixed by the leap-month string when the
				// month is a leap month; other days show the formatted lunar day.
				if (lunarDay == 1)
				{
					c.set(Calendar.DATE, yearDay);
					LunarDate ld = (LunarDate) new LunarDate(c);
					if (ld.isLeap())
						trans_bottom = context.getString(R.string.run_run_yue) + ld.toString();
					else
						trans_bottom = ld.toString();
				}else
					trans_bottom = LunarDate.formatDayCn(lunarDay);
				lunarColors[i] = lunarTextColor.getDefaultColor();
				
				//距上一个节气超过12天才显示节气
				if(days_since_old_festivals > 12){
					String lunar_term = solarTerm.getSolarTermName(c
							.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
							yearDay);
					// Results of length 0 or 1 count as no solar term, and the same rule applies
					// to the festival lookups below.
					if (lunar_term.length() > 1)
					{
						trans_bottom = lunar_term;
						if (isHolidayColorOpen)
							lunarColors[i] = festivalColor.getDefaultColor();
						days_since_old_festivals = 0;
					}
				}
				
				//显示农历节日
				String f = l.isLeap() ? "" : lunarInfo.getTraditionalFestival(lunarMonth, lunarDay,
						l_lunar_months);
				if(f.length() > 1){
					trans_bottom = f;
					if (isHolidayColorOpen)
						lunarColors[i] = solarTermColor.getDefaultColor();
					
					//1月1日显示公历节日
					if (c.get(Calendar.WEEK_OF_YEAR) == 1 && yearDay == 1)
					{
						String dateStr = lunarInfo.getLunarFestivalOfDate(
								c.get(Calendar.MONTH), yearDay,week);
						trans_bottom = dateStr;
					}
				}else {
					//显示公历节日
					String dateStr = lunarInfo.getLunarFestivalOfDate(
							c.get(Calendar.MONTH), yearDay,week);
					if (dateStr.length() > 1)
					{
						trans_bottom = dateStr;
						if(isHolidayColorOpen)
							lunarColors[i] = lunarFestivalColor.getDefaultColor();
					}
				}
				lunarTexts[i] = trans_bottom; 
				
			}else{//去掉颜色
				// Cells outside the month get colour 0, but drawDayNumbers does not draw their
				// lunar text anyway.
				lunarColors[i] = 0;
			}
			
			//日期变动
			lunarDay++;
			days_since_old_festivals++;
			yearDay++;
			week++;
			
			//日期越界
			if(yearDay > year){
				c.add(Calendar.MONTH,1); //下月
				c.set(Calendar.DATE,1);
				if(c.get(Calendar.MONTH) == currentMonth.get(Calendar.MONTH)){
					leadingDays = i+1; //上月结束后的格子数
					opened = true;
				}else{
					nextMonthStart = i; //下一月开始前的格子数
					opened = false;
				}
				year = c.getActualMaximum(Calendar.DATE); //下月最大天数
				yearDay = 1;
			}
			
			//农历月份越界
			if(lunarDay > l_lunar_months){
				c.set(Calendar.DATE, yearDay);
				l = (LunarDate)new LunarDate(c);
				lunarDay = l.getDay();
				lunarMonth = l.getMonth();
				if(l.isLeap()){
					l_lunar_months = LunarDate.getLeapMonthDays(l.getYear()); //是否是闰月
				}else{
					l_lunar_months = LunarDate.getMonthDays(l.getYear(), l.getMonth()+1);
				}
			}
			if(week > 7){
				week = 1;
			}
		}
		
		if (todayIndex != 100)
		{
			// Selects today when it is shown; clickTime is then the current moment, including the
			// time of day.
			selectedIndex = todayIndex;
			clickTime = Calendar.getInstance();
		}
	}
	
	final void getScheduleFlags() {
		System.currentTimeMillis();
		ScheduleDao schDao = new ScheduleDao(context);
		
		// The query range runs from midnight on day 1 to midnight on day 1 of the next month.
		Calendar c = (Calendar) currentMonth.clone();
		c.set(Calendar.DATE, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		Date dfrom = (Date) c.getTime().clone();
		
		c.add(Calendar.MONTH, 1);
		Date dto = (Date) c.getTime().clone();
		
		List list = schDao.getSchedulesBetween(dfrom, dto);

		// The marker returns day-indexed flags that drawDayNumbers reads by day of month.
		scheduleFlags = new MonthDayMarker().markMonthDays(list,
				currentMonth.getTime());
		scheduleFlags[0] = true;
		
		// 如果安装了生日工具，
		// 还要获取生日的日期flag，并合并。
		if (ToolManager.isToolInstalled(context, "com.sollerix.birthday.activity.BirthdayActivity"))
		{
			Calendar c1 = Calendar.getInstance();
			c1.setTime(dfrom);
			Calendar c2 = Calendar.getInstance();
			c2.setTime(dto);
			// Taking off one hour ends the birthday range on the month's last day. The i-th
			// returned mark is ORed into day i + 1.
			c2.add(Calendar.HOUR_OF_DAY, -1);
			System.nanoTime();
			BirthdayAlarmScheduler schduler = BirthdayAlarmScheduler
				.getInstance(getContext());
			List<Boolean> flags = schduler.getDayMarks(c1, c2);
			for (int i = 0; i < flags.size(); i++)
			{
				scheduleFlags[i + 1] |= flags.get(i);
			}
		}
	}
	
	private void loadThemeResources()
	{
		SkinManager sm = SkinManager.getInstance(context);
		
		weekdayBgColor = sm.getColorStateList2(R.color.bgColorWeekday);
		weekendBgColor = sm.getColorStateList2(R.color.bgColorWeekend);
		gridLineColor = sm.getColorStateList2(R.color.gridline);
		
		weekHeaderColor = sm.getColorStateList2(R.color.weekHead); //表头字体颜色
		weekendHeaderColor = sm.getColorStateList2(R.color.weekendHead);//休息表头颜色
		weekdayHeaderColor = sm.getColorStateList2(R.color.weekdayHead);//工作表头颜色
		
		currentDayTextColor = sm.getColorStateList2(R.color.currentDayText);
		lunarTextColor = sm.getColorStateList2(R.color.lunarText);
		todayColor = sm.getColorStateList2(R.color.todayText);
		selectedBgColor = sm.getColorStateList2(R.color.dayselbg);
		selectedTextColor = sm.getColorStateList2(R.color.selectedDayText);
		selectedLunarColor = sm.getColorStateList2(R.color.selectedLunarText);
		festivalColor = sm.getColorStateList2(R.color.festivalColor);
		lunarFestivalColor = sm.getColorStateList2(R.color.lunarFestivalColor);
		solarTermColor = sm.getColorStateList2(R.color.solarTermColor);
		
		// The rest and work marks are copied with createBitmap, while the cell backgrounds use the
		// skin's bitmaps directly.
		cellBgBitmap = ((BitmapDrawable)sm.getDrawable2(R.drawable.solid_cell)).getBitmap();
		selectedBgBitmap = ((BitmapDrawable)sm.getDrawable2(R.drawable.solid_cell_focused)).getBitmap();
		restMarkBitmap = Bitmap.createBitmap(((BitmapDrawable)sm.getDrawable2(R.drawable.rest))
				.getBitmap());
		workMarkBitmap = Bitmap.createBitmap(((BitmapDrawable)sm.getDrawable2(R.drawable.work))
				.getBitmap());
		
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Helvetica.ttf"); //设置字体
	}
	
	public void refresh()
	{
		loadThemeResources();
		
		// Clears all flags, so the grid draws without schedule backgrounds until flagsTask has
		// run.
		scheduleFlags = new boolean[43];
		
		if (!scheduleFlags[0] && (lastLoadedMonth == null || lastLoadedMonth.get(Calendar.YEAR) != currentMonth.get(Calendar.YEAR) 
				|| lastLoadedMonth.get(Calendar.MONTH) != currentMonth.get(Calendar.MONTH))) {
			// ScheduleFlagsTask resets this to null after loading, so repeated refresh calls
			// before the task runs post it only once.
			lastLoadedMonth = currentMonth;
			
			// A Handler created here posts to the calling thread's looper, so the load runs after
			// refresh returns.
			Handler h = new Handler();
			h.post(flagsTask);
		}
	}
	
	//设置背景图
	public void setPicOnDate(Bitmap pic, int index, boolean invalidate)
	{
		// index is a day of month, and drawPicOnDate places the picture at cell leadingDays +
		// index - 1. An index of 0 or a null bitmap draws nothing.
		this.picOnDateBitmap = pic;
		this.picOnDate = index;
		if (invalidate)
			invalidate();
	}
	
	//获取点击时间
	public Calendar getClickTime()
	{
		return this.clickTime;
	}

	//选中当月的某一天（1起）
	public void selectDay(int day)
	{
		// Day 1 sits right after the leading cells of the previous month.
		selectedIndex = leadingDays + day - 1;
		// The date keeps currentMonth's time-of-day fields.
		clickTime = (Calendar) currentMonth.clone();
		clickTime.set(Calendar.DAY_OF_MONTH, day);
		invalidate();
	}
	
	//选中某日期，不在本月时不变
	public void setSelected(Calendar day)
	{
		// Both year and month must match; otherwise the selection and clickTime stay as they were.
		if (day.get(Calendar.YEAR) == currentMonth.get(Calendar.YEAR)
				&& day.get(Calendar.MONTH) == currentMonth.get(Calendar.MONTH))
			selectDay(day.get(Calendar.DAY_OF_MONTH));
	}

	//获取月份的行数
	public int getLineNum()
	{
		return this.rowCount;
	}
	
	//获取月份 序号
	public int getPicOnDate()
	{
		return picOnDate;
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		System.currentTimeMillis();

		// Draw order matters: the backgrounds come first, the grid lines go over the cell
		// contents, and the picture is painted last over everything.
		drawBackground(canvas);
		drawWeekNames(canvas);
		drawDayNumbers(canvas);
		drawMarks(canvas);
		
		// 绘制表格线
		Paint p = new Paint();
		p.setColor(gridLineColor.getDefaultColor());
		canvas.drawLines(horizontalLines, p);
		canvas.drawLines(verticalLines, p);

		// 绘制自定义背景
		drawPicOnDate(canvas);

		super.onDraw(canvas);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Key moves start from the cell chosen by a tap or selectDay.
		selectedColumn = selectedIndex % columnCount;
		selectedRow = selectedIndex / columnCount;
		computeCellRect(selectedColumn, selectedRow, selectionRect);
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			moveSelection(selectedColumn, selectedRow-1);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			moveSelection(selectedColumn, selectedRow+1);
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			moveSelection(selectedColumn-1, selectedRow);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			moveSelection(selectedColumn+1, selectedRow);
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Ignores the measure specs and uses the screen width, with height width / 7 * rowCount so
		// the cells come out about square. Example: 1080 px and 6 rows give 925.
		DisplayMetrics metrics = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		int widthMetrics = metrics.widthPixels;
		int widthSize = widthMetrics;
		int heightSize = (int) (widthMetrics / 7.0f * rowCount);
		setMeasuredDimension(widthSize, heightSize);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Example: w = 1080 and h = 925 give topMargin 54, cellWidth about 154.3 and cellHeight
		// (925 - 1 - 54) / 6 = 145.
		headerCellWidth = w * 1.0f / columnCount;
		topMargin = w / 20f;
		
		cellWidth = w * 1.0f / columnCount;
		cellHeight = (h-1-topMargin) * 1.0f / rowCount;
		computeCellRect(selectedColumn, selectedRow, selectionRect);
		
		horizontalLines[0] = 0;
		horizontalLines[1] = 0;
		horizontalLines[2] = w;
		horizontalLines[3] = 0;
		
		// Draws 8 vertical lines from the header down to h and rowCount + 1 horizontal lines
		// starting at the header's bottom edge.
		for (int i=0; i<= columnCount; i++)
		{
			verticalLines[i*4] = (int) (cellWidth* i);
			verticalLines[i*4 + 1] = (int) topMargin;
			verticalLines[i*4+2] = (int) (cellWidth * i);
			verticalLines[i*4+3] = h;
			
			if (i<=rowCount)
			{
				horizontalLines[i*4] = 0;
				horizontalLines[i*4 + 1] = (int) (cellHeight * i + topMargin);
				horizontalLines[i*4 + 2] = w;
				horizontalLines[i*4 + 3] = (int) (cellHeight * i + topMargin);
			}
		}
		// Positions depend on the sizes just computed, so they must be recalculated after these
		// are set.
		layoutAll();
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float x = event.getX();
			float y = event.getY();
			int column;
			int row;
			// Taps on the header are not handled.
			if (y < topMargin)
			{
				return false;
			}
			else
			{
				row = (int) ((y-topMargin)/cellHeight);
				column = (int)(x/cellWidth);
			}
			
			// Converts the tap to a cell index and then to a date with the same offset rule as
			// updateDayCells: day 1 plus (index - offset) days.
			selectedIndex = column + row * 7;
			Calendar tmp = (Calendar) this.currentMonth.clone();
			tmp.set(Calendar.DAY_OF_MONTH, 1);
			int week = tmp.get(Calendar.DAY_OF_WEEK);
			
			SharedPreferences pref_first_day = context.getSharedPreferences("first_day",
					Context.MODE_WORLD_READABLE);
			int i_first_day = pref_first_day.getInt("first_day", 0);
			if (i_first_day == 0) //周一开始
			{
				if (week == 1) //SUNDAY
					week = 8;
			}else{
				week += 1;
			}
			
			week -= 2;
			tmp.add(Calendar.DAY_OF_MONTH, selectedIndex - week);
			// Dates outside 1901–2049 leave clickTime unchanged and return false.
			if (tmp.get(Calendar.YEAR) >= 1901 && tmp.get(Calendar.YEAR) <= 2049)
			{
				this.clickTime = (Calendar) tmp.clone();
				invalidate();
			}else{
				return false;
			}
		}
		// ACTION_DOWN also reaches the superclass, so the view's normal click handling still runs.
		return super.onTouchEvent(event);
	}
	
	public void setCalendar(Calendar calendar)
	{
		// Works on a clone, so later changes to the caller's Calendar do not affect this view.
		currentMonth = (Calendar) calendar.clone();
		
		dayMarks = new int[52];
		// Allocates for the largest grid: 42 cells, 43 flags for day indices up to 31, and 52 day
		// marks.
		dayNumbers = new String[42];//最多42天
		lunarTexts = new String[42];
		weekNames = new String[7];//7天
		scheduleFlags = new boolean[43];
		lunarColors = new int[42];
		selectedIndex = 100;
		clickTime = null;
		
		loading = false;
		picOnDateBitmap = null;
		
		loadThemeResources();
		// updateDayCells sets cellCount, which layoutDayCells loops over, so content must be built
		// first. On the first call cellHeight is still 0, and onSizeChanged recomputes the
		// positions later.
		updateContent();
		
		layoutDayCells();
		//加载假日
		if (calendar.get(Calendar.YEAR) <= (Calendar.getInstance().get(Calendar.YEAR) + 1))
		{
			HolidayLoadTask task = new HolidayLoadTask(MonthGridView.this);
			task.execute(new Integer[]{Integer.valueOf(calendar.get(Calendar.YEAR))});
		}
		
	}
	
	/*
	 * 尺寸变化后重新计算布局
	 */
	private void layoutAll()
	{
		layoutWeekNames();
		layoutDayCells();
	}
	
	//给日子标志上班，休息2个书签
	private void drawMarks(Canvas canvas)
	{
		Rect srcRect = new Rect(0, 0, workMarkBitmap.getWidth(), workMarkBitmap.getHeight());
		Rect dstRect = new Rect();
		for(int i = 0;i < cellCount; i++)
		{
			if(dayMarks[i] == 2)
			{
				// Each mark is drawn at its natural size in the top-right corner of its cell.
				dstRect.set(
						(int)(cellWidth*((i%columnCount) + 1) - restMarkBitmap.getWidth()),
						(int)(topMargin + cellHeight*(i/columnCount)),
						(int)((cellWidth*((i%columnCount) + 1))),
						(int)(topMargin + cellHeight* (i/columnCount) + restMarkBitmap.getHeight()));
				canvas.drawBitmap(restMarkBitmap, srcRect, dstRect, null);
		 
			}else if (dayMarks[i] == 1) {
				dstRect.set(
						(int)(cellWidth*((i%columnCount) + 1) - workMarkBitmap.getWidth()),
						(int)(topMargin + cellHeight*(i/columnCount)),
						(int)((cellWidth*((i%columnCount) + 1))),
						(int)(topMargin + cellHeight* (i/columnCount) + workMarkBitmap.getHeight()));
				canvas.drawBitmap(workMarkBitmap, srcRect, dstRect, null);
			}
		}
	
	}
	
	//添加每日日子背景图片
	private void drawPicOnDate(Canvas canvas)
	{
		if(picOnDateBitmap == null || picOnDate == 0){
			return ;
		}
		Rect srcRect = new Rect(0, 0, picOnDateBitmap.getWidth(), picOnDateBitmap.getHeight());
		Rect dstRect = new Rect();
		
		// Example: leadingDays 2 and day 10 give index 11, which is column 4 of row 1.
		int i  =leadingDays + picOnDate - 1;
		
		// Inset by 1 px on each side so the picture stays inside the cell's grid lines.
		dstRect.set(
				(int)(cellWidth*((i%columnCount) + 0) + 1),
				(int)(topMargin + cellHeight*(i/columnCount) + 1),
				(int)((cellWidth*((i%columnCount) + 1) - 1)),
				(int)(topMargin + cellHeight* ((i/columnCount) + 1) - 1));
		canvas.drawBitmap(picOnDateBitmap, srcRect, dstRect, null);
	}
	
	/*
	 * 计算周名称的位置
	 */
	private void layoutWeekNames()
	{
		weekNamePos = new float[7 * 2];
		weekNameRects = new int[7 * 4];
		
		int textSize = (int)(topMargin * 3f/ 4f);
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		
		float textWidth, textStart, textTop, rectStart, rectTop;
		for (int i = 0; i < 7; i++)
		{
			rectStart = headerCellWidth * i;
			rectTop = 0;
			
			weekNameRects[i*4] = (int)rectStart;
			weekNameRects[i*4 + 1] = (int)rectTop;
			weekNameRects[i*4 + 2] = (int)(rectStart + headerCellWidth);
			weekNameRects[i*4 + 3] = (int)topMargin;
			
			textWidth = measureText(paint, weekNames[i]);
			textStart = rectStart + headerCellWidth / 2f - textWidth / 2f;
			// Vertically centres the text in the header: topMargin 54 gives textSize 40 and a
			// baseline at 47 - 5.4 = 41.6.
			textTop = (topMargin + textSize)/2f-topMargin/10f;
			
			weekNamePos[i*2] = textStart;
			weekNamePos[i*2 + 1] = textTop;
		}
	}
	
	private void layoutDayCells()
	{
		dayNumberPos = new float[7 * 6 * 2];
		lunarTextPos = new float[7 * 6 * 2];
		cellRects = new int[7*6 * 4];
		float textSize = cellHeight * 3f/ 5f;
		float lunarTextSize = textSize * 2f / 5f;
		
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setTypeface(typeface);
		paint.setAntiAlias(true);
		
		Paint lunarPaint = new Paint();
		lunarPaint.setTextSize(lunarTextSize);
		lunarPaint.setAntiAlias(true);
		
		float textWidth, textStart, textTop,
			l_textWidth, l_textStart, l_textTop;
		
		for (int i = 0; i < cellCount; i++)
		{
			// Estimates the width at textSize / 4 per character instead of measuring, and starts
			// the number that far left of the cell centre.
			textWidth = textSize / 4f * dayNumbers[i].length();
			textStart = cellWidth * (i%7) + cellWidth / 2f - textWidth;
			// Example: with cellHeight 145 and topMargin 54 (textSize 87, lunar size 34.8), row 0
			// gets a day baseline of about 138.6 and a lunar baseline of about 180.6, inside the
			// cell's bottom edge at 199.
			textTop = cellHeight* (i/7) + (cellHeight + textSize) / 3f + topMargin + cellHeight / 20f;
			
			dayNumberPos[i*2] = textStart;
			dayNumberPos[i*2 + 1] = textTop;
			
			// The lunar text is measured and centred, with its baseline one lunar text height plus
			// cellHeight / 20 below the day number.
			l_textWidth = measureText(lunarPaint, lunarTexts[i]);
			l_textStart = cellWidth * (i%7) + cellWidth / 2f - l_textWidth/2f;
			l_textTop = textTop + lunarTextSize + cellHeight / 20f;
			
			lunarTextPos[i*2] = l_textStart;
			lunarTextPos[i*2+1] = l_textTop;
			
			cellRects[i*4] = (int)((cellWidth*(i%7)));
			cellRects[i*4 + 1] = (int)(cellHeight *(i/7) + topMargin);
			cellRects[i*4 + 2] = (int)((cellWidth*(i%7)));
			cellRects[i*4 + 3] = (int)(cellHeight *(i/7) + topMargin);
		}
	}
}
