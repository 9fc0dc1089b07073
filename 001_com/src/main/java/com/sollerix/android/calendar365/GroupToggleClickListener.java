/*
 * Toggles a group's expanded state from the pinned header copy built by CalendarRssScrollListener.
 * It then replays the scroll values captured when that copy was made, so the pinned header and its
 * offset are recomputed.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.AbsListView;

class GroupToggleClickListener implements View.OnClickListener {
    final AbsListView listView;
    /**
     * These counts come from the onScroll call that built the header, so they may be older than
     * the list's state at click time.
     */
    final int firstVisibleItem;
    final int visibleItemCount;
    final int totalItemCount;
    final CalendarRssScrollListener scrollListener;

    GroupToggleClickListener(CalendarRssScrollListener scrollListener, AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.scrollListener = scrollListener;
        this.listView = listView;
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must be an Integer group position; any other type makes the cast
        // throw.
        Integer num = (Integer) view.getTag();
        if (this.scrollListener.calendarRss.expandableList.isGroupExpanded(num)) {
            this.scrollListener.calendarRss.expandableList.collapseGroup(num);
        } else {
            this.scrollListener.calendarRss.expandableList.expandGroup(num.intValue());
        }
        // Re-running onScroll updates selectedIndex and the top margin after the group changed
        // size.
        this.scrollListener.onScroll(this.listView, this.firstVisibleItem, this.visibleItemCount, this.totalItemCount);
    }
}
