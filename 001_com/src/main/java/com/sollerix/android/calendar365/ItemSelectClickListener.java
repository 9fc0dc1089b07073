/*
 * Toggles a calendar's visibility when its check area is tapped, reading the list position from
 * the tag set by CalendarListAdapter2. It restyles the switcher and texts to the same selected or
 * unselected look the adapter applies, flips the item's visible flag, and flips the matching entry
 * in the activity's checked array.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.Calendar365;

class ItemSelectClickListener implements View.OnClickListener {
	final MultiCalendar activity;

	ItemSelectClickListener(MultiCalendar activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		int position = (Integer) view.getTag();
		Calendar365 calendar = (Calendar365) this.activity.items.get(position);
		if (calendar.isVisible()) {
			((LinearLayout) view.findViewById(R.id.switcher)).setBackgroundDrawable(this.activity.unselectedIcon);
			((TextView) view.findViewById(R.id.text_left)).setTextColor(this.activity.subTextColor);
			((TextView) view.findViewById(R.id.text_right)).setTextColor(this.activity.subTextColor);
			calendar.setVisible(false);
		} else {
			((LinearLayout) view.findViewById(R.id.switcher)).setBackgroundDrawable(this.activity.selectedIcon);
			((TextView) view.findViewById(R.id.text_left)).setTextColor(this.activity.textColor);
			((TextView) view.findViewById(R.id.text_right)).setTextColor(this.activity.subTextColor);
			calendar.setVisible(true);
		}
		// checked is toggled rather than set from isVisible, so it stays in step only if it
		// started in step with the items.
		this.activity.checked[position] = (!this.activity.checked[position]);
	}
}
