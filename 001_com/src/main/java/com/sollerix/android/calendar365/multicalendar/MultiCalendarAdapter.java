/*
 * Renders the share list rows of a MultiCalendarCreate screen, reading every list, drawable, color
 * and click listener straight from that owner. The row count is the total of the owner's five item
 * lists. Each position is routed to an item through the owner's index checks. A row either shows
 * an access level read-only (edit mode with a status below 3), acts as the first row with its own
 * icon, or offers clickable access labels. Its outer background is then chosen from its place in
 * the list.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;

class MultiCalendarAdapter extends BaseAdapter {
	final MultiCalendarCreate creator;
	private LayoutInflater inflater;

	public MultiCalendarAdapter(MultiCalendarCreate mc, Context context) {
		creator = mc;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Header items count toward the total, so the index checks below must cover every position
		// from zero up to this sum minus one.
		return creator.headerItems.size() + creator.calendarItems.size()
				+ creator.weiboItems.size() + creator.contactItems.size()
				+ creator.phoneContactItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row's item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareItemHolder holder;
		// Inflated views keep their ShareItemHolder as a tag, so a recycled view skips the
		// findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.multi_calendar_list_item,
					null);
			holder = new ShareItemHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.upgrading_text);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.rowLayout = (LinearLayout) convertView
					.findViewById(R.id.share_item_row);
			holder.firstLabel = (TextView) convertView
					.findViewById(R.id.read_share);
			holder.secondLabel = (TextView) convertView
					.findViewById(R.id.write_share);
			holder.thirdLabel = (TextView) convertView
					.findViewById(R.id.admin_share);
			holder.titleView.setTextColor(creator.colorLabel);
			convertView.setTag(holder);
		} else {
			holder = (ShareItemHolder) convertView.getTag();
		}
		WeiboFriend messItem = new WeiboFriend();
		if (creator.isCalendarIndex(position)) {
			messItem = creator.getCalendarItem(position);
		} else if (creator.isWeiboIndex(position)) {
			messItem = creator.getWeiboItem(position);
		} else if (creator.isContactIndex(position)) {
			messItem = creator.getContactItem(position);
		} else if (creator.isPhoneIndex(position)) {
			messItem = creator.getPhoneItem(position);
		} else {
			// Positions that no index check claims are read straight from headerItems by position,
			// so a header's position must also be its index in that list.
			messItem = creator.headerItems.get(position);
		}

		holder.titleView.setText(messItem.getScreenName());

		// Here only the label matching the access level is highlighted: count 1 the first label, 2
		// the second, and any other value the third. No click listeners are attached in this
		// branch.
		if (creator.isEditMode && (creator.editCalendar.getStatus() < 3)) {
			holder.iconView.setImageDrawable(creator.bgNeutral);
			holder.rowLayout.setVisibility(View.VISIBLE);
			if (messItem.getCount() == 1) {
				holder.rowLayout.setBackgroundDrawable(creator.bgStateOne);
				holder.firstLabel.setTextColor(creator.colorSelected);
				holder.secondLabel.setTextColor(creator.colorNormal);
				holder.thirdLabel.setTextColor(creator.colorNormal);
			} else if (messItem.getCount() == 2) {
				holder.rowLayout.setBackgroundDrawable(creator.bgStateTwo);
				holder.firstLabel.setTextColor(creator.colorNormal);
				holder.secondLabel.setTextColor(creator.colorSelected);
				holder.thirdLabel.setTextColor(creator.colorNormal);
			} else {
				holder.rowLayout.setBackgroundDrawable(creator.bgStateThree);
				holder.firstLabel.setTextColor(creator.colorNormal);
				holder.secondLabel.setTextColor(creator.colorNormal);
				holder.thirdLabel.setTextColor(creator.colorSelected);
			}
		} else if (position == 0) {
			convertView.setId(position);
			holder.iconView.setTag(position);
			holder.iconView.setOnClickListener(creator.saveClickListener);
			convertView.setOnClickListener(creator.weiboClickListener);

			holder.iconView.setImageDrawable(creator.firstRowIcon);
			holder.rowLayout.setVisibility(View.GONE);
		} else {
			convertView.setId(position);
			holder.iconView.setImageDrawable(creator.shareRowIcon);
			holder.iconView.setTag(position);
			holder.iconView.setOnClickListener(creator.saveClickListener);
			holder.rowLayout.setVisibility(View.VISIBLE);

			// Tagging each label with its position lets the shared listeners find the clicked row.
			holder.firstLabel.setTag(position);
			holder.secondLabel.setTag(position);
			holder.thirdLabel.setTag(position);
			holder.firstLabel.setOnClickListener(creator.calendarClickListener);
			holder.secondLabel.setOnClickListener(creator.weiboRemoveListener);
			holder.thirdLabel.setOnClickListener(creator.contactClickListener);
			if (creator.isEditMode && creator.editCalendar.isAllDay()) {
				// only two access levels are offered here
				holder.thirdLabel.setVisibility(View.GONE);
				// In this branch only counts 1 and 2 change the background and colors.
				if (messItem.getCount() == 1) {
					holder.rowLayout
							.setBackgroundDrawable(creator.bgEditStateOne);
					holder.firstLabel.setTextColor(creator.colorSelected);
					holder.secondLabel.setTextColor(creator.colorNormal);
				} else if (messItem.getCount() == 2) {
					holder.rowLayout
							.setBackgroundDrawable(creator.bgEditStateTwo);
					holder.firstLabel.setTextColor(creator.colorNormal);
					holder.secondLabel.setTextColor(creator.colorSelected);
				}
			} else {
				if (messItem.getCount() == 1) {
					holder.rowLayout.setBackgroundDrawable(creator.bgStateOne);
					holder.firstLabel.setTextColor(creator.colorSelected);
					holder.secondLabel.setTextColor(creator.colorNormal);
					holder.thirdLabel.setTextColor(creator.colorNormal);
				} else if (messItem.getCount() == 2) {
					holder.rowLayout.setBackgroundDrawable(creator.bgStateTwo);
					holder.firstLabel.setTextColor(creator.colorNormal);
					holder.secondLabel.setTextColor(creator.colorSelected);
					holder.thirdLabel.setTextColor(creator.colorNormal);
				} else {
					holder.rowLayout.setBackgroundDrawable(creator.bgStateThree);
					holder.firstLabel.setTextColor(creator.colorNormal);
					holder.secondLabel.setTextColor(creator.colorNormal);
					holder.thirdLabel.setTextColor(creator.colorSelected);
				}
			}
		}
		// row background depends on its place in the list
		if (getCount() == 1) {
			convertView.setBackgroundDrawable(creator.bgRowSingle);
		} else if (position == 0) {
			convertView.setBackgroundDrawable(creator.bgRowTop);
		} else if ((position) % 2 == 1) {
			if (position == getCount() - 1) {
				convertView.setBackgroundDrawable(creator.bgRowBottom);
			} else {
				convertView.setBackgroundDrawable(creator.bgRowOddMiddle);
			}
		} else {
			if (position == getCount() - 1) {
				convertView.setBackgroundDrawable(creator.bgRowEvenBottom);
			} else {
				convertView.setBackgroundDrawable(creator.bgRowEvenMiddle);
			}
		}
		return convertView;
	}
}
