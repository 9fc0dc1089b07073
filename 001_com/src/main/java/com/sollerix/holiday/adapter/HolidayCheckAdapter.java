/*
 * Feeds a list of HolidayItem categories into checkbox rows, each showing the name and an on or
 * off image taken from the item's selected flag. Rows are recycled through a CheckViewHolder tag.
 * A tap on the checkbox goes to CheckClickListener, which uses this adapter's list and dao to flip
 * the flag.
 */
package com.sollerix.holiday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.holiday.model.HolidayItem;
import com.sollerix.holiday.dao.HolidayDao;

import java.util.List;

public class HolidayCheckAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	List holidays;
	HolidayDao holidayDao;
	public HolidayCheckAdapter(Context context, List holidays){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.holidays = holidays;
		holidayDao = new HolidayDao(context);
	}
	
	public HolidayItem getHoliday(int position){
		return (HolidayItem) holidays.get(position);
	}
	
	@Override
	public int getCount() {
		return holidays.size();
	}
	@Override
	public Object getItem(int arg0) {
		return getHoliday(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		// Every item reports id 0, so callers cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckViewHolder holder; 
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.holiday_check_item, null);
			holder=new CheckViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.holiday_type_icon); 
            holder.nameText=(TextView) convertView.findViewById(R.id.holiday_type_name);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);  
		} else {
			holder = (CheckViewHolder) convertView.getTag();
		}
	
		// The icon is hidden in every row.
		holder.iconView.setVisibility(View.GONE);
		
		holder.nameText.setText(getHoliday(position).getName());
		
		if(!getHoliday(position).isSelected())
			holder.checkBox.setImageResource(R.drawable.checkbox_off);
		else
			holder.checkBox.setImageResource(R.drawable.checkbox_on);
		
		// Position and tag are reset on every bind because recycled rows move to other items. A
		// stale position would toggle the wrong category.
		holder.position = position;
		holder.checkBox.setTag(holder);
		holder.checkBox.setOnClickListener(new CheckClickListener(this));
		
		return convertView;
	}

}
