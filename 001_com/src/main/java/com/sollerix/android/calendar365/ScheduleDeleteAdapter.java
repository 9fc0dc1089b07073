/*
 * Feeds the delete screen's list from ScheduleDelete.items, drawing each row as a checkbox, title
 * and date, with a row click listener that toggles selection.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ScheduleDeleteAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * The inflater is taken once from the given context and reused for every new row.
	 */
	public ScheduleDeleteAdapter(ScheduleDelete scheduleDelete, Context context) {
		this.delete = scheduleDelete;
		inflater = LayoutInflater.from(context);
	}

	public ScheduleDeleteItem getEntry(int position) {
        // Reads the live list, so changes to delete.items appear after notifyDataSetChanged.
        return delete.items.get(position);
    }
	
	public int getCount() {
		return this.delete.items.size();
	}

	public Object getItem(int position) {
		return getEntry(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder3 holder;
		// New rows are inflated with the holder cached in the tag; recycled rows reuse the holder
		// and its click listener.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.schedule_delete_item, null);
			holder = new ViewHolder3(this);
			holder.row = (RelativeLayout) convertView
					.findViewById(R.id.delete_item_row);
			holder.row.setOnClickListener(new DeleteItemClickListener(this));
			holder.icon = (ImageView) convertView
					.findViewById(R.id.schedule_delete_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.schedule_delete_title);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.schedule_delete_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder3) convertView.getTag();
		}
		ScheduleDeleteItem item = getEntry(position);
		// The item is attached to the row again on every bind, so a recycled row's listener
		// toggles the item now shown.
		holder.row.setTag(item);
		if (item != null) {
			if (item.selected) {
				holder.icon.setBackgroundResource(R.drawable.checkbox_checked);
			} else {
				holder.icon.setBackgroundResource(R.drawable.checkbox_blank);
			}
			if (item.title == null || item.title.trim().equals("")) {
				// A blank or whitespace-only title is replaced by a fixed placeholder and written
				// back into the item.
				item.title = "无内容";
			}
			holder.title.setText(item.title);
			holder.title
					.setTextColor(delete.primaryTextColor);
			holder.subtitle.setText(item.dateText);
			holder.subtitle
					.setTextColor(delete.primaryTextColor);
		}
		return convertView;
	}
	
	final ScheduleDelete delete;
}
