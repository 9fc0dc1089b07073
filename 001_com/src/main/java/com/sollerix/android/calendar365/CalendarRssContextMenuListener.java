/*
 * Fills the context menu for CalendarRss from a string-array resource. It adds one item per array
 * entry under a fixed header title, each placed in order of its array index.
 */
package com.sollerix.android.calendar365;

import android.view.ContextMenu;
import android.view.View;

class CalendarRssContextMenuListener implements View.OnCreateContextMenuListener {
    final CalendarRss calendarRss;

    CalendarRssContextMenuListener(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        String[] stringArray = this.calendarRss.getResources().getStringArray(2131230746);
        contextMenu.setHeaderTitle(2131165511);
        for (int i = 0; i < stringArray.length; i++) {
            // Every item is added with group 0 and id 0. Handlers therefore have to tell items
            // apart by order or title, not by id.
            contextMenu.add(0, 0, i, stringArray[i]);
        }
    }
}
