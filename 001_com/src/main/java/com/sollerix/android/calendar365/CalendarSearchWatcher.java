/*
 * Filters the public calendar list as the user types and pushes the matches to the adapter. Each
 * change rebuilds calendar.filteredItems in place from calendar.items, matching the lowercased
 * input against the title, its pinyin and its pinyin initials.
 */
package com.sollerix.android.calendar365;

import android.text.Editable;
import android.text.TextWatcher;

import com.sollerix.android.calendar365.calendar.helper.PinyinUtil;

import java.util.ArrayList;

class CalendarSearchWatcher implements TextWatcher {
    final RssCalendar calendar;

    CalendarSearchWatcher(final RssCalendar calendar) {
        this.calendar = calendar;
    }

    public void afterTextChanged(Editable s) {
        // There is nothing to filter before the list has loaded, or after a failed load has left
        // items null.
        if (calendar.items == null) {
            return;
        }
        if (calendar.filteredItems == null) {
            calendar.filteredItems = new ArrayList<PublicCalendar>();
        } else {
            calendar.filteredItems.clear();
        }
            
        // An empty key is contained in every string, so clearing the field lists every item again.
        final String key = s.toString().toLowerCase();
        for (int i = 0; i < calendar.items.size(); i++) {
            PublicCalendar item = (PublicCalendar) calendar.items.get(i);
            String title = item.getTitle().toLowerCase();
            if (title.contains(key)
                    || PinyinUtil.toPinyin(title).contains(key)
                    || PinyinUtil.toPinyinInitials(title).contains(key)) {
                calendar.filteredItems.add(calendar.items.get(i));
            }
        }
        calendar.adapter.setItems(calendar.filteredItems);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
