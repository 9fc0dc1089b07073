/*
 * List adapter that renders a CalendarDay's dayEvents list, which mixes real events with
 * placeholder rows whose summary is one of five marker strings (all day, morning, afternoon,
 * night, focus). getView inflates a row and caches a DayItemViewHolder in its tag, resets the
 * label widgets, then chooses what to draw. Marker rows get a time-of-day label and background,
 * the focus row is swapped for the day's page view, and event rows get title, subtitle, icon,
 * strike-through, a section label and a banner. Section decisions compare each event with its
 * neighbours through CalendarDay's isMorning, isAfternoon and isNight checks on the summary, so
 * labels and banners depend on the order of dayEvents.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.CalendarInfo;
import com.sollerix.android.calendar365.util.CircleAvatarBitmap;
import com.sollerix.android.calendar365.view.BannerView;

class DayItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Shared screen state: dayEvents, the theme colours, density, iconMap and the time-of-day
	 * checks are all read from here on every row.
	 */
	final CalendarDay day;
	
	public DayItemAdapter(CalendarDay day, Context context){
		this.day = day;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Positions past the end fall back to the last entry, and an empty list yields null; e.g. with
	 * 3 entries, position 5 returns index 2.
	 */
	public CalendarInfo getItemAt(int position){
		Object obj = (position < day.dayEvents.size())?day.dayEvents.get(position)
				:(day.dayEvents.size() > 0)?day.dayEvents.get(day.dayEvents.size()-1):null;
		return (CalendarInfo)obj;
	}
	public int getCount() {		
		// Row count equals the number of entries in dayEvents, placeholder rows included.
		return day.dayEvents.size() > 0 ?day.dayEvents.size() : 0;
	}

	public Object getItem(int position) {
		return getItemAt(position);
	}

	// Time-of-day placeholder rows use their position as id.
	public long getItemId(int position) {
		// Real events use their timestamp as id. Unlike getItemAt, this indexes dayEvents
		// directly, so a position past the end throws rather than falling back.
		return (!(day.dayEvents.get(position).getSummary().equals("instanceitemtimeforallday") 
				|| day.dayEvents.get(position).getSummary().equals("instanceitemtimeformorning")
				|| day.dayEvents.get(position).getSummary().equals("instanceitemtimeforafternoon")
				|| day.dayEvents.get(position).getSummary().equals("instanceitemtimefornight")
				|| day.dayEvents.get(position).getSummary().equals("instanceitemtimeforfocus")))
				? day.dayEvents.get(position).getTimestamp() 
				: position;
	}

	/**
	 * The returned view is the inflated or recycled row, except for the focus placeholder, where a
	 * separate view from createPageView is returned.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		// A fresh holder is made on every call, but for a recycled row it is replaced by the one
		// cached in the row's tag.
		DayItemViewHolder viewHolder = new DayItemViewHolder(this);
		if (view == null){
			view = inflater.inflate(R.layout.day_list_item, null);
			viewHolder.rowLayout = (RelativeLayout)view.findViewById(R.id.day_list_item_layout);
			viewHolder.backgroundIcon = (ImageView)view.findViewById(R.id.icon_background);
			viewHolder.labelText = (TextView)view.findViewById(R.id.icon_label_text);
			viewHolder.labelIcon = (ImageView)view.findViewById(R.id.icon_label_icon);
			viewHolder.titleView = (TextView)view.findViewById(R.id.title);		    
			viewHolder.subtitleView = (TextView)view.findViewById(R.id.subtitle);
			viewHolder.iconView = (ImageView)view.findViewById(R.id.icon);	
			viewHolder.extraText = (TextView)view.findViewById(R.id.extra_text);
			viewHolder.extraIcon = (ImageView)view.findViewById(R.id.extra_icon);
			viewHolder.allDayIcon = (ImageView)view.findViewById(R.id.all_day_icon);
			viewHolder.moreIcon = (ImageView)view.findViewById(R.id.more_icon);
			viewHolder.adContainer = (FrameLayout)view.findViewById(R.id.ad_banner);
			// Text colours are set only when a row is inflated, from the item at that position:
			// the focus row takes the date text colour, all others the three theme colours. A
			// recycled row keeps the colours it was inflated with.
			if(day.dayEvents.get(position).getSummary().contains("instanceitemtimeforfocus")){
				viewHolder.titleView.setTextColor(day.dateTextColors);
			}else{
				viewHolder.titleView.setTextColor(day.themeColorsPrimary);
				viewHolder.subtitleView.setTextColor(day.themeColorsSecondary);
				viewHolder.extraText.setTextColor(day.themeColorsAccent);
			}			
			// Storing the holder in the tag lets recycled rows skip all the findViewById lookups.
			view.setTag(viewHolder);
		}else{
			viewHolder = (DayItemViewHolder) view.getTag();
		}
		
		// Reset the label tile first, because a recycled row may still show the label from its
		// previous item; showlabel turns it back on only where a label is wanted.
		viewHolder.backgroundIcon.setBackgroundColor(Color.TRANSPARENT);
		viewHolder.labelText.setVisibility(View.INVISIBLE);
		viewHolder.labelIcon.setVisibility(View.INVISIBLE);
		
		// getCount is zero for an empty list, so getView is not asked for rows then and info comes
		// from a real entry.
		final CalendarInfo info = getItemAt(position);
		// Each marker row shows its two-character label on a coloured tile plus the matching row
		// background; only the night marker also gets a banner, the others hide the banner
		// container.
		if(info.getSummary().equals("instanceitemtimeforallday")){
			showlabel(viewHolder.backgroundIcon, viewHolder.labelText, viewHolder.labelIcon, viewHolder.allDayIcon, viewHolder.moreIcon, "全\n天",
					new ColorDrawable(Color.parseColor("#d4e9e1")));
			viewHolder.rowLayout.setBackgroundResource(R.drawable.alldaybg);
			viewHolder.adContainer.setVisibility(View.GONE);
		}else if(info.getSummary().equals("instanceitemtimeformorning")){
			showlabel(viewHolder.backgroundIcon, viewHolder.labelText, viewHolder.labelIcon, viewHolder.allDayIcon, viewHolder.moreIcon, "上\n午",
					new ColorDrawable(Color.parseColor("#e5e3cf")));
			viewHolder.rowLayout.setBackgroundResource(R.drawable.morningbg);
			viewHolder.adContainer.setVisibility(View.GONE);
		}else if(info.getSummary().equals("instanceitemtimeforafternoon")){
			showlabel(viewHolder.backgroundIcon, viewHolder.labelText, viewHolder.labelIcon, viewHolder.allDayIcon, viewHolder.moreIcon, "下\n午",
					new ColorDrawable(Color.parseColor("#e8d5cd")));
			viewHolder.rowLayout.setBackgroundResource(R.drawable.afternoonbg);
			viewHolder.adContainer.setVisibility(View.GONE);
		}else if(info.getSummary().equals("instanceitemtimefornight")){
			showlabel(viewHolder.backgroundIcon, viewHolder.labelText, viewHolder.labelIcon, viewHolder.allDayIcon, viewHolder.moreIcon, "晚\n上",
					new ColorDrawable(Color.parseColor("#d3d1e5")));
			viewHolder.rowLayout.setBackgroundResource(R.drawable.nightbg);
			
			showAdBanner(context, viewHolder.adContainer);
		}else if(info.getSummary().equals("instanceitemtimeforfocus")){
			// The focus row discards the inflated row and returns the day's page view for this
			// position instead.
			view = day.createPageView(position);
		}else{			
			// Ordinary event row: name as title, display name as subtitle, and the all-day icon
			// hidden.
			viewHolder.titleView.setFadingEdgeLength(20);
			viewHolder.titleView.setText(info.getName());
			viewHolder.titleView.setPadding(0, 0, 0, 0);
			viewHolder.allDayIcon.setVisibility(View.INVISIBLE);
			viewHolder.subtitleView.setText(info.getDisplayName());
			// The colour index picks the icon source: 0, 2 and 3 draw a circle bitmap from the url
			// with a size argument of 5 × density (e.g. 10 at density 2.0), while 1 looks the url
			// up in iconMap. Any other value leaves the icon view untouched.
			switch (info.getColorIndex()) {
			case 0:
				viewHolder.iconView.setImageBitmap(CircleAvatarBitmap.createCircleBitmap(info.getUrl().trim(), (int) (5 * day.density)));
				// The account badge shows only when accountType sorts after "0" as a string:
				// compareTo is lexicographic, so "1" or "5" show it while "0" and "-1" hide it.
				if(info.getAccountType() != null && info.getAccountType().compareTo("0") > 0){
					viewHolder.extraText.setVisibility(View.VISIBLE);
					viewHolder.extraIcon.setVisibility(View.VISIBLE);
					viewHolder.extraText.setText(info.getAccountType());
					// The badge icon is looked up in iconMap by account name, not by type.
					viewHolder.extraIcon.setImageDrawable(day.iconMap.get(info.getAccountName()));
				}else{
					viewHolder.extraText.setVisibility(View.GONE);
					viewHolder.extraIcon.setVisibility(View.GONE);
				}
				break;
			case 1:					
				viewHolder.iconView.setImageDrawable(day.iconMap.get(info.getUrl()));
				if(info.getAccountType() != null && info.getAccountType().compareTo("0") > 0){
					viewHolder.extraText.setVisibility(View.VISIBLE);
					viewHolder.extraIcon.setVisibility(View.VISIBLE);
					viewHolder.extraText.setText(info.getAccountType());
					viewHolder.extraIcon.setImageDrawable(day.iconMap.get(info.getAccountName()));
				}else{
					viewHolder.extraText.setVisibility(View.GONE);
					viewHolder.extraIcon.setVisibility(View.GONE);
				}
				break;
			case 2:
			case 3:
				viewHolder.iconView.setImageBitmap(CircleAvatarBitmap.createCircleBitmap(info.getUrl().trim(), (int) (5 * day.density)));
				if(info.getAccountType() != null && info.getAccountType().compareTo("0") > 0){
					viewHolder.extraText.setVisibility(View.VISIBLE);
					viewHolder.extraIcon.setVisibility(View.VISIBLE);
					viewHolder.extraText.setText(info.getAccountType());
					viewHolder.extraIcon.setImageDrawable(day.iconMap.get(info.getAccountName()));
				}else{
					viewHolder.extraText.setVisibility(View.GONE);
					viewHolder.extraIcon.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			// Items with flag bit 2 set are shown struck through and greyed out.
			if(info != null && (info.getSortOrder() & 2) == 2){
				// Rebuilding from the plain string drops any earlier spans, so both new spans run
				// from 0 to the full title length.
				SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.titleView.getText().toString());
				StrikethroughSpan span = new StrikethroughSpan();
				builder.setSpan(span, 0, viewHolder.titleView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan foreSpan = new ForegroundColorSpan(Color.parseColor("#6e6e6e"));
				builder.setSpan(foreSpan, 0, viewHolder.titleView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.titleView.setText(builder);
			}
			
			// Show a time-of-day label where this item starts a new section.
			if(position == 0){
				// The first row always gets the all-day label, whatever time its summary holds.
				showlabel(viewHolder.backgroundIcon, viewHolder.labelText, viewHolder.labelIcon, viewHolder.allDayIcon, viewHolder.moreIcon, "全\n天",
						new ColorDrawable(Color.parseColor("#d4e9e1")));
			}else if(position == day.dayEvents.size() - 1){
				// On the last row, the night label appears when the previous summary is the
				// afternoon marker or sorts before "18:00" as a string, e.g. "09:30".
				if(day.dayEvents.get(position-1).getSummary().equals("instanceitemtimeforafternoon") || day.dayEvents.get(position-1).getSummary().compareTo("18:00") < 0){
					showlabel(viewHolder.backgroundIcon, viewHolder.labelText, viewHolder.labelIcon, viewHolder.allDayIcon, viewHolder.moreIcon, "晚\n上",
							new ColorDrawable(Color.parseColor("#d3d1e5")));
				}
			}else if(day.dayEvents.get(position-1).getSummary().equals("instanceitemtimeforallday") 
					|| day.dayEvents.get(position-1).getSummary().contains(context.getString(R.string.noschedule))){
				// After the all-day marker or a no-schedule row, a morning event opens the morning
				// section; a further no-schedule row gets no label.
				if(!day.dayEvents.get(position).getSummary().contains(context.getString(R.string.noschedule))
						&& day.isMorning(day.dayEvents.get(position).getSummary())) {
					showlabel(viewHolder.backgroundIcon, viewHolder.labelText, viewHolder.labelIcon, viewHolder.allDayIcon, viewHolder.moreIcon, "上\n午",
							new ColorDrawable(Color.parseColor("#e5e3cf")));
				}
			}else if(day.dayEvents.get(position-1).getSummary().equals("instanceitemtimeformorning")
					|| day.isMorning(day.dayEvents.get(position-1).getSummary())){
				// After a morning marker or morning event, an afternoon event opens the afternoon
				// section.
				if(day.isAfternoon(day.dayEvents.get(position).getSummary()))
					showlabel(viewHolder.backgroundIcon, viewHolder.labelText, viewHolder.labelIcon, viewHolder.allDayIcon, viewHolder.moreIcon, "下\n午",
						new ColorDrawable(Color.parseColor("#e8d5cd")));
			}else if(day.dayEvents.get(position-1).getSummary().equals("instanceitemtimeforafternoon")
					|| day.isAfternoon(day.dayEvents.get(position-1).getSummary())){
				// After an afternoon marker or afternoon event, a night event opens the night
				// section; an event in the same section as its predecessor gets no label.
				if(day.isNight(info.getSummary()))
					showlabel(viewHolder.backgroundIcon, viewHolder.labelText, viewHolder.labelIcon, viewHolder.allDayIcon, viewHolder.moreIcon, "晚\n上",
							new ColorDrawable(Color.parseColor("#d3d1e5")));
			}
			
			// The banner is hidden where the next item begins a new section.
			String nextSummary = "";
			// Only rows before the last have a next item; the last row is handled first below, so
			// its default next summary is never tested.
			if(position < day.dayEvents.size() - 1) nextSummary = day.dayEvents.get(position+1).getSummary();
			if(position == day.dayEvents.size() - 1){
				// The last row never shows a banner.
				viewHolder.adContainer.setVisibility(View.GONE);
			}else if(nextSummary.equals("instanceitemtimeformorning") || day.isMorning(nextSummary)){
				// Before a morning item, rows still in the all-day or no-schedule part hide the
				// banner; any other row shows one.
				if(info.getSummary().equals("instanceitemtimeforallday")
						|| info.getSummary().contains(context.getString(R.string.noschedule))){
					viewHolder.adContainer.setVisibility(View.GONE);
				}else{
					showAdBanner(context, viewHolder.adContainer);
				}
			}else if(nextSummary.equals("instanceitemtimeforafternoon") || day.isAfternoon(nextSummary)){
				// Before an afternoon item, a morning row hides the banner, so no banner sits just
				// above the afternoon section boundary.
				if(info.getSummary().equals("instanceitemtimeformorning")
						|| day.isMorning(info.getSummary())){
					viewHolder.adContainer.setVisibility(View.GONE);
				}else{
					showAdBanner(context, viewHolder.adContainer);
				}
			}else if(nextSummary.equals("instanceitemtimefornight") || day.isNight(nextSummary)){
				// Before a night item, an afternoon row hides the banner in the same way.
				if(info.getSummary().equals("instanceitemtimeforafternoon")
						|| day.isAfternoon(info.getSummary())){
					viewHolder.adContainer.setVisibility(View.GONE);
				}else{
					showAdBanner(context, viewHolder.adContainer);
				}
			}else{
				// When the next item opens no recognised section, the banner is shown.
				showAdBanner(context, viewHolder.adContainer);
			}
			// Row background follows the item's own section. The no-schedule test comes first, so
			// it wins even if isMorning would also match; summaries matching no section use the
			// all-day background.
			if(info.getSummary().contains(context.getString(R.string.noschedule))){
				viewHolder.rowLayout.setBackgroundResource(R.drawable.alldaybg);
			}else if(day.isMorning(info.getSummary())){
				viewHolder.rowLayout.setBackgroundResource(R.drawable.morningbg);
			}else if(day.isAfternoon(info.getSummary())){
				viewHolder.rowLayout.setBackgroundResource(R.drawable.afternoonbg);
			}else if(day.isNight(info.getSummary())){
				viewHolder.rowLayout.setBackgroundResource(R.drawable.nightbg);
			}else{
				viewHolder.rowLayout.setBackgroundResource(R.drawable.alldaybg);
			}
		}
		// Either the filled event or marker row, or the focus page view.
		return view;
	}	
	
	/**
	 * Makes the tile, label text and label icon visible, sets the tile colour and label, and hides
	 * the all-day and more icons. getView hides the tile widgets again before each row, so a label
	 * never carries over to a recycled row.
	 */
	private void showlabel(ImageView backgroundIcon, TextView labelText, ImageView labelIcon, ImageView allDayIcon, 
			ImageView moreIcon, String label, Drawable drawable){
		backgroundIcon.setVisibility(View.VISIBLE);
		labelText.setVisibility(View.VISIBLE);
		labelIcon.setVisibility(View.VISIBLE);
		backgroundIcon.setImageDrawable(drawable);
		labelText.setText(label);
		allDayIcon.setVisibility(View.INVISIBLE);
		moreIcon.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Each call builds a new BannerView on the application context and clears the container first,
	 * so the container holds exactly one banner afterwards.
	 */
	private void showAdBanner(Context context, FrameLayout adLayout){
		BannerView bannerView = new BannerView(context.getApplicationContext());
		adLayout.removeAllViews();
		adLayout.setPadding(0, 0, 0, 0);
		adLayout.setBackgroundColor(Color.TRANSPARENT);
		adLayout.addView(bannerView);
	}
}
