/*
 * Feeds location suggestions from ScheduleDao to a list. The constructor loads them for an empty
 * query, and updateSuggestions reloads them for the typed input and refreshes the list. getView
 * shows each suggestion as a plain TextView styled in code rather than inflated from a layout.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.ScheduleDao;

import java.util.List;

class LocationSuggestAdapter extends BaseAdapter {
	final CalendarScheduleLocation location;
    Context context;
    private float density;
    ScheduleDao helper;
    List suggestions;
    
    public LocationSuggestAdapter(CalendarScheduleLocation instance2, Context context) {
    	location = instance2;
    	
    	this.context = context;
        helper = new ScheduleDao(context);
        
        // An empty query gives the list shown before anything is typed.
        suggestions = helper.getLocationSuggestions("");
        
        density = context.getResources().getDisplayMetrics().density;
    }
    
    public String getSuggestion(int position) {
        return (String) suggestions.get(position);
    }
    
    public void updateSuggestions(String input) {
	    suggestions = helper.getLocationSuggestions(input);
	    // The whole list is replaced, so the view must re-read its count and rows.
	    this.notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return suggestions.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getSuggestion(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = new TextView(context);
			// Sizes are in dp turned into pixels: at density 1.5 the minimum height is 57 px and
			// the left padding is 19 px, because the int cast drops the .5 of 19.5.
			view.setMinHeight((int)(38*density));
			view.setGravity(Gravity.CENTER_VERTICAL);
			view.setPadding((int)(13*density), 0, 0, 0);
			view.setTextSize(16);
			view.setTextColor(location.theme.getColorStateList(R.color.grey));
			// The view is stored as its own tag, so getTag on a recycled row gives back the same
			// TextView.
			view.setTag(view);
		} else {
			view = (TextView)convertView.getTag();
		}
		view.setText(this.getSuggestion(position));
		return view;
	}
}
