/*
 * Binds public calendar entries to list rows and keeps their subscription state in step with the
 * detail screen. setItems sorts the given list by seq and stores it, and getView fills a recycled
 * row through its view holder, tinting alternate rows and taking icons and colors from the theme.
 * A single click listener serves every row and finds the entry through the holder in the row's
 * tag, while toggleSubscription flips the entry whose uuid matches calendar.selectedItem.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.util.CircleAvatarBitmap;

import java.util.Collections;
import java.util.List;

class PublicCalendarAdapter extends BaseAdapter {
    List items;
    Context context;
    LayoutInflater inflater;
    final RssCalendar calendar;

    public PublicCalendarAdapter(final RssCalendar calendar, final Context c) {
        this.calendar = calendar;
        context = c;
        inflater = LayoutInflater.from(c);
    }

    /**
     * Shows whole ten-thousands with the 万 suffix, so 25000 becomes 2万 and the remainder is
     * dropped.
     */
    private String formatCount(int count) {
        if (count < 10000) {
            return "" + count;
        }
        return (count / 10000) + "万";
    }

    /**
     * getView passes position & 1, so in the default theme odd rows get the light tint and even
     * rows stay white; other themes keep every row white.
     */
    private int backgroundColor(final int position) {
        if (calendar.themeManager.getThemeName().equals("default") && position != 0) {
            return Color.argb(0xFF, 0xED, 0xF2, 0xF3);
        }
        return Color.WHITE;
    }

    /**
     * Searches calendar.items rather than this adapter's list; the filtered list built by the
     * search watcher holds the same objects, so both see the change. Only the first uuid match is
     * flipped, with its count moved by one in the matching direction.
     */
    public void toggleSubscription() {
        for (int i = 0; i < calendar.items.size(); i++) {
            if (((PublicCalendar) calendar.items.get(i)).uuid.equals(calendar.selectedItem)) {
                if (((PublicCalendar) calendar.items.get(i)).subscribed) {
                    ((PublicCalendar) calendar.items.get(i)).subCount--;
                } else {
                    ((PublicCalendar) calendar.items.get(i)).subCount++;
                }
                ((PublicCalendar) calendar.items.get(i)).subscribed = !((PublicCalendar) calendar.items.get(i)).subscribed;
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    public void setItems(List items) {
        this.items = items;
        // Sorting changes the caller's list in place, for example calendar.filteredItems.
        Collections.sort(this.items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    View.OnClickListener itemClickListener = new PublicCalendarItemClickListener(this);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublicCalendarViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.public_calendar_listitem, null);
            holder = new PublicCalendarViewHolder(this);
            holder.cover = (ImageView) convertView.findViewById(R.id.cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.countView = (TextView) convertView.findViewById(R.id.subCount);
            holder.subscribedIcon = (ImageView) convertView.findViewById(R.id.subscribed);
            convertView.setTag(holder);
        } else {
            holder = (PublicCalendarViewHolder) convertView.getTag();
        }

        PublicCalendar item = (PublicCalendar) getItem(position);
        // The value is 5 units scaled by density: density 2.0 gives 10 px for the cover bitmap.
        int roundPx = (int) (5 * calendar.screenDensity);
        holder.cover.setImageBitmap(CircleAvatarBitmap.createCircleBitmap(item.getColor(), roundPx));
        holder.countView.setText(formatCount(item.getSubCount()));
        holder.titleView.setText(item.getTitle());

        if (item.isSubscribed()) {
            holder.subscribedIcon.setImageDrawable(calendar.themeManager.getDrawable(R.drawable.subscribed2));
            holder.countView.setTextColor(calendar.themeManager.getColor(R.color.rss_subs_count_subed));
        } else {
            holder.subscribedIcon.setImageDrawable(calendar.themeManager.getDrawable(R.drawable.subscribe));
            holder.countView.setTextColor(calendar.themeManager.getColor(R.color.rss_subs_count_unsub));
        }

        // The shared click listener reads this field from the row's tag, so it has to be reset on
        // every bind of a recycled row.
        holder.item = item;
        convertView.setBackgroundColor(backgroundColor(position & 0x1));
        convertView.setOnClickListener(itemClickListener);
        return convertView;
    }
}
