/*
 * Toggles one weekday in the repeat-days grid: the tapped cell's text color is chosen from its old
 * checked state, then the flag at that position is flipped.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DayItemClickListener2 implements AdapterView.OnItemClickListener {
	final RepeatDaysPickerClickListener owner;

	DayItemClickListener2(RepeatDaysPickerClickListener owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        // These are the adapter's two colors swapped, so a day being unchecked gets the unchecked
        // color.
        if (owner.screen.weekdayChecked[pos]) {
            ((TextView) arg1).setTextColor(owner.screen.themeManager
                    .getColor(R.color.title_text_blue));
        } else {
            ((TextView) arg1).setTextColor(owner.screen.themeManager
                    .getColor(R.color.local_calendar_date_selected));
        }
        owner.screen.weekdayChecked[pos] = !owner.screen.weekdayChecked[pos];
    }
}
