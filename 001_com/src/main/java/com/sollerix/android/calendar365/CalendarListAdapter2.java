/*
 * Supplies the rows of the activity's calendar list, one for each entry in activity.items. A view
 * holder is kept in each row's tag, so recycled rows skip the findViewById lookups. Each row gets
 * its position as its view id and as the tag of its check area, which is how
 * CalendarItemClickListener and ItemSelectClickListener find the item again. Styling comes from
 * drawables and colours held on the activity.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.Calendar365;
import com.sollerix.android.calendar365.util.CircleAvatarBitmap;

class CalendarListAdapter2 extends BaseAdapter {
	final MultiCalendar activity;
	private LayoutInflater inflater;

	public CalendarListAdapter2(MultiCalendar activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return activity.items.size();
	}

	/**
	 * Returns the position, not the calendar; code that needs the item reads activity.items
	 * directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		if (convertView == null) {
			// Inflation and lookups happen once for each new row; the title colour is also set
			// only here, because it does not vary by item.
			convertView = inflater.inflate(2130903214, null);
			holder = new ViewHolder2(this);
			holder.title = ((TextView) convertView.findViewById(2131100358));
			holder.summary = ((TextView) convertView.findViewById(2131099931));
			holder.date = ((TextView) convertView.findViewById(2131099932));
			holder.itemBackground = ((LinearLayout) convertView.findViewById(2131099930));
			holder.container = ((RelativeLayout) convertView.findViewById(2131100359));
			holder.icon = ((ImageView) convertView.findViewById(2131099693));
			holder.statusIcon = ((ImageView) convertView.findViewById(2131100357));
			holder.title.setTextColor(this.activity.footerTextColor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		// This is set again on every bind, because a recycled row may have been showing a
		// different position.
		convertView.setId(position);
		convertView.setOnClickListener(this.activity.itemClickListener);
        // assign a random color to calendars that have none yet
        if ((((Calendar365) this.activity.items.get(position)).getAccountType() == null ) || (((Calendar365) this.activity.items.get(position)).getAccountType().trim().equals("")))
        	((Calendar365) this.activity.items.get(position)).setAccountType(CircleAvatarBitmap.randomColorHex());
        // The account type field holds the colour passed to createCircleBitmap. Because the random
        // value was stored on the item itself, later binds reuse the same colour instead of
        // drawing a new one.
        holder.icon.setImageBitmap(CircleAvatarBitmap.createCircleBitmap(((Calendar365) this.activity.items.get(position)).getAccountType().trim(), (int) (5.0F * MultiCalendar.density)));
		holder.title.setText(((Calendar365) this.activity.items.get(position)).getTitle());
		// Google ownership wins over the reminder flag, so a Google reminder calendar shows only
		// the Google badge. With neither, the badge is hidden (visibility 8, GONE).
		if ((((Calendar365)this.activity.items.get(position)).getOwner() != null) && (((Calendar365)this.activity.items.get(position)).getOwner().equals("google")))
        {
          holder.statusIcon.setVisibility(0);
          holder.statusIcon.setImageResource(R.drawable.account_google);
        }else if (((Calendar365)this.activity.items.get(position)).isReminder())
        {
		  holder.statusIcon.setVisibility(0);
          holder.statusIcon.setImageResource(R.drawable.account_reminder);
        }
		else{
          holder.statusIcon.setVisibility(8);	
		}
		if (((Calendar365) this.activity.items.get(position)).isVisible()) {
			holder.itemBackground.setBackgroundDrawable(this.activity.selectedIcon);
			holder.summary.setTextColor(this.activity.textColor);
			holder.date.setTextColor(this.activity.subTextColor);
		} else {
			holder.itemBackground.setBackgroundDrawable(this.activity.unselectedIcon);
			holder.summary.setTextColor(this.activity.subTextColor);
			holder.date.setTextColor(this.activity.subTextColor);
		}
		holder.container.setTag(Integer.valueOf(position));
		holder.container.setOnClickListener(this.activity.checkClickListener);
	    // The background depends on position. A single row gets footerBackground and the first row
	    // gets checkedBackground. Odd rows get checkedIcon, or tabIcon if last; other even rows
	    // get normalBackground, or uncheckedIcon if last. Four rows give checkedBackground,
	    // checkedIcon, normalBackground, tabIcon; with three rows, the last is uncheckedIcon.
	    if (getCount() == 1) {
	    	convertView.setBackgroundDrawable(this.activity.footerBackground);
	    } else if (position == 0) {
	    	convertView.setBackgroundDrawable(this.activity.checkedBackground);
	    } else if (position % 2 == 1) {
	    	if (position == getCount() - 1)
	    		convertView.setBackgroundDrawable(this.activity.tabIcon);
	    	else
	    		convertView.setBackgroundDrawable(this.activity.checkedIcon);
	    } else if (position == getCount() - 1) {
	    	convertView.setBackgroundDrawable(this.activity.uncheckedIcon);
	    } else {
	    	convertView.setBackgroundDrawable(this.activity.normalBackground);
	    }
		return convertView;
	}
}
