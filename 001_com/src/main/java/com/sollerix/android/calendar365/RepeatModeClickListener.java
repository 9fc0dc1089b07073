/*
 * Treats the no-end, count and date toggles as one radio group. All three are switched off and
 * their fields locked, then the tapped one is switched on and its field enabled and filled. Each
 * on state is kept both in the image and in a boolean view tag, and the summary is refreshed last.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.ImageView;

import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class RepeatModeClickListener implements View.OnClickListener{
	final ScheduleRepeatEdit screen;

	RepeatModeClickListener(ScheduleRepeatEdit screen) {
		this.screen = screen;
	}

	public void onClick(View v) {
        screen.noEndToggle.setImageDrawable(screen.themeManager.getDrawable(R.drawable.bar_btn_off));
        screen.noEndToggle.setTag(false);
        screen.countToggle.setImageDrawable(screen.themeManager.getDrawable(R.drawable.bar_btn_off));
        screen.countToggle.setTag(false);
        screen.countText.setCursorVisible(false);
        screen.countText.setFocusable(false);
        screen.dateToggle.setImageDrawable(screen.themeManager.getDrawable(R.drawable.bar_btn_off));
        screen.dateToggle.setTag(false);
        screen.endDateText.setFocusable(false);

        ((ImageView) v).setImageDrawable(screen.themeManager.getDrawable(R.drawable.bar_btn_on));
        v.setTag(true);
        if(v.equals(screen.countToggle)) {
            screen.countText.setClickable(true);
            screen.countText.setFocusable(true);
            screen.countText.setFocusableInTouchMode(true);
            screen.countText.setCursorVisible(true);
            // An empty count defaults to 5; choosing any other toggle clears the count.
            if (screen.countText.getText().toString().equals("")) {
            	screen.countText.setText("5");
            }
        } else {
            screen.countText.setText(null);
        }
        if(v.equals(screen.dateToggle)) {
            screen.endDateText.setFocusable(true);
            screen.endDateText.setFocusableInTouchMode(true);

            // default end date: five repeat periods after the start
            Calendar cal = Calendar.getInstance();
            cal.setTime(screen.repeatRule.getStartTime());
            if (screen.intervalText.getText().toString().equals(""))
                screen.intervalText.setText("1");
            // Example: a start on the 1st with a frequency of 1 day and interval 3 adds 15 days,
            // giving the 16th.
            cal.add(Calendar.DAY_OF_MONTH, 5 * screen.repeatRule.getFrequencyDays() * Integer.parseInt(screen.intervalText.getText().toString()));

            SimpleDateFormat formatter = DateUtils.createDateTimeFormat();
            formatter.applyPattern("yyyy-MM-dd");
            screen.endDateText.setText(formatter.format(cal.getTime()));
            
            // The end picker is rebuilt at that default date, with the month zero-based as
            // Calendar gives it. The end text is then made clickable to open it.
            screen.repeatEndPicker = new WheelDatePicker(screen, false, 1,
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH), -1, -1);
            screen.endDateText.setOnClickListener(screen.endDateClick);
        } else {
            // Leaving date mode clears the shown end date but does not remove a click listener set
            // earlier.
            screen.endDateText.setText(null);
        }
        screen.updateSummary();
    }
}
