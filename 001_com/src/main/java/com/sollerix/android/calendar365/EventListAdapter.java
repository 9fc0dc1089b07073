/*
 * List adapter that renders the events in CalendarWeek.eventCache as rows with a title, subtitle,
 * icon, optional badge and divider. A row view is inflated once, tinted with the week's colors and
 * given an EventViewHolder tag, and recycled rows reuse that holder. Each event's color index
 * picks how its icon is made, and one bit of its sort order adds a strikethrough title. The
 * adapter keeps no list of its own and reads eventCache on every call, so the code that replaces
 * eventCache must call notifyDataSetChanged.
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
import com.sollerix.android.calendar365.util.CircleAvatarBitmap;

class EventListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final CalendarWeek week;

    public EventListAdapter(CalendarWeek week, Context context) {
        this.week = week;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A position past the end is clamped to the last event, and null comes back only for an empty
     * list; e.g. with 3 events, position 5 returns the event at index 2.
     */
    public CalendarInfo getEntry(int position) {
        if(week.eventCache.getEvents().size() > position)
            return (CalendarInfo) week.eventCache.getEvents().get(position);
        else if(week.eventCache.getEvents().size() > 0)
            return (CalendarInfo) week.eventCache.getEvents().get(week.eventCache.getEvents().size() - 1);
        else
            return null;
    }

    @Override
    public int getCount() {
        return week.eventCache.getEvents().size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // The event timestamp serves as the row id; ScheduleItemClickListener2 passes this value
        // on as the "id" extra.
        return ((CalendarInfo) week.eventCache.getEvents().get(position)).getTimestamp();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on each call, but it is kept only when a row is inflated; on reuse
        // it is replaced by the row's tagged holder.
        EventViewHolder holder = new EventViewHolder(this);
        View proto;
        if(convertView == null) {
            proto = inflater.inflate(R.layout.schedule_item, null);
            holder.titleView= (TextView) proto.findViewById(R.id.title);
            holder.subtitleView = (TextView) proto.findViewById(R.id.subtitle);
            holder.iconView = (ImageView)proto.findViewById(R.id.icon);
            holder.badgeView = (TextView) proto.findViewById(R.id.account_type);
            holder.badgeIcon = (ImageView) proto.findViewById(R.id.account_icon);
            holder.divider = (FrameLayout) proto.findViewById(R.id.divider);
            // Text colors are set only at inflation because they depend on the week's theme, not
            // on the event.
            holder.titleView.setTextColor(week.borderColor);
            holder.subtitleView.setTextColor(week.highlightColor);
            holder.badgeView.setTextColor(week.accentColor);
            proto.setTag(holder);
        } else {
            proto = convertView;
            holder = (EventViewHolder) proto.getTag();
        }

        // Read through getEntry, so an empty cache gives null and all binding below is skipped.
        CalendarInfo entry = getEntry(position);

        if (null != entry){
            holder.titleView.setFadingEdgeLength(20);
            holder.titleView.setText(entry.getName());
            holder.subtitleView.setText(entry.getDisplayName());
            // The color index picks the icon source: 0, 2 and 3 build a circle bitmap from the
            // trimmed URL, and 1 looks the URL up in iconCache. Any other value sets no icon.
            switch(entry.getColorIndex()){
                case 0:
                    String url = entry.getUrl().trim();
                    // The second argument is 5 times the screen density, truncated; e.g. density
                    // 1.5 gives 7.
                    holder.iconView.setImageBitmap(CircleAvatarBitmap.createCircleBitmap(url, (int)(5 * CalendarWeek.density)));
                    // The badge shows only when accountType sorts after "0" as a string: "3" shows
                    // and "0" hides. Both visibilities are set in each branch because a recycled
                    // row may still show the last event's badge.
                    if(entry.getAccountType() != null && entry.getAccountType().compareTo("0") > 0){
                        holder.badgeView.setVisibility(View.VISIBLE);
                        holder.badgeIcon.setVisibility(View.VISIBLE);
                        holder.badgeView.setText(entry.getAccountType());
                        holder.badgeIcon.setImageDrawable((Drawable) CalendarWeek.iconCache.get(entry.getAccountName()));
                    }else{
                        holder.badgeView.setVisibility(View.GONE);
                        holder.badgeIcon.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // Here the URL is only a key into iconCache and is not drawn as an avatar.
                    holder.iconView.setImageDrawable((Drawable) CalendarWeek.iconCache.get(entry.getUrl()));
                    if(entry.getAccountType() != null && entry.getAccountType().compareTo("0") > 0){
                        holder.badgeView.setVisibility(View.VISIBLE);
                        holder.badgeIcon.setVisibility(View.VISIBLE);
                        holder.badgeView.setText(entry.getAccountType());
                        holder.badgeIcon.setImageDrawable((Drawable) CalendarWeek.iconCache.get(entry.getAccountName()));
                    }else{
                        holder.badgeView.setVisibility(View.GONE);
                        holder.badgeIcon.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                case 3:
                    // Reuses the url variable declared in case 0, which is in scope across the
                    // whole switch block.
                    url = entry.getUrl().trim();
                    holder.iconView.setImageBitmap(CircleAvatarBitmap.createCircleBitmap(url, (int) (5 * CalendarWeek.density)));
                    if(entry.getAccountType() != null && entry.getAccountType().compareTo("0") > 0){
                        holder.badgeView.setVisibility(View.VISIBLE);
                        holder.badgeIcon.setVisibility(View.VISIBLE);
                        holder.badgeView.setText(entry.getAccountType());
                        holder.badgeIcon.setImageDrawable((Drawable) CalendarWeek.iconCache.get(entry.getAccountName()));
                    }else{
                        holder.badgeView.setVisibility(View.GONE);
                        holder.badgeIcon.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // If bit 2 of the sort order is set, the title just bound is rebuilt as a span with
        // strikethrough and a fixed gray color over its whole length. A later plain setText on a
        // recycled row removes these spans again.
        if(entry != null && (entry.getSortOrder() & 2) == 2) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(holder.titleView.getText().toString());
            ssb.setSpan(new StrikethroughSpan(), 0, holder.titleView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#6e6e6e")), 0, holder.titleView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleView.setText(ssb);
        }
        // The divider color is applied on every bind, recycled rows included.
        holder.divider.setBackgroundColor(Color.parseColor("#c5c5c5"));
        return proto;
    }
}
