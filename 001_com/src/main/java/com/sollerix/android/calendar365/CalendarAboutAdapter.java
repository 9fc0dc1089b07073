/*
 * Feeds the about screen's list with one row per entry in CalendarAbout.menuTitles. Each row shows
 * that title and the icon at the same index from menuIcons. Rows are inflated once and then
 * recycled, using an AboutItemViewHolder stored in each view's tag.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class CalendarAboutAdapter extends BaseAdapter {

	final CalendarAbout about;
	private LayoutInflater inflater;

	public CalendarAboutAdapter(CalendarAbout about, Context context) {
		super();
		this.about = about;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// menuIcons must be at least as long as menuTitles, because getView indexes both arrays by
		// the same position.
		return this.about.menuTitles.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a title or an icon.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AboutItemViewHolder itemViewHolder;

		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder is stored as the tag. Otherwise the holder stored earlier is read back from the
		// tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(
					com.sollerix.android.calendar365.R.layout.about_item, null);

			itemViewHolder = new AboutItemViewHolder(this);

			itemViewHolder.labelView = (TextView) convertView
					.findViewById(com.sollerix.android.calendar365.R.id.title);
			itemViewHolder.iconView = (ImageView) convertView
					.findViewById(com.sollerix.android.calendar365.R.id.icon);

			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (AboutItemViewHolder) convertView.getTag();
		}

		itemViewHolder.labelView.setTextColor(about.textColors);
		// Concatenating with an empty string turns whatever menuTitles holds into text, so a null
		// entry shows as "null".
		itemViewHolder.labelView.setText("" + this.about.menuTitles[position]);
		itemViewHolder.iconView.setImageDrawable(this.about.menuIcons[position]);

		return convertView;
	}
}
