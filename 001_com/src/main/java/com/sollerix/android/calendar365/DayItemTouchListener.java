/*
 * Gives day-list rows their pressed look by hand from the raw touch events. On press it paints the
 * row's icon and background with one colour resource, and on release or cancel it restores the
 * background for the row's time slot. Placeholder rows are told apart by marker text in their
 * summary. Real events get their slot from the summary via the localized all-day string and
 * CalendarDay's morning, afternoon and night tests. Returning false leaves the event unconsumed,
 * so the click and long-click listeners on the same row still fire.
 */
package com.sollerix.android.calendar365;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class DayItemTouchListener implements OnTouchListener {
	
	final CalendarDay calendarDay;
	
	DayItemTouchListener(CalendarDay day) {
		calendarDay = day;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Every row layout must contain icon_background, since the press and release branches use
		// typeIcon without a null check.
		ImageView typeIcon = (ImageView) view.findViewById(R.id.icon_background);
		RelativeLayout outerlayout = null;

		int id = view.getId();
		// Focus rows skip the outer layout lookup and leave outerlayout null; every branch below
		// that uses outerlayout is reached only for rows that are not focus rows.
		if (calendarDay.dayEvents.get(id).getSummary()
				.contains("instanceitemtimeforfocus")) {
		} else {
			outerlayout = (RelativeLayout) view.findViewById(R.id.day_list_item_layout);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (calendarDay.dayEvents.get(id).getSummary()
					.contains("instanceitemtimeforfocus")) {
				// Of the focus rows, only the one with id 0 also recolours its icon.
				if (id == 0) {
					typeIcon.setImageResource(2131427472);
				}
				view.setBackgroundDrawable(new ColorDrawable(calendarDay.getResources().getColor(
						2131427472)));
			} else if (calendarDay.dayEvents.get(id).getSummary()
					.contains("instanceitemtimeformorning")) {
				typeIcon.setImageResource(2131427472);
				outerlayout.setBackgroundDrawable(new ColorDrawable(calendarDay.getResources().getColor(
						2131427472)));
			} else if (calendarDay.dayEvents.get(id).getSummary()
					.contains("instanceitemtimeforafternoon")) {
				typeIcon.setImageResource(2131427472);
				outerlayout.setBackgroundDrawable(new ColorDrawable(calendarDay.getResources().getColor(
						2131427472)));
			} else if (calendarDay.dayEvents.get(id).getSummary()
					.contains("instanceitemtimefornight")) {
				typeIcon.setImageResource(2131427472);
				outerlayout.setBackgroundDrawable(new ColorDrawable(calendarDay.getResources().getColor(
						2131427472)));
			} else {
				outerlayout.setBackgroundDrawable(new ColorDrawable(calendarDay.getResources().getColor(
						2131427472)));
			}
		}

		// CANCEL is handled like UP so that a press which turns into a scroll does not leave the
		// row highlighted.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (calendarDay.dayEvents.get(id).getSummary()
					.contains("instanceitemtimeforfocus")) {
				view.setBackgroundResource(android.R.color.transparent);
			} else if (calendarDay.dayEvents.get(id).getSummary()
					.contains("instanceitemtimeforallday")) {
				// Each placeholder slot restores its own flat icon colour and its matching slot
				// background.
				typeIcon.setImageDrawable(new ColorDrawable(Color.parseColor("#d4e9e1")));
				outerlayout.setBackgroundResource(R.drawable.calendar_selected_layout_for_allday);
			} else if (calendarDay.dayEvents.get(id).getSummary()
					.contains("instanceitemtimeformorning")) {
				typeIcon.setImageDrawable(new ColorDrawable(Color.parseColor("#e5e3cf")));
				outerlayout.setBackgroundResource(R.drawable.calendar_selected_layout_for_morning);
			} else if (calendarDay.dayEvents.get(id).getSummary()
					.contains("instanceitemtimeforafternoon")) {
				typeIcon.setImageDrawable(new ColorDrawable(Color.parseColor("#e8d5cd")));
				outerlayout.setBackgroundResource(R.drawable.calendar_selected_layout_for_afternoon);
			} else if (calendarDay.dayEvents.get(id).getSummary()
					.contains("instanceitemtimefornight")) {
				typeIcon.setImageDrawable(new ColorDrawable(Color.parseColor("#d3d1e5")));
				outerlayout.setBackgroundResource(R.drawable.calendar_selected_layout_for_night);
			} else {
				// For real events the all-day string is tested first, then morning, afternoon and
				// night; a summary that matches none falls back to the all-day background.
				String summary = calendarDay.dayEvents.get(id).getSummary();
				if (summary.contains(calendarDay.getString((R.string.instanceitem_time_for_allday)))) {
					outerlayout.setBackgroundResource(R.drawable.calendar_selected_layout_for_allday);
				} else if (calendarDay.isMorning(summary)) {
					outerlayout.setBackgroundResource(R.drawable.calendar_selected_layout_for_morning);
				} else if (calendarDay.isAfternoon(summary)) {
					outerlayout.setBackgroundResource(R.drawable.calendar_selected_layout_for_afternoon);
				} else if (calendarDay.isNight(summary)) {
					outerlayout.setBackgroundResource(R.drawable.calendar_selected_layout_for_night);
				} else {
					outerlayout.setBackgroundResource(R.drawable.calendar_selected_layout_for_allday);
				}
			}
		}
		return false;
	}
	

}
