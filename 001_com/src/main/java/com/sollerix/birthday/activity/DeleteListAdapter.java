/*
 * Binds the multi-delete screen's items list to list rows. The adapter keeps no data of its own:
 * count and items are read live from the activity's items list. Callers therefore change that list
 * and then call notifyDataSetChanged. Each row shows a checkbox state, a type icon, a shortened
 * name, the formatted date and a reminder bell. It also shows two sign labels, a constellation in
 * daysView and a zodiac in lunarView. Their visibility depends on whether the date is lunar and
 * whether its year is known.
 */
package com.sollerix.birthday.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.birthday.model.CalendarConverter;
import com.sollerix.birthday.util.BirthdayTextUtils;
import com.sollerix.birthday.util.TextWidth;
import com.sollerix.birthday.util.ZodiacUtils;

import java.util.Calendar;
import com.sollerix.birthday.R;

class DeleteListAdapter extends BaseAdapter {
	final DeleteBirthdayActivity activity;
	private Context context;
	private LayoutInflater inflater;
	
    public DeleteListAdapter(DeleteBirthdayActivity activity, Context context){
		this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * The position indexes straight into the activity's items list.
     */
    public DeleteItem getBirthday(int position){
        return this.activity.items.get(position);
    }

    @Override
    public int getCount(){
        return this.activity.items.size();
    }

    @Override
    public Object getItem(int position){
        return getBirthday(position);
    }

    /**
     * Row ids are just positions, so an id names a different item after the list is re-sorted or
     * reloaded.
     */
    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View reusedView, ViewGroup parent){
        DeleteItemViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its child views are found once
        // and stored as the view's tag, and recycled views get the holder back from that tag.
        if(reusedView == null){
            reusedView = this.inflater.inflate(R.layout.bg_birthday_list_item, null);
            holder = new DeleteItemViewHolder(this);
            holder.selectedIcon = (ImageView)reusedView.findViewById(R.id.iv_is_selected);
            holder.typeIcon = (ImageView)reusedView.findViewById(R.id.type_picture);
            holder.nameView = (TextView)reusedView.findViewById(R.id.tv_event_title);
            holder.dateView = (TextView)reusedView.findViewById(R.id.tv_date);
            holder.reminderIcon = (ImageView)reusedView.findViewById(R.id.iv_list_ring_icon);
            holder.daysView = (TextView)reusedView.findViewById(R.id.tv_count_days);
            holder.lunarView = (TextView)reusedView.findViewById(R.id.tv_constellation);
            reusedView.setTag(holder);
        }
        else{
            holder = (DeleteItemViewHolder)reusedView.getTag();
        }

		// The background is applied on every bind, for new and recycled rows alike.
		reusedView.setBackgroundResource(R.drawable.main_bg);

        DeleteItem item = getBirthday(position);
        if(item != null){
            // Every visual property is set in both branches, because a recycled row still carries
            // whatever its previous item set.
            if(item.selected){
				holder.selectedIcon.setBackgroundResource(R.drawable.checkbox_checked);
            }
            else{
				holder.selectedIcon.setBackgroundResource(R.drawable.checkbox_unchecked);
            }

            // The icon is made visible again first, since a recycled row may have had it hidden by
            // a type other than 0 or 1.
            holder.typeIcon.setVisibility(View.VISIBLE);
            if(item.type == 0){
                holder.typeIcon.setBackgroundResource(R.drawable.birth);
            }
            else if(item.type == 1){
                holder.typeIcon.setBackgroundResource(R.drawable.ic_tag_couple);
            }
            else{
                holder.typeIcon.setVisibility(View.GONE);
            }

            // The trimmed name is passed to TextWidth.ellipsize with a limit of 10.
            holder.nameView.setText(TextWidth.ellipsize(item.name.trim(), 10));

            String dateText = BirthdayTextUtils.formatDate(this.context, item.year, item.month, item.day, item.lunar);
            holder.dateView.setText(dateText);

            if(item.reminder){
                holder.reminderIcon.setVisibility(View.VISIBLE);
				holder.reminderIcon.setBackgroundResource(R.drawable.bell);
            }
            else{
                holder.reminderIcon.setVisibility(View.GONE);
            }

            // Lunar dates with a year above 0 are converted to solar before the signs are looked
            // up. Lunar dates without a year show neither label.
            if(item.lunar){
                if(item.year > 0){
                    // the signs are looked up from the converted date; month is 1-based here
                    int[] solarDate = CalendarConverter.lunarToSolar(item.year, item.month + 1, item.day);
					// The converted month is turned back to 0-based here and given +1 again for
					// ZodiacUtils. For example, a converted month of 3 becomes 2, then is passed
					// as 3.
					int year = solarDate[0];
					int monthZeroBased = solarDate[1] - 1;
					int day = solarDate[2];

                    holder.daysView.setVisibility(View.VISIBLE);
                    int constellationResId = ZodiacUtils.getConstellationNameRes(monthZeroBased + 1, day);
                    holder.daysView.setText(constellationResId);

                    holder.lunarView.setVisibility(View.VISIBLE);
                    int zodiacResId = ZodiacUtils.getZodiacNameRes(this.context, year, monthZeroBased + 1, day);
                    holder.lunarView.setText(zodiacResId);
                }
                else{
                    holder.daysView.setVisibility(View.GONE);
                    holder.lunarView.setVisibility(View.GONE);
                }
            }
            else{
                // Solar dates with a year show both labels. Without a year only the constellation
                // is shown, since it needs just month and day.
                if(item.year > 0){
					Calendar birthdayCalendar = Calendar.getInstance();
					birthdayCalendar.set(item.year, item.month, item.day, 9, 0, 0);
					birthdayCalendar.set(Calendar.MILLISECOND, 0);

                    holder.daysView.setVisibility(View.VISIBLE);
                    // Here item.month is 0-based, so +1 gives the 1-based month ZodiacUtils
                    // receives. For example, month 0, day 15 is looked up as January 15.
                    int constellationResId = ZodiacUtils.getConstellationNameRes(item.month + 1, item.day);
                    holder.daysView.setText(constellationResId);

                    holder.lunarView.setVisibility(View.VISIBLE);
                    int zodiacResId = ZodiacUtils.getZodiacNameRes(this.context, item.year, item.month + 1, item.day);
                    holder.lunarView.setText(zodiacResId);
                }
                else{
                    holder.daysView.setVisibility(View.VISIBLE);
                    int constellationResId = ZodiacUtils.getConstellationNameRes(item.month + 1, item.day);
                    holder.daysView.setText(constellationResId);
                    holder.lunarView.setVisibility(View.GONE);
                }
            }
        }

        return reusedView;
    }
}
