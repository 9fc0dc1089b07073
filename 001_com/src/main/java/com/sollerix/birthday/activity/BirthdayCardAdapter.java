/*
 * Supplies card rows for a list view from the activity's cardItems, looked up by position on every
 * call. getView inflates a row once, caches its child views in a BirthdayCardViewHolder stored as
 * the row's tag, then fills the row from a BirthdayItem: type icon, shortened name, age, formatted
 * date, and star sign and zodiac labels. Each card's button carries its bound item as a tag, and
 * its clicks reach the activity through CardButtonClickListener.
 */
package com.sollerix.birthday.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollerix.birthday.R;
import com.sollerix.birthday.model.CalendarConverter;
import com.sollerix.birthday.util.BirthdayTextUtils;
import com.sollerix.birthday.util.TextWidth;
import com.sollerix.birthday.util.ZodiacUtils;

import java.util.Calendar;

/**
 * Renders activity.cardItems as cards, with one action button per row.
 */
class BirthdayCardAdapter extends BaseAdapter {
	final BirthdayActivity activity;
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * The inflater is taken from the given context once; the activity supplies both the item list
	 * and the shared button touch listener.
	 */
	public BirthdayCardAdapter(BirthdayActivity activity,Context context){
		this.activity=activity;
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	
	public BirthdayItem getBirthday(int position){
		return activity.cardItems.get(position);
	}
	
	@Override
	public int getCount() {
		return activity.cardItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getBirthday(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so an id follows the slot rather than the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BirthdayCardViewHolder holder=new BirthdayCardViewHolder(this);
		// A null convertView means there is no row to recycle, so the row is inflated, its child
		// views are looked up once, and the button listeners are wired here so recycled rows keep
		// them.
		if(convertView==null){
			convertView=inflater.inflate(2130903096, null);
			holder.typeIcon=(ImageView)convertView.findViewById(R.id.icon);
			holder.nameText=(TextView)convertView.findViewById(R.id.name);
			holder.daysText=(TextView)convertView.findViewById(R.id.time);
			holder.solarText=(TextView)convertView.findViewById(R.id.xz);
			holder.lunarText=(TextView)convertView.findViewById(R.id.big);
			holder.lunarDateText=(TextView)convertView.findViewById(R.id.xc);
			holder.container=(LinearLayout)convertView.findViewById(R.id.xp);
			holder.actionButton=(Button)convertView.findViewById(R.id.xd);
			holder.actionButton.setOnTouchListener(activity.buttonTouchListener);
			holder.actionButton.setOnClickListener(new CardButtonClickListener(this));
			convertView.setTag(holder);
		} else {
			holder= (BirthdayCardViewHolder) convertView.getTag();
		}
		BirthdayItem day=getBirthday(position);
		
		// Rows are recycled, so visibility is reset on every bind; a type other than 0 or 1 hides
		// the icon.
		holder.typeIcon.setVisibility(View.VISIBLE);
		if(day.type==0){
			holder.typeIcon.setBackgroundResource(2130837615);
		}else if(day.type==1){
			holder.typeIcon.setBackgroundResource(2130837589);
		}else{
			holder.typeIcon.setVisibility(View.GONE);
		}
		// The name is trimmed before TextWidth shortens it to a width of 10.
		holder.nameText.setText(TextWidth.ellipsize(day.name.trim(), 10));

		int titleAge = BirthdayTextUtils.computeAge(
				activity, day.year, day.month,
				day.day, day.lunar);
		// Zero counts as a valid age here and is shown; only a negative result hides the label.
		if (titleAge >= 0) {
			holder.daysText.setVisibility(View.VISIBLE);
			holder.daysText.setText(BirthdayTextUtils
					.formatAgeLabel(context, titleAge));
		} else {
			holder.daysText.setVisibility(View.GONE);
		}
		
		String birthday = BirthdayTextUtils.formatDate(context, day.year,
				day.month, day.day, day.lunar);
		holder.solarText.setText(birthday);
		// The tag is refreshed on each bind, so a recycled button carries the item now shown.
		holder.actionButton.setTag(day);
		// A lunar date with a year above zero is converted to a solar date first, because the sign
		// lookups take a solar month and day; otherwise the whole container is hidden.
		if (day.lunar) {
			if (day.year > 0) {
				holder.container.setVisibility(View.VISIBLE);
				// convert the lunar date to the solar one
				int[] solarDate = CalendarConverter.lunarToSolar(day.year,
						day.month + 1, day.day);
				int solarYear = solarDate[0];
				// The stored month is zero-based and the converter uses one-based months: a stored
				// 4 is passed as 5, a returned 6 becomes 5 here, and it is raised back to 6 for
				// the lookups.
				int solarMonth = solarDate[1] - 1;
				int solarDay = solarDate[2];

				holder.lunarText.setVisibility(View.VISIBLE);
				
				int starIndex=ZodiacUtils.getConstellationNameRes(solarMonth+1, solarDay);
				holder.lunarText.setText(starIndex);
				
				holder.lunarDateText.setVisibility(View.VISIBLE);
				
				int signIndex=ZodiacUtils.getZodiacNameRes(context, solarYear, solarMonth+1, solarDay);
				holder.lunarDateText.setText(signIndex);
			} else {
				holder.container.setVisibility(View.GONE);
			}
		} else {
			// Solar rows always show the container, which undoes a GONE left by a recycled lunar
			// row.
			holder.container.setVisibility(View.VISIBLE);
			if (day.year > 0) {
				Calendar solarCalendar = Calendar.getInstance();
				solarCalendar.set(day.year, day.month,
						day.day, 9, 0, 0);
				solarCalendar.set(Calendar.MILLISECOND, 0);
				
				holder.lunarText.setVisibility(View.VISIBLE);
				
				int starIndex=ZodiacUtils.getConstellationNameRes(day.month + 1, day.day);
				holder.lunarText.setText(starIndex);
				
				holder.lunarDateText.setVisibility(View.VISIBLE);
				
				int signIndex=ZodiacUtils.getZodiacNameRes(context, day.year, day.month + 1, day.day);
				holder.lunarDateText.setText(signIndex);
			} else {
				// Without a year only the star sign, which needs just month and day, can be shown;
				// the year-based label is hidden.
				holder.lunarText.setVisibility(View.VISIBLE);
				
				int starIndex=ZodiacUtils.getConstellationNameRes(day.month + 1, day.day);
				holder.lunarText.setText(starIndex);
				
				holder.lunarDateText.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
