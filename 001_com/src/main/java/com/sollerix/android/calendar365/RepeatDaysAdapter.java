/*
 * Feeds the weekday grid of the repeat-days dialog with one cell per entry of the weekday string
 * array. Item ids equal positions, and each cell's checked state is read from the screen's shared
 * weekday flags.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class RepeatDaysAdapter extends BaseAdapter
{
    private String[] items;
    final ScheduleRepeatEdit screen;

	public RepeatDaysAdapter(ScheduleRepeatEdit screen, Context context)
	{
		this.screen = screen;
        items = context.getApplicationContext().getResources().
                        getStringArray(R.array.WeekDays);
	}

    public String getItemText(int position)
    {
        return items[position];
    }

    public int getCount()
    {
        return items.length;
    }

    public Object getItem(int position)
    {
        return getItemText(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView text = null;
        // A new cell is styled once. A recycled cell keeps its size and gravity, so only its color
        // and text are set again below.
        if (convertView == null) {
            text = new TextView(screen);
            text.setTextSize(14);
            text.setGravity(Gravity.CENTER);
        } else {
            text = (TextView) convertView;
        }
        // Checked days use the selected color and unchecked days the blue title color. The flags
        // array must be at least as long as the weekday array.
        if (screen.weekdayChecked[position]) {
            text.setTextColor(screen.themeManager.getColor(R.color.local_calendar_date_selected));
        } else {
            text.setTextColor(screen.themeManager.getColor(R.color.title_text_blue));
        }
        text.setText(getItemText(position));
        return text;
    }
}
