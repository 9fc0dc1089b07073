/*
 * Supplies the month screen's event rows from the event cache it shares with CalendarMonth. The
 * count and the items are read from calendarMonth.eventCache on every call, so clearing that list
 * and calling notifyDataSetChanged empties the list. getView inflates a row or reuses one. It
 * fills the title, subtitle and icon according to the event's color index, shows an account badge
 * when present, strikes through flagged events and fills a placeholder according to the current
 * skin.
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
import android.widget.TextView;

import com.sollerix.android.calendar365.calendar.CalendarInfo;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.util.CircleAvatarBitmap;
import com.sollerix.android.calendar365.view.BannerView;

class EventAdapter2 extends BaseAdapter {
    final CalendarMonth calendarMonth;
    private Context context;
    private LayoutInflater inflater;

    public EventAdapter2(CalendarMonth month, Context context) {
        calendarMonth = month;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the event at position, the last event when position is past the end, or null when
     * the cache is empty; with 3 events, position 5 yields the event at index 2.
     */
    public CalendarInfo getEventAt(int position) {
        if(calendarMonth.eventCache.getEvents().size() > position) {
            CalendarInfo event = (CalendarInfo) calendarMonth.eventCache.getEvents().get(position);
            return event;
        } else if(calendarMonth.eventCache.getEvents().size() <= 0) {
            return null;
        } else {
            return (CalendarInfo) calendarMonth.eventCache.getEvents().get(calendarMonth.eventCache.getEvents().size() - 1);
        }
    }

    @Override
    public int getCount() {
        return calendarMonth.eventCache.getEvents().size();
    }

    @Override
    public Object getItem(int position) {
        return getEventAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the event timestamp as the row id, read without the clamping that getEventAt
        // applies; AdapterView.getItemIdAtPosition returns this value.
        return ((CalendarInfo) calendarMonth.eventCache.getEvents().get(position)).getTimestamp();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call; when a recycled row is passed in, it is replaced
        // by the holder stored in that row's tag.
        ViewHolder holder = new ViewHolder(this);
        if(convertView == null)
        {
            // Views are looked up and colored only once for each inflated row, then cached in the
            // tag, so reused rows skip findViewById.
            convertView = inflater.inflate(R.layout.monthgroupitem, null);

            holder.titleView = (TextView)convertView.findViewById(R.id.groupItemTitle);
            holder.subtitleView = (TextView)convertView.findViewById(R.id.groupItemSubtitle);
            holder.iconView = (ImageView)convertView.findViewById(R.id.groupItemIcon);
            holder.badgeView = (TextView)convertView.findViewById(R.id.accountBadge);
            holder.badgeIconView = (ImageView)convertView.findViewById(R.id.accountBadgeIcon);
            holder.container = (FrameLayout) convertView.findViewById(R.id.ad_placeholder);

            holder.titleView.setTextColor(calendarMonth.weekendColor);
            holder.subtitleView.setTextColor(calendarMonth.todayColor);
            holder.badgeView.setTextColor(calendarMonth.selectedColor);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        CalendarInfo c = getEventAt(position);

        if(c != null) {
            holder.titleView.setFadingEdgeLength(20);
            holder.titleView.setText(c.getName());
            holder.subtitleView.setText(c.getDisplayName());
            // The color index picks the icon source: 0, 2 and 3 draw a circular bitmap from the
            // trimmed url, and 1 takes a cached drawable keyed by the url. Any other value leaves
            // the row's previous contents.
            switch(c.getColorIndex()) {
                case 0:
                    // The size argument scales with screen density; for example, density 2.0 gives
                    // (int)(2.0*5) = 10.
                    holder.iconView.setImageBitmap(CircleAvatarBitmap.createCircleBitmap(c.getUrl().trim(),(int)(calendarMonth.density * 5)));
                    // The badge shows only when the account type sorts after "0" as a string, so
                    // "3" shows a badge and "0" hides it. The badge icon is looked up in iconCache
                    // by account name.
                    if(c.getAccountType() != null && c.getAccountType().compareTo("0") > 0)
                    {
                        holder.badgeView.setVisibility(View.VISIBLE);
                        holder.badgeIconView.setVisibility(View.VISIBLE);
                        holder.badgeView.setText(c.getAccountType());
                        holder.badgeIconView.setImageDrawable((Drawable) calendarMonth.iconCache.get(c.getAccountName()));
                    }
                    else
                    {
                        holder.badgeView.setVisibility(View.GONE);
                        holder.badgeIconView.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                	holder.iconView.setImageDrawable((Drawable) calendarMonth.iconCache.get(c.getUrl()));
                    if(c.getAccountType() != null && c.getAccountType().compareTo("0") > 0)
                    {
                        holder.badgeView.setVisibility(View.VISIBLE);
                        holder.badgeIconView.setVisibility(View.VISIBLE);
                        holder.badgeView.setText(c.getAccountType());
                        holder.badgeIconView.setImageDrawable((Drawable) calendarMonth.iconCache.get(c.getAccountName()));
                    }
                    else
                    {
                        holder.badgeView.setVisibility(View.GONE);
                        holder.badgeIconView.setVisibility(View.GONE);
                    }
                	break;
                case 2:
                case 3:
                    holder.iconView.setImageBitmap(CircleAvatarBitmap.createCircleBitmap(c.getUrl().trim(),(int)(calendarMonth.density * 5)));
                    if(c.getAccountType() != null && c.getAccountType().compareTo("0") > 0)
                    {
                        holder.badgeView.setVisibility(View.VISIBLE);
                        holder.badgeIconView.setVisibility(View.VISIBLE);
                        holder.badgeView.setText(c.getAccountType());
                        holder.badgeIconView.setImageDrawable((Drawable) calendarMonth.iconCache.get(c.getAccountName()));
                    }
                    else
                    {
                        holder.badgeView.setVisibility(View.GONE);
                        holder.badgeIconView.setVisibility(View.GONE);
                    }
                	break;
                default:
                    break;
            }
        }

        // Bit value 2 of the sort order marks an event whose whole title is drawn grey with a
        // strikethrough; for example, sort order 3 has the bit and 4 does not.
        if(c != null && (c.getSortOrder() & 2) == 2) {
	        SpannableStringBuilder style = new SpannableStringBuilder(holder.titleView.getText().toString());
	        // The spans run from 0 to the length of the title text set just above.
	        style.setSpan(new StrikethroughSpan(), 0, holder.titleView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        style.setSpan(new ForegroundColorSpan(Color.parseColor("#6e6e6e")), 0, holder.titleView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        holder.titleView.setText(style);
        }
        // Under the default skin, a new BannerView replaces the placeholder's children on every
        // bind; any other skin only gets a solid background color.
        if (SkinManager.getInstance(context).getSkinName().equals("default")) {
            BannerView bannerView = new BannerView(context.getApplicationContext());
            holder.container.removeAllViews();
            holder.container.setPadding(10, 0, 10, 0);
            holder.container.addView(bannerView);
        } else {
            holder.container.setBackgroundColor(Color.parseColor("#e7ddd3"));
        }
        return convertView;
    }
}
