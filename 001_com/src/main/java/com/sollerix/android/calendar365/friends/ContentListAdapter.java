/*
 * Binds Content items to rows in FriendDetail's list: each row shows a cover image, title, a
 * formatted date range, tag names and a count badge, all coloured through SkinManager.
 * FriendLikeTask builds the adapter over the parsed list, sorts it in place with a comparator,
 * then sets it on the list view. getView reuses inflated rows through ContentViewHolder, loads
 * covers from the disk cache or starts a BitmapLoadTask, and formats times in the Asia/Shanghai
 * zone whatever the device zone is.
 */
package com.sollerix.android.calendar365.friends;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.subscription.model.BitmapDiskCache;
import com.sollerix.android.calendar365.subscription.model.BitmapLoadTask;
import com.sollerix.android.calendar365.subscription.model.CategorieModel;
import com.sollerix.android.calendar365.subscription.model.ContentModel.Content;
import com.sollerix.android.calendar365.theme.SkinManager;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

class ContentListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Raw list shared with the caller; sort reorders this same list, so the caller sees the new
     * order too.
     */
    List               items;
    Context            context;
    final FriendDetail main;
    SkinManager        theme;

    public ContentListAdapter(FriendDetail main, Context context, List items) {
        super();
        this.main = main;
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        theme = SkinManager.getInstance(context);
    }
    
    
    /**
     * Sorts in place without notifying the list; it is called before the adapter is attached, so
     * the first draw already shows the sorted order.
     */
    @SuppressWarnings("unchecked")
    public void sort(Comparator<Content> c) {
      Collections.sort(items, c);
    }
    
    /**
     * When this flag is set, getView clears covers and starts no loads.
     */
    private boolean         imageLoadingPaused = false;
    /**
     * Disk cache keyed by the cover address held in each item's summary.
     */
    private BitmapDiskCache imageCache         = new BitmapDiskCache();

    public boolean isImageLoadingPaused() {
        return imageLoadingPaused;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Content item = (Content) getItem(position);
        ContentViewHolder holder;
        // A new row is inflated only when no recycled view is offered; its child views are looked
        // up once and kept in the holder stored as the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.category_content_item, null);
            holder = new ContentViewHolder(this, item.getSummary());

            holder.coverView = (ImageView) convertView.findViewById(R.id.content_cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.content_title);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.content_date);
            holder.categoryView = (TextView) convertView
                    .findViewById(R.id.category_text);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.count_view);
            holder.badgeView = (ImageView) convertView
                    .findViewById(R.id.count_badge);
            holder.arrowView = (ImageView) convertView
                    .findViewById(R.id.arrow);

            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }

        // The frame drawable and the cover tag are set on every bind, because a recycled row may
        // still hold another item's tag.
        holder.coverView.setBackgroundDrawable(theme
                .getDrawable2(R.drawable.content_item_image_frame));
        holder.coverView.setTag(item.getSummary());
        // The old image is cleared first so a recycled row does not show the previous item's cover
        // while the new one loads.
        if (!isImageLoadingPaused()) {
            holder.coverView.setImageDrawable(null);
            SoftReference<Bitmap> sBitmap;
            // An empty or null summary means no cached lookup; the code then goes straight to a
            // BitmapLoadTask.
            if (item.getSummary() == null || item.getSummary().equals(""))
                sBitmap = null;
            else
                sBitmap = new SoftReference<Bitmap>(imageCache.readCachedBitmap(item.getSummary()));

            // On a cache hit the bitmap is set at once; otherwise a BitmapLoadTask is given the
            // summary and the row position as a string.
            if (sBitmap != null && sBitmap.get() != null) {
                holder.coverView.setImageBitmap(sBitmap.get());
            } else {
                BitmapLoadTask task = new BitmapLoadTask(context, holder.coverView);
                task.execute(new String[] { item.getSummary(), "" + position });
            }
        }
        else {
            holder.coverView.setImageDrawable(null);
        }

        // 设置背景
        convertView.setBackgroundColor(theme.getColorStateList2(R.color.alarm_background)
                .getDefaultColor());
        holder.titleView.setTextColor(theme.getColorStateList2(R.color.calendar_content_title_color));
        holder.dateView.setTextColor(theme.getColorStateList2(R.color.calendar_content_date_color));
        holder.categoryView.setTextColor(theme.getColorStateList2(R.color.calendar_category_color));
        holder.badgeView.setBackgroundDrawable(theme
                .getDrawable2(R.drawable.content_item_badge_background));
        holder.arrowView.setBackgroundDrawable(theme.getDrawable2(R.drawable.arrow_5));

        holder.titleView.setText(item.getTitle());
        
        StringBuilder date = new StringBuilder();
        // Both calendars use the same fixed zone so the same-day test and the formatter agree on
        // day boundaries.
        Calendar startCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar endCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        startCalendar.setTimeInMillis(item.getStartTime());
        endCalendar.setTimeInMillis(item.getEndTime());
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        formater.setTimeZone(startCalendar.getTimeZone());
        // Same day: if the item runs from 00:00 to 23:59 it shows only the date, otherwise the
        // start date and time; the end time is not shown.
        if (startCalendar.get(Calendar.DATE) == endCalendar.get(Calendar.DATE) && startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH) && startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {                    
            // 一天之内
            if (startCalendar.get(Calendar.HOUR_OF_DAY) == 0 && startCalendar.get(Calendar.MINUTE) == 0 && endCalendar.get(Calendar.HOUR_OF_DAY) == 23 && endCalendar.get(Calendar.MINUTE) == 59) {
                // 全天
                formater.applyPattern("yyyy-MM-dd");
            }
            date.append(formater.format(startCalendar.getTime()));
        } else {
            // Items that span several days show only dates, start and end joined by a separator,
            // with no times.
            formater.applyPattern("yyyy-MM-dd");
            date.append(formater.format(startCalendar.getTime())).append(" 至 ").append(formater.format(endCalendar.getTime()));
        }
        holder.dateView.setText(date.toString());

        List<CategorieModel> categories = item.getTags();
        StringBuffer sb = new StringBuffer();
        // Tag names are joined with a trailing space after each one; this throws if getTags
        // returns null.
        for (CategorieModel category : categories) {
            sb.append(category.getName()).append(" ");
        }
        holder.categoryView.setText(sb.toString());

        holder.countView.setTextColor(theme.getColorStateList2(R.color.content_item_badge_color));
        // The badge is shown only for a positive count; a zero or negative count hides it and
        // blanks the text, so recycled rows do not keep an old number.
        if (item.getCount() > 0) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.countView.setText(item.getCount() + "");
        } else {
            holder.badgeView.setVisibility(View.GONE);
            holder.countView.setText("");
        }

        // A fresh divider view is built on every bind; removeAllViews first keeps recycled rows
        // from collecting more than one line.
        View lineView = new View(context);
        lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        lineView.setBackgroundDrawable(theme.getDrawable2(R.drawable.black_line));
        FrameLayout flContainer = (FrameLayout) convertView.findViewById(R.id.image_container);
        flContainer.removeAllViews();
        flContainer.addView(lineView);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
    
    @Override
    public void notifyDataSetChanged() {
    	super.notifyDataSetChanged();
    }
}
