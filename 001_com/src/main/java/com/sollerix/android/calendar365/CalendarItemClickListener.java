/*
 * Handles a tap on a calendar row, whose view id is the item's list position as set by
 * CalendarListAdapter2. Calendars owned by "google" or "exchange" are refused with a toast, as is
 * any tap while the network is down. Otherwise it starts CalendarExportTask for that position.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.calendar.Calendar365;
import com.sollerix.android.calendar365.net.HttpHelper;

class CalendarItemClickListener implements View.OnClickListener {
	final MultiCalendar activity;

	CalendarItemClickListener(MultiCalendar activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		int index = Integer.valueOf(view.getId()).intValue();
        // A null owner matches neither special case, so the null check comes first to keep equals
        // from being called on null.
        if ((((Calendar365)this.activity.items.get(index)).getOwner() != null) && (((Calendar365)this.activity.items.get(index)).getOwner().equals("google")))
        {
          Toast.makeText(this.activity, R.string.err_cannot_export_google, 1).show();
          return;
        }
        if ((((Calendar365)this.activity.items.get(index)).getOwner() != null) && (((Calendar365)this.activity.items.get(index)).getOwner().equals("exchange")))
        {
          Toast.makeText(this.activity, R.string.err_cannot_export_exchange, 1).show();
          return;
        }
        if (!HttpHelper.isNetworkAvailable(this.activity))
        {
          Toast.makeText(this.activity, R.string.error_info_sync_no_network, 1).show();
          return;
        }
        new CalendarExportTask(this.activity, this.activity, index).execute(new String[0]);
	}
}
