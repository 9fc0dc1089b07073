/*
 * Supplies the views a ViewSwitcher swaps between. Each makeView call inflates a fresh
 * dailyitemlayout_skin layout and adds a new MonthGridView, built from the Calendar given to the
 * constructor, to its upperLayout group.
 */
package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.sollerix.android.calendar365.R;

import java.util.Calendar;

public class CalendarViewFactory implements ViewSwitcher.ViewFactory {

	Calendar calendar;
	Context context;
	public CalendarViewFactory(Context context, Calendar calendar) {
		this.context = context;
		this.calendar = calendar;
	}
	
	private View createView() {
		// The layout is inflated with no parent, so its root layout parameters are not applied
		// until the switcher adds the view.
		View view = LayoutInflater.from(context).inflate(
				R.layout.dailyitemlayout_skin, null);
		
		ViewGroup calendarLayout = (ViewGroup) view.findViewById(R.id.upperLayout);
		MonthGridView monthView = new MonthGridView(context, calendar);
		calendarLayout.addView(monthView);
		
		return view;
	}
	
	@Override
	public View makeView() {
		return createView();
	}

}
