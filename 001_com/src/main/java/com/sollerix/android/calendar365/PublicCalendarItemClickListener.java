/*
 * Opens the detail screen for a clicked public calendar row and passes its id, title, count,
 * color, subscribed flag and uuid as extras. First it records the uuid in calendar.selectedItem,
 * which toggleSubscription later matches against. It then starts the screen with request code 10.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class PublicCalendarItemClickListener implements View.OnClickListener {
    final PublicCalendarAdapter adapter;

    PublicCalendarItemClickListener(final PublicCalendarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.calendar, CalendarDetail.class);
        PublicCalendarViewHolder holder = (PublicCalendarViewHolder) v.getTag();
        intent.putExtra("cid", holder.item.getId());
        intent.putExtra("title", holder.item.getTitle());
        intent.putExtra("count", holder.item.getSubCount());
        intent.putExtra("color", holder.item.getColor());
        intent.putExtra("sub", holder.item.isSubscribed());
        intent.putExtra("uuid", holder.item.getUuid());
        adapter.calendar.selectedItem = holder.item.getUuid();
        adapter.calendar.startActivityForResult(intent, 10);
    }
}
