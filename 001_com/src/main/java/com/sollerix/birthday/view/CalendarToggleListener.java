/*
 * Switches the picker's date between the two calendar types when the toggle is tapped, converting
 * whichever of year, month and day are set on the owning DatePickerView and then rebuilding its
 * wheels. Fields holding -1 stay -1, so hidden wheels stay hidden. A hidden year is read from and
 * written back to savedYear. The listener reads and writes the owner's package-private fields
 * directly. Each branch ends with loadResourceIds and then refreshViews, in that order, because
 * refreshViews reads the array ids that loadResourceIds fills.
 */
package com.sollerix.birthday.view;

import android.view.View;

import com.sollerix.android.calendar365.entities.DateConverter;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.birthday.R;

class CalendarToggleListener implements View.OnClickListener {
    final DatePickerView owner;

    CalendarToggleListener(DatePickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while the owner's enabled flag is false.
        if (owner.enabled) {
            if (owner.calendarType == 1) {
                owner.calendarToggle.setBackgroundResource(R.drawable.paytypebackground1);
                owner.calendarType = 0;

                // The Calendar starts at the current time, so any field left at -1 keeps today's
                // value for the LunarDate conversion.
                java.util.Calendar cal = java.util.Calendar.getInstance();
                if (owner.year != -1) {
                    cal.set(java.util.Calendar.YEAR, owner.year);
                } else {
                    cal.set(java.util.Calendar.YEAR, owner.savedYear);
                }
                if (owner.month != -1) {
                    cal.set(java.util.Calendar.MONTH, owner.month);
                }
                if (owner.day != -1) {
                    cal.set(java.util.Calendar.DAY_OF_MONTH, owner.day);
                }

                LunarDate ld = new LunarDate(cal);
                if (owner.year != -1) {
                    owner.year = ld.getYear();
                } else {
                    owner.savedYear = ld.getYear();
                }
                if (owner.month != -1) {
                    owner.month = ld.getMonth();
                }
                if (owner.day != -1) {
                    owner.day = ld.getDay();
                }
                owner.loadResourceIds();
                owner.refreshViews();
            } else if (owner.calendarType == 0) {
                owner.calendarToggle.setBackgroundResource(R.drawable.paytypebackground);
                owner.calendarType = 1;
                java.util.Calendar cal = java.util.Calendar.getInstance();
                // Today's month and day are read before the set calls below change the Calendar.
                // They are used in the conversion when month or day is -1.
                int todayMonth = cal.get(java.util.Calendar.MONTH);
                int todayDay = cal.get(java.util.Calendar.DAY_OF_MONTH);
                if (owner.year != -1) {
                    cal.set(java.util.Calendar.YEAR, owner.year);
                } else {
                    cal.set(java.util.Calendar.YEAR, owner.savedYear);
                }
                if (owner.month != -1) {
                    cal.set(java.util.Calendar.MONTH, owner.month);
                }
                if (owner.day != -1) {
                    cal.set(java.util.Calendar.DAY_OF_MONTH, owner.day);
                }

                // Month fields are 0-based like Calendar.MONTH, while lunarToSolar takes and
                // returns a 1-based month: a stored month 4 is passed as 5, and a returned si[1]
                // of 6 is stored as 5. The result is read as year, month and day from si[0], si[1]
                // and si[2].
                int[] si = DateConverter
                        .lunarToSolar(owner.year != -1 ? owner.year : owner.savedYear,
                                (owner.month != -1 ? owner.month : todayMonth) + 1,
                                owner.day != -1 ? owner.day : todayDay);

                if (owner.year != -1) {
                    owner.year = si[0];
                } else {
                    owner.savedYear = si[0];
                }
                if (owner.month != -1) {
                    owner.month = si[1] - 1;
                }
                if (owner.day != -1) {
                    owner.day = si[2];
                }
                owner.loadResourceIds();
                owner.refreshViews();
            }
        }
    }
}
