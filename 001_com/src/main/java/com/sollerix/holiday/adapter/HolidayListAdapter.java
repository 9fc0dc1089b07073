/*
 * Feeds a list of holiday categories to a list view, with a fixed "all holidays" row at position 0
 * and, while the DAO still reports categories not yet downloaded, a trailing "more holidays" row.
 * The rows in between map to holidays.get(position - 1). getCount, getHoliday and getView each ask
 * the DAO again, so the trailing row appears or disappears as the download state changes.
 */
package com.sollerix.holiday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.holiday.dao.HolidayDao;
import com.sollerix.holiday.model.HolidayItem;

import java.util.List;

public class HolidayListAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater; 
	HolidayDao holidayDao = null;
	List<HolidayItem> holidays;
	
	public HolidayListAdapter(Context c, List<HolidayItem> h)
	{
		this.context = c;
		this.inflater = LayoutInflater.from(context);
		this.holidays = h;
		this.holidayDao = new HolidayDao(c);
	}
	
	// Position 0 is "all holidays" and the last one, when categories remain to download, is "more holidays".
	public HolidayItem getHoliday(int position)
	{
		// Example: with 3 holidays and pending categories, getCount is 5, position 4 gives null,
		// and positions 1 to 3 give indexes 0 to 2.
		return (position == 0 || (holidayDao.getNotDownloadedCategories().size() != 0 && position == getCount() - 1) ? null : holidays.get(position-1));
	}

	@Override
	public int getCount() {
		return holidayDao.getNotDownloadedCategories().size() != 0 ? holidays.size()+2 : holidays.size()+1;
	}

	@Override
	public Object getItem(int index) {
		return getHoliday(index);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers must work from the position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView textView;
        // The tag keeps the row's TextView, so a recycled row skips findViewById.
        if(convertView == null){ 
            convertView = inflater.inflate(R.layout.holidaytypemenulist, null); 
            textView = (TextView) convertView.findViewById(R.id.content); 
            convertView.setTag(textView); 
        }else{ 
            textView = (TextView)convertView.getTag(); 
        } 
        // This checks the same two cases as getHoliday, in the same order, so getName is never
        // called on the null that getHoliday returns for the special rows.
        if(position == 0)
        	textView.setText("全部节日");
        else if(holidayDao.getNotDownloadedCategories().size() != 0 && position == getCount()-1)
        	textView.setText("更多节日");
        else
        	textView.setText(getHoliday(position).getName());
		return convertView;
	}

}
