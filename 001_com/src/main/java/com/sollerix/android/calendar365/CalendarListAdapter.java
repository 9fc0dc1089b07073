/*
 * Supplies the rows of the calendar picker list. The constructor loads the editable calendars once
 * through ScheduleDao, and getView binds each one to a recycled or newly inflated row. Each row
 * reads shared state from the owning CalendarSelection: its theme for colors and the tick icon,
 * defaultUuid to mark the default calendar, calendarUuid to place the tick, and flagSelected to
 * hide every tick while the default is being chosen. The row's tag ends up as the calendar's
 * account name, which CalendarSelectionClickListener reads back with getTag.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.Calendar365;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.util.CircleAvatarBitmap;

import java.util.List;

public class CalendarListAdapter extends BaseAdapter {
	final CalendarSelection selection;
	private final Float density;
	private LayoutInflater inflater;
	private List calendars;

	public CalendarListAdapter(CalendarSelection calendarSelection,
			Context context) {
		selection = calendarSelection;
		
		inflater = LayoutInflater.from(context);
		// Kept to turn the fixed size passed to the avatar bitmap into pixels; at density 2.0 the
		// 5 in getView becomes 10.
		density = context.getResources().getDisplayMetrics().density;

		ScheduleDao helper = new ScheduleDao(context);
		// The list is read once here, so code that needs fresh calendars builds a new adapter
		// rather than calling notifyDataSetChanged.
		calendars = helper.getEditableCalendars();
	}

	public Calendar365 getCalendar(int position) {
		return (Calendar365) calendars.get(position);
	}

	@Override
	public int getCount() {
		return calendars.size();
	}

	@Override
	public Object getItem(int position) {
		return getCalendar(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CalendarViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new CalendarViewHolder(this);
			view = inflater.inflate(R.layout.calendar_list_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.calendar_icon);
			holder.title = (TextView) view.findViewById(R.id.calendar_title);
			// The title color is set once at inflate time, because the theme is the same for every
			// row.
			holder.title.setTextColor(selection.theme.getColorStateList(R.color.item_title));
			holder.checkmark = (ImageView) view.findViewById(R.id.checkmark);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CalendarViewHolder) view.getTag();
		}

		Calendar365 calendar = getCalendar(position);

		holder.icon.setImageBitmap(CircleAvatarBitmap.createCircleBitmap(
				calendar.getAccountType(), (int) (5 * density)));
		holder.title.setText(calendar.getTitle());
		// A space plus a bracketed suffix of five characters is appended, and the span colors the
		// four characters after the space; for the title "Work" (length 4) the text has length 9
		// and the span covers indexes 5 to 9.
		if (calendar.getAccountName().equals(selection.defaultUuid)) {
			SpannableStringBuilder style = new SpannableStringBuilder(
					calendar.getTitle() + " <默认>");
			style.setSpan(new ForegroundColorSpan(selection.theme
					.getColorStateList(R.color.calendar_default).getDefaultColor()),
					calendar.getTitle().length() + 1, calendar.getTitle()
							.length() + 5,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.title.setText(style);
		}
		// In default-picking mode no row shows a tick; otherwise only the row whose account name
		// equals calendarUuid does.
		if (selection.flagSelected) {
			holder.checkmark.setImageDrawable(null);
		} else {
			if (calendar.getAccountName().equals(selection.calendarUuid)) {
				holder.checkmark.setImageDrawable(selection.theme
						.getDrawable(R.drawable.ic_timeline_tick));
			} else {
				holder.checkmark.setImageDrawable(null);
			}
		}

		view.setTag(calendar.getAccountName());
		return view;
	}
}
