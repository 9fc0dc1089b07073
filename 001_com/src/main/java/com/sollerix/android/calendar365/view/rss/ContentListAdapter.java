package com.sollerix.android.calendar365.view.rss;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import java.util.List;
import java.util.TimeZone;

/**
 * List of Content rows with cover, title, date, tags and unread badge. Rows are recycled through
 * ContentViewHolder.
 */
public class ContentListAdapter extends BaseAdapter {

  private boolean unlocked = false;
  private Context context;
  private BitmapDiskCache bitmapCache = new BitmapDiskCache();
  private List items;
  private LayoutInflater inflater;
  private SkinManager theme;

  public ContentListAdapter(Context context, List items) {
    this.inflater = LayoutInflater.from(context);
    this.items = items;
    this.context = context;
    this.theme = SkinManager.getInstance(context);
  }

  /**
   * Every element of items must be a Content, or this cast throws.
   */
  public Content getContent(int index) {
    return (Content) this.items.get(index);
  }

  public void setItems(List items) {
    this.items = items;
    super.notifyDataSetChanged();
  }

  /**
   * Nothing is refreshed here. Rows already on screen keep their cover until they are bound again.
   */
  public void setUnlocked(boolean unlocked) {
    this.unlocked = unlocked;
  }

  public boolean isUnlocked() {
    return this.unlocked;
  }

  public int getCount() {
    return this.items.size();
  }

  public Object getItem(int position) {
    return getContent(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    Content content = (Content) this.items.get(position);

    ContentViewHolder holder;
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.rss_content_item, null);

      holder = new ContentViewHolder(this);

      holder.coverView = ((ImageView) convertView.findViewById(R.id.content_cover));
      holder.titleView = ((TextView) convertView.findViewById(R.id.content_title));

      holder.dateView = ((TextView) convertView.findViewById(R.id.content_date));
      holder.tagsView = ((TextView) convertView.findViewById(R.id.content_tag));

      holder.countView = ((TextView) convertView.findViewById(R.id.unread_count));

      holder.badgeView = ((ImageView) convertView.findViewById(R.id.badge));
      holder.iconView = ((ImageView) convertView.findViewById(R.id.arrowLevelTwoItem));

      convertView.setTag(holder);
    } else {
      holder = (ContentViewHolder) convertView.getTag();
    }

    holder.coverView.setBackgroundDrawable(this.theme.getDrawable2(R.drawable.bg));
    // Covers are loaded only while locked. When unlocked, the cover and its tag are cleared.
    if (!isUnlocked()) {
      // Cleared first so a recycled row never shows the previous item's cover while a new one
      // loads.
      holder.coverView.setImageDrawable(null);
      System.out.println("The is unlock update");
      // Summary plus position, so equal summaries at different rows get different tags. For
      // example, "x" at row 2 gives "x2".
      holder.coverView.setTag(content.getSummary() + position);

      SoftReference bitmapRef = null;
      // The summary is the cache key. A null or empty summary skips the cache and goes to the load
      // task.
      if ((content.getSummary() != null) && (!content.getSummary().equals("")))
        bitmapRef = new SoftReference(this.bitmapCache.readCachedBitmap(content.getSummary()));
      if ((bitmapRef != null) && (bitmapRef.get() != null)) {
        holder.coverView.setImageBitmap((Bitmap) bitmapRef.get());
      } else {
        BitmapLoadTask loadTask = new BitmapLoadTask(this.context, holder.coverView);
        loadTask.execute(new String[] { content.getSummary(), position + "" });
      }
    } else {
      holder.coverView.setImageDrawable(null);
      holder.coverView.setTag(null);
    }
    convertView.setBackgroundColor(this.theme
      .getColorStateList2(R.color.rss_content_item_bg).getDefaultColor());

    holder.titleView.setTextColor(this.theme.getColorStateList2(R.color.rss_content_item_title));

    holder.dateView.setTextColor(this.theme.getColorStateList2(R.color.rss_conent_item_date));
    holder.tagsView.setTextColor(this.theme.getColorStateList2(R.color.rss_content_item_tag));

    holder.badgeView.setBackgroundDrawable(this.theme.getDrawable2(R.drawable.badge));
    holder.iconView.setBackgroundDrawable(this.theme.getDrawable2(R.drawable.rss_content_item_arrow));

    holder.titleView.setText(content.getTitle());

    StringBuilder cDate = new StringBuilder();
    // Field comparisons use Asia/Shanghai whatever the device zone is.
    Calendar startTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
    startTime.setTimeInMillis(content.getStartTime());
    Calendar endTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
    endTime.setTimeInMillis(content.getEndTime());

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    sdf.setTimeZone(startTime.getTimeZone());
    // This tests for the same calendar day.
    if ((startTime.get(Calendar.DAY_OF_MONTH) == endTime.get(Calendar.DAY_OF_MONTH)) && (startTime.get(Calendar.MONTH) == endTime.get(Calendar.MONTH)) && (startTime.get(Calendar.YEAR) == endTime.get(Calendar.YEAR))) {
      // A 00:00 to 23:59 span is treated as all-day
      // and shows the date only. Other same-day spans show the start time only.
      if ((startTime.get(Calendar.HOUR_OF_DAY) == 0) && (startTime.get(Calendar.MINUTE) == 0) && (endTime.get(Calendar.HOUR_OF_DAY) == 23) && (endTime.get(Calendar.MINUTE) == 59)) {
        sdf.applyPattern("yyyy-MM-dd");
      }
      cDate.append(sdf.format(startTime.getTime()));
    } else {
      sdf.applyPattern("yyyy-MM-dd");
      // Multi-day spans show dates only, as "yyyy-MM-dd 至 yyyy-MM-dd".
      cDate.append(sdf.format(startTime.getTime())).append(" 至 ").append(sdf.format(endTime.getTime()));
    }
    holder.dateView.setText(cDate.toString());

    StringBuffer cTag = new StringBuffer();
    // getTags() must not be null. Names are joined with a trailing space. An empty list gives "".
    for (CategorieModel tag : (List<CategorieModel>) content.getTags()) {
      cTag.append(tag.getName()).append(" ");
    }
    holder.tagsView.setText(cTag.toString());

    holder.countView.setTextColor(this.theme.getColorStateList2(R.color.count_text));

    // The badge shows only for positive counts. Zero or negative hides it and blanks the text.
    if (content.getCount() > 0) {
      holder.badgeView.setVisibility(View.VISIBLE);
      holder.countView.setText(content.getCount() + "");
    } else {
      holder.badgeView.setVisibility(View.GONE);
      holder.countView.setText("");
    }
    return convertView;
  }
}
