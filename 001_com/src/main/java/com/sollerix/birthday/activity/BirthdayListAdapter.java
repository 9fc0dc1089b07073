/*
 * Supplies list rows for a list view, each showing the days left until a birthday. getView
 * inflates a row once and caches its child views in a BirthdayListViewHolder kept as the row's
 * tag. On each bind it picks card backgrounds and a count colour from daysLeft, then fills the
 * type icon, name, upcoming age, formatted date, flag icon, and star sign and zodiac labels.
 */
package com.sollerix.birthday.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.birthday.R;
import com.sollerix.birthday.model.CalendarConverter;
import com.sollerix.birthday.util.BirthdayTextUtils;
import com.sollerix.birthday.util.TextWidth;
import com.sollerix.birthday.util.ZodiacUtils;

import java.util.Calendar;

/**
 * Binds rows straight from activity.listItems on every call and keeps no copy, so changes to
 * that list show only once the adapter is notified.
 */
class BirthdayListAdapter extends BaseAdapter{
	final BirthdayActivity activity;
	private LayoutInflater inflater;
	private Context context;
	public BirthdayListAdapter(BirthdayActivity activity,Context context){
		this.activity=activity;
		this.context=context;
		inflater= LayoutInflater.from(context);
	}
	public BirthdayItem getBirthday(int position){
		return activity.listItems.get(position);
	}
	@Override
	public int getCount() {
		return activity.listItems.size();
	}
	@Override
	public Object getItem(int position) {
		return getBirthday(position);
	}
	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so an id follows the slot, not the item.
		return position;
	}
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {
		BirthdayListViewHolder holder=new BirthdayListViewHolder(this);
		// Child views are looked up only when a new row is inflated; recycled rows reuse the
		// holder stored as their tag.
		if(convertView==null){
			convertView=inflater.inflate(2130903088,null);
			holder.topCard=(RelativeLayout)convertView.findViewById(R.id.lll);
			holder.bottomCard=(RelativeLayout)convertView.findViewById(R.id.kkkk);
			holder.typeIcon=(ImageView)convertView.findViewById(R.id.icon);
			holder.lunarText=(TextView)convertView.findViewById(R.id.cbd);
			holder.daysText=(TextView)convertView.findViewById(R.id.days);
			holder.nameText=(TextView)convertView.findViewById(R.id.name);
			holder.ageText=(TextView)convertView.findViewById(R.id.time);
			holder.zodiacText=(TextView)convertView.findViewById(R.id.xz);
			holder.flagIcon=(ImageView)convertView.findViewById(R.id.icon1);
			holder.solarText=(TextView)convertView.findViewById(R.id.big);
			holder.lunarDateText=(TextView)convertView.findViewById(R.id.xc);
			convertView.setTag(holder);
		} else {
			holder= (BirthdayListViewHolder) convertView.getTag();
		}
		BirthdayItem day=getBirthday(position);
		
		// the card colours depend on how many days are left
		holder.daysText.setText(BirthdayTextUtils.formatDaysCount(context, day.daysLeft));
		// There are three bands: up to 30 days, 31 to 90, and above 90. For example, 45 falls in
		// the middle band, and a negative count lands in the first. Every band sets all three
		// values, so a recycled row never keeps the previous row's look.
		if(day.daysLeft<=30){
			holder.topCard.setBackgroundResource(2130837676);
			holder.daysText.setTextColor(0xFFFFB400);
			holder.bottomCard.setBackgroundResource(2130837634);
		}
		else if(day.daysLeft<=90){
			holder.topCard.setBackgroundResource(2130837598);
			holder.daysText.setTextColor(0xFF74C600);
			holder.bottomCard.setBackgroundResource(2130837633);
		}
		else{
			holder.topCard.setBackgroundResource(2130837562);
			holder.daysText.setTextColor(0xFF24CAEB);
			holder.bottomCard.setBackgroundResource(2130837632);
		}
		// The label beside the count is also derived from daysLeft.
		holder.lunarText.setText(BirthdayTextUtils.formatDaysLabel(context, day.daysLeft));
		
		holder.typeIcon.setVisibility(View.VISIBLE);
		// Icon visibility is reset first because rows are recycled; a type other than 0 or 1 shows
		// no icon.
		if(day.type==0){
			holder.typeIcon.setBackgroundResource(2130837615);
		}else if(day.type==1){
			holder.typeIcon.setBackgroundResource(2130837589);
		}else{
			holder.typeIcon.setVisibility(View.GONE);
		}
		holder.nameText.setText(TextWidth.ellipsize(day.name.trim(), 10));

		int titleAge = BirthdayTextUtils.computeNextAge(context,
				day.year, day.month, day.day,
				day.lunar);
		// Unlike the card rows, a result of zero also hides the label; only a positive upcoming
		// age is shown.
		if (titleAge > 0) {
			holder.ageText.setVisibility(View.VISIBLE);
			holder.ageText.setText(BirthdayTextUtils.formatUpcomingAge(context, titleAge));
		} else {
			holder.ageText.setVisibility(View.GONE);
		}
		
		String birthday = BirthdayTextUtils.formatDate(context, day.year,
				day.month, day.day, day.lunar);
		holder.zodiacText.setText(birthday);
		// Both branches set visibility, so a recycled row never keeps a stale flag.
		if (day.flagged) {
			holder.flagIcon.setVisibility(View.VISIBLE);
			holder.flagIcon.setBackgroundResource(2130837534);
		} else {
			holder.flagIcon.setVisibility(View.GONE);
		}
		
		// A lunar date with a year above zero is converted to solar first, because the sign
		// lookups take a solar date; without a year both sign labels are hidden.
		if (day.lunar) {
			if (day.year> 0) {
				// convert the lunar date to the solar one
				int[] solarDate = CalendarConverter.lunarToSolar(day.year,
						day.month + 1, day.day);
				int solarYear = solarDate[0];
				// The converter takes and returns one-based months while the stored month is
				// zero-based: a stored 0 is passed as 1, a returned 2 becomes 1 here, and it is
				// raised back to 2 for the lookups.
				int solarMonth = solarDate[1] - 1;
				int solarDay = solarDate[2];

				holder.solarText.setVisibility(View.VISIBLE);
				
				int starIndex=ZodiacUtils.getConstellationNameRes(solarMonth+1, solarDay);
				holder.solarText.setText(starIndex);
				
				holder.lunarDateText.setVisibility(View.VISIBLE);
				
				int signIndex=ZodiacUtils.getZodiacNameRes(context, solarYear, solarMonth+1, solarDay);
				holder.lunarDateText.setText(signIndex);
			} else {
				holder.solarText.setVisibility(View.GONE);
				holder.lunarDateText.setVisibility(View.GONE);
			}
		} else {
			// Solar dates need no conversion; only the zero-based month is raised by one for the
			// lookups.
			if (day.year > 0) {
				Calendar solarCalendar = Calendar.getInstance();
				solarCalendar.set(day.year, day.month,
						day.day, 9, 0, 0);
				solarCalendar.set(Calendar.MILLISECOND, 0);

				holder.solarText.setVisibility(View.VISIBLE);
				
				int starIndex=ZodiacUtils.getConstellationNameRes(day.month + 1, day.day);
				holder.solarText.setText(starIndex);
				
				holder.lunarDateText.setVisibility(View.VISIBLE);
				
				int signIndex=ZodiacUtils.getZodiacNameRes(context, day.year, day.month + 1, day.day);
				holder.lunarDateText.setText(signIndex);
			} else {
				// Without a year the star sign still shows, since it needs only month and day; the
				// year-based label is hidden.
				holder.solarText.setVisibility(View.VISIBLE);
				
				int starIndex=ZodiacUtils.getConstellationNameRes(day.month + 1, day.day);
				holder.solarText.setText(starIndex);
				
				holder.lunarDateText.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
