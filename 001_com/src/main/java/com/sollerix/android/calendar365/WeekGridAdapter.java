/*
 * Adapter for the seven-cell week strip. Each cell shows the weekday, the day of month, a lunar or
 * festival label, and optional selection and holiday marks. A cell's date is
 * CalendarWeek.weekStart plus its position, so moving weekStart and notifying redraws the strip.
 * The selected and values arrays are supplied from outside; HolidayLoadTask2 fills values. Cells
 * are styled three ways, for the chosen static date, for the device's today and for other days,
 * with themeManager colors.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.entities.SolarTerm;
import com.sollerix.android.calendar365.net.DateUtils;

import java.util.Calendar;

class WeekGridAdapter extends BaseAdapter {
    final CalendarWeek week;
    Context context;
    LayoutInflater inflater;
    SolarTerm festivalProvider;
    /**
     * Check-mark flags indexed by cell position 0 to 6; setSelected replaces the array as a whole.
     */
    boolean[] selected = new boolean[8];
    /**
     * Holiday status by position: 2 and 1 each pick an icon and any other value shows none.
     */
    int[] values = new int[8];
    boolean showHolidayColor = false;

    public WeekGridAdapter(CalendarWeek week, Context context) {
        this.week = week;
        this.context = context;
        festivalProvider = new SolarTerm(context);
        inflater = LayoutInflater.from(context);

        // The is_open flag, true by default, decides whether solar terms, solar festivals and the
        // January 1 label get their special colors; the lunar festival color ignores it.
        SharedPreferences preferences = context.getSharedPreferences("holiday_color_preference",
                Context.MODE_WORLD_READABLE);
        showHolidayColor = preferences.getBoolean("is_open", true);

    }

    public Calendar dateAt(int position) {
        // Cloned so the offset leaves weekStart unchanged; e.g. position 3 is three days after
        // weekStart, rolling over month and year ends.
        Calendar day = (Calendar)week.weekStart.clone();
        day.add(Calendar.DATE, position);
        return day;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public void setSelected(boolean[] selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public Object getItem(int position) {
        return dateAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeekGridViewHolder holder;
        View result;
        if(convertView == null) {
            holder = new WeekGridViewHolder(this);
            result = inflater.inflate(R.layout.week_grid_item, null);
            holder.weekdayView = (TextView) result.findViewById(R.id.weekday);
            holder.dayView = (TextView) result.findViewById(R.id.day);
            // The typeface is set once at inflation. Colors and images are reset on every bind
            // because a cell may be recycled for another date.
            holder.dayView.setTypeface(week.themeManager.getTypeface(R.string.google_condensed));
            holder.lunarView = (TextView) result.findViewById(R.id.lunar);
            holder.markView = (ImageView)result.findViewById(R.id.selected_mark);
            holder.holidayIconView = (ImageView)result.findViewById(R.id.holiday_icon);
            result.setTag(holder);
        } else {
            result = convertView;
            holder = (WeekGridViewHolder) result.getTag();
        }
        Calendar date = dateAt(position);
        holder.weekdayView.setText(DateUtils.getWeekdayName(date.get(Calendar.DAY_OF_WEEK)));
        holder.dayView.setText(DateUtils.padTwoDigits(date.get(Calendar.DATE)));
        // The default lunar color is set first so a festival color from a recycled cell does not
        // carry over.
        holder.lunarView.setTextColor(week.themeManager.getColorStateList(R.color.text_week_day_weekday));
        LunarDate lunar = new LunarDate(date);
        int day = lunar.getDay();
        String lunarText;
        // On the first day of a lunar month the label is the LunarDate's toString, with the leap
        // string in front for a leap month; on other days it is the formatted lunar day.
        if(lunar.getDay() == 1)
            if(lunar.isLeap()) {
                lunarText = context.getString(R.string.leap) + lunar.toString();
            } else {
                lunarText = lunar.toString();
            }
        else
            lunarText = LunarDate.formatDayCn(day);
        // Month is passed 1-based (Calendar's 0-based month plus 1). A solar-term name longer than
        // one character replaces the lunar label.
        String fest_term = festivalProvider.getSolarTermName(date.get(Calendar.YEAR), date.get(Calendar.MONTH)+1, date.get(Calendar.DATE));
        if(fest_term.length() > 1) {
            if (showHolidayColor)
                holder.lunarView.setTextColor(week.themeManager.getColorStateList(R.color.result_day));
            lunarText = fest_term;
        }
        // Later matches overwrite lunarText, so the label order is: lunar festival, then solar
        // festival, then solar term, then the lunar day.
        String festival = week.dayInfo.getLunarFestival(lunar);
        if(festival.length() > 1){
            holder.lunarView.setTextColor(week.themeManager.getColorStateList(R.color.result_day_month));
            // On January 1, a day that also has a lunar festival shows the solar festival text
            // instead; month index 0 plus 1 gives 1.
            if(date.get(Calendar.MONTH)+1 == 1 && date.get(Calendar.DATE) == 1) {
                lunarText = week.dayInfo.getSolarFestival(date);
                if (showHolidayColor)
                    holder.lunarView.setTextColor(week.themeManager.getColorStateList(R.color.result_day_eve));
            } else {
                lunarText = festival;
            }
        }else{
            festival = week.dayInfo.getSolarFestival(date);
            if(festival.length() > 1){
                if (showHolidayColor)
                    holder.lunarView.setTextColor(week.themeManager.getColorStateList(R.color.result_day_eve));
                lunarText = festival;
            }
        }
        holder.lunarView.setText(lunarText);
        Calendar today = Calendar.getInstance();
        // Background and mark are reset first because a recycled cell may still carry the previous
        // date's look.
        result.setBackgroundColor(0xffffffff);
        holder.markView.setImageDrawable(null);
        // The static chosen date gets the nav background and colors, with a red mark if selected.
        // The device's today, if it is a different day, gets dim weekday text and a blue mark;
        // other days get default colors and a blue mark.
        if(date.get(Calendar.YEAR) == CalendarWeek.year &&
                date.get(Calendar.MONTH) == CalendarWeek.month &&
                date.get(Calendar.DATE) == CalendarWeek.day) {
            result.setBackgroundColor(week.themeManager.getColorStateList(R.color.nav).getDefaultColor());
            holder.weekdayView.setTextColor(week.themeManager.getColorStateList(R.color.text_nav_weekday));
            holder.weekdayView.setBackgroundColor(week.themeManager.getColorStateList(R.color.nav).getDefaultColor());
            holder.dayView.setTextColor(week.themeManager.getColorStateList(R.color.text_nav_weekday));
            holder.lunarView.setTextColor(week.themeManager.getColorStateList(R.color.text_nav_lunar_day));
            if(selected[position]) {
                holder.markView.setImageDrawable(week.themeManager.getDrawable(R.drawable.checked_red));
            }
        } else if(date.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                date.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                date.get(Calendar.DATE) == today.get(Calendar.DATE)) {
            holder.weekdayView.setTextColor(week.themeManager.getColorStateList(R.color.text_week_dim));
            holder.dayView.setTextColor(week.themeManager.getColorStateList(R.color.text_nav_day_dim));
            holder.weekdayView.setBackgroundColor(week.themeManager.getColorStateList(R.color.text_week_highlight).getDefaultColor());
            if(selected[position]) {
                holder.markView.setImageDrawable(week.themeManager.getDrawable(R.drawable.checked_blue));
            }
        } else {
            holder.weekdayView.setTextColor(week.themeManager.getColorStateList(R.color.text_week_dim));
            holder.dayView.setTextColor(week.themeManager.getColorStateList(R.color.text_week_day));
            holder.weekdayView.setBackgroundColor(week.themeManager.getColorStateList(R.color.text_week_highlight).getDefaultColor());
            if(selected[position]) {
                holder.markView.setImageDrawable(week.themeManager.getDrawable(R.drawable.checked_blue));
            }
        }
        // Cleared first so that a status other than 2 or 1, such as the 0 HolidayLoadTask2 writes
        // for a day without data, shows no icon.
        holder.holidayIconView.setImageDrawable(null);
        if(values[position] == 2){
            holder.holidayIconView.setImageDrawable(week.themeManager.getDrawable(R.drawable.jiaban));
        } else if(values[position] == 1){
            holder.holidayIconView.setImageDrawable(week.themeManager.getDrawable(R.drawable.ri));
        }
        return result;
    }
}
