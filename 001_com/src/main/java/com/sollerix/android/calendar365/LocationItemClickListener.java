/*
 * Copies the tapped suggestion into the location field. It casts the list's adapter to
 * LocationSuggestAdapter, so it works only on a list backed by that adapter.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.AdapterView;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
	final CalendarScheduleLocation location;
	
	public LocationItemClickListener(CalendarScheduleLocation loc) {
		this.location = loc;
	}
 
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        String str = ((LocationSuggestAdapter)parent.getAdapter()).getSuggestion(position);
        location.locationEdit.setText(str);
    }
}
