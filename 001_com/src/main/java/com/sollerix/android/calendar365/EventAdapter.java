/*
 * Renders the day rows of the index list from the static CalendarIndex.eventList. Each row gets a
 * month header where a month begins, plus the day number, weekday, lunar text, an optional
 * description, a photo button and a status icon. It also gets one inflated child per event, with a
 * divider between children. Colors, listeners and the typeface come from the owning CalendarIndex,
 * and drawables come from SkinManager. The skin name, "default" or "white", switches padding, bold
 * text and divider style. notifyDataSetChanged recomputes topPosition and the today tool list
 * before redrawing. getView reads that list for today's row, so notifyDataSetChanged must have run
 * before a today row is bound.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.CalendarInfo;
import com.sollerix.android.calendar365.entities.DayInfo;
import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.preference.IndexPreferences;
import com.sollerix.android.calendar365.subscription.model.DateFormatter;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.util.CircleAvatarBitmap;
import com.sollerix.android.calendar365.view.BannerView;
import com.sollerix.android.calendar365.view.ToolGalleryLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

class EventAdapter extends BaseAdapter {

	final CalendarIndex calendarIndex;
	private LayoutInflater inflater;
	/**
	 * Full width and 1 pixel high; the same params object is given to every divider.
	 */
	ViewGroup.LayoutParams dividerParams;
	private Context context;
	SkinManager theme;
	private IndexPreferences settings;

	public EventAdapter(CalendarIndex calendarIndex, Context context) {
		this.calendarIndex = calendarIndex;
		inflater = LayoutInflater.from(context);
		dividerParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 1);
		this.context=context;
		theme = SkinManager.getInstance(context);
		settings = new IndexPreferences(context);
	}
	
	/**
	 * Builds a new divider on each call, because a view can have only one parent. The white skin
	 * gets a frame padded 10 px on each side that holds a BannerView; any other skin gets a plain
	 * frame filled with deep gray.
	 */
	private View createDivider() {
		
		FrameLayout m = new FrameLayout(context.getApplicationContext());
		
		if(theme.getSkinName().equals("white")) {
			BannerView v = new BannerView(context.getApplicationContext());
		    m.setLayoutParams(dividerParams);
		    m.setPadding(10, 0, 10, 0);
		    m.addView(v);
		}
		else {       
		    m.setLayoutParams(dividerParams);
		    m.setBackgroundColor(theme.getColorStateList2(R.color.deep_gray_color).getDefaultColor());
		}
		
        return m;
    }
	
	 /**
	  * Casts without a check; index must lie within eventList.
	  */
	 public DayInfo getEntry(int index){
		 return (DayInfo) CalendarIndex.eventList.get(index);
	 }
	 
	 public int getCount() {
		 return CalendarIndex.eventList.size();
	 }

     public Object getItem(int index) {
    	 return getEntry(index);
     }

     public long getItemId(int position) {
         return position;
     }
     /**
      * Scratch calendar shared by all getView calls; each call overwrites it to derive the day's
      * millis.
      */
     private Calendar calendar = Calendar.getInstance();
     /**
      * Maps a yyyyMMdd key to a photo drawable. While it is null, no lookup happens and every
      * photo button stays hidden.
      */
     private Map<String, Drawable> dateImages = null;
     
     public View getView(int position, View convertView, ViewGroup parent) {
    	 ViewHolder holder;
         View view;
		 // A new row is inflated and styled once here. A recycled row keeps that styling, and only
		 // its data is rebound below.
		 if (convertView == null) {
             view = inflater.inflate(R.layout.event_index_entry, null);

             // Creates a ViewHolder and stores references to the child views
             // we bind data to.
             holder = new ViewHolder(this);
             holder.dayNumber = (TextView) view.findViewById(R.id.day_number);
             holder.dayNumber.setTypeface(calendarIndex.typeface);
             holder.lunarText = (TextView) view.findViewById(R.id.day_lunar);
             holder.title = (TextView) view.findViewById(R.id.weekday_name);
             holder.subtitle = (TextView) view.findViewById(R.id.lunar_date_label);
             holder.extraText = (TextView) view.findViewById(R.id.extra_text);
             holder.dayRow = (RelativeLayout) view.findViewById(R.id.day_header);
             holder.monthRow = (RelativeLayout) view.findViewById(R.id.month_header);
             holder.dateLabel = (TextView) view.findViewById(R.id.date_label);
             holder.statusIcon = (ImageView) view.findViewById(R.id.event_icon);
             holder.eventContainer = (LinearLayout)view.findViewById(R.id.event_container);
             holder.dayRow.setBackgroundColor(calendarIndex.weekdayColor.getDefaultColor());
             holder.title.setBackgroundColor(calendarIndex.weekendColor.getDefaultColor());
             holder.extraText.setBackgroundColor(calendarIndex.weekendColor.getDefaultColor());
             holder.title.setTextColor(calendarIndex.holidayColor);
             holder.extraText.setTextColor(calendarIndex.holidayColor);
             holder.monthRow.setBackgroundColor(calendarIndex.todayColor.getDefaultColor());
             holder.subtitle.setTextColor(calendarIndex.lunarColor);
             holder.lunarText.setTextColor(calendarIndex.lunarColor);
             holder.eventContainer.setBackgroundColor(calendarIndex.noteColor.getDefaultColor());
             holder.photoView = (ImageView) view.findViewById(R.id.event_photo);
             // The default skin gets fake-bold text with no padding; any other skin gets 10 px of
             // horizontal padding.
             if(theme.getSkinName().equals("default")){
            	 holder.title.getPaint().setFakeBoldText(true);
            	 holder.title.setPadding(0, 0, 0, 0);
            	 holder.extraText.getPaint().setFakeBoldText(true);
            	 holder.extraText.setPadding(0, 0, 0, 0);
             }
             else{
            	 holder.title.setPadding(10, 0, 10, 0);
            	 holder.extraText.setPadding(10, 0, 10, 0);
             }
             view.setTag(holder);
         } else {
             // Get the ViewHolder back to get fast access to the TextViews.
             holder = (ViewHolder) convertView.getTag();
             view = convertView;
             // A recycled row still holds the previous day's event children, so they are removed
             // before new ones are added.
             holder.eventContainer.removeAllViews();
         }
		final DayInfo day = (DayInfo) CalendarIndex.eventList.get(position);
		
		// In every-day mode, the month header appears only on the 1st. Otherwise it appears on the
		// first row and wherever the month differs from the row above. For rows for the 30th of
		// month 3 and the 2nd of month 4, the 2nd gets a header only in the second mode.
		if(settings.isEveryDayShow()){
			if (day.getDay() == 1) {
				holder.monthRow.setVisibility(View.VISIBLE);
				holder.dateLabel.setText(day.getYear() +"-"+ DateUtils.padTwoDigits(day.getMonth()));
			}
			else {
				holder.monthRow.setVisibility(View.GONE);
			}
		}
		else{
			if(position==0||((DayInfo) CalendarIndex.eventList.get(position-1)).getMonth()!=day.getMonth()){
				holder.monthRow.setVisibility(View.VISIBLE);
				holder.dateLabel.setText(day.getYear() +"-"+ DateUtils.padTwoDigits(day.getMonth()));
			}
			else{
				holder.monthRow.setVisibility(View.GONE);
			}
		}
		holder.dayNumber.setText("" + day.getDay());
		// DayInfo months are 1-based while Calendar months are 0-based, hence the -1. The millis
		// tag lets headerClickListener tell which day was tapped.
		calendar.set(day.getYear(), day.getMonth() - 1,day.getDay());
		holder.dayRow.setTag(calendar.getTimeInMillis());
		holder.dayRow.setOnClickListener(calendarIndex.headerClickListener);
		holder.title.setText(day.getWeekday());
		holder.subtitle.setText(day.getLunarDate());
		holder.lunarText.setText(day.getRelativeLabel());
		// The default skin prefixes "- "; other skins show the description as is.
		if(day.getDescription().length() > 0) {
			holder.extraText.setVisibility(View.VISIBLE);
			if(theme.getSkinName().equals("default")){
				holder.extraText.setText("- " + day.getDescription());
			}
			else{
				holder.extraText.setText(day.getDescription());
			}
		}
		else
			holder.extraText.setVisibility(View.GONE);
		// Set on both paths, because a recycled row would otherwise keep the previous day's color.
		if(day.getRelativeLabel().equals("今天")){
			holder.dayNumber.setTextColor(calendarIndex.solarTermColor);
			
		}
		else
			holder.dayNumber.setTextColor(calendarIndex.eventColor);
		String ymd = DateFormatter.format2("yyyyMMdd",new Date(day.getTimeMillis()));
			
		// The day millis tag is what linkClickListener receives. The button stays hidden unless
		// dateImages has a drawable for ymd.
		holder.photoView.setTag(day.getTimeMillis());
		holder.photoView.setVisibility(View.GONE);
		holder.photoView.setOnClickListener(calendarIndex.linkClickListener);
		holder.photoView.setBackgroundDrawable(theme.getDrawable2(R.drawable.date_camera_background));
		Drawable dateDrawable = null;
		if(dateImages != null)
			dateDrawable = dateImages.get(ymd);
		if(dateDrawable != null) {
			holder.photoView.setImageDrawable(dateDrawable);
			holder.photoView.setVisibility(View.VISIBLE);
		}
		else {
			holder.photoView.setImageDrawable(null);
		}
		// Cleared first so a recycled row shows no stale icon. Index 2 gets checked_big, index 1
		// gets event_finished, and any other value gets no icon.
		holder.statusIcon.setImageDrawable(null);
			if(day.getIndex() == 2) {
				holder.statusIcon.setImageDrawable( theme.getDrawable2(R.drawable.checked_big));
			}
			else if(day.getIndex() == 1) {
				holder.statusIcon.setImageDrawable( theme.getDrawable2(R.drawable.event_finished));
			}
		for (CalendarInfo instance : (List<CalendarInfo>) day.getEvents()) {
			
			View v = inflater.inflate(R.layout.schedule_list_item, null);
			v.setOnTouchListener(calendarIndex.listTouchListener);
			
			TextView nameView1 = (TextView) v.findViewById(R.id.text1);
			nameView1.setFadingEdgeLength(20);
			nameView1.setText(instance.getName());
			nameView1.setTextColor(calendarIndex.birthdayColor);
			
			TextView nameView2 = (TextView) v.findViewById(R.id.text2);;
			nameView2.setText(instance.getDisplayName());
			int color = calendarIndex.reminderColor.getDefaultColor();
			

			nameView2.setTextColor(color);
		
			// colorIndex chooses the listeners and the tag. Cases 0 and 1 tag the timestamp, and
			// cases 2 and 3 tag the CalendarInfo itself for detailClickListener. Any other value
			// leaves the child with no click listener and no avatar set.
			switch(instance.getColorIndex()) {
			case 0:
				v.setOnClickListener(calendarIndex.cellClickListener);
				v.setOnLongClickListener(calendarIndex.scheduleLongClickListener);
				v.setTag(instance.getTimestamp());
				ImageView avatar = (ImageView) v.findViewById(R.id.avatar);
				// The circle bitmap is built from the trimmed URL with a radius of 5 times the
				// screen density; case 1 instead looks up its avatar in iconMap by URL.
				avatar.setImageBitmap(CircleAvatarBitmap.createCircleBitmap(instance.getUrl().trim(),(int)(5*CalendarIndex.density)));
				
				// The account label shows when accountType is non-null and sorts after "0" as a
				// string. "1" or "a" shows text5 and avatar2, while "" or "0" hides both.
				if(instance.getAccountType()!=null&&instance.getAccountType().compareTo("0")>0){
					TextView accountType = (TextView) v.findViewById(R.id.text5);
					accountType.setText(instance.getAccountType());
					int color1 = calendarIndex.birthdayColor.getDefaultColor();
					
					accountType.setTextColor(color1);
					avatar = (ImageView) v.findViewById(R.id.avatar2);
					avatar.setImageDrawable((Drawable)CalendarIndex.iconMap.get(instance.getAccountName()));
				}
				else{
					((TextView) v.findViewById(R.id.text5)).setVisibility(View.GONE);
					avatar = (ImageView) v.findViewById(R.id.avatar2);
					avatar.setVisibility(View.GONE);
				}
				break;
			case 1:	
				v.setOnClickListener(calendarIndex.itemClickListener);
				v.setOnLongClickListener(calendarIndex.itemLongClickListener);
				v.setTag(instance.getTimestamp());
				ImageView avatarFriend = (ImageView) v.findViewById(R.id.avatar);
				Drawable drawable = (Drawable) CalendarIndex.iconMap.get(instance.getUrl());
				avatarFriend.setImageDrawable(drawable);
				if(instance.getAccountType()!=null&&instance.getAccountType().compareTo("0")>0){
					TextView accountType = (TextView) v.findViewById(R.id.text5);
					accountType.setText(instance.getAccountType());
					int color1 = calendarIndex.birthdayColor.getDefaultColor();
					
					accountType.setTextColor(color1);
					avatar = (ImageView) v.findViewById(R.id.avatar2);
					avatar.setImageDrawable((Drawable)CalendarIndex.iconMap.get(instance.getAccountName()));
				}
				else{
					((TextView) v.findViewById(R.id.text5)).setVisibility(View.GONE);
					avatar = (ImageView) v.findViewById(R.id.avatar2);
					avatar.setVisibility(View.GONE);
				}
				break;
			case 2:
				v.setOnClickListener(calendarIndex.detailClickListener);
				v.setTag(instance);
				
				ImageView avatarSubscribe = (ImageView) v.findViewById(R.id.avatar);
				avatarSubscribe.setImageBitmap(CircleAvatarBitmap.createCircleBitmap(instance.getUrl().trim(),(int)(5*CalendarIndex.density)));
				if(instance.getAccountType()!=null&&instance.getAccountType().compareTo("0")>0){
					TextView accountType = (TextView) v.findViewById(R.id.text5);
					accountType.setText(instance.getAccountType());
					int color1 = calendarIndex.birthdayColor.getDefaultColor();
					
					accountType.setTextColor(color1);
					avatarSubscribe = (ImageView) v.findViewById(R.id.avatar2);
					avatarSubscribe.setImageDrawable((Drawable)CalendarIndex.iconMap.get(instance.getAccountName()));
				}
				else{
					((TextView) v.findViewById(R.id.text5)).setVisibility(View.GONE);
					avatarSubscribe = (ImageView) v.findViewById(R.id.avatar2);
					avatarSubscribe.setVisibility(View.GONE);
				}
				break;
			case 3:
				v.setOnClickListener(calendarIndex.detailClickListener);
				v.setTag(instance);
				ImageView avatarSubscribe1 = (ImageView) v.findViewById(R.id.avatar);
				avatarSubscribe1.setImageBitmap(CircleAvatarBitmap.createCircleBitmap(instance.getUrl().trim(),(int)(5*CalendarIndex.density)));
				if(instance.getAccountType()!=null&&instance.getAccountType().compareTo("0")>0){
					TextView accountType = (TextView) v.findViewById(R.id.text5);
					accountType.setText(instance.getAccountType());
					int color1 = calendarIndex.birthdayColor.getDefaultColor();
					
					accountType.setTextColor(color1);
					avatarSubscribe1 = (ImageView) v.findViewById(R.id.avatar2);
					avatarSubscribe1.setImageDrawable((Drawable)CalendarIndex.iconMap.get(instance.getAccountName()));
				}
				else{
					((TextView) v.findViewById(R.id.text5)).setVisibility(View.GONE);
					avatarSubscribe1 = (ImageView) v.findViewById(R.id.avatar2);
					avatarSubscribe1.setVisibility(View.GONE);
				}
				break;
			}
		   // Bit 2 of sortOrder marks the entry: sortOrder 3 gives 3&2=2, so the name is struck
		   // through and grayed; sortOrder 1 is left plain.
		   if((instance.getSortOrder()&2)==2){
   			SpannableStringBuilder ssb = new SpannableStringBuilder(nameView1.getText().toString());
				  ssb.setSpan(new StrikethroughSpan(), 0, nameView1.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
  
				  ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#6e6e6e")), 0, nameView1.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				  nameView1.setText(ssb);
			}
			// A divider follows every child; the trailing one is removed below.
			holder.eventContainer.addView(v);
			holder.eventContainer.addView(createDivider());
		}
		// Only today's row gets the tool gallery, and only when holidays is non-empty.
		if(day.getRelativeLabel().equals("今天")){
			ToolGalleryLayout mTools=new ToolGalleryLayout(context);
			mTools.setTools(holidays);
			if(holidays.size()>0){
			   holder.eventContainer.addView(mTools);
			   holder.eventContainer.addView(createDivider());
			}
		}
		// Removing the last child drops the trailing divider, so dividers sit only between
		// entries. The footer is hidden on both skin branches. Rows with no children hide the row
		// divider.
		if(holder.eventContainer.getChildCount() > 0) {
     	   View divider = view.findViewById(R.id.divider);
     	   divider.setVisibility(View.VISIBLE);
     	   holder.eventContainer.removeViewAt(holder.eventContainer.getChildCount() - 1);		   
     	   View footer = view.findViewById(R.id.divider_containter);
     	   if(theme.getSkinName().equals("default")){
     		  footer.setVisibility(View.GONE);
     		  footer.setBackgroundResource(R.drawable.timeline_line);
     	   }
     	   else{
     		  footer.setVisibility(View.GONE);
     		  divider.setBackgroundColor(theme.getColorStateList2(R.color.deep_gray_color).getDefaultColor());
     	   }
     	   
     	   ImageView arrow = (ImageView) view.findViewById(R.id.right_arrow);
     	   arrow.setImageDrawable(theme.getDrawable2(R.drawable.arrowright));
     	}
     	else {
     		View divider = view.findViewById(R.id.divider);
     		divider.setVisibility(View.GONE);
     	}
        return view;
     }
     
     private List holidays;
     @Override
     public void notifyDataSetChanged() {
         // Finds the first row labelled 今天 and offsets it by the header view count, because
         // ListView positions include headers. Today at index 7 with one header gives topPosition
         // 8. If no row matches, topPosition keeps its old value.
         for(int i=0;i<CalendarIndex.eventList.size();i++){
        	 if(((DayInfo) CalendarIndex.eventList.get(i)).getRelativeLabel().equals("今天")){
        		 calendarIndex.topPosition =  i + calendarIndex.listView.getHeaderViewsCount();
        		 break;
        	 }
         }
         // Computes today's tools before the base notification, so getView can read them during
         // the redraw.
         holidays=ToolManager.getToolsForDate(context, new Date(), new Date());		         
         super.notifyDataSetChanged();
     }

}
