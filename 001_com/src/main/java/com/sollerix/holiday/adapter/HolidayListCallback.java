/*
 * Adapts a list of HolidayItem categories into rows with a name and a download button. Tapping the
 * button reaches DownloadClickListener through the row's CategoryViewHolder tag. That listener
 * reads this adapter's callback and activity fields to start the download. setHolidays swaps the
 * whole list and redraws.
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
import com.sollerix.holiday.activity.HolidayActivity;
import com.sollerix.holiday.model.HolidayItem;
import com.sollerix.holiday.dao.HolidayDao;

import java.util.List;

public class HolidayListCallback extends BaseAdapter {
	/**
	 * Refers to this same object, so listeners in the package can hand the adapter on as the
	 * task's callback.
	 */
	HolidayListCallback callback = this;
	Context context;
	private LayoutInflater inflater;
	List holidays;
	private HolidayDao holidayDao ;
	
	/**
	 * The activity passed to the constructor, handed on unchanged to every download task started
	 * from a row.
	 */
	HolidayActivity activity = null;
	
	public HolidayListCallback(Context context, List holidays,HolidayActivity activity){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.holidays = holidays;
		holidayDao = new HolidayDao(context);
		this.activity = activity;
	}
	
	public HolidayItem getHoliday(int position){
		return (HolidayItem) holidays.get(position);
	}
	
	/**
	 * The new list replaces the old reference rather than being copied, so later changes to it
	 * show up on the next redraw.
	 */
	public void setHolidays(List holidays){
		this.holidays = holidays;
		super.notifyDataSetChanged();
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder; 
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.holiday_more_item, null);
			holder=new CategoryViewHolder(this);
            holder.nameText=(TextView) convertView.findViewById(R.id.h_m_name); 
            holder.downloadButton = (ImageView) convertView.findViewById(R.id.h_m_download);
            convertView.setTag(holder);  
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		holder.nameText.setText(getHoliday(position).getName());
		
		holder.downloadButton.setImageResource(R.drawable.download_item_btn);

		// Position and tag are rebound on each call because recycled rows change item; the
		// listener reads them at click time.
		holder.position = position;
		holder.downloadButton.setTag(holder);
		holder.downloadButton.setOnClickListener(new DownloadClickListener(this));
		
		return convertView;
	}


}
