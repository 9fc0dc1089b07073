/*
 * Shows holiday records in an expandable list grouped by month, with one header per month and one
 * row per record. Only months holding at least one record are kept, so group positions here differ
 * from indexes in the source list whenever a month is empty. setData replaces the groups and the
 * display mode and then redraws. Header rows show the month and a count. Child rows show the name,
 * a formatted date and, in mode 0, an icon and a text looked up through the dao.
 */
package com.sollerix.holiday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.holiday.model.HolidayRecord;
import com.sollerix.holiday.model.MonthGroup;
import com.sollerix.holiday.dao.HolidayDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HolidayExpandableAdapter extends BaseExpandableListAdapter{

	Context context;
	private LayoutInflater inflater;
	/**
	 * Holds only the non-empty MonthGroup objects, in the order they were given.
	 */
	List groups = new ArrayList();
	HolidayDao holidayDao  = null;
	private int displayMode;
	private LunarDate lunarDate;

	public HolidayExpandableAdapter(Context context, List monthGroups, int displayMode){
		this.context = context;
		inflater = LayoutInflater.from(context);
		groups.clear();
		this.displayMode = displayMode;
		holidayDao = new HolidayDao(context);
		// This is the same filter setData uses. For example, months with 2, 0 and 3 records become
		// two groups, at positions 0 and 1.
		for(Object group : monthGroups){
			if(((MonthGroup)group).getHolidays().size() > 0){
				groups.add(group);
			}
		}
	}
	
	/**
	 * The group position counts only the kept months, so it must come from this adapter, not from
	 * the source list.
	 */
	public HolidayRecord getRecord(int groupPosition, int childPosition){
		return (HolidayRecord)getMonthGroup(groupPosition).getHolidays().get(childPosition);
	}
	
	public MonthGroup getMonthGroup(int groupPosition){
		return (MonthGroup)groups.get(groupPosition);
	}
	
	/**
	 * Replaces the groups rather than merging them; the caller's list object itself is not kept,
	 * only its non-empty elements.
	 */
	public void setData(int displayMode, List monthGroups){
		groups.clear();
		this.displayMode = displayMode;
		for(Object group : monthGroups){
			if(((MonthGroup)group).getHolidays().size() > 0){
				groups.add(group);
			}
		}
		super.notifyDataSetChanged();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getRecord(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return ((HolidayRecord)getMonthGroup(groupPosition).getHolidays().get(childPosition)).getId();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		HolidayRecord record = getRecord(groupPosition, childPosition);
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.holiday_list_item, null);
			holder = new ChildViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.holiday_list_item_icon);
            holder.dateText = (TextView) convertView.findViewById(R.id.holiday_list_item_date);
            holder.titleText = (TextView) convertView.findViewById(R.id.holiday_list_item_name);
            holder.lunarText = (TextView) convertView.findViewById(R.id.lunar_date);
            convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		// Mode 0 shows the icon and a text looked up by the record's begin time through the dao.
		// Any other mode hides both but keeps their space, as INVISIBLE does.
		if(displayMode == 0){
			holder.icon.setVisibility(View.VISIBLE);
			holder.lunarText.setVisibility(View.VISIBLE);
			Long chapterName = record.getBeginTime();
			holder.lunarText.setText(holidayDao.getCategoryById(chapterName).getDate());
		}
		else {
			holder.icon.setVisibility(View.INVISIBLE);
			holder.lunarText.setVisibility(View.INVISIBLE);
		}
		
		holder.titleText.setText(record.getName());
		
		// Formats the record date as a four-digit year, two-digit month and two-digit day, each
		// followed by its Chinese unit character.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		String dateStr = sdf.format(record.getDate());
		// lunar holidays also show the lunar date
		if(record.getBeginTime() == 1L){
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(record.getDate());
			lunarDate = new LunarDate(calendar);
			dateStr +=" (" + lunarDate.getSimpleDate() + ")";
		}
		
		holder.dateText.setText(dateStr);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return getMonthGroup(groupPosition).getHolidays().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getMonthGroup(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Integer.toString(groupPosition + 1);
		GroupViewHolder holder; 
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.holiday_expandablelist_group, null);
			holder=new GroupViewHolder(this);
            holder.monthText = (TextView) convertView.findViewById(R.id.group_text); 
            holder.countText = (TextView) convertView.findViewById(R.id.count_text);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_icon);
            convertView.setTag(holder);  
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		
		// The header shows the month number followed by the month character, and the number of
		// records in that group.
		holder.monthText.setText(getMonthGroup(groupPosition).getMonth() + "月");
		holder.countText.setText(Integer.toString(getChildrenCount(groupPosition)));
		
		// The arrow points up when the group is open and down when it is closed.
		if(isExpanded)
			holder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_up));
		else
			holder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_down));
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
	
	
}
