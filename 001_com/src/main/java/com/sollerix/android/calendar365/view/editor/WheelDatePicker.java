/*
 * Builds and drives a wheel-style date and time picker. Year, month, day, AM/PM, hour and minute
 * each get a ListView of string resources, and a wheel is hidden when its value is -1. A
 * constructor or initTime sets the fields, then createView inflates the layout and calls
 * refreshWheels, which rebuilds the wheels through layoutWheels and fills their adapters. The
 * shared scroll and touch listeners later call onWheelChanged, which identifies a wheel by its
 * item count and writes the value back. getSelectedCalendar turns the fields, solar or lunar, into
 * a Calendar.
 */
package com.sollerix.android.calendar365.view.editor;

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
import com.sollerix.android.calendar365.entities.DateConverter;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.theme.SkinManager;

import java.util.Calendar;

public class WheelDatePicker {

	/**
	 * AM/PM index shown on hourWheel, where -1 hides that wheel. initFields always resets it to
	 * -1; only initTime sets it from a flag.
	 */
	int			hour12Value;
	int modeValue;
	/**
	 * Snapshot taken by storeState when createView runs; the live values are year, month, day,
	 * hour and minute below.
	 */
	int yearValue, monthValue, dayValue;
	int hourValue, minuteValue;
	/**
	 * Number of values that are 0 or more. It divides the panel width in layoutWheels and indexes
	 * getWheelBackgrounds, whose six entries cover counts 0 to 5.
	 */
	int visibleWheelCount = 0;
	/**
	 * Rows visible per wheel; layoutWheels splits the panel height into this many item heights.
	 */
	int visibleRows = 3;
	SkinManager	theme;
	int			defaultColor;
	/**
	 * Last AbsListView scroll state reported by ScrollStateListener. WheelTouchListener only
	 * starts a snap on finger lift while this holds the touch-scroll state.
	 */
	int scrollState = 1;

	private ListView		yearWheel;
	private ListView		monthWheel;
	private ListView		dayWheel;
	private ListView		minuteWheel;
	private ListView		secondWheel;
	private ListView		hourWheel;
	private TextView		yearLabel;
	private TextView		monthLabel;
	private TextView		dayLabel;
	private TextView		hourLabel;
	private TextView		minuteLabel;
	private TextView		periodLabel;
	private TextView		hintLabel;
    private int[]           wheelTitleIds = new int[7];
    /**
     * Day-list resources that updateDayWheel picks by month length. Solar mode fills indexes 0 to
     * 3 with wheel_days_29, wheel_days_30, wheel_days_31 and wheel_days; lunar mode fills only 0
     * and 1.
     */
    private int[]           dayArrayIds  = new int[5];
    private CalendarSelection		selection	  = CalendarSelection
                                                     .getInstance();
	int							pendingX	  = 0;
	int							pendingY	  = 0;
	/**
	 * Set in layoutWheels before the labels are styled; styleLabel derives the label top padding
	 * from it.
	 */
	int itemHeight = 0;
	int itemWidth = 0;
	/**
	 * Set by onScroll and by fling or touch-scroll state changes, and cleared by
	 * ScrollIdleRunnable every 100 ms. The snap waits until one interval passes with no new set.
	 */
	boolean						scrollPending = true;
	private boolean				showOkButton  = true;
	boolean						autoDismiss	  = true;
	boolean toggleEnabled = true;
	private boolean refreshPending = false;
	String title = "";
	/**
	 * 1 selects solar dates; any other value selects lunar lists, and getSelectedCalendar then
	 * converts lunar to solar.
	 */
	int mode;
	int year;
	int month;
	int day;
	int hour;
	int minute;
	/**
	 * Day count for the year and month, recomputed through Calendar.getActualMaximum by
	 * initFields, initTime and updateMaxDays.
	 */
	int maxDay;
	View contentView;
	View wheelBackground;
	Button cancelButton;
	Button okButton;
	ImageView prevButton;
	ImageView nextButton;
	LinearLayout wheelContainer;
	LinearLayout labelContainer;
	Dialog dialog;
	
	DialogSelectListener onDateChangedListener = null;
	ActionListener onTimeChangedListener = null;
	DialogShowListener onConfirmListener = null;
	Context context;
	/**
	 * 1 when hour and minute were both -1 at setup; getSelectedCalendar then keeps 09:00 instead
	 * of the wheel time. Otherwise 0.
	 */
	int timeHidden;
    
    public WheelDatePicker(Context ctx, int mode, int year, int month, int day, int hour, int minute)
    {
        context = ctx;
        initFields(mode , year, month, day, hour, minute);
        
    }
    
    /**
     * With dateOnly, hour and minute are passed as -1, which hides the time wheels and sets
     * timeHidden. Calendar.MONTH is zero-based, like month here.
     */
    public WheelDatePicker(Context ctx, int mode, boolean dateOnly, Calendar calendar)
    {
        context = ctx;
        if(dateOnly){
        	initFields(mode, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
        			  -1, -1);
        }else{
        	initFields(mode, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
        			   calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        }
        
        
    }
    
    /**
     * Same as the first constructor, except showOkButton decides whether refreshWheels shows the
     * OK button or the hint label.
     */
    public WheelDatePicker(Context ctx,boolean _showOkButton, int mode, int year, int month, int day, int hour, int minute)
    {
    	context = ctx;
        showOkButton = _showOkButton;
        initFields(mode, year, month, day, hour, minute);
    }
    
    /**
     * Copies the live values into the Value fields; createView calls this before building any
     * view.
     */
    private void storeState(int mode, int year, int month, int day, int hour, int minute)
    {
        this.modeValue = mode;
        this.yearValue = year;
        this.monthValue = month;
        this.dayValue = day;
        this.hourValue = hour;
        this.minuteValue = minute;
    }
    
    /**
     * Appends the weekday to the day label, only in solar mode and only for the label carrying the
     * day tag set in refreshWheels. Calendar's DAY_OF_WEEK runs 1 to 7 starting at Sunday, so
     * weeks keeps an empty entry at index 0; DAY_OF_WEEK 3 picks weeks[3].
     */
    private void updateWeekdayLabel(TextView label)
    {
    	String title = label.getTag().toString();
    	if(title.equals("\u65e5")){
    		if(getMode()==1){
    			Calendar calendar = Calendar.getInstance();
    			// getYear also clamps the stored year into 1901 to 2048 as a side effect.
    			calendar.set(getYear(), getMonth(), getDay());
    			int dow = calendar.get(Calendar.DAY_OF_WEEK);
    	    	String[] weeks = new String[]{"", "\u65e5", "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d"};
    	    	label.setText(context.getString(R.string.week2)+weeks[dow]);
    		}
    	}
    }
    
    /**
     * Reloads the day wheel for the current year and month and clamps day to fit; onWheelChanged
     * calls it after a month or year change. Solar months are zero-based, so 1 is February and 3,
     * 5, 8, 10 are April, June, September and November.
     */
    private void updateDayWheel()
    {
    	String[] dd;
        if (mode==1) {
        	if (month==1) {
        		// Gregorian leap rule: 2000 divides by 400 and is leap, while 1900 divides by 100
        		// but not 400 and is not. A leap February uses dayArrayIds[1] and caps day at 29.
        		if ((year%4==0&&year%100!=0)||year%400==0) {
        			dd=context.getResources().getStringArray(dayArrayIds[1]);
        			if (day>29) {
        				day=29;
        			}
        		} else {
        			dd=context.getResources().getStringArray(dayArrayIds[0]);
        			if (day>28) {
        				day=28;
        			}
        		}
        	} else {
        		if (month==3||month==5||month==8||month==10) {
        			dd=context.getResources().getStringArray(dayArrayIds[2]);
        			// day is also the wheel position set below, so a day of 31 in a 30-day month
        			// is pulled down to 30.
        			if (day>30) {
        				day=30;
        			}
        		} else {
        			// The remaining solar months use the full wheel_days list and need no clamp.
        			dd=context.getResources().getStringArray(dayArrayIds[3]);
        		}
        	}
        } else {
        	// LunarDate takes a one-based month, hence month + 1. A 29-day result uses
        	// dayArrayIds[0] and caps day at 29, while any other length uses the full lunar list,
        	// as does a missing year or month.
        	if(year>0&&month>=0){
				int days = LunarDate.getMonthDays(year, month+1);
		        switch(days)
		        {
		          case 29:
		        	  dd=context.getResources().getStringArray(dayArrayIds[0]);
		      			if (day>29) {
		      				day=29;
		      				}
		        	  break;
		          case 30:
		        	  dd=context.getResources().getStringArray(dayArrayIds[1]);
		        	  break;
		          default:
		        	  dd=context.getResources().getStringArray(dayArrayIds[1]);
		        }
        	}else{
        		dd=context.getResources().getStringArray(dayArrayIds[1]);
        	}
        }
        // A fresh adapter replaces the old list, then day is applied directly as the selected
        // position.
        dayWheel.setAdapter(new TextListAdapter(this, context, dd));
		dayWheel.setSelection(day);
    }
	/**
	 * Inflates the picker layout and gives it the theme's dialog background drawable.
	 */
	protected View createContentView()
	{
		View v = LayoutInflater.from(context).inflate(R.layout.calendar_selector_wheel, null);
		v.setBackgroundDrawable(theme.getDrawable(R.drawable._daodao_dialog_bg));
		return v;
	}
	
    /**
     * Returns this for chaining. The title becomes the cancel button's text in initViews, so it
     * must be set before createView.
     */
    public WheelDatePicker setTitle(String title)
    {
        this.title = title;
        return this;
    }
    
                    
    /**
     * Alternative setup for a time-only picker. It forces solar mode, hides year, month and day
     * with -1 and takes the AM/PM index from flag. It counts one visible wheel when hour and
     * minute are both -1, otherwise three.
     */
    public void initTime(int flag, int hour, int minute) {
		theme = SkinManager.getInstance(context);
		defaultColor = theme.getColorStateList(R.color.common_text_normal)
				.getDefaultColor();
		this.mode = 1;
		year = -1;
        month = -1;
        day = -1;
		hour12Value = flag;
		this.hour = hour;
		this.minute = minute;
		if (hour == -1 && minute == -1) {
			timeHidden = 1;
			visibleWheelCount = 1;
		} else {
			timeHidden = 0;
			visibleWheelCount = 3;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		initResourceIds();
	}
                    
    /**
     * Main setup shared by the constructors. It stores the values, marks the time hidden when hour
     * and minute are both -1, and counts one visible wheel per value of 0 or more. With year,
     * month and day set and hour and minute at -1, visibleWheelCount is 3 and timeHidden is 1.
     * createView reads every field set here, so this must run first.
     */
    public void initFields(int mode, int year, int month, int day, int hour, int minute)
    {
        theme = SkinManager.getInstance(context);
        defaultColor = theme.getColorStateList(R.color.common_text_normal).getDefaultColor();
        this.mode = mode;
        this.year = year;
        this.month = month;
        this.day = day;
        hour12Value = -1;
        this.hour = hour;
        this.minute = minute;
        if(hour==-1&&minute==-1){
        	timeHidden = 1;
        }else{
        	timeHidden = 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        visibleWheelCount = 0;
        if(year >= 0){
        	visibleWheelCount++;
        }
        if(month >= 0){
        	visibleWheelCount++;
        }
        if(day >= 0){
        	visibleWheelCount++;
        }
        if(hour12Value >= 0){
        	visibleWheelCount++;
        }
        if(hour >= 0){
        	visibleWheelCount++;
        }
        if(minute >= 0){
        	visibleWheelCount++;
        }
        // The resource ids depend on mode, so they are picked after mode is stored.
        initResourceIds();
        
    }
    
    /**
     * Stores the dialog and then styles its window; applyWindowStyle reads dialog, so the
     * assignment has to come first.
     */
    public void attachDialog(Dialog dialog)
    {
        this.dialog = dialog;
        applyWindowStyle();
    }
    
    /**
     * Called by both settle handlers with the snapped item's adapter position, and tells wheels
     * apart by adapter count. refreshWheels selects each value v at position v + k, and the
     * handlers select position - 1, so the value is position minus (k + 1).
     */
    protected void onWheelChanged(View wheel, int position)
    {
        int count  =((ListView)wheel).getCount();
        switch (count){
        	// Month is selected at month + 1 in refreshWheels, so position 5 gives month 3.
        	case 16: // month data change, need to update day wheel
        		month = position - 2;
        		updateDayWheel();
        		updateWeekdayLabel(dayLabel);
        		break;
        	// The year wheel is selected at year - 1900, so position 2 gives 1901 and position 91
        	// gives 1990.
        	case 152:
        		year = position + 1900 - 1;
        		updateDayWheel();
        		updateWeekdayLabel(dayLabel);
        		break;
        	// Count 28 is the hour list, which minuteWheel carries; count 64 is the minute list,
        	// which secondWheel carries.
        	case 28:
        		hour = position - 2;
        		break;
        	case 64:
        		minute =  position - 2;
        		break;
        	// Day lists of 31 to 35 items share one mapping: day is selected at day itself, so
        	// position 11 gives day 10.
        	case 31:
        	case 32:
        	case 33:
        	case 34:
        	case 35:
        		day = position - 1;
        		updateWeekdayLabel(dayLabel);
        	    break;
        	// hourWheel is selected at hour12Value, so position 1 gives 0.
        	case 11:
        		// wheel for AM/PM
        		hour12Value = position - 1;
        		break;
        	// An unrecognised count changes no field.
        	default:
        		return;
        }
    }
    
    /**
     * Removes scroll bars, fading edges, selector colour and divider colour so the rows look like
     * a plain wheel. Every wheel except the year wheel gets 3 px of left padding.
     */
    protected void styleWheel(ListView wheel)
    {
        wheel.setVerticalScrollBarEnabled(false);
        wheel.setHorizontalScrollBarEnabled(false);
        wheel.setVerticalFadingEdgeEnabled(false);
        wheel.setHorizontalFadingEdgeEnabled(false);
        wheel.setSelector(android.R.color.transparent);
        wheel.setCacheColorHint(Color.TRANSPARENT);
        wheel.setDivider(context.getResources().getDrawable(android.R.color.transparent));
        wheel.setDividerHeight(1);
       if(!wheel.equals(yearWheel))
      	  wheel.setPadding(3, 0, 0, 0);
        
    }
    
    /**
     * The top padding is two thirds of itemHeight; with itemHeight 60, integer division gives 20 ×
     * 2 = 40.
     */
    protected void styleLabel(TextView label)
    {
    	label.setTextSize(12);
        label.setTextColor(theme.getColorStateList(R.color.wheel_text));
        label.setLines(1);
        label.setGravity(Gravity.CENTER);
        label.setPadding(3, (itemHeight/3)*2, 0, 0);
    }
    
    /**
     * A non-null listener makes refreshWheels show the cancel button and hide the hint.
     */
    public void setOnConfirmListener(DialogShowListener l)
    {
        this.onConfirmListener = l;
    }
    
    public void setOnDateChangedListener(DialogSelectListener l)
    {
        this.onDateChangedListener = l;
    }
    
    public void setAutoDismiss(boolean b)
    {
        autoDismiss = b;
    }
    
    /**
     * Makes the window background transparent and sizes the window width to the dialog background
     * drawable's intrinsic width, with wrapped height.
     */
    protected void applyWindowStyle()
    {
	    Window window = dialog.getWindow();
	    window.setBackgroundDrawableResource(android.R.color.transparent);
	    Drawable backDrawable = theme.getDrawable(R.drawable._daodao_dialog_bg);
	    WindowManager.LayoutParams attrs=window.getAttributes();
	    int width=backDrawable.getIntrinsicWidth();
	    attrs.width=width;
	    attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    
    /**
     * Looks the label up in contentView, so it only works after createView has inflated the
     * layout; refreshWheels may still hide it.
     */
    public void setHintText(String hint)
    {
    	hintLabel = (TextView) contentView.findViewById(R.id.hint_label);
	   	hintLabel.setText(hint); 
    }
    
    public View createView()
    {
		storeState(mode, year, month, day, hour, minute);
		return initViews();
    }
	
    /**
     * Rebuilds all six wheels and labels from scratch, then shows, fills and selects each one
     * whose value is not -1. Each wheel gets the shared scroll and touch listeners, and its tag is
     * set to its label. The OK button, hint and cancel button are toggled last.
     */
    public void refreshWheels()
    {	 
	   	layoutWheels();
		// background of the wheel panel
		int[] wheels_bg = getWheelBackgrounds();
		// visibleWheelCount indexes the six-entry array, so it must stay within 0 to 5.
		wheelBackground.setBackgroundDrawable(theme.getDrawable(wheels_bg[visibleWheelCount]));
		if (year == -1) {
			yearWheel.setVisibility(View.GONE);
			yearLabel.setVisibility(View.GONE);
		} else {
			yearWheel.setVisibility(View.VISIBLE);
			yearLabel.setVisibility(View.VISIBLE);
			yearLabel.setTag("\u5e74");
			yearLabel.setText(yearLabel.getTag().toString());
			yearWheel.setTag(yearLabel);
			String[] yy=context.getResources().getStringArray(wheelTitleIds[0]);
			yearWheel.setAdapter(new TextListAdapter(this, context, yy));
			// Puts position year - 1900 at the top, so 1990 selects 90.
			yearWheel.setSelection(year - 1901 + 1);
			yearWheel.setOnScrollListener(scrollListener);
			yearWheel.setOnTouchListener(touchListener);
		}
		if(month ==-1){
			monthWheel.setVisibility(View.GONE);
			monthLabel.setVisibility(View.GONE);
		}else{
			monthWheel.setVisibility(View.VISIBLE);
			monthLabel.setVisibility(View.VISIBLE);
			monthLabel.setTag("\u6708");
			monthLabel.setText(monthLabel.getTag().toString());
			monthWheel.setTag(monthLabel);
			String[] MM=context.getResources().getStringArray(wheelTitleIds[1]);
			monthWheel.setAdapter(new TextListAdapter(this, context, MM));
			monthWheel.setSelection(month + 1);
			monthWheel.setOnScrollListener(scrollListener);
			monthWheel.setOnTouchListener(touchListener);
		}
		
	  	/* DAY */
		if (day == -1) {
			// INVISIBLE still takes layout space and GONE does not, so with no wheels at all the
			// day wheel keeps the panel's width.
			if(visibleWheelCount != 0){
				dayWheel.setVisibility(View.GONE);
			}else{
				dayWheel.setVisibility(View.INVISIBLE);
			}
			dayLabel.setVisibility(View.GONE);
		} else {
			dayWheel.setVisibility(View.VISIBLE);
			dayLabel.setVisibility(View.VISIBLE);
			dayLabel.setTag("\u65e5");
			dayLabel.setText(dayLabel.getTag().toString());
			dayWheel.setTag(dayLabel);
			String[] dd;
			// Same month-length choice as updateDayWheel, but without clamping day.
			if (mode==1) {
				if (month==1) {
					if ((year%4==0&&year%100!=0)||year%400==0) {
						dd=context.getResources().getStringArray(dayArrayIds[1]);
					} else {
						dd=context.getResources().getStringArray(dayArrayIds[0]);
					}
				} else {
					if (month==3||month==5||month==8||month==10) {
						dd=context.getResources().getStringArray(dayArrayIds[2]);
					} else {
						dd=context.getResources().getStringArray(dayArrayIds[3]);
					}
				}
				dayWheel.setAdapter(new TextListAdapter(this, context, dd));
				dayWheel.setSelection(day);
			} else {
				// Lunar mode starts from the full lunar day list, and updateDayWheel below
				// replaces it by month length.
				String[] wheelTitle = (String[]) context.getResources().getStringArray(wheelTitleIds[2]);
				dayWheel.setAdapter(new TextListAdapter(this, context,wheelTitle));
				dayWheel.setSelection(day);
			}
			dayWheel.setOnScrollListener(scrollListener);
			dayWheel.setOnTouchListener(touchListener);
			// The weekday suffix needs a year and month; updateWeekdayLabel also does nothing
			// outside solar mode.
			if (year!=-1&&month!=-1) {
				updateWeekdayLabel(dayLabel);
			}
		}
		// Runs even when day is -1, reloading and clamping the hidden day wheel's list.
		updateDayWheel();
		if (hour12Value == -1) {
			hourWheel.setVisibility(View.GONE);
			periodLabel.setVisibility(View.GONE);
		} else {
			// hourWheel carries the AM/PM list from wheelTitleIds[5], selected directly at
			// hour12Value.
			hourWheel.setVisibility(View.VISIBLE);
			periodLabel.setVisibility(View.VISIBLE);
			periodLabel.setTag("");
			periodLabel.setText(periodLabel.getTag().toString());
			hourWheel.setTag(periodLabel);
			String[] hh=(String[]) context.getResources().getStringArray(wheelTitleIds[5]);
			hourWheel.setAdapter(new TextListAdapter(this, context,hh));
			hourWheel.setSelection(hour12Value);
			hourWheel.setOnScrollListener(scrollListener);
			hourWheel.setOnTouchListener(touchListener);
		}
		
		/* hour */
		if (hour==-1) {
				minuteWheel.setVisibility(View.GONE);
				hourLabel.setVisibility(View.GONE);
		} else {
			// minuteWheel carries the hour list, selected at hour + 1; secondWheel below carries
			// the minutes the same way.
			minuteWheel.setVisibility(View.VISIBLE);
			hourLabel.setVisibility(View.VISIBLE);
			hourLabel.setTag("\u65f6");
			hourLabel.setText(hourLabel.getTag().toString());
			minuteWheel.setTag(hourLabel);
			String[] hh=context.getResources().getStringArray(wheelTitleIds[3]);
			minuteWheel.setAdapter(new TextListAdapter(this, context,hh));
			minuteWheel.setSelection(hour +1);
			minuteWheel.setOnScrollListener(scrollListener);
			minuteWheel.setOnTouchListener(touchListener);
		}
		
		/* minute */
		if (minute==-1) {
			secondWheel.setVisibility(View.GONE);
			minuteLabel.setVisibility(View.GONE);
		} else {
			secondWheel.setVisibility(View.VISIBLE);
			minuteLabel.setVisibility(View.VISIBLE);
			minuteLabel.setTag("\u5206");
			minuteLabel.setText(minuteLabel.getTag().toString());
			secondWheel.setTag(minuteLabel);
			String[] minuteText=context.getResources().getStringArray(wheelTitleIds[4]);
			secondWheel.setAdapter(new TextListAdapter(this, context,minuteText));
			secondWheel.setSelection(minute +1);
			secondWheel.setOnScrollListener(scrollListener);
			secondWheel.setOnTouchListener(touchListener);
		}
	   	// showOkButton chooses between the OK button, whose icon follows timeHidden, and the hint
	   	// label.
	   	if(showOkButton){
	   		okButton.setVisibility(View.VISIBLE);
	   		okButton.setTextColor(theme.getColorStateList(R.color.common_menu_text));
	   	    if(timeHidden==1){
	   	    	okButton.setCompoundDrawablesWithIntrinsicBounds(null, null, theme.getDrawable(R.drawable.calendar_selector_wheel_select_date), null);
	   	    }else{
	   	    	okButton.setCompoundDrawablesWithIntrinsicBounds(null, null, theme.getDrawable(R.drawable.calendar_selector_wheel_select_time), null);
	   	    }
	   	    hintLabel.setVisibility(View.GONE);
	   	}else{
	   		okButton.setVisibility(View.GONE);
	   		hintLabel.setVisibility(View.VISIBLE);
	   	    hintLabel.setTextColor(theme.getColorStateList(R.color.common_less_important_text));
	   	}
	   	// The cancel button only appears with a confirm listener, and it then hides the hint even
	   	// when showOkButton is false.
	   	if(onConfirmListener==null){
	   		cancelButton.setVisibility(View.GONE);
	   	}else{
	   		cancelButton.setVisibility(View.VISIBLE);
	   		hintLabel.setVisibility(View.GONE);
	   	}
	   	refreshPending = false;
    }
    
    /**
     * Inflates the layout and wires the cancel, previous, next and OK buttons to the listener
     * fields. It looks up both containers before refreshWheels, which empties and refills them.
     */
    protected View initViews()
    {
    	contentView = createContentView();			
	   	wheelBackground = contentView.findViewById(R.id.wheel_panel);
	   	/* cancel button */
	   	cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
	   	cancelButton.setOnClickListener(cancelListener);
	   	cancelButton.setText(title);
	   	prevButton = (ImageView) contentView.findViewById(R.id.prev_button);
	   	prevButton.setImageDrawable(theme.getDrawable(R.drawable.calendar_selector_wheel_prev));
	   	prevButton.setBackgroundDrawable(theme.getDrawable(R.drawable.common_selector));
	   	prevButton.setOnClickListener(prevListener);
	   	nextButton = (ImageView) contentView.findViewById(R.id.next_button);
	   	nextButton.setImageDrawable(theme.getDrawable(R.drawable.calendar_selector_wheel_next));
	   	nextButton.setBackgroundDrawable(theme.getDrawable(R.drawable.common_selector));
	   	nextButton.setOnClickListener(nextListener);	  
	   	okButton = (Button) contentView.findViewById(R.id.select_button);
	   	okButton.setOnClickListener(timeToggleListener);
        hintLabel = (TextView) contentView.findViewById(R.id.hint_label);
	    wheelContainer = (LinearLayout) contentView.findViewById(R.id.wheel_layout);
	   	labelContainer = (LinearLayout) contentView.findViewById(R.id.label_layout);
	   	refreshWheels();
	   	return contentView;
	}
        
    /**
     * Indexed by visibleWheelCount: counts 2 and 3 get their own drawables, and the other counts
     * get the plain background.
     */
    protected int[] getWheelBackgrounds()
    {
        return new int[] { R.drawable.wheel_background, R.drawable.wheel_background, R.drawable.wheel_minute, R.drawable.wheel_date, R.drawable.wheel_background, R.drawable.wheel_background };
    }
    
    /**
     * Sizes the panel from the wheel background drawable minus 6 px. It replaces all six wheels
     * and labels with new views and adds them in a fixed order. Adapters and listeners on the old
     * views are lost, so refreshWheels sets them again after this call.
     */
    protected void layoutWheels()
    {
    	// Calculate the size of view
        Drawable wheel_bg = context.getResources().getDrawable(R.drawable.wheel_background);
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int totalWidth = wheel_bg.getIntrinsicWidth()-6;
        int totalHeight = wheel_bg.getIntrinsicHeight()-6;
        // With five wheels the year gets 66/266 of the width and each other wheel 50/266; a width
        // of 266 gives 66 + 4 × 50 = 266.
        int yearTotalWidth = (int)Math.floor((totalWidth*66.0f)/266.0f);
        int othersTotalWidth = (int)Math.floor((totalWidth*50.0f)/266.0f);
        // Subtracts one pixel per divider between rows; a height of 182 with 3 rows gives (182 - 3
        // + 1) / 3 = 60.
        itemHeight = (totalHeight-visibleRows+1) / visibleRows;
        // A count of zero would divide by zero, so the width falls back to 0.
        if(visibleWheelCount != 0){
        	itemWidth = totalWidth / visibleWheelCount;
        }else{
        	itemWidth = 0;
        }
        wheelContainer.removeAllViews();
        // Time wheel
        yearWheel = new ListView(context);
        styleWheel(yearWheel);
        monthWheel = new ListView(context);
        styleWheel(monthWheel);
        dayWheel = new ListView(context);
        styleWheel(dayWheel);
        hourWheel = new ListView(context);
        styleWheel(hourWheel);
        minuteWheel = new ListView(context);
        styleWheel(minuteWheel);
        secondWheel = new ListView(context);
        styleWheel(secondWheel);
		// Time Wheel End
		// Label
		labelContainer.removeAllViews();
		yearLabel = new TextView(context);
		styleLabel(yearLabel);
		monthLabel = new TextView(context);
		styleLabel(monthLabel);
		dayLabel = new TextView(context);
		styleLabel(dayLabel);
		periodLabel = new TextView(context);
		styleLabel(periodLabel);
		hourLabel = new TextView(context);
		styleLabel(hourLabel);
		minuteLabel = new TextView(context);
		styleLabel(minuteLabel);
		ViewGroup.LayoutParams layout;
		ViewGroup.LayoutParams itemLayout;
        // By default totalWidth is shared equally among the visible wheels; only a count of 5 uses
        // the wider year split.
        layout = new ViewGroup.LayoutParams(itemWidth, totalHeight);
        if(visibleWheelCount==5){
        	layout = new ViewGroup.LayoutParams(yearTotalWidth,totalHeight);
        	yearWheel.setLayoutParams(layout);
        	layout = new ViewGroup.LayoutParams(othersTotalWidth,totalHeight);
        	monthWheel.setLayoutParams(layout);
        	dayWheel.setLayoutParams(layout);
        	hourWheel.setLayoutParams(layout);
        	minuteWheel.setLayoutParams(layout);
        	secondWheel.setLayoutParams(layout);
        }else{
         yearWheel.setLayoutParams(layout);
         monthWheel.setLayoutParams(layout);
         dayWheel.setLayoutParams(layout);
         hourWheel.setLayoutParams(layout);
         minuteWheel.setLayoutParams(layout);
         secondWheel.setLayoutParams(layout);
        }
        wheelContainer.addView(yearWheel);
        wheelContainer.addView(monthWheel);
        wheelContainer.addView(dayWheel);
        wheelContainer.addView(hourWheel);
        wheelContainer.addView(minuteWheel);
        wheelContainer.addView(secondWheel);
        // Label
        itemLayout = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        if(visibleWheelCount==5){
        	itemLayout = new ViewGroup.LayoutParams(yearTotalWidth, itemHeight);
        	yearLabel.setLayoutParams(itemLayout);
        	itemLayout = new ViewGroup.LayoutParams(othersTotalWidth, itemHeight);
        	monthLabel.setLayoutParams(itemLayout);
        	dayLabel.setLayoutParams(itemLayout);
        	periodLabel.setLayoutParams(itemLayout);
        	hourLabel.setLayoutParams(itemLayout);
        	minuteLabel.setLayoutParams(itemLayout);
        }else{
        	yearLabel.setLayoutParams(itemLayout);
        	monthLabel.setLayoutParams(itemLayout);
        	dayLabel.setLayoutParams(itemLayout);
        	periodLabel.setLayoutParams(itemLayout);
        	hourLabel.setLayoutParams(itemLayout);
        	minuteLabel.setLayoutParams(itemLayout);
        }
        labelContainer.addView(yearLabel);
        labelContainer.addView(monthLabel);
        labelContainer.addView(dayLabel);
        labelContainer.addView(periodLabel);
        labelContainer.addView(hourLabel);
        labelContainer.addView(minuteLabel);
        // With no visible wheels the container is INVISIBLE, which keeps its layout space.
        if(visibleWheelCount == 0){
        	wheelContainer.setVisibility(View.INVISIBLE);
        }else{
        	wheelContainer.setVisibility(View.VISIBLE);
        }
    }
        
    /**
     * One scroll listener and one touch listener serve all wheels, so their snap threads share
     * this picker's scrollPending and scrollState.
     */
    AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);
    
    View.OnTouchListener touchListener = new WheelTouchListener(this);
        
    /**
     * Chooses string-array resources by mode. Lunar mode swaps the month and day lists and sets
     * only two day-list ids, matching the two that updateDayWheel's lunar branch reads.
     */
    public void initResourceIds()
    {
        if(mode==1){
        	wheelTitleIds[0]=R.array.wheel_years_number;
            wheelTitleIds[1]=R.array.wheel_months;
            wheelTitleIds[2]=R.array.wheel_days;
            wheelTitleIds[3]=R.array.wheel_hours;
            wheelTitleIds[4]=R.array.wheel_second;
            wheelTitleIds[5]=R.array.wheel_period;
            dayArrayIds[0]=R.array.wheel_days_29;
            dayArrayIds[1]=R.array.wheel_days_30;
            dayArrayIds[2]=R.array.wheel_days_31;
            dayArrayIds[3]=R.array.wheel_days;
        }else{
            wheelTitleIds[0]=R.array.wheel_years_number;
            wheelTitleIds[1]=R.array.wheel_lunar_months;
            wheelTitleIds[2]=R.array.wheel_lunar_days;
            wheelTitleIds[3]=R.array.wheel_hours;
            wheelTitleIds[4]=R.array.wheel_second;
            wheelTitleIds[5]=R.array.wheel_period;
            dayArrayIds[0]=R.array.wheel_lunar_days_29;
            dayArrayIds[1]=R.array.wheel_lunar_days;
        }
    }
    
    public int getMode()
    {
        return mode;
    }
    
    public int getTimeFlag()
    {
    	return timeHidden;
    }
    
    /**
     * Clamps year into 1901 to 2048 and writes the result back, so reading it changes state; 1899
     * becomes 1901 and -1 becomes 1901.
     */
    public int getYear()
    {
    	if(year > 2048){
    		year = 2048;
    	}
    	if(year < 1901){
    		year = 1901;
    	}
        return year;
    }
    
    public int getMonth()
    {
        return month;
    }
    
    public int getDay()
    {
        return day;
    }

    public int getHour()
    {
        return hour;
    }
    
    public int getMinute()
    {
        return minute;
    }
    
	/**
	 * Builds a Calendar at 09:00:00 on the chosen day. Lunar values go through DateConverter with
	 * a one-based month, and s[1] is reduced by one for Calendar's zero-based month. When the time
	 * is shown, hour and minute replace the 09:00.
	 */
	public Calendar getSelectedCalendar()
	{
		Calendar calendar = Calendar.getInstance();
		if (getMode()==1) {
			calendar.set(getYear(), getMonth(), getDay(), 9, 0, 0);
		} else {
			// convert lunar to solar
			int[] s = DateConverter.convert(getYear(), getMonth()+1, getDay());
			calendar.set(s[0], s[1]-1, s[2], 9, 0, 0);
		}
		if(getTimeFlag() != 1){
			calendar.set(Calendar.HOUR_OF_DAY,getHour());
			calendar.set(Calendar.MINUTE, getMinute());
		}
		return calendar;
	}
	
    public Dialog getDialog()
    {
        return dialog;  
    }

	/**
	 * Recomputes maxDay from the clamped year and the current month. ScrollSettleHandler runs it
	 * for message 1, which ScrollIdleRunnable sends for the month and year wheels.
	 */
	public void updateMaxDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, getYear());
		calendar.set(Calendar.MONTH, getMonth());
		maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		
	}
	
	/**
	 * These click listeners are created during instance initialisation, before any constructor
	 * body runs, each with this picker. initViews attaches cancel, prev, next and timeToggle to
	 * the buttons.
	 */
	View.OnClickListener cancelListener = new NotifyClickListener(this);
	
	View.OnClickListener prevListener = new ConfirmClickListener2(this);
	
	View.OnClickListener nextListener = new CancelClickListener(this);
        
    View.OnClickListener calendarToggleListener = new CalendarTypeToggleListener(this);
        
    View.OnClickListener timeToggleListener = new TimeToggleListener(this);
}
