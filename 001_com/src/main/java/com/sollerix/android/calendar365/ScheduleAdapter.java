/*
 * List adapter that shows a CalendarDetail's schedule entries, one CalendarInfo per row, such as
 * those built by LoadScheduleTask. getView reuses rows through a ScheduleViewHolder stored in the
 * view tag, fills title, display time and a circle icon from the entry's url, and shows an account
 * badge when one applies. Entries with flag bit 2 are struck through, and each row gets a banner
 * when the current skin is "default".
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

import java.util.ArrayList;
import java.util.List;

class ScheduleAdapter extends BaseAdapter {
    final CalendarDetail detail;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Raw list of CalendarInfo; a null list passed in becomes an empty one, so getCount returns 0
     * instead of failing.
     */
    List items;

    public ScheduleAdapter(CalendarDetail detail, Context context, List items) {
        this.detail = detail;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        if (this.items == null)
            this.items = new ArrayList();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's timestamp rather than its position.
        CalendarInfo info = (CalendarInfo) items.get(position);
        return info.getTimestamp();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh holder is made each call but replaced by the cached one when the row is
        // recycled.
        ScheduleViewHolder viewHolder = new ScheduleViewHolder(this);
        if (view == null) {
            view = inflater.inflate(R.layout.schedule_display_item, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.title);
            viewHolder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
            viewHolder.extraText = (TextView) view.findViewById(R.id.extra_text);
            viewHolder.extraIcon = (ImageView) view.findViewById(R.id.extra_icon);
            viewHolder.container = (FrameLayout) view.findViewById(R.id.ad_banner);
            // Theme colours are applied only when a row is inflated; recycled rows keep them.
            viewHolder.titleView.setTextColor(detail.themeColorsPrimary);
            viewHolder.subtitleView.setTextColor(detail.themeColorsSecondary);
            viewHolder.extraText.setTextColor(detail.themeColorsAccent);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ScheduleViewHolder) view.getTag();
        }
        CalendarInfo info = getItemAt(position);
        if (info != null) {
            viewHolder.titleView.setFadingEdgeLength(20);
            viewHolder.titleView.setText(info.getName());
            viewHolder.subtitleView.setText(info.getDisplayName());
            // The url here is the calendar colour set by LoadScheduleTask; the size argument is 5
            // × density, e.g. 15 at density 3.0.
            viewHolder.iconView.setImageBitmap(CircleAvatarBitmap.createCircleBitmap(info.getUrl().trim(), (int) (5 * detail.density)));
            // compareTo is lexicographic, so the badge shows for types such as "1" or "5" and
            // stays hidden for "0" or "-1".
            if (info.getAccountType() != null && info.getAccountType().compareTo("0") > 0) {
                viewHolder.extraText.setVisibility(View.VISIBLE);
                viewHolder.extraIcon.setVisibility(View.VISIBLE);
                viewHolder.extraText.setText(info.getAccountType());
                viewHolder.extraIcon.setImageDrawable((Drawable) detail.iconMap.get(info.getAccountName()));
            } else {
                viewHolder.extraText.setVisibility(View.GONE);
                viewHolder.extraIcon.setVisibility(View.GONE);
            }
        }
        // Items with flag bit 2 set are shown struck through and greyed out.
        if ((info.getSortOrder() & 2) == 2) {
            // Rebuilding from the plain string means both spans cover the whole title, from 0 to
            // its length.
            SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.titleView.getText().toString());
            StrikethroughSpan span = new StrikethroughSpan();
            builder.setSpan(span, 0, viewHolder.titleView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foreSpan = new ForegroundColorSpan(Color.parseColor("#6e6e6e"));
            builder.setSpan(foreSpan, 0, viewHolder.titleView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.titleView.setText(builder);
        }
        // The skin is read for every row. With the default skin the container's old views are
        // removed and a new BannerView is added with 10px side padding; any other skin only gets a
        // solid background colour and no new banner.
        SkinManager skinManager = SkinManager.getInstance(context);
        String skinName = skinManager.getSkinName();
        if (skinName.equals("default")) {
            BannerView bannerView = new BannerView(context.getApplicationContext());
            viewHolder.container.removeAllViews();
            viewHolder.container.setPadding(10, 0, 10, 0);
            viewHolder.container.addView(bannerView);
        } else {
            viewHolder.container.setBackgroundColor(Color.parseColor("#e7ddd3"));
        }
        return view;
    }

    /**
     * Indexes items directly, so a position outside the list throws IndexOutOfBoundsException.
     */
    public CalendarInfo getItemAt(int position) {
        Object obj = items.get(position);
        return (CalendarInfo) obj;
    }
}
